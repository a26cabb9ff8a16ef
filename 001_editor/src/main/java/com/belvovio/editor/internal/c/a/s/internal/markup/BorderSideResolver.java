/*
 * Picks the item of a multi-item CSS value that applies to one border side, following the top,
 * right, bottom, left order with fallbacks for shorter lists, then converts it through the
 * property.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.c.a.s.internal.borders.BorderResolverBase;
import com.belvovio.editor.internal.c.a.s.internal.borders.CssValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.Property;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BorderSideResolver extends BorderResolverBase {

	@Override
	protected CssValue resolveSide(int side, CssValue csvValue, Property prop, StyledNode style) {
		String sideName = ImageData2.getSideName(side);

		CssValue res = null;
		int len = csvValue.getItems().size();
		if (StringHelper.indexOf(sideName, "-top") >= 0) {
			res = getItemAt(csvValue, 0);
		} else if (StringHelper.indexOf(sideName, "-right") >= 0) {
			res = getItemAt(csvValue, len > 1 ? 1 : 0);
		} else if (StringHelper.indexOf(sideName, "-bottom") >= 0) {
			res = getItemAt(csvValue, len > 2 ? 2 : 0);
		} else if (StringHelper.indexOf(sideName, "-left") >= 0) {
			// With two items, top and bottom take item 0 while right and left take item 1; with
			// three, left still falls back to item 1.
			res = getItemAt(csvValue, len > 3 ? 3 : len > 1 ? 1 : 0);
		}

		// A side name matching none of the four suffixes leaves res null, which is returned
		// unconverted.
		return res != null ? prop.convertTyped(style, res, null) : res;
	}
}
