/*
 * Moves the slide size between the ShapeSize2 markup element and an ISlideSize. applySlideSize
 * sets the dimensions in points and may then reset the size from the type code. saveSlideSize
 * writes the width, the height and, except for type 16, the type code.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ShapeSize2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;

class SlideSizeHelper {
	public static void applySlideSize(ISlideSize target, ShapeSize2 source) {
		if (source == null) {
			return;
		}

		target.setSize((float) source.getWidthPt(), (float) source.getHeightPt(), 0);
		// The dimensions are set first. If either is NaN, or the SlideSize check on the type code
		// passes, the size is set again from the type code.
		if (DoubleUtils.isNaN(source.getWidthPt()) || DoubleUtils.isNaN(source.getHeightPt())) {
			target.setSize(source.getTypeCode(), 0);
		} else if (((SlideSize) target).w9(source.getTypeCode())) {
			target.setSize(source.getTypeCode(), 0);
		}
	}

	public static void saveSlideSize(ISlideSize source, NoArgDelegate<ShapeSize2> targetFun) {
		if (source == null) {
			return;
		}

		ShapeSize2 target = targetFun.invoke();
		target.setWidthPt(((SlideSize) source).w9().ky());
		target.setHeightPt(((SlideSize) source).w9().ut());

		// Type code 16 is never written to the markup; every other type is.
		if (source.getType() != 16) {
			target.setTypeCode(source.getType());
		}
	}
}
