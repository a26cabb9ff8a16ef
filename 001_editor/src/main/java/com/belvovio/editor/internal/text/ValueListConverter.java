/*
 * Turns a list value of one or two items into an Alignment built from those items in their list
 * order. A null list, an empty list, or a list of three or more items falls through to an
 * InvalidValueException. Items are cast to CssValue without any check.
 */
package com.belvovio.editor.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.css2.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CssProperty;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class ValueListConverter extends ValueConverter {

	@Override
	protected CssValue convert(int iProp, CssValue value,
			CssProperty info, GlyphTable resolve) {

		GenericList items = value.getItems();
		if (items != null) {
			if (items.size() == 1) {
				CssValue l1 = (CssValue) items.get_Item(0);

				return new Alignment(l1);

			} else if (items.size() == 2) {
				CssValue l1 = (CssValue) items.get_Item(0);
				CssValue l2 = (CssValue) items.get_Item(1);
				return new Alignment(l1, l2);

			}

		}

		// Reached whenever neither size branch returned, including when getItems gives null.
		throw new InvalidValueException("list with 1 or 2 length values expected");
	}

}
