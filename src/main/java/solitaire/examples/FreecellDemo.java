/*
 * Shows a Freecell layout in a Swing frame: four one-card cells and four one-card foundations
 * across the top, and eight tableaux below. Each pile is a PileModel registered by id in a static
 * map. The deal menu item refills the piles from a shuffled Deck370. Clicks arriving through
 * processSolitaireEvent move cards in two steps: the first click selects a pile and the second
 * moves that pile's top card, with no game rule checked.
 */
package solitaire.examples;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import solitaire.GuiCardProxy;
import solitaire.GuiConstants;
import solitaire.GuiPilePanel;
import solitaire.GuiPileView;
import solitaire.IGuiCard;
import solitaire.IGuiPileModel;
import solitaire.ISolitaireListener;
import solitaire.SolitaireEvent;

public class FreecellDemo extends JFrame implements ISolitaireListener {
	private Deck370 myDeck = new Deck370();
	/**
	 * Filled by getBottomPanel during construction; deal reads it, so deal relies on the
	 * constructor having run.
	 */
	private PileModel[] myTableaux;
	/**
	 * Origin pile of a pending two-click move, or null when no card is selected; myFromCard is set
	 * and cleared alongside it.
	 */
	private PileModel myFromPileModel;
	private GuiCardProxy myFromCard;

	/**
	 * Holds a pile's cards as a list with the top card last and updates its view after every
	 * change, so setView must come before addCard, getCard or clear.
	 */
	private static class PileModel implements IGuiPileModel {
		/**
		 * Shared by all piles of this class; a second pile built with the same id replaces the
		 * first in lookups.
		 */
		private static Map<String, PileModel> ourMap = new TreeMap<String, PileModel>();
		private GuiPileView myView;
		private ArrayList<IGuiCard> myCards;
		private String myID;
		private int myVisibleMax;

		public PileModel(String id, int max) {
			myID = id;
			myCards = new ArrayList<IGuiCard>();
			myVisibleMax = max;
			ourMap.put(myID, this);
		}

		/**
		 * Returns null for an id no pile was built with.
		 */
		public static PileModel getModel(String id) {
			return ourMap.get(id);

		}

		public void setView(GuiPileView view) {
			myView = view;
		}

		/**
		 * Caps the count at the pile's limit, so 20 cards with a limit of 18 give 18.
		 */
		public int visibleCardCount() {
			return Math.min(myCards.size(), myVisibleMax);
		}

		public void addCard(IGuiCard card) {
			myCards.add(card);
			myView.update();
		}

		public IGuiCard getCard() {
			// Removes and returns the top card; on an empty pile remove is called with -1 and
			// throws.
			IGuiCard card = myCards.remove(myCards.size() - 1);
			myView.update();
			return card;
		}

		/**
		 * Empties the pile and refreshes its view.
		 */
		public void clear() {
			myCards.clear();
			myView.update();
		}

		/**
		 * Maps a view index onto the last maxVisibleCount cards: with a limit of 18 and 20 cards,
		 * index 0 gives list position 2, so the two bottom cards are not shown; indexes at or past
		 * the limit give null.
		 */
		public IGuiCard getVisibleCard(int index) {
			if (myCards.size() < maxVisibleCount()) {
				return myCards.get(index);
			} else if (index < maxVisibleCount()) {
				index = myCards.size() - maxVisibleCount() + index;
				return myCards.get(index);
			} else {
				return null;
			}
		}

		public String getPileID() {
			return myID;
		}

		public int maxVisibleCount() {
			return myVisibleMax;
		}

	}

	/**
	 * Builds the menu and both panels, which create all the pile models, before registering for
	 * click events and showing the frame.
	 */
	public FreecellDemo() {
		super();
		setTitle("CISC370 Freecell");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JPanel panel = (JPanel) getContentPane();
		makeMenu();

		panel.setBackground(GuiConstants.BACKGROUND);
		panel.setLayout(new BorderLayout());
		panel.add(getTopPanel(), BorderLayout.NORTH);
		panel.add(getBottomPanel(), BorderLayout.CENTER);

		GuiCardProxy.addSolitaireListener(this);

		pack();
		setVisible(true);
	}

