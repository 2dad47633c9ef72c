package solitaire;

/**
 * A card as the GUI sees it: an id of rank prefix plus suit prefix, which also names its image,
 * and which side is up.
 */
public interface IGuiCard
{
	/**
	 * Rank prefixes, ace to king, lower case as the image names are.
	 */
	public static final String[] rankPrefixes = {"a","2","3","4","5","6","7","8","9","t","j","q","k"};
	/**
	 * Suit prefixes for clubs, diamonds, hearts and spades. An id is the rank prefix then the suit
	 * prefix, as in "ah".
	 */
	public static final String[] suitPrefixes = {"c","d","h","s"};

	public String getCardId();

	public boolean isFaceUp();
}
