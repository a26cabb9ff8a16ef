/*
 * Copies the direction and through-black settings between an IRevealTransition and a
 * ThruBlockElement in either direction. Applying from a null element leaves the transition
 * unchanged.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ThruBlockElement;

class SequenceField {

	public static void applyRevealSettings(IRevealTransition transitionType, ThruBlockElement thruBlackElement) {
		if (thruBlackElement == null) {
		  return;
		}
		transitionType.setDirection(thruBlackElement.getDir());
		transitionType.setThroughBlack(thruBlackElement.isThruBlk());
	}

	/**
	 * Unlike applyRevealSettings, neither argument here may be null.
	 */
	public static void readRevealSettings(IRevealTransition transition, ThruBlockElement thruBlackElement) {
		thruBlackElement.setDir(transition.getDirection());
		thruBlackElement.setThruBlk(transition.getThroughBlack());
	}
}