	protected JPanel getTopPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(GuiConstants.BACKGROUND);
		IGuiPileModel[] cells = new IGuiPileModel[4];
		IGuiPileModel[] foundations = new IGuiPileModel[4];
		for (int j = 0; j < 4; j++) {
			// Cells and foundations show one card each, with ids c0 to c3 and f0 to f3, which deal
			// uses to find them again.
			cells[j] = new PileModel("c" + j, 1);
			foundations[j] = new PileModel("f" + j, 1);
		}
		panel.add(new GuiPilePanel(cells), BorderLayout.WEST);
		panel.add(new GuiPilePanel(foundations), BorderLayout.EAST);
		panel.setBorder(BorderFactory.createTitledBorder("single piles"));
		return panel;
	}

	protected void makeMenu() {
		JMenu menu = new JMenu("GUI");
		menu.add(new AbstractAction("deal") {
			public void actionPerformed(ActionEvent event) {
				deal();
			}
		});
		JMenuBar bar = new JMenuBar();
		bar.add(menu);
		setJMenuBar(bar);
	}

	protected GuiPilePanel getBottomPanel() {
		myTableaux = new PileModel[8];
		for (int k = 0; k < 8; k++) {
			// Each tableau shows up to 18 cards, and the ids t0 to t7 are how click events name
			// these piles.
			myTableaux[k] = new PileModel("t" + k, 18);
		}
		GuiPilePanel p = new GuiPilePanel(myTableaux);
		p.setBorder(BorderFactory.createTitledBorder("tableaux"));
		return p;
	}

	public void deal() {
		myDeck.shuffle();
		// every pile is emptied and any selection dropped, as the whole deck is dealt again
		if (myFromCard != null) {
			// Unselects the highlighted card before the reference to it is dropped.
			myFromCard.toggleSelected();
		}
		myFromPileModel = null;
		myFromCard = null;
		for (int j = 0; j < 4; j++) {
			PileModel.getModel("c" + j).clear();
			PileModel.getModel("f" + j).clear();
		}
		// first four tableaux get seven cards, the other four get six
		for (int k = 0; k < 8; k++) {
			myTableaux[k].clear();
			// 4 × 7 + 4 × 6 puts 52 cards across the eight tableaux.
			for (int j = 0; j < (k < 4 ? 7 : 6); j++) {
				myTableaux[k].addCard(myDeck.next());
			}
		}
	}

	public static void main(String[] args) {
		new FreecellDemo();
	}

	@Override
	public void processSolitaireEvent(SolitaireEvent event) {
		// Every click is first reported in a modal dialog, and the move handling below runs only
		// after it is closed.
		String message = event.getCard() + " in pile " + event.getPileID();
		JOptionPane.showMessageDialog(this, message, "Card Clicked", JOptionPane.INFORMATION_MESSAGE);
		String pileID = event.getPileID();
		// A click on an empty pile while nothing is selected matches neither branch below and is
		// ignored.
		PileModel model = PileModel.getModel(pileID);

		// non-empty pile, origin of move
		if (model.visibleCardCount() != 0 && myFromPileModel == null) {
			// Only the clicked card is highlighted, but the move later takes the origin pile's top
			// card, whichever card was clicked.
			myFromPileModel = model;
			myFromCard = event.getCard();
			myFromCard.toggleSelected();
		} else if (myFromPileModel != null) {
			// click on origin, do nothing
			// not origin, move top card to the clicked pile
			if (myFromPileModel == model) {
			} else {
				IGuiCard card = myFromPileModel.getCard();
				model.addCard(card);
			}
			// Whether a card moved or the origin was clicked again, the selection ends here.
			myFromCard.toggleSelected();
			myFromPileModel = null;
			myFromCard = null;
		}
	}

}
