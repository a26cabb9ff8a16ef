/*
 * Memoises property values in two 324-slot arrays indexed by property number, one for values set
 * directly and one for results loaded from the superclass. iProp must lie in 0 to 323.
 */
package com.belvovio.editor.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.css2.CssValue;

public class LayoutCache extends GlyphTable {
	private CssValue[] elements = new CssValue[324];
	private CssValue[] cachedElements = new CssValue[324];

	public LayoutCache(FoObject context, GlyphTable resolve) {
		super(context, resolve);
	}

	@Override
	public CssValue getElement(int iProp) {
		return elements[iProp];
	}

	@Override
	public void setElement(int iProp, CssValue value) {
		elements[iProp] = value;
		// Only a slot that is already cached is refreshed; an empty slot stays empty until the
		// next load.
		if (cachedElements[iProp] != null) {
			// Keep cached value up to date
			cachedElements[iProp] = value;
		}

	}

	@Override
	public CssValue loadElement(int iProp, boolean inherit, boolean cache) {
		CssValue retval;
		retval = cachedElements[iProp];

		// A null result from the superclass is not cached, so that property is resolved again on
		// every call.
		if (retval == null) {
			retval = super.loadElement(iProp, inherit, cache);
			cachedElements[iProp] = retval;
		}
		return retval;
	}
}
