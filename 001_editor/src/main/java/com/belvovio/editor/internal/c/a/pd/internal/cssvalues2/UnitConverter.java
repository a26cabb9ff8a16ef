/*
 * Maps unit node types to value objects: type 13 becomes a NumericValue from the node's parsed
 * number, while the other listed types become LengthValues built from the node's text with a fixed
 * unit code. Unlisted types throw an unsupported-unit error without reaching DimensionConverter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues2;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssErrors;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public abstract class UnitConverter extends DimensionConverter {
	@Override
	public CSSValue convert(ValueNode node, StyleResolver styleResolver) {
		switch (node.getType()) {
			case 13:
				return new NumericValue(node.getNumber(), 1);

			// Shares unit code 1 with type 13 but keeps the raw text instead of the parsed number.
			case 14:
				return new LengthValue(node.getText(), 1);

			case 15:
				return new LengthValue(node.getText(), 3);

			case 16:
				return new LengthValue(node.getText(), 4);

			case 17:
				return new LengthValue(node.getText(), 5);

			// The codes do not follow node order: 18 maps to 8, 19 to 6, 20 to 7 and 23 to 2, so
			// edits must keep each pair exactly as written.
			case 18:
				return new LengthValue(node.getText(), 8);

			case 19:
				return new LengthValue(node.getText(), 6);

			case 20:
				return new LengthValue(node.getText(), 7);

			case 21:
				return new LengthValue(node.getText(), 9);

			case 22:
				return new LengthValue(node.getText(), 10);

			case 23:
				return new LengthValue(node.getText(), 2);

			case 48:
				return new LengthValue(node.getText(), 19);

			case 49:
				return new LengthValue(node.getText(), 20);

			default:
				throw CssErrors.unsupportedUnit(node.getType());
		}
	}
}
