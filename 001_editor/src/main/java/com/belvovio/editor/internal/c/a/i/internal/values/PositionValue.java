/*
 * Follows the same split as OffsetValue. Marker values become a BorderStyle2 through its
 * registered handler, and other values are cast to BaseValue and parsed as a length, with
 * isDirectValue recording which branch ran.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.constants.internal.kinds.BorderStyle2;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;

public class PositionValue extends StyleValue {
	private BorderStyle2 fill = new BorderStyle2();
	private LengthValue value;
	private boolean isDirect;

	private PositionValue(CssValue value) {
		super(value);
		if (isMarker()) {
			setFill(
					HandlerRegistry.getValueHandler(BorderStyle2.class).parse(getText()));
		} else {
			// The cast needs a non-marker value to be a BaseValue; anything else throws
			// ClassCastException before any field is set.
			setDirect(LengthValue.parse((BaseValue) value));
		}
	}

	public static PositionValue of(CssValue value) {
		return new PositionValue(value);
	}

	public LengthValue getValue() {
		return value;
	}

	private void setDirect(LengthValue value) {
		this.value = value;
		isDirect = true;
	}

	public BorderStyle2 getFill() {
		return fill;
	}

	private void setFill(BorderStyle2 value) {
		this.fill = value;
		isDirect = false;
	}

	public boolean isDirectValue() {
		return isDirect;
	}
}
