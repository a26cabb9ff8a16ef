/*
 * Turns a rotation value into either an angle or one of two flags.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.constants.internal.kinds.ColorKeyword;
import com.belvovio.editor.internal.css.Keywords;
import com.belvovio.editor.internal.css.CssValue;

public class RotationValue extends StyleValue {
	private Length2 offset;
	private boolean isTop;
	private boolean isBottom;

	private RotationValue(CssValue value) {
		super(value);
		// Markers are matched by identity: HIGHER sets isTop, LOWER sets isBottom, and BELOW,
		// LEVEL and ABOVE map to -90, 0 and 90 in ColorKeyword.DEGREES units. Any other marker
		// leaves offset null and both flags false. A value that is not a marker is cast to
		// BaseValue and parsed as a length.
		if (isMarker()) {
			if (Keywords.HIGHER == value)
				isTop = true;
			else if (Keywords.LOWER == value)
				isBottom = true;
			else if (Keywords.BELOW == value)
				offset = new Length2(-90.0F, ColorKeyword.DEGREES);
			else if (Keywords.LEVEL == value)
				offset = new Length2(0.0F, ColorKeyword.DEGREES);
			else if (Keywords.ABOVE == value)
				offset = new Length2(90.0F, ColorKeyword.DEGREES);
		} else

			offset = LengthValue.parse((BaseValue) value);
	}

	public static RotationValue of(CssValue value) {
		return new RotationValue(value);
	}

	public Length2 getOffset() {
		return offset;
	}

	public boolean isTop() {
		return isTop;
	}

	public boolean isBottom() {
		return isBottom;
	}
}
