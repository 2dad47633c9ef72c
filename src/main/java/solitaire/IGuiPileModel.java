package solitaire;

/**
 * This interface enables solitaire game models to be adapted to
 * GUI solitaire games. Method calls are the GUI Pile calling on
 * the model:
 * 1. setView - associate the GuiPileView with the model.
 * 2. visibleCardCount - what's the visible card count?
 * 3. maxVisibleCount - what's the maximum # of cards I could see
 * 4. getPileID - what does the model call this pile
 * 5. getVisibleCard - get the card in the pile that is visible
 */
public interface IGuiPileModel
{
	public void setView(GuiPileView view);

	public int visibleCardCount();

	public int maxVisibleCount();

	public String getPileID();

	public IGuiCard getVisibleCard(int k);

}
