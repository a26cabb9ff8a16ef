package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

/// <summary>
/// Applies hyperlink styling (blue color, underline) to elements that have the
/// <c>href</c> attribute.
/// </summary>
final class HyperlinkStyler extends BlockStyle2 {

	/// <summary>
	/// Gets the color used for hyperlinks.
	/// </summary>
	static ColorValue2 linkColor = new ColorValue2(0, 0, 238);

	@Override
	protected final void applyElementStyle(StyleFlags tag, NamedStyleList list) {
	}

	/**
	 * Running after the element step lets these entries replace any color and text-decoration
	 * already in the list.
	 */
	@Override
	protected final void applyElementStyleAfter(StyleFlags tag, NamedStyleList list) {
		// Only elements with an href attribute get link styling.
		if (tag.getAttribute("href") == null) {
			return;
		}
		list.addOrReplace(new NamedPart("color", new ColorValue3(linkColor)));
		list.addOrReplace(
				new NamedPart("text-decoration", new SingleCountSelector(CssValue.UNDERLINE)));
	}
}
