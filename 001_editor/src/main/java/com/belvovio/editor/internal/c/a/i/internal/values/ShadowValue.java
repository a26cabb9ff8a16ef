/*
 * Parses a value into a RowKind unless it is the CAPS_HEIGHT keyword, which marks the value empty
 * instead.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.constants.internal.kinds.RowKind;
import com.belvovio.editor.internal.css.Keywords;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;

public class ShadowValue extends StyleValue {
	private RowKind font = new RowKind();
	private boolean isEmpty;

	private ShadowValue(CssValue value) {
		super(value);
		// Identity check on the node held by the superclass. In the empty case font keeps its
		// default RowKind instance.
		if (getNode() == Keywords.CAPS_HEIGHT)
			isEmpty = true;
		else
			font = HandlerRegistry.getValueHandler(RowKind.class)
					.parse(getText());
	}

	public static ShadowValue of(CssValue value) {
		return new ShadowValue(value);
	}

	public RowKind getFont() {
		return font;
	}

	public boolean isEmptyValue() {
		return isEmpty;
	}
}
