/*
 * Copies the spoke count between a wheel transition and its markup element in either direction.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.WheelSpokes;

class WheelTransitionConverter {
	public static void applyWheelSpokes(IWheelTransition target, WheelSpokes spokes) {
		// Absent markup leaves the target's spokes unchanged.
		if (spokes == null) {
			return;
		}

		target.setSpokes(spokes.getSpokes());
	}

	public static void readWheelSpokes(IWheelTransition source, WheelSpokes spokes) {
		spokes.setSpokes(source.getSpokes());
	}
}
