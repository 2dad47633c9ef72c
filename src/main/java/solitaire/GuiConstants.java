package solitaire;

import java.awt.Color;

public interface GuiConstants
{
	// colors
	public static final Color BACKGROUND = new Color(0,128,0);

	// this is the space between the cards
	public static final int GRID_GAP = 10;

	// names of special cards
	public static final String JOKER = "joker";
	public static final String BACK = "back";
	/**
	 * Key of the blank image in the factory map.
	 */
	public static final String BLANK = "";

	// width of a regular GuiCard
	public static final int CARD_WIDTH = 50;
	/**
	 * Fraction of a card's size by which stacked cards are offset.
	 */
	public static final double OFFSET_FACTOR = 0.25;	

}
