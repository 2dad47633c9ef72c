/*
 * Shows a Klondike layout in a Swing frame: a deck pile and a three-card waste pile beside four
 * foundations at the top, and seven tableaux below. Each pile is a PileModel registered by id in a
 * static map. The deal menu item shuffles a Deck370, deals the tableaux and places the rest face
 * down on the deck pile. processSolitaireEvent turns deck clicks into draws of up to three cards
 * onto the waste. It handles other clicks as two-step moves of a top card, with no game rule
 * checked.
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

import solitaire.GuiCard;
import solitaire.GuiCardProxy;
import solitaire.GuiConstants;
import solitaire.GuiPilePanel;
import solitaire.GuiPileView;
import solitaire.IGuiCard;
import solitaire.IGuiPileModel;
import solitaire.ISolitaireListener;
import solitaire.SolitaireEvent;

public class KlondikeDemo extends JFrame implements ISolitaireListener {
	private Deck370 myDeck = new Deck370();
	private PileModel[] myTableaux;
	private PileModel myFromPileModel;
	/**
	 * Deck and waste piles are kept as fields as well as in the id map, so deal and the click
	 * handler can compare against them directly.
	 */
	private PileModel myDeckPile;
	private PileModel myWastePile;
	private GuiCardProxy myFromCard;

	/**
	 * Holds a pile's cards as a list with the top card last and updates its view after every
	 * change, so setView must come before addCard, getCard or clear.
	 */
	private static class PileModel implements IGuiPileModel {
		/**
		 * One map for all piles of this class; a repeated id replaces the earlier pile in lookups.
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

		public int visibleCardCount() {
			return Math.min(myCards.size(), myVisibleMax);
		}

		public void addCard(IGuiCard card) {
			myCards.add(card);
			myView.update();
		}

		/**
		 * Removes and returns the top card; on an empty pile remove is called with -1 and throws.
		 */
		public IGuiCard getCard() {
			IGuiCard card = myCards.remove(myCards.size() - 1);
			myView.update();
			return card;
		}

		public void clear() {
			myCards.clear();
			myView.update();
		}

		/**
		 * Shows the last maxVisibleCount cards: for the waste pile, with a limit of 3 and 5 cards,
		 * index 0 maps to list position 2; indexes at or past the limit give null.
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
	 * The top and bottom panels create every pile model and set myDeckPile, myWastePile and
	 * myTableaux, which deal and the click handler need.
	 */
	public KlondikeDemo() {
		super();
		setTitle("CISC370 Klondike");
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
		IGuiPileModel[] cells = new IGuiPileModel[2];
		IGuiPileModel[] foundations = new IGuiPileModel[4];
		// The deck shows only its top card, while the waste shows up to three, laid out
		// horizontally below.
		cells[0] = myDeckPile = new PileModel("d", 1);
		cells[1] = myWastePile = new PileModel("w", 3);
		for (int j = 0; j < 4; j++) {
			foundations[j] = new PileModel("f" + j, 1);
		}
		panel.add(new GuiPilePanel(cells), BorderLayout.WEST);
		panel.add(new GuiPilePanel(foundations), BorderLayout.EAST);
		panel.setBorder(BorderFactory.createTitledBorder("deck and foundations"));
		GuiPileView.getPile("w").setOrientation(GuiPileView.HORIZONTAL);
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
		myTableaux = new PileModel[7];
		for (int k = 0; k < 7; k++) {
			// Tableau ids are t0 to t6, each showing up to 18 cards.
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
			myFromCard.toggleSelected();
		}
		myFromPileModel = null;
		myFromCard = null;
		myDeckPile.clear();
		myWastePile.clear();
		for (int j = 0; j < 4; j++) {
			PileModel.getModel("f" + j).clear();
		}
		// tableau k gets k + 1 cards, only the last one face up
		for (int k = 0; k < 7; k++) {
			myTableaux[k].clear();
			int count = k + 1;
			for (int j = 0; j < count; j++) {
				GuiCard card = myDeck.next();
				if (j < count - 1) {
					card.setFaceUp(false);
				}
				myTableaux[k].addCard(card);
			}
		}
		// The 1 + 2 + … + 7 = 28 cards dealt to the tableaux are gone, and every card left goes
		// face down onto the deck pile.
		while (myDeck.hasNext()) {
			GuiCard card = myDeck.next();
			card.setFaceUp(false);
			myDeckPile.addCard(card);
		}
	}

	public static void main(String[] args) {
		new KlondikeDemo();
	}

	@Override
	public void processSolitaireEvent(SolitaireEvent event) {
		String message = event.getCard() + " in pile " + event.getPileID();
		// Every click is reported in a modal dialog first, and the handling below runs once it is
		// closed.
		JOptionPane.showMessageDialog(this, message, "Card Clicked", JOptionPane.INFORMATION_MESSAGE);
		String pileID = event.getPileID();
		// A click on an empty non-deck pile while nothing is selected matches neither branch below
		// and is ignored.
		PileModel model = PileModel.getModel(pileID);

		// deck
		if (model == myDeckPile) {
			// With fewer than three cards left, the waste is turned back face down onto the deck
			// one top card at a time, which reverses its order: with 2 in the deck and 10 in the
			// waste, the deck holds 12 before drawing.
			if (model.myCards.size() < 3) {
				while (myWastePile.myCards.size() > 0) {
					GuiCard card = (GuiCard) myWastePile.getCard();
					card.setFaceUp(false);
					model.addCard(card);
				}
			}
			// Draws up to three cards face up onto the waste, stopping early when the deck runs
			// out, so the last one drawn ends on top.
			for (int k = 0; k < 3; k++) {
				if (model.myCards.size() == 0)
					break;
				GuiCard card = (GuiCard) model.getCard();
				card.setFaceUp(true);
				myWastePile.addCard(card);
			}
			// Deck clicks never start or finish a move, so a pending selection stays as it was and
			// the deck pile is never a move's target.
			return;
		}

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
