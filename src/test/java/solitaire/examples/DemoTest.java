package solitaire.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import solitaire.GuiCardProxy;
import solitaire.GuiPileView;
import solitaire.ISolitaireListener;

/**
 * Each demo started as its main starts it, dealt from its menu and clicked as a player clicks.
 */
public class DemoTest {
	private List<String> myMessages = new ArrayList<String>();
	private JFrame myDemo;

	/** Closes every "Card Clicked" dialog once it shows, keeping its message. */
	private Timer myCloser = new Timer(20, event -> {
		for (Window window : Window.getWindows()) {
			if (window.isShowing() && window instanceof JDialog && "Card Clicked".equals(((JDialog) window).getTitle())) {
				// Assumes the option pane is the first component and its message is a String.
				myMessages.add((String) ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage());
				window.dispose();
			}
		}
	});

	@Before
	public void closeDialogs() {
		myCloser.start();
	}

	@After
	public void closeDemo() {
		myCloser.stop();
		// The listener list is static and outlives this frame, so remove the demo before disposing
		// it.
		GuiCardProxy.removeSolitaireListener((ISolitaireListener) myDemo);
		myDemo.dispose();
	}

	@Test(timeout = 60000)
	public void klondike() throws Exception {
		KlondikeDemo.main(new String[0]);
		deal(KlondikeDemo.class);
		for (int k = 0; k < 7; k++) {
			List<GuiCardProxy> tableau = shown("t" + k);
			// Tableau k holds k + 1 cards, with only the top face up, stacked downward in column x
			// = 0.
			assertEquals(k + 1, tableau.size());
			for (int j = 0; j <= k; j++) {
				assertEquals(j == k, tableau.get(j).isFaceUp());
				assertEquals(0, tableau.get(j).getX());
				assertTrue(j == 0 || tableau.get(j).getY() > tableau.get(j - 1).getY());
			}
		}

		assertTrue(click("d").endsWith(" in pile d"));
		List<GuiCardProxy> waste = shown("w");
		assertEquals(3, waste.size());
		for (int j = 0; j < 3; j++) {
			assertTrue(waste.get(j).isFaceUp());
			assertEquals(0, waste.get(j).getY());
			assertTrue(j == 0 || waste.get(j).getX() > waste.get(j - 1).getX());
		}
		// the 24 cards make eight draws; a click on the empty deck turns the waste over and draws the same three
		for (int k = 1; k < 8; k++) {
			click("d");
		}
		assertEquals("d in pile d", click("d"));
		assertEquals(waste, shown("w"));

		GuiCardProxy card = shown("t0").get(0);
		assertEquals(card + " in pile t0", click("t0"));
		assertEquals("f0 in pile f0", click("f0"));
		assertEquals(List.of(card), shown("f0"));
		assertEquals("t0", shown("t0").get(0).getCardId());

		// a second click on the same pile only clears the selection, so the empty pile then moves nothing
		card = shown("t1").get(1);
		int face = pixel(card);
		click("t1");
		int grey = pixel(card);
		// Red, green and blue are equal, for example 0x808080 == 0x80 * 0x010101.
		assertTrue(grey != face && grey == (grey & 0xff) * 0x010101);
		click("t1");
		assertEquals(face, pixel(card));
		click("f1");
		assertEquals("f1", shown("f1").get(0).getCardId());
		assertEquals(2, shown("t1").size());

		// a redeal empties every pile and drops the selection, so the deck again holds 24, eight draws
		click("f0");
		deal(KlondikeDemo.class);
		assertEquals("w", shown("w").get(0).getCardId());
		assertEquals("f0", shown("f0").get(0).getCardId());
		click("t0");
		for (int k = 0; k < 8; k++) {
			click("d");
		}
		assertEquals("d", shown("d").get(0).getCardId());
	}

	@Test(timeout = 60000)
	public void freecell() throws Exception {
		FreecellDemo.main(new String[0]);
		deal(FreecellDemo.class);
		Set<String> ids = new HashSet<String>();
		for (int k = 0; k < 8; k++) {
			List<GuiCardProxy> tableau = shown("t" + k);
			// 52 = 4 * 7 + 4 * 6, so columns 0 to 3 get seven cards.
			assertEquals(k < 4 ? 7 : 6, tableau.size());
			for (GuiCardProxy card : tableau) {
				assertTrue(card.isFaceUp());
				ids.add(card.getCardId());
			}
		}
		assertEquals(52, ids.size());

		// Index 5 is the top of t7's six cards.
		GuiCardProxy card = shown("t7").get(5);
		click("t7");
		click("c0");
		assertEquals(List.of(card), shown("c0"));
		assertEquals(5, shown("t7").size());

		// a redeal empties the cells and drops the selection
		click("c0");
		deal(FreecellDemo.class);
		assertEquals("c0", shown("c0").get(0).getCardId());
		click("t0");
		click("c1");
		// Seven dealt, less the one moved to c1.
		assertEquals(6, shown("t0").size());
	}

	private void deal(Class<?> demo) throws Exception {
		for (Frame frame : Frame.getFrames()) {
			// The earlier test's frame is disposed and no longer showing, so only this run's frame
			// is picked.
			if (frame.isShowing() && demo.isInstance(frame)) {
				myDemo = (JFrame) frame;
			}
		}
		// Assumes menu 0, item 0 deals. Waiting on the event thread means the piles are filled
		// before any assertion.
		SwingUtilities.invokeAndWait(() -> myDemo.getJMenuBar().getMenu(0).getItem(0).doClick());
	}

	/** The proxies a pile shows, bottom card first; an empty pile shows its blank, named after the pile. */
	private static List<GuiCardProxy> shown(String pile) {
		List<GuiCardProxy> cards = new ArrayList<GuiCardProxy>();
		for (Component card : GuiPileView.getPile(pile).getComponents()) {
			// Component index 0 is the topmost card, so insert each at the front to get
			// bottom-first order.
			cards.add(0, (GuiCardProxy) card);
		}
		return cards;
	}

	/** Clicks the top card a pile shows and returns the message of the one dialog that opens. */
	private String click(String pile) throws Exception {
		List<GuiCardProxy> cards = shown(pile);
		// The top card is last. An empty pile's blank is its only entry.
		GuiCardProxy card = cards.get(cards.size() - 1);
		int opened = myMessages.size();
		SwingUtilities.invokeAndWait(() -> card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		// Exactly one dialog per click, already closed by the time invokeAndWait returns.
		assertEquals(opened + 1, myMessages.size());
		return myMessages.get(opened);
	}

	/** The colour a card is drawn in, at its middle. */
	private static int pixel(GuiCardProxy card) {
		BufferedImage image = new BufferedImage(card.getWidth(), card.getHeight(), BufferedImage.TYPE_INT_RGB);
		card.paint(image.getGraphics());
		// TYPE_INT_RGB has no alpha, and the mask drops the top byte that getRGB fills.
		return image.getRGB(card.getWidth() / 2, card.getHeight() / 2) & 0xffffff;
	}
}
