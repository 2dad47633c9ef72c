/*
 * Runs the image factory's main with standard output captured and requires it to print nothing,
 * then requires every card id, the back, the blank and an unrecognised id to yield separate icons.
 */
package solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;

import org.junit.Test;

public class CardImageFactoryTest
{
	@Test
	public void mainLoadsEveryImageQuietly()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			CardImageFactory.main(new String[0]);
		}
		finally {
			// Restored in finally so a throwing main cannot leave later tests printing into the
			// buffer.
			System.setOut(out);
		}
		assertEquals("", printed.toString());

		// the 55 images are told apart, and an unknown id gets the one left over, the joker's
		CardImageFactory factory = CardImageFactory.getFactory();
		ImageIcon joker = factory.getImageIcon("no such card");
		assertNotNull(joker);
		Set<ImageIcon> icons = new HashSet<ImageIcon>();
		for (String rank : IGuiCard.rankPrefixes) {
			for (String suit : IGuiCard.suitPrefixes) {
				icons.add(factory.getImageIcon(rank+suit));
			}
		}
		icons.add(factory.getImageIcon(GuiConstants.BACK));
		icons.add(factory.getImageIcon(GuiConstants.BLANK));
		icons.add(joker);
		// Thirteen ranks by four suits give 52, plus three.
		assertEquals(55, icons.size());
	}
}
