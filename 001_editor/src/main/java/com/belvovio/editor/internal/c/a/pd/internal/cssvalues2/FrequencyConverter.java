/*
 * Converts value nodes of type 33 and 34 into LengthValues built from the node text, with unit
 * codes 16 and 17. Every other type throws an unsupported-unit error instead of reaching
 * DimensionConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues2;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public abstract class FrequencyConverter extends DimensionConverter {
	@Override
	public CSSValue convert(ValueNode node, StyleResolver styleResolver) {
		switch (node.getType()) {
			case 33:
				return new LengthValue(node.getText(), 16);

			case 34:
				return new LengthValue(node.getText(), 17);

			default:
				throw CssErrors.unsupportedUnit(node.getType());
		}
	}
}
