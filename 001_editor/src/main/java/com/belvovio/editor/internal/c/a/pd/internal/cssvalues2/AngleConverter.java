/*
 * Turns a parsed value node of type 28, 29 or 30 into a LengthValue that keeps the node's text,
 * with unit codes 11, 13 and 12 respectively; any other node type throws an unsupported-unit
 * error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues2;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public abstract class AngleConverter extends DimensionConverter {
	@Override
	public CSSValue convert(ValueNode node, StyleResolver styleResolver) {
		switch (node.getType()) {

			case 28:
				return new LengthValue(node.getText(), 11);

			case 29:
				return new LengthValue(node.getText(), 13);

			case 30:
				return new LengthValue(node.getText(), 12);

			// The parent converter is never consulted, so subclasses that defer here accept only
			// these three types.
			default:
				throw CssErrors.unsupportedUnit(node.getType());
		}
	}
}
