/*
 * Plain card whose id joins a rank prefix and a suit prefix, matching the image names, with a
 * face-up flag starting true.
 */
package solitaire;

public class GuiCard implements IGuiCard
{
	private boolean myFaceUp;
	private String myString;

	public GuiCard(int rank, int suit)
	{
		myString =  rankPrefixes[rank]+suitPrefixes[suit];
		myFaceUp = true;
	}


	public String getCardId()
	{
		return myString;
	}

	public boolean isFaceUp()
	{
		return myFaceUp;
	}

	public void setFaceUp(boolean isup) {
		myFaceUp = isup;
	}
	


}
