/*
 * Turns the presentational attributes of a table element into CSS declarations on a
 * NamedStyleList, starting from fixed table defaults. applyElementStyle handles the attributes in
 * a fixed order, and addOrReplace replaces an existing declaration of the same property, so that
 * order settles conflicts. frame overrides the border styles set from border, hspace overrides the
 * auto margins of align center, and bordercolor overrides every earlier border color. When
 * tableMode, set at construction, is 2, both hooks also reset some properties to initial.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TableStyleHandler extends BlockStyle2
{
	private int tableMode;

	/**
	 * Default padding for each side, shared by all four padding declarations.
	 */
	private static CssValue defaultLength = new LengthValue(1.0, 6);

	private static CssValue defaultColor = new ColorValue3(ColorValue2.DEFAULT_BORDER_COLOR);

	/**
	 * Baseline for every table: the attributes handled below replace entries here; for example,
	 * cellpadding replaces the 1.0 padding and cellspacing replaces the 2.0 border-spacing.
	 */
	private static StyleProperties4 tableDefaults = new StyleProperties4(new NamedPart("padding-top", defaultLength), new NamedPart("padding-right", defaultLength), new NamedPart("padding-bottom", defaultLength), new NamedPart("padding-left", defaultLength), new NamedPart("display", CssValue.TABLE), new NamedPart("border-spacing", new LengthValue(2.0, 6)), new NamedPart("border-collapse", CssValue.SEPARATE), new NamedPart("border-top-color", defaultColor), new NamedPart("border-right-color", defaultColor), new NamedPart("border-bottom-color", defaultColor), new NamedPart("border-left-color", defaultColor));

	/**
	 * Index order matters to the switches below: left, right and center are 0–2 for align, none to
	 * all are 3–7 for rules, and void to border are 8–16 for frame.
	 */
	private final static KeywordTable keywords = new KeywordTable("left", "right", "center", "none", "groups", "rows", "cols", "all", "void", "above", "below", "hsides", "lhs", "rhs", "vsides", "box", "border");

	TableStyleHandler(int tableMode)
	{
		this.tableMode = tableMode;
	}

	@Override
	protected final void applyElementStyle(StyleFlags flags, NamedStyleList styles)
	{
		// The defaults go in first so that every attribute below can override them.
		styles.addOrReplaceAll(tableDefaults);

		// Only left, right and center act here; any other align value, even a table word such as
		// none, adds nothing.
		switch (keywords.indexOf(StringFormatter.normalizeKey(flags.getAttributeValue("align", ""))))
		{
			case 0:
				styles.addOrReplace(new NamedPart("float", CssValue.LEFT));
				break;
			case 1:
				styles.addOrReplace(new NamedPart("float", CssValue.RIGHT));
				break;
			case 2:
				styles.addOrReplace(new NamedPart("margin-left", CssValue.AUTO));
				styles.addOrReplace(new NamedPart("margin-right", CssValue.AUTO));
				break;
		}

		switch (keywords.indexOf(StringFormatter.normalizeKey(flags.getAttributeValue("rules", ""))))
		{
			// Any rules keyword, none included, hides the outer border, collapses borders and
			// switches the four border colors to the explicit color.
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				styles.addOrReplace(new NamedPart("border-top-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-right-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-bottom-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-left-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-collapse", CssValue.COLLAPSE));

				ColorValue3 borderColor = new ColorValue3(ColorValue2.EXPLICIT_BORDER_COLOR);
				styles.addOrReplace(new NamedPart("border-top-color", borderColor));
				styles.addOrReplace(new NamedPart("border-right-color", borderColor));
				styles.addOrReplace(new NamedPart("border-bottom-color", borderColor));
				styles.addOrReplace(new NamedPart("border-left-color", borderColor));
				break;
		}

		String border;
		// A border value that CssMapper.toInteger turns into a nonzero integer gives outset styles
		// on all four sides; when it gives 0, the styles are left alone, but the widths are still
		// set below.
		if ((border = flags.getAttribute("border")) != null && CssMapper.toInteger(border) != 0)
		{
			styles.addOrReplace(new NamedPart("border-top-style", CssValue.OUTSET));
			styles.addOrReplace(new NamedPart("border-right-style", CssValue.OUTSET));
			styles.addOrReplace(new NamedPart("border-bottom-style", CssValue.OUTSET));
			styles.addOrReplace(new NamedPart("border-left-style", CssValue.OUTSET));
		}

		// Any present border attribute sets all four widths, either from its integer parse or,
		// when that parse returns null, to 1.0 with unit code 6.
		if (border != null)
		{
			CssValue width;
			if ((width = CssValue.parseInteger(border)) == null)
				width = new LengthValue(1.0, 6);

			styles.addOrReplace(new NamedPart("border-top-width", width));
			styles.addOrReplace(new NamedPart("border-right-width", width));
			styles.addOrReplace(new NamedPart("border-bottom-width", width));
			styles.addOrReplace(new NamedPart("border-left-width", width));
		}

		// frame runs after border, so it replaces the border styles. With border="1"
		// frame="above", only the top stays outset and the other sides become hidden; void hides
		// all sides, while box and border make all four outset.
		switch (keywords.indexOf(StringFormatter.normalizeKey(flags.getAttributeValue("frame", ""))))
		{
			case 8:
				styles.addOrReplace(new NamedPart("border-top-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-right-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-bottom-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-left-style", CssValue.HIDDEN));

				break;
			case 9:
				styles.addOrReplace(new NamedPart("border-top-style", CssValue.OUTSET));
				styles.addOrReplace(new NamedPart("border-right-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-bottom-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-left-style", CssValue.HIDDEN));
				break;
			case 10:
				styles.addOrReplace(new NamedPart("border-top-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-right-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-bottom-style", CssValue.OUTSET));
				styles.addOrReplace(new NamedPart("border-left-style", CssValue.HIDDEN));
				break;
			case 11:
				styles.addOrReplace(new NamedPart("border-top-style", CssValue.OUTSET));
				styles.addOrReplace(new NamedPart("border-right-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-bottom-style", CssValue.OUTSET));
				styles.addOrReplace(new NamedPart("border-left-style", CssValue.HIDDEN));
				break;
			case 12:
				styles.addOrReplace(new NamedPart("border-top-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-right-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-bottom-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-left-style", CssValue.OUTSET));
				break;
			case 13:
				styles.addOrReplace(new NamedPart("border-top-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-right-style", CssValue.OUTSET));
				styles.addOrReplace(new NamedPart("border-bottom-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-left-style", CssValue.HIDDEN));
				break;
			case 14:
				styles.addOrReplace(new NamedPart("border-top-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-right-style", CssValue.OUTSET));
				styles.addOrReplace(new NamedPart("border-bottom-style", CssValue.HIDDEN));
				styles.addOrReplace(new NamedPart("border-left-style", CssValue.OUTSET));
				break;
			case 15:
			case 16:
				styles.addOrReplace(new NamedPart("border-top-style", CssValue.OUTSET));
				styles.addOrReplace(new NamedPart("border-right-style", CssValue.OUTSET));
				styles.addOrReplace(new NamedPart("border-bottom-style", CssValue.OUTSET));
				styles.addOrReplace(new NamedPart("border-left-style", CssValue.OUTSET));
				break;
		}

		// Any frame value from indices 8–16 also switches all four border colors to the explicit
		// color.
		switch (keywords.indexOf(StringFormatter.normalizeKey(flags.getAttributeValue("frame", ""))))
		{
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				ColorValue3 borderColor = new ColorValue3(ColorValue2.EXPLICIT_BORDER_COLOR);
				styles.addOrReplace(new NamedPart("border-top-color", borderColor));
				styles.addOrReplace(new NamedPart("border-right-color", borderColor));
				styles.addOrReplace(new NamedPart("border-bottom-color", borderColor));
				styles.addOrReplace(new NamedPart("border-left-color", borderColor));

				break;
		}

		CssValue padding;
		// cellpadding applies one value to all four padding sides, replacing the 1.0 default.
		if ((padding = CssValue.parseInteger(flags.getAttribute("cellpadding"))) != null)
		{
			styles.addOrReplace(new NamedPart("padding-top", padding));
			styles.addOrReplace(new NamedPart("padding-right", padding));
			styles.addOrReplace(new NamedPart("padding-bottom", padding));
			styles.addOrReplace(new NamedPart("padding-left", padding));
		}

		CssValue spacing;
		if ((spacing = CssValue.parseInteger(flags.getAttribute("cellspacing"))) != null)
			styles.addOrReplace(new NamedPart("border-spacing", spacing));

		CssValue hMargin;
		// hspace and vspace use parseNumber, not parseInteger; hspace comes after align, so it
		// replaces the auto margins set for center.
		if ((hMargin = CssValue.parseNumber(flags.getAttribute("hspace"))) != null)
		{
			styles.addOrReplace(new NamedPart("margin-left", hMargin));
			styles.addOrReplace(new NamedPart("margin-right", hMargin));
		}

		CssValue vMargin;
		if ((vMargin = CssValue.parseNumber(flags.getAttribute("vspace"))) != null)
		{
			styles.addOrReplace(new NamedPart("margin-top", vMargin));
			styles.addOrReplace(new NamedPart("margin-bottom", vMargin));
		}

		// bordercolor is read after these calls, so its colors are the last border colors written
		// in this method.
		applyHeight(flags, styles);
		applyWidth(flags, styles);

		applyExtraAttributes(flags, styles);

		CssValue color;
		// bordercolor comes after rules and frame, so a parsed color replaces both the default and
		// the explicit border colors on all four sides.
		if ((color = CssValue.parseColor(flags.getAttribute("bordercolor"))) != null)
		{
			styles.addOrReplace(new NamedPart("border-top-color", color));
			styles.addOrReplace(new NamedPart("border-right-color", color));
			styles.addOrReplace(new NamedPart("border-bottom-color", color));
			styles.addOrReplace(new NamedPart("border-left-color", color));
		}

		// In mode 2, line-height, white-space and text-align are reset to initial as the last step
		// of this method.
		if (tableMode == 2)
		{
			styles.addOrReplace(new NamedPart("line-height", CssValue.INITIAL));
			styles.addOrReplace(new NamedPart("white-space", CssValue.INITIAL));
			styles.addOrReplace(new NamedPart("text-align", CssValue.INITIAL));
		}
	}

	@Override
	protected final void applyElementStyleAfter(StyleFlags flags, NamedStyleList styles)
	{
		// In mode 2, the four font properties are reset to initial in this hook rather than in
		// applyElementStyle.
		if (tableMode == 2)
		{
			styles.addOrReplace(new NamedPart("font-weight", CssValue.INITIAL));
			styles.addOrReplace(new NamedPart("font-style", CssValue.INITIAL));
			styles.addOrReplace(new NamedPart("font-variant", CssValue.INITIAL));
			styles.addOrReplace(new NamedPart("font-size", CssValue.INITIAL));
		}
	}
}
