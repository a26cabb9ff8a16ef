/*
 * Resolves named values: a node of type 35 is looked up by its key in the table the subclass
 * supplies, and any other type is passed on to CssValueConverter's conversion.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues2;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public abstract class LookupCssConverter extends CssValueConverter {
	public abstract StringCache<CSSValue> getValueTable();

	@Override
	public CSSValue convert(ValueNode node, StyleResolver styleResolver) {
		switch (node.getType()) {

			case 35:
				CSSValue value = getValueTable().get((node.getKey()));
				// An unknown key is an error here, not a fallback to the other conversions.
				if (value == null) {
					throw missingValue(node.getKey());
				}

				return value;

			default:
				return super.convert(node, styleResolver);
		}
	}
}
