/*
 * Stores an offset as either a TextAlign2 keyword or a parsed length, with isMarker choosing
 * between them in the constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.BaseValue;
import com.belvovio.editor.internal.constants.internal.kinds.TextAlign2;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;

public class OffsetValue extends StyleValue {
	private TextAlign2 fill = new TextAlign2();
	private LengthValue value;
	private boolean isDirect;

	private OffsetValue(CssValue value) {
		super(value);
		if (isMarker()) {
			setFill(
					HandlerRegistry.getValueHandler(TextAlign2.class).parse(getText()));
		} else {
			setDirect(LengthValue.parse((BaseValue) value));
		}
	}

	public static OffsetValue of(CssValue value) {
		return new OffsetValue(value);
	}

	public LengthValue getValue() {
		return value;
	}

	/**
	 * setDirect and setFill set the flag together with the field, so isDirectValue always names
	 * the field that was parsed. The other field keeps its initial value: a new TextAlign2 for
	 * fill, or null for value.
	 */
	private void setDirect(LengthValue value) {
		this.value = value;
		isDirect = true;
	}

	public TextAlign2 getFill() {
		return fill;
	}

	private void setFill(TextAlign2 value) {
		this.fill = value;
		isDirect = false;
	}

	public boolean isDirectValue() {
		return isDirect;
	}
}
