/*
 * Copies a side direction from an orientation element to a transition, or back; applyDirection
 * does nothing for a null element.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.OrientationElement;

class SideDirectionMapper {
	public static void applyDirection(ISideDirectionTransition transition, OrientationElement element) {
		if (element == null) {
			return;
		}
		transition.setDirection(element.getDir());
	}

	public static void readDirection(ISideDirectionTransition transition, OrientationElement element) {
		element.setDir(transition.getDirection());
	}
}
