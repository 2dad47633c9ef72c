/*
 * Shows one pile model as absolutely placed, shared card proxies and registers itself both with
 * the model and in a static map by pile id. update rebuilds the children from the model's visible
 * cards, offsetting each by a quarter card, or shows the pile's own blank when the pile is empty.
 * setOrientation sets the preferred size from the model's maximum visible count.
 */
package solitaire;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.TreeMap;

import javax.swing.JPanel;

public class GuiPileView extends JPanel
{

	// mapping from string ID's to GuiPileView's
	private static TreeMap<String,GuiPileView> ourPileMap = new TreeMap<String,GuiPileView>();


	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	// your instance of the BlankCard
	private GuiCardProxy myBlank;

	// the orientation
	private int myOrientation;

	// the model
	private IGuiPileModel myModel;

	public GuiPileView(int orientation, IGuiPileModel model)
	{
		setBackground(GuiConstants.BACKGROUND);
		myOrientation = orientation;
		myModel = model;
		// The model must be set before getID, which asks it for the pile id.
		myModel.setView(this);
		// The blank must exist before setOrientation and update, which take the card proportions
		// from its width and height.
		myBlank = new GuiCardProxy(getID());
		setLayout(null);
		setOrientation(orientation);
		setAlignmentX(LEFT_ALIGNMENT);
		ourPileMap.put(getID(),this);
		update();
	}

	public GuiPileView(IGuiPileModel model){
		this(VERTICAL,model);
	}

	public static GuiPileView getPile(String label)
	{
		return ourPileMap.get(label);
	}

	public void setOrientation(int orientation)
	{
		myOrientation = orientation;
		
		// calculate image size
		int width = GuiConstants.CARD_WIDTH;
		double heightScale = width*1.0/myBlank.getWidth();
		double oneHigh = heightScale*myBlank.getHeight();
		// E.g. a blank 100 wide by 140 high gives scale 0.5 and oneHigh 70; with maxVisibleCount 4
		// the height is 70+70*0.25*4 = 140.
		int height = (int)(oneHigh + oneHigh*GuiConstants.OFFSET_FACTOR*myModel.maxVisibleCount());

		if (orientation == VERTICAL){
			setPreferredSize(new Dimension(GuiConstants.CARD_WIDTH,height));
		}
		else {
			width = (int)(width + width * GuiConstants.OFFSET_FACTOR * myModel.maxVisibleCount());
			setPreferredSize(new Dimension(width,(int)oneHigh));
		}

		update();
	}

	public int getOrientation(int orientation)
	{
		return myOrientation;
	}

	public String getID(){
		return myModel.getPileID();
	}

	public void update()
	{
		removeAll();
		int width = GuiConstants.CARD_WIDTH;
		double heightScale = width*1.0/myBlank.getWidth();
		int height = (int)(heightScale*myBlank.getHeight());

		if(myModel.visibleCardCount() != 0){
			// Adding the highest index first puts it first in the child list, which Swing paints
			// last, so each card lies over the one below it.
			for (int k=myModel.visibleCardCount()-1;k>=0;k--){
				IGuiCard card = myModel.getVisibleCard(k);

				// Proxies are shared per card id, so adding one here takes it out of any pile that
				// showed it before.
				GuiCardProxy gcard = GuiCardProxy.getProxy(card.getCardId());
				gcard.setCard(card);
				gcard.setPile(this);
				
				if (myOrientation == VERTICAL){
					// E.g. height 70 and k 2 give a top edge at 0.25*2*70 = 35.
					gcard.setCoordinates(0,(int)(GuiConstants.OFFSET_FACTOR*k*height),width,height);
				}
				else {
					gcard.setCoordinates((int)(GuiConstants.OFFSET_FACTOR*k*width),0,width,height);
				}
				add(gcard);
			}
		}
		else {
			GuiCardProxy gcard = myBlank;
			gcard.setPile(this);
			gcard.setCoordinates(0,0,width,height);
			add(gcard);
		}

		repaint();

	}

	/**
	 * Only the background is filled; the card proxies paint themselves.
	 */
	public void paintComponent(Graphics g)
	{
		Color c = g.getColor();
		g.setColor(GuiConstants.BACKGROUND);
		g.fillRect(0,0,getWidth(),getHeight());
		g.setColor(c);
	}

}
