/*
 * Looks up type 35 nodes by key in the subclass's table and sends every other type to
 * AngleConverter, so apart from named values only types 28 to 30 convert.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues2;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections5.StringCache;
import com.belvovio.editor.internal.c.a.pd.internal.css3.ValueNode;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

public abstract class ResolvingCssConverter extends AngleConverter {
	public abstract StringCache<CSSValue> getValueTable();

	@Override
	public CSSValue convert(ValueNode node, StyleResolver styleResolver) {
		switch (node.getType()) {
			case 35:
				CSSValue value = getValueTable().get((node.getKey()));
				// getValueTable is called on each conversion, and a key absent from it throws
				// through missingValue.
				if (value == null) {
					throw missingValue(node.getKey());
				}

				return value;

			default:
				return super.convert(node, styleResolver);
		}
	}
}
