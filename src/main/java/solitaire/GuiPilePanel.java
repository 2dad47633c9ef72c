/*
 * Lays out one vertical pile view per model in a row from left to right on the green background,
 * with one fixed gap before each pile and an extra one after the last.
 */
package solitaire;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class GuiPilePanel extends JPanel
{
	private GuiPileView[] myPiles;
	public GuiPilePanel(IGuiPileModel[] models)
	{
		BoxLayout layout = new BoxLayout(this,BoxLayout.LINE_AXIS);
		setLayout(layout);
		myPiles = new GuiPileView[models.length];
		int count=0;
		Dimension boxDim = new Dimension(GuiConstants.GRID_GAP,0);
		add(Box.createRigidArea(boxDim));
		for (IGuiPileModel model : models){
			myPiles[count] = new GuiPileView(model);
			add(myPiles[count]);
			add(Box.createRigidArea(boxDim));
			count++;
		}
		add(Box.createRigidArea(boxDim));
		setBackground(GuiConstants.BACKGROUND);
	}
}
