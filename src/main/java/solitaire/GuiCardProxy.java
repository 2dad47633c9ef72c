/*
 * Swing component that draws one card image and reports clicks, with one shared instance per card
 * id built when the class loads. Pile views look a proxy up by id, give it the model card and the
 * pile, and place it. Painting shows the back when the wrapped card is face down and a gray copy
 * when selected. Every click sends a SolitaireEvent, naming the proxy's current pile, to one
 * listener list shared by all proxies.
 */
package solitaire;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class GuiCardProxy extends JPanel implements IGuiCard, MouseListener
{
	// the gray filter for the icon
	private static ImageFilter ourGray = new GrayFilter();

	// list of ISolitaireListeners
	private static List<ISolitaireListener> ourListeners = new ArrayList<ISolitaireListener>();

	// map from String's to GuiCardProxy's
	private static TreeMap<String,GuiCardProxy> ourCardMap = new TreeMap<String,GuiCardProxy>();

	// the back & blank images
	private static ImageIcon ourBack, ourBlank;		
	
	static {
		// create the map of cards
		for (int rank=0;rank<IGuiCard.rankPrefixes.length;rank++){
			// ourGray is declared above this block, so it is already set when these constructors
			// build gray icons.
			String name = rankPrefixes[rank];
			for (int suit=0;suit<IGuiCard.suitPrefixes.length;suit++){
				// The key is the same id the constructor builds, so getProxy with a card's id
				// finds this instance.
				ourCardMap.put(name+IGuiCard.suitPrefixes[suit],new GuiCardProxy(rank,suit));
			}
		}
		
		// create the back & blank images ahead of time
		ourBack = CardImageFactory.getFactory().getImageIcon(GuiConstants.BACK);
		// These are assigned after the loop, so the card proxies are built while ourBack and
		// ourBlank are still null; only the public constructor and painting read them.
		ourBlank = CardImageFactory.getFactory().getImageIcon(GuiConstants.BLANK);
	}
	
	/**
	 * Model card that decides face-up state; null until a pile view calls setCard.
	 */
	private IGuiCard myCard;

	private boolean mySelected;	
	private String myString;
	private ImageIcon myIcon,myGrayIcon;
	/**
	 * Pile this proxy was last placed in; clicks and toggleSelected need it set first.
	 */
	private GuiPileView myPile;

	private GuiCardProxy(int rank, int suit)
	{
		myString =  rankPrefixes[rank]+suitPrefixes[suit];
		myIcon = CardImageFactory.getFactory().getImageIcon(myString);
		addMouseListener(this);
		mySelected = false;
		// The gray copy is built once here, from the face image passed through GrayFilter.
		ImageProducer producer = new FilteredImageSource(myIcon.getImage().getSource(),ourGray);
		myGrayIcon = new ImageIcon(createImage(producer));		
		setBounds(0,0,myIcon.getIconWidth(),myIcon.getIconHeight());
		setBackground(GuiConstants.BACKGROUND);
	}
	
	/**
	 * Blank placeholder for an empty pile, labelled with the pile id; it is not in the card map
	 * and has no gray icon, which painting never asks for because it skips graying ourBlank.
	 */
	public GuiCardProxy(String s)
	{
		myString = s;
		myIcon = ourBlank;
		addMouseListener(this);
		mySelected = false;
		setBounds(0,0,myIcon.getIconWidth(),myIcon.getIconHeight());
	}	
	
	/**
	 * Add a ISolitaireListener to all cards.
	 */
	public static void addSolitaireListener(ISolitaireListener isl)
	{
		ourListeners.add(isl);
	}
	
	public static void removeSolitaireListener(ISolitaireListener isl)
	{
		ourListeners.remove(isl);
	}
	
	public void fireSolitaireEvent(SolitaireEvent event){
		// Listeners run in the order they were added, and the list is shared by every proxy.
		for (ISolitaireListener isl : ourListeners){
			isl.processSolitaireEvent(event);
		}
	}
	
	public static GuiCardProxy getProxy(String id)
	{
		return ourCardMap.get(id);
	}
	
	public String toString()
	{
		return myString;
	}

	public void setPile(GuiPileView pile){
		myPile = pile;
	}	
	
	public void setCard(IGuiCard card){
		myCard = card;
	}
	
	public String getCardId(){
		return myString;
	}
	
	public IGuiCard getWrappedCard(){
		return myCard;
	}
	
	public void setCoordinates(int x, int y, int width, int height)
	{
		setBounds(x,y,width,height);
	}

	public void paintComponent(Graphics g)
	{
		ImageIcon icon = myIcon;
		// Face down wins over selection, and the blank is never grayed.
		if (!isFaceUp()){
			icon = ourBack;
		}
		else if (icon != ourBlank && mySelected) {
			icon = myGrayIcon;
		}
		Rectangle r = getBounds();
		// The image is stretched to the proxy's current bounds, not drawn at its own size.
		g.drawImage(icon.getImage(),0,0,r.width,r.height,this);
	}

	public boolean isFaceUp()
	{
		// for most uses, this is fine
		if (myCard == null){
			// With no wrapped card, as for a pile's blank, the proxy counts as face up.
			return true;
		}
		else {
			// if wrapping a flipper card, use isFaceUp
			return myCard.isFaceUp();
		}
	}

	public void setSelected(boolean selected)
	{
		// Unlike toggleSelected, this does not repaint, so the change shows at the next repaint.
		mySelected = selected;
	}

	public void toggleSelected()
	{
		mySelected = !mySelected;
		myPile.repaint();
	}

	public void mouseClicked(MouseEvent e)
	{
		// The pile id is read from myPile when the click happens.
		fireSolitaireEvent(new SolitaireEvent(this,myPile.getID()));
	}

	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}


	private static class GrayFilter extends RGBImageFilter
	{
		public GrayFilter(){
			// The result depends only on the color, not on x or y, so the filter may be applied to
			// a palette's entries instead of each pixel.
			canFilterIndexColorModel = true;
		}

		public int filterRGB(int x, int y, int rgb){

			int a = rgb & 0xff000000;
			// Mixes each channel halfway towards white and then to two thirds: 0 gives 85, 255
			// gives 170; the masks keep a remainder out of the next channel.
			int r = (((rgb & 0xff0000)+0xff0000) / 3) & 0xff0000;
			int g = (((rgb & 0x00ff00)+0x00ff00) / 3) & 0x00ff00;
			// Blue needs no mask, because its result is at most 170 and stays in the low byte.
			int b = ((rgb & 0x0000ff)+0x0000ff) / 3;

			// Alpha is kept as it was.
			return a|r|g|b;
		}
	}


}
