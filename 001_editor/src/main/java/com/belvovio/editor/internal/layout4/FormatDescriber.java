/*
 * Builds a human-readable, comma-separated summary of formatting stored in a revision's attribute
 * collection, such as font, paragraph, border and page settings. describeStyle is the entry point:
 * it names the style and then calls the font, paragraph and page-layout describers in turn. Each
 * describer checks integer attribute keys and turns present values into phrases through small
 * code-to-name tables. All phrases pass through appendPart, which drops empty text and inserts the
 * separators. Lengths stored in twips are converted either to the document's revision measurement
 * unit or always to centimetres, depending on the phrase.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashMap;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.CharMapper;

import static com.belvovio.editor.internal.support.internal.MapUtil.append;
import static com.belvovio.editor.internal.support.internal.MapUtil.get;
import static com.belvovio.editor.internal.support.internal.MapUtil.put;
import static com.belvovio.editor.internal.support.internal.NumberUtil.isEqual;
import static com.belvovio.editor.internal.support.internal.MapUtil.round;
import static com.belvovio.editor.internal.support.internal.StringFormatter.format;

final class FormatDescriber
{
	/**
	 * Order matters: describeColor maps the index found in this table to a display name, so
	 * inserting or reordering entries shifts every theme colour name.
	 */
	private static final KeywordTable themeColorNames = new KeywordTable("accent1", "accent2", "accent3", "accent4", "accent5","accent6","text1",
			"text2","background1","background2");

	/**
	 * The result is the style name, then the font, paragraph and page-layout parts, in that order;
	 * any part that comes back empty adds neither text nor a separator.
	 */
	static String describeStyle(RevisionProperties context, DocumentBase base)
	{
		StringBuilder sb = new StringBuilder();

		WordAttrCollection attrs = context.getAttributes();

		String styleName = "";
		if (attrs.contains(1000))
		{
			// The style looked up by this id is dereferenced directly, so the id must resolve to
			// an existing style.
			styleName = base.getStyles().getStyleById((Integer) attrs.get(1000), false).getName();

			appendPart(sb, styleName);
		}

		appendPart(sb, describeFont(attrs, base));
		appendPart(sb, describeParagraph(attrs, base));
		appendPart(sb, describePageLayout(attrs));

		return sb.toString();
	}

	/**
	 * Groups font name, size, bold and italic under "Font:" and the complex-script equivalents
	 * under "Complex Script Font:", then appends loose effects such as underline, colours,
	 * spacing, border, text effects and language as separate parts.
	 */
	private static String describeFont(AttrSource attrs, DocumentBase base)
	{
		StringBuilder sb = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();

		if (attrs.contains(230))
		{
			FontValue value = (FontValue) attrs.get(230);
			Theme theme = base.getTheme();

			String fontName = FontValue.resolveName(value, theme);
			if (value.isThemeFont())
			{
				int index = value.getThemeFontCode();
				// The third byte of the theme font code picks the label: for example 0x00010005
				// masks to 0x00010000 and gives "+Headings (name)", while any other value in that
				// byte gives "+Body (name)".
				String format = (index & 0x00FF0000) == 0x00010000
						? "+Headings ({0})"
						: "+Body ({0})";

				fontName = format(format, fontName);
			}

			// When key 270 is present the name is always tagged as default; otherwise the tag is
			// added only if the resolved key-240 name, or the CharMapper mapping of the displayed
			// name, matches the document's default run font.
			if (attrs.contains(270))
			{
				fontName = format("(Default) {0}", fontName);
			}
			else
			{
				String fontName2 = resolveFontName(attrs, theme);
				String fontName3 = resolveFontName(base.getStyles().getDefaultRunProperties(), theme);
				String fontName4 = CharMapper.getMap().get(fontName);

				if (StringFormatter.equalsText(fontName2, fontName3) || StringFormatter.equalsText(fontName4, fontName3))
					fontName = format("(Default) {0}", fontName);
			}

			appendPart(sb2, fontName);
		}

		if (attrs.contains(190))
		{
			// Integer division halves the stored value, so 24 shows as "12 pt" and an odd 25 is
			// truncated to "12 pt".
			appendPart(sb2, format("{0} pt", (Integer) attrs.get(190) / 2));
		}

		appendFlag(sb2, attrs, 60, "Bold");
		appendFlag(sb2, attrs, 70, "Italic");

		if (sb2.length() > 0)
			appendPart(sb, format("Font: {0}", sb2));

		if (attrs.contains(140))
			appendPart(sb, underlineName((Integer) attrs.get(140)));

		if (attrs.contains(450))
		{
			Object color = attrs.get(450);
			Object colorThemeName = attrs.get(521);
			appendPart(sb, format("Underline color: {0}", describeColor(color, colorThemeName)));
		}

		if (attrs.contains(160))
		{
			Object color = attrs.get(160);
			Object colorThemeName = attrs.get(500);
			appendPart(sb, format("Font color: {0}", describeColor(color, colorThemeName)));
		}

		// The same builder is reused for the complex-script group, so it must be cleared after the
		// "Font:" group has been copied into sb.
		sb2.setLength(0);
		if (attrs.contains(270))
		{
			FontValue value = (FontValue) attrs.get(270);
			Theme theme = base.getTheme();

			String fontName = FontValue.resolveName(value, theme);
			if (value.isThemeFont())
			{
				int index = value.getThemeFontCode();
				String format = (index & 0x00FF0000) == 0x00010000
						? "+Headings ({0})"
						: "+Body ({0})";

				fontName = format(format, fontName);
			}

			appendPart(sb2, fontName);
		}

		if (attrs.contains(350))
		{
			appendPart(sb2, format("{0} pt", (Integer) attrs.get(350) / 2));
		}

		appendFlag(sb2, attrs, 250, "Bold");
		appendFlag(sb2, attrs, 260, "Italic");

		if (sb2.length() > 0)
			appendPart(sb, format("Complex Script Font: {0}", sb2));

		appendFlag(sb, attrs, 80, "Strikethrough");
		appendFlag(sb, attrs, 300, "Double strikethrough");

		if (attrs.contains(210))
			appendPart(sb, verticalAlignName((Integer) attrs.get(210)));

		appendFlag(sb, attrs, 110, "Small caps");

		if (attrs.contains(290))
			appendPart(sb, format("Character scale: {0}%", (Integer) attrs.get(290)));

		if (attrs.contains(150))
			appendPart(sb, format("Expanded by {0} pt", (Integer) attrs.get(150) / 20));

		if (attrs.contains(200))
			appendPart(sb, format("Raised by {0} pt", (Integer) attrs.get(200) / 2));

		if (attrs.contains(220))
			appendPart(sb, format("Kern at {0} pt", (Integer) attrs.get(220) / 2));

		if (attrs.contains(360))
		{
			Border border = (Border) attrs.get(360);
			appendPart(sb, format("Border: {0}", describeBorder("", border)));
		}

		appendIfSet(sb, attrs, 20, "Highlight");

		// A fresh builder collects the text-effect names so they can be joined under a single
		// "Text" prefix.
		sb2 = new StringBuilder();

		// These effects are reported by key presence alone; their stored values are not read.
		appendIfSet(sb2, attrs, 825, "Outline");
		appendIfSet(sb2, attrs, 810, "Glow");
		appendIfSet(sb2, attrs, 820, "Reflection");
		appendIfSet(sb2, attrs, 830, "Fill");
		appendIfSet(sb2, attrs, 840, "Bevel");

		if (sb2.length() > 0)
			appendPart(sb, format("Text {0}", sb2));

		if (attrs.contains(380))
		{
			int id = (Integer) attrs.get(380);
			// An id the culture constructor rejects yields null here, and the language is then
			// silently left out.
			CultureInfo2 ci = tryCreateNamed(id);
			if (ci != null)
				appendPart(sb, ci.getDisplayName());
		}

		return sb.toString();
	}

	/**
	 * Wraps the culture construction so any exception becomes a null result instead of aborting
	 * the whole description.
	 */
	private static CultureInfo2 tryCreateNamed(int id)
	{
		CultureInfo2 info = null;

		try
		{
			info = new CultureInfo2(id, false);
		}
		catch (Exception ex)
		{
			// unknown culture id: no language name is shown
		}

		return info;
	}

	/**
	 * Returns null when key 240 is absent; theme fonts are resolved against the given theme, other
	 * fonts use their stored name.
	 */
	private static String resolveFontName(AttrSource attrs, Theme theme)
	{
		if (attrs.contains(240) == false)
			return null;

		String name = null;

		FontValue value = (FontValue) attrs.get(240);
		if (value.isThemeFont())
			name = FontValue.resolveName(value, theme);
		else
			name = value.getName();

		return name;
	}

	/**
	 * Lengths here use the measurement unit from the owner document's revision options, except
	 * first-line and hanging indents, which describeIndents always reports in centimetres.
	 */
	private static String describeParagraph(AttrSource attrs, DocumentBase base)
	{
		int units = base.getOwnerDocument().getLayoutOptions().getRevisionOptions().getMeasurementUnit();

		StringBuilder sb = new StringBuilder();

		if (attrs.contains(1020))
			appendPart(sb, alignmentName((Integer) attrs.get(1020)));

		String indents = describeIndents(attrs, units);
		if (StringUtils.hasText(indents))
			appendPart(sb, format("Indent: {0}", indents));

		if (attrs.contains(1120))
			appendPart(sb, describeNumbering(attrs, base));

		StringBuilder sb2 = new StringBuilder();
		if (attrs.contains(1140))
		{
			TabStopCollection tabs = (TabStopCollection) attrs.get(1140);
			// Each tab stop becomes its own comma-separated entry inside the "Tab stops:" group.
			for (int i = 0; i < tabs.getCount(); i++)
			{
				appendPart(sb2, describeTabStop(tabs.get(i), units));
			}

			if (sb2.length() > 0)
				appendPart(sb, format("Tab stops: {0}", sb2));
		}

		// Cleared so the "Space" group does not inherit any tab-stop text.
		sb2.setLength(0);

		if (attrs.contains(1200))
			appendPart(sb2, format("Before: {0} pt", (Integer) attrs.get(1200) / 20));

		if (attrs.contains(1220))
			appendPart(sb2, format("After: {0} pt", (Integer) attrs.get(1220) / 20));

		if (sb2.length() > 0)
			appendPart(sb, format("Space {0}", sb2));

		if (attrs.contains(1650))
			appendPart(sb, format("Line spacing: {0}", describeLineSpacing((IntPairAttr) attrs.get(1650))));

		// flags

		appendFlagChoice(sb, attrs, 1270, "Automatically adjust right indent when grid is defined", "Don't automatically adjust right indent when grid is defined");
		// Each flag choice prints its first text for true and its second for false, and nothing
		// when the key is absent.
		appendFlagChoice(sb, attrs, 1022, "Don't add space between paragraphs of the same style", "Add space between paragraphs of the same style");
		appendFlagChoice(sb, attrs, 1470, "Widow/orphan control", "No widow/orphan control");
		appendFlagChoice(sb, attrs, 1060, "Page break before", "No page break before");
		appendFlagChoice(sb, attrs, 1050, "Keep with next", "Don't keep with next");
		appendFlagChoice(sb, attrs, 1040, "Keep lines together", "Don't keep lines together");
		appendFlagChoice(sb, attrs, 1130, "Suppress line numbers", "Don't suppress line numbers");
		appendFlagChoice(sb, attrs, 1410, "Don't hyphenate", "Hyphenate");
		appendFlagChoice(sb, attrs, 1070, "Use Asian rules to control first and last character", "Don't use Asian rules to control first and last character");
		appendFlagChoice(sb, attrs, 1080, "Don't allow text to wrap in the middle of a word", "Allow text to wrap in the middle of a word");
		appendFlagChoice(sb, attrs, 1090, "Allow hanging punctuation", "Don't allow hanging punctuation");
		appendFlagChoice(sb, attrs, 1240, "Adjust space between Latin and Asian text", "Don't adjust space between Latin and Asian text");
		appendFlagChoice(sb, attrs, 1250, "Adjust space between Asian text and numbers", "Don't adjust space between Asian text and numbers");
		appendFlagChoice(sb, attrs, 1260, "Snap to grid", "Don't snap to grid");
		appendFlagChoice(sb, attrs, 1145, "Don't swap indents on facing pages", "Not Don't swap indents on facing pages");
		appendFlagChoice(sb, attrs, 1100, "Compress initial punctuation", "Don't compress initial punctuation");

		sb2.setLength(0);
		// Borders are described only if at least one of the six border keys is present.
		if (attrs.contains(1360) ||
				attrs.contains(1350) ||
				attrs.contains(1380) ||
				attrs.contains(1370) ||
				attrs.contains(1390) ||
				attrs.contains(1400))
			appendPart(sb2, describeBorders(attrs));
		if (sb2.length() > 0)
			appendPart(sb, format("Border: {0}", sb2));

		if (attrs.contains(1460))
		{
			Shading shading = (Shading) attrs.get(1460);
			appendPart(sb, describeShading(shading));
		}

		return sb.toString();
	}

	/**
	 * Page dimensions are always shown in centimetres regardless of the document's measurement
	 * unit.
	 */
	private static String describePageLayout(AttrSource attrs)
	{
		StringBuilder sb = new StringBuilder();

		if (attrs.contains(2280))
			appendPart(sb, format("Left: {0} cm", twipsToCm((Integer) attrs.get(2280))));
		if (attrs.contains(2290))
			appendPart(sb, format("Right: {0} cm", twipsToCm((Integer) attrs.get(2290))));
		if (attrs.contains(2300))
			appendPart(sb, format("Top: {0} cm", twipsToCm((Integer) attrs.get(2300))));
		if (attrs.contains(2310))
			appendPart(sb, format("Bottom: {0} cm", twipsToCm((Integer) attrs.get(2310))));
		if (attrs.contains(2260))
			appendPart(sb, format("Width: {0} cm", twipsToCm((Integer) attrs.get(2260))));
		if (attrs.contains(2270))
			appendPart(sb, format("Height: {0} cm", twipsToCm((Integer) attrs.get(2270))));

		return sb.toString();
	}

	/**
	 * Describes the list level as a "+"-joined chain; a list id of 0 short-circuits to "No bullets
	 * or numbering" before any list lookup.
	 */
	private static String describeNumbering(AttrSource attrs, DocumentBase base)
	{
		int listId = (Integer) attrs.get(1120);
		int listLevel = (Integer) attrs.getAttribute(1110);

		if (listId == 0)
			return "No bullets or numbering";

		// The list and level are looked up without null checks, so the id and level index must
		// exist in the document's lists.
		List list = base.getLists().getListByListId(listId);
		ListLevel level = list.getListLevels().get(listLevel);
		int units = base.getOwnerDocument().getLayoutOptions().getRevisionOptions().getMeasurementUnit();

		int left = (Integer) level.getParagraphProperties().getAttribute(1160);
		int hanging = (Integer) level.getParagraphProperties().getAttribute(1170);

		// The aligned-at position is left indent plus the signed key-1170 value: left 1440 with
		// -720 gives 720 twips, shown as 1.27 cm when the unit is centimetres.
		int aligin = left + hanging;

		StringBuilder sb = new StringBuilder();

		// The stored level is zero-based, so level 0 is shown as "Level: 1".
		append(sb, format("Numbered + Level: {0} + ", listLevel + 1));

		append(sb, format("Numbering Style: {0} + ", numberStyleName(level.getNumberStyle())));

		append(sb, format("Aligned at: {0} + ", formatLength(units, aligin)));

		// A tab-after entry is added only when the level has exactly one tab stop, and it is
		// always given in centimetres.
		if (level.getParagraphProperties().getTabStops() != null
				&& level.getParagraphProperties().getTabStops().getCount() == 1)
		{
			append(sb, format("Tab after: {0} cm + ", twipsToCm(level.getParagraphProperties().getTabStops().get(0).getPositionTwips())));
		}

		// Reloads the plain left indent, since the aligned-at value above included the key-1170
		// value.
		left = (Integer) level.getParagraphProperties().getAttribute(1160);
		append(sb, format("Indent at: {0}", formatLength(units, left)));

		return sb.toString();
	}

	/**
	 * Only three number style codes have names; any other code leaves the style slot in the chain
	 * empty.
	 */
	private static String numberStyleName(int numberStyle)
	{
		switch (numberStyle)
		{
			case 1 :
				return "I, II, III, ...";
			case 0 :
				return "1, 2, 3, ...";
			case 23 :
				return "Bullet";
			default :
				return "";
		}
	}

	/**
	 * Handles tri-state toggles: an absent key adds nothing, true adds the name and false adds
	 * "Not name".
	 */
	private static void appendFlag(StringBuilder sb, AttrSource attrs, int attribute, String flagName)
	{
		BooleanValue value = (BooleanValue) attrs.get(attribute);
		if (value != null)
			appendPart(sb, describeToggle(value, flagName));
	}

	private static void appendIfSet(StringBuilder sb, AttrSource attrs, int attribute, String flagName)
	{
		if (attrs.contains(attribute))
			appendPart(sb, flagName);
	}

	/**
	 * The value, when present, must be a Boolean or the cast fails.
	 */
	private static void appendFlagChoice(StringBuilder sb, AttrSource attrs, int attribute, String trueDesc, String falseDesc)
	{
		Object value = attrs.get(attribute);
		if (value != null)
			appendPart(sb, chooseText(((Boolean) value).booleanValue(), trueDesc, falseDesc));
	}

	/**
	 * The reported left indent adds key 1170 to key 1160: for example 720 plus -360 reads as 360
	 * twips in the chosen unit.
	 */
	private static String describeIndents(AttrSource attrs, int units)
	{
		StringBuilder sb = new StringBuilder();

		if (attrs.contains(1160))
		{
			int value = (Integer) attrs.get(1160);
			int value2 = (Integer) attrs.getAttribute(1170);
			appendPart(sb, format("Left: {0}", formatLength(units, value + value2)));
		}

		if (attrs.contains(1150))
			appendPart(sb, format("Right: {0}", formatLength(units, (Integer) attrs.get(1150))));

		if (attrs.contains(1170))
		{
			int value = (Integer) attrs.get(1170);
			// A positive value is labelled "First Line" and a negative one "Hanging", shown as its
			// absolute value in cm; zero produces no entry.
			if (value != 0)
				appendPart(sb, format("{0}: {1} cm", (value > 0 ? "First Line" : "Hanging"), twipsToCm(Math.abs(value))));
		}

		return sb.toString();
	}

	/**
	 * Codes other than 2 and 6 all fall back to "Left".
	 */
	private static String tabAlignmentName(int tabStopAlignment)
	{
		switch (tabStopAlignment)
		{
			case 2 :
				return "Right";
			case 6 :
				return "List";
			default :
				return "Left";
		}
	}

	private static String describeTabStop(TabStop tab, int units)
	{
		// Cleared tab stops are shown as "Not at position"; others give position then alignment.
		return tab.isClear()
				? format("Not at {0}", formatLength(units, tab.getPositionTwips()))
				: format("{0}, {1}", formatLength(units, tab.getPositionTwips()), tabAlignmentName(tab.getAlignment()));
	}

	private static String describeShading(Shading shading)
	{
		StringBuilder sb = new StringBuilder();

		// Texture 1 shows only the foreground colour, texture 0 only the background colour, and
		// every other texture shows both.
		if (shading.getTexture() == 1)
		{
			appendPart(sb, format("Pattern: {0} ({1})", patternName(shading.getTexture()), describeColor(shading.getForegroundColorObject(), shading.getForegroundThemeColorName())));
		}
		else
		{
			if (shading.getTexture() == 0)
				appendPart(sb, format("Pattern: {0} ({1})", patternName(shading.getTexture()), describeColor(shading.getBackgroundColorObject(), shading.getBackgroundThemeColorName())));
			else
			{
				appendPart(sb, format("Pattern: {0} ({1} Foreground, {2} Background)",
						patternName(shading.getTexture()),
						describeColor(shading.getForegroundColorObject(), shading.getForegroundThemeColorName()),
						describeColor(shading.getBackgroundColorObject(), shading.getBackgroundThemeColorName())));
			}
		}

		return sb.toString();
	}

	private static String alignmentName(int alignment)
	{
		switch (alignment)
		{
			case 0 :
				return "Left";
			case 2 :
				return "Right";
			case 1 :
				return "Centered";
			default :
				// Alignment codes without a name are shown as "?" instead of being dropped.
				return "?";
		}
	}

	private static String describeLineSpacing(IntPairAttr lineSpacing)
	{
		// Mode 2 treats the first value as 240ths of a line: 240 is "Single", 480 "Double" and 360
		// "1.5 lines".
		switch (lineSpacing.getSecond())
		{
			case 2 :
				{
					if (lineSpacing.getFirst() == 240)
						return "Single";
					if (lineSpacing.getFirst() == 480)
						return "Double";
					return format("{0} lines", lineSpacing.getFirst() / 240.0);
				}
			default :
				// Other modes treat the value as twips shown as points with decimals; mode 1 is
				// "Exactly" and any other mode "At least", so 276 reads "At least 13.8 pt".
				return format("{0} {1} pt",
						lineSpacing.getSecond() == 1
						 ? "Exactly"
						 : "At least",
								lineSpacing.getFirst() / 20.0);
		}
	}

	private static String verticalAlignName(int align)
	{
		switch (align)
		{
			case 0 :
				return "Baseline";

			case 1 :
				return "Superscript";

			case 2 :
				return "Subscript";
		}

		// Unknown codes yield an empty string, which appendPart then skips.
		return "";
	}

	private static String describeToggle(BooleanValue toggle, String trueDesc)
	{
		return toggle.toBoolean()
				? trueDesc
				: format("Not {0}", trueDesc);
	}

	private static String chooseText(boolean condition, String trueDesc, String falseDesc)
	{
		return condition
		 ? trueDesc
		 : falseDesc;
	}

	private static String patternName(int texture)
	{
		switch (texture)
		{
			case 1 :
				return "Solid (100%)";
			case 0 :
				return "Clear";

			case 37 :
				return "12.5%";
			case 4 :
				return "20%";
			case 51 :
				return "62.5%";

			case 24 :
				return "Lt Grid";
			case 25 :
				return "Lt Trellis";
			case 14 :
				return "Dk Horizontal";
			case 18 :
				return "Dk Grid";

			default :
				// Unlisted textures give an empty name while the colour part of the pattern text
				// is still printed.
				return "";
		}
	}

	private static String borderStyleName(int borderLine)
	{
		switch (borderLine)
		{
			case 1 :
				return "Single solid line";
			case 7 :
				return "Dashed (large gap)";
			case 6 :
				return "Dotted";
			case 23 :
				return "Dash dot (stroked)";
			case 9 :
				return "Dash dot dot";
			case 10 :
				return "Triple solid lines";
			case 22 :
				return "Dashed (small gap)";
			case 21 :
				return "Double wavy";
		}
		return "";
	}

	/**
	 * Inner borders come first; the four outer sides collapse into one "Box" entry only when the
	 * left border exists and equals the right, top and bottom borders.
	 */
	private static String describeBorders(AttrSource attrs)
	{
		StringBuilder sb = new StringBuilder();
		Border innerHorizontal = (Border) attrs.get(1390);
		Border innerVertical = (Border) attrs.get(1400);

		appendPart(sb, describeBorder("Between", innerHorizontal));
		appendPart(sb, describeBorder("Bar", innerVertical));

		// describe separated or in a box
		Border leftBorder = (Border) attrs.get(1360);
		Border rightBorder = (Border) attrs.get(1380);
		Border topBorder = (Border) attrs.get(1350);
		Border bottomBorder = (Border) attrs.get(1370);

		// Because bordersEqual is false for null, any missing side forces per-side output, and
		// describeBorder returns an empty string for that missing side.
		if (leftBorder == null ||
				bordersEqual(leftBorder, rightBorder) == false ||
				bordersEqual(leftBorder, topBorder) == false ||
				bordersEqual(leftBorder, bottomBorder) == false)
		{
			appendPart(sb, describeBorder("Top", topBorder));
			appendPart(sb, describeBorder("Bottom", bottomBorder));
			appendPart(sb, describeBorder("Left", leftBorder));
			appendPart(sb, describeBorder("Right", rightBorder));
		}
		else
		{
			appendPart(sb, describeBorder("Box", leftBorder));
		}

		return sb.toString();
	}

	private static String describeBorder(String title, Border border)
	{
		if (border == null)
			return "";

		String theme = border.getThemeColorName();
		String colorName = describeColor(border.getColorValue(), theme);
		String shadow = border.getShadow() ? "Shadowed " : "";

		// The line width is printed exactly as the border reports it, with no unit conversion.
		return format("{0}: ({1}{2}, {3}, {4} pt Line width)", title, shadow, borderStyleName(border.getLineStyle()), colorName, border.getLineWidth());
	}

	/**
	 * Maps exact RGB values to display names; colours not in this map fall back to a numeric RGB
	 * description.
	 */
	private static HashMap<ColorValue2, String> colorNames;
	static
	{
		colorNames = new HashMap<ColorValue2, String>();
		put(colorNames, ColorValue2.of(0xC0, 0x00, 0x00), "Dark Red");
		put(colorNames, ColorValue2.of(0xFF, 0xFF, 0x00), "Yellow");
		put(colorNames, ColorValue2.of(0xFF, 0x00, 0x00), "Red");
		put(colorNames, ColorValue2.of(0x00, 0xB0, 0x50), "Green");
		put(colorNames, ColorValue2.of(0x92, 0xD0, 0x50), "Light Green");
		put(colorNames, ColorValue2.of(0x70, 0x30, 0xA0), "Purple");
		put(colorNames, ColorValue2.of(0x00, 0x20, 0x60), "Dark Blue");
		put(colorNames, ColorValue2.of(0x00, 0x70, 0xC0), "Blue");
		put(colorNames, ColorValue2.of(0xFF, 0xC0, 0x00), "Orange");
		put(colorNames, ColorValue2.of(0x00, 0x00, 0x00), "Black");
	}

	/**
	 * A theme colour name wins over the RGB value; without one, colorValue must be a non-null
	 * ColorValue2, and an empty value reads "Auto".
	 */
	private static String describeColor(Object colorValue, Object colorThemeName)
	{
		if (colorThemeName == null)
		{
			ColorValue2 value = (ColorValue2) colorValue;
			if (value.isEmpty())
				return "Auto";

			String name = get(colorNames, (ColorValue2) colorValue);
			if (StringUtils.hasText(name))
				return name;

			return format("Custom Color(RGB({0},{1},{2}))", value.getRed(), value.getGreen(), value.getBlue());
		}

		// A theme name missing from themeColorNames falls to the default branch and yields an
		// empty description.
		switch (themeColorNames.indexOf((String) colorThemeName))
		{
			case 0 :
				return "Accent 1";
			case 1 :
				return "Accent 2";
			case 2 :
				return "Accent 3";
			case 3 :
				return "Accent 4";
			case 4 :
				return "Accent 5";
			case 5 :
				return "Accent 6";
			case 6 :
				return "Text 1";
			case 7 :
				return "Text 2";
			case 8 :
				return "Background 1";
			case 9 :
				return "Background 2";
			default :
				return "";
		}
	}

	/**
	 * Unlisted underline codes yield an empty string, so appendPart adds no entry for them.
	 */
	private static String underlineName(int underlineStyle)
	{
		switch (underlineStyle)
		{
			case 1 :
				return "Underline";
			case 3 :
				return "Double underline";
			case 4 :
				return "Dotted underline";
			case 6 :
				return "Thick underline";
			case 7 :
				return "Dashed underline";
			case 9 :
				return "Dot-dash underline";
			case 10 :
				return "Dot-dot-dash underline";
			case 11 :
				return "Wave underline";
			case 43 :
				return "Wave double underline";
			default :
				return "";
		}
	}

	/**
	 * Central joiner: text with no content is ignored, and ", " is written only between entries,
	 * never before the first.
	 */
	private static void appendPart(StringBuilder sb, String text)
	{
		if (StringUtils.hasText(text) == false)
			return;

		// append comma
		if (sb.length() > 0)
		{
			append(sb, ", ");
		}

		append(sb, text);
	}

	/**
	 * Two borders match only when all eight compared properties agree; a null on either side is
	 * never equal.
	 */
	private static boolean bordersEqual(Border left, Border right)
	{
		if (left == null || right == null)
			return false;

		return (left.getLineStyle() == right.getLineStyle() &&
				isEqual(left.getLineWidth(), right.getLineWidth()) &&
				left.getColorValue().equals(right.getColorValue()) &&
				left.hasFrame() == right.hasFrame() &&
				left.getShadow() == right.getShadow() &&
				StringFormatter.equalsText(left.getThemeColorName(), right.getThemeColorName()) &&
				StringFormatter.equalsText(left.getThemeShade(), right.getThemeShade()) &&
				StringFormatter.equalsText(left.getThemeTint(), right.getThemeTint()));
	}

	/**
	 * Dividing by twips per millimetre and then by 10 gives centimetres, so 1440 twips becomes
	 * 2.54 cm, rounded to two decimals.
	 */
	private static double twipsToCm(int twips)
	{
		// 56.69 twips to 1 mm
		return round(twips / 56.69291338582678 / 10.0, 2);
	}

	// Converts twips to the measurement unit: 0 inch, 1 cm, 2 mm, 3 pt, 4 pica
	private static double convertUnits(int lu, int twips)
	{
		// An unknown unit code yields NaN, but formatLength returns an empty string for the same
		// codes, so NaN is never printed.
		switch (lu)
		{
			case 4 :
				// 12 pt == 240 twips
				return twips / 240.;
			case 0 :
				// 1440 twips
				return twips / 1440.;
			case 1 :
				// 566.9 twips
				return twips / 566.9291338582677;
			// For millimetres 1440 twips gives 25.4, which formatLength rounds to one decimal.
			case 2 :
				// 56.69 twips
				return twips / 56.69291338582678;
			case 3 :
				// 20 twips
				return twips / 20.;

			default :
				return Double.NaN;
		}
	}

	// Formats a length given in twips in the measurement unit
	private static String formatLength(int lu, int twips)
	{
		// Each unit has its own precision and suffix: inches two decimals with a quote mark, cm
		// two decimals, mm and picas one decimal, points none.
		double val = convertUnits(lu, twips);

		switch (lu)
		{
			case 0 :
				return format("{0}\"", round(val, 2));
			case 1 :
				return format("{0} cm", round(val, 2));
			case 2 :
				return format("{0} mm", round(val, 1));
			case 3 :
				return format("{0} pt", round(val, 0));
			case 4 :
				return format("{0} pi", round(val, 1));

			default :
				return "";
		}
	}
}
