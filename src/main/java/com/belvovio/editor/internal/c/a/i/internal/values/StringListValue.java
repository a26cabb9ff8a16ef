/*
 * Collects the labels of a value list's items into a list of strings, in iteration order.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;

import java.util.Iterator;

public class StringListValue extends StyleValue {
	private IGenericList<String> items = new List<String>();

	private StringListValue(CssValue value) {
		super(value);
		// The value must be a CssValueList and each item a CssProperty; otherwise the casts throw
		// ClassCastException.
		Iterator iterator = ((CssValueList) value).iterator();
		try {
			while (iterator.hasNext()) {
				CssValue item = (CssValue) iterator.next();
				String name = ((CssProperty) item).getLabel();
				items.addItem(name);
			}
		} finally {
			// The finally block disposes the iterator when it implements IDisposable, whether the
			// loop finished or a cast inside it threw.
			if (TypeHelper.isOfType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	public static StringListValue of(CssValue value) {
		return new StringListValue(value);
	}

	public IGenericList<String> getItems() {
		return items;
	}
}
