/*
 * Click event carrying the card proxy, which is also its source, and the pile id.
 */
package solitaire;

import java.util.EventObject;

public class SolitaireEvent extends EventObject
{
	private GuiCardProxy myCard;
	private String myPileID;

	public SolitaireEvent(GuiCardProxy card, String pileID)
	{
		super(card);
		myCard = card;
		myPileID = pileID;
	}

	public GuiCardProxy getCard()
	{
		return myCard;
	}

	public String getPileID()
	{
		return myPileID;
	}

}
