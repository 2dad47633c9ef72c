/*
 * Callback that every registered listener gets when a card proxy is clicked.
 */
package solitaire;

import java.util.EventListener;

public interface ISolitaireListener extends EventListener
{
	public void processSolitaireEvent(SolitaireEvent event);
}
