package solitaire.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import solitaire.GuiCard;

public class Deck370Test {
	/** Klondike's deal turns cards down and counts on the next shuffle turning them up. */
	@Test
	public void shuffleHandsOutAll52FaceUpAgain() {
		Deck370 deck = new Deck370();
		deck.shuffle();
		while (deck.hasNext()) {
			// Turn every card down so the second shuffle has something to turn back up.
			deck.next().setFaceUp(false);
		}
		deck.shuffle();
		Set<String> ids = new HashSet<String>();
		while (deck.hasNext()) {
			GuiCard card = deck.next();
			assertTrue(card.isFaceUp());
			ids.add(card.getCardId());
		}
		// 52 distinct ids show that no card was lost or repeated across the two shuffles.
		assertEquals(52, ids.size());
	}
}
