package solitaire.examples;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import solitaire.GuiCard;
import solitaire.IGuiCard;

/**
 * The 52 cards, handed out one at a time in the order of the last shuffle.
 */
public class Deck370 {
	private List<GuiCard> myCards = new ArrayList<GuiCard>();
	/**
	 * Index of the next card to hand out. It reaches 52 once the deck is empty.
	 */
	private int myNext;

	public Deck370() {
		for (int rank = 0; rank < IGuiCard.rankPrefixes.length; rank++) {
			for (int suit = 0; suit < IGuiCard.suitPrefixes.length; suit++) {
				myCards.add(new GuiCard(rank, suit));
			}
		}
	}

	/**
	 * Puts every card back face up, in a random order.
	 */
	public void shuffle() {
		Collections.shuffle(myCards);
		for (GuiCard card : myCards) {
			// Deals may turn cards down, so every shuffle turns them back up.
			card.setFaceUp(true);
		}
		myNext = 0;
	}

	public boolean hasNext() {
		return myNext < myCards.size();
	}

	public GuiCard next() {
		// Past the last card this throws, so check hasNext first.
		return myCards.get(myNext++);
	}
}
