/*
 * SVG node tagged font-face-name that reads font description attributes and turns them into
 * defaults and flags. Each getter reads one attribute and supplies a default when it is absent:
 * all for style and weight, normal for variant, and 1000 for units per em. isItalic and
 * isSmallCaps build on those getters, so their results already reflect the defaults.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgfonts;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.svg.attributes2.SvgNumber;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontFaceNameNode extends SvgNode
{
	private List<String> boldWeights = new List<String>();

	public FontFaceNameNode()
	{
		this.boldWeights.addItem("bold");
		this.boldWeights.addItem("bolder");
		this.boldWeights.addItem("600");
		this.boldWeights.addItem("700");
		this.boldWeights.addItem("800");
		this.boldWeights.addItem("900");
		this.tagName = "font-face-name";
	}

	public final String getFontFamily()
	{
		return this.attributes.getValue("font-family");
	}

	public final String getFontStyleValue()
	{
		String value = this.attributes.getValue("font-style");
		return value != null ? value : "all";
	}

	public final boolean isItalic()
	{
		String style = StringHelper.toLowerInvariant(StringHelper.trim(getFontStyleValue()));
		// The value is trimmed and lowercased before the comparison, so " Oblique " counts as
		// italic, while the default all matches neither keyword and counts as not italic.
		return "italic".equals(style) || "oblique".equals(style);
	}

	public final String getFontVariantValue()
	{
		String value = this.attributes.getValue("font-variant");
		return value != null ? value : "normal";
	}

	public final boolean isSmallCaps()
	{
		String variant = StringHelper.toLowerInvariant(StringHelper.trim(getFontVariantValue()));
		return "small-caps".equals(variant);
	}

	public final String getFontWeightValue()
	{
		String value = this.attributes.getValue("font-weight");
		return value != null ? value : "all";
	}

	public final float getUnitsPerEm()
	{
		// The presence check comes first, so a missing attribute yields 1000 instead of being
		// handed to the parser.
		if (!this.attributes.hasKey("units-per-em"))
			return 1000.0F;

		return SvgNumber.parse(this.attributes.getValue("units-per-em"));
	}
}
