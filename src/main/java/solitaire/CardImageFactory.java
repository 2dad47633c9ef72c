package solitaire;

import java.awt.Image;
import java.util.TreeMap;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Singleton that loads every card image once and serves it by card id; unknown ids fall back to
 * the joker image.
 */
public class CardImageFactory
{
	private TreeMap<String,ImageIcon> myMap;
	private static boolean ourLoaded;

	private static final String BLANK_IMAGE = "/images/outline.gif";
	private static final String BACK_IMAGE = "/images/back.gif";
	private static final String JOKER_IMAGE = "/images/j.gif";

	private static CardImageFactory ourFactory;

	private CardImageFactory()
	{
		myMap = new TreeMap<String,ImageIcon>();
	}

	public static CardImageFactory getFactory()
	{
		if(ourFactory == null){
			ourFactory = new CardImageFactory();
		}

		return ourFactory;

	}

	/**
	 * Loads the card images, only the first time it is called.
	 */
	public void loadImages()
	{
		// The flag is set before loading, so a failed load is never retried and later lookups see
		// whatever was stored.
		if(!ourLoaded){
			ourLoaded = true;
			doLoadImages();
		}

	}

	public ImageIcon getImageIcon(String name)
	{
		if(!ourLoaded){
			loadImages();
		}

		// Keys are stored as rank plus suit prefix as given, so lookups lower-case the name;
		// prefixes with capitals would never match.
		ImageIcon icon = myMap.get(name.toLowerCase());
		if(icon == null){
			// Any missing name, including a card whose image failed to load, gets the joker; this
			// is null if the joker itself failed.
			return myMap.get(GuiConstants.JOKER);
		}
		else {
			return icon;
		}

	}

	private void doLoadImages()
	{
		for (int k=0;k<IGuiCard.rankPrefixes.length;k++){
			String name = IGuiCard.rankPrefixes[k];
			for (int j=0;j<IGuiCard.suitPrefixes.length;j++){
				String fullName = name+IGuiCard.suitPrefixes[j];
				String loadName = "/images/"+fullName+".gif";
				Image im = null;
				try {
					// ImageIO.read closes the stream it opens; a missing resource gives a null URL,
					// which it rejects, and the catch below reports and skips that card only.
					im = ImageIO.read(getClass().getResource(loadName));
					ImageIcon icon = new ImageIcon(im);
					myMap.put(fullName,icon);
				}
				catch (Exception e){
					System.out.println(im+" trouble loading "+loadName+" "+e);
				}
			}
		}

		// load the blank, joker and back card images
		try {
			Image im = ImageIO.read(getClass().getResource(BLANK_IMAGE));
			ImageIcon icon = new ImageIcon(im);
			// BLANK is the empty string, so lower-casing it still finds the blank image.
			myMap.put(GuiConstants.BLANK,icon);
			// One try covers all three images, so a failure stops the remaining ones from loading.
			im = ImageIO.read(getClass().getResource(JOKER_IMAGE));
			myMap.put(GuiConstants.JOKER,new ImageIcon(im));
			im = ImageIO.read(getClass().getResource(BACK_IMAGE));
			myMap.put(GuiConstants.BACK,new ImageIcon(im));
		}
		catch (Exception e){
			System.out.println("trouble loading back/joker");
		}

	}

	public static void main(String[] args)
	{
		CardImageFactory cif = CardImageFactory.getFactory();
		cif.loadImages();
	}

}
