/*
 * Reads a paragraph-properties element from the import cursor into a ParagraphFormat3 and the
 * entity being built. parseParagraph first walks the attributes, letting shared handlers claim
 * box, border and bounds values, and maps the rest through one keyword table. Values that depend
 * on several attributes, namely alignment, widows/orphans and borders, are collected during the
 * loop and applied after it. It then walks child elements for tab stops and drop caps, and finally
 * attaches the format to the entity or merges it into the parent format. applyFillProperties
 * separately turns fill attributes into a fill element stored on the run properties.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ParagraphStyleParser
{
	/**
	 * One table serves every switch in this class, so each case number is a position in this list.
	 * Inserting a name shifts all later indexes, and every switch must be renumbered to match.
	 */
	private static final KeywordTable attributeNames = new KeywordTable
	(
		"auto-text-indent",
		"text-align-last",
		"text-align",
		"text-indent",
		"text-autospace",
		"page-number",
		"line-number",
		"number-lines",
		"master-page-name",
		"writing-mode",
		"line-height", //10
		"line-height-at-least",
		"keep-together",
		"keep-with-next",
		"background-color",
		"punctuation-wrap", //15
		"vertical-align",
		"snap-to-layout-grid",
		"hyphenation-ladder-count",
		"tab-stop-distance",
		"shadow", //20
		"widows",
		"orphans",
		"hyphenation-keep",
		"background-transparency",
		"border-line-width", //25
		"border-line-width-bottom",
		"border-line-width-left",
		"border-line-width-right",
		"border-line-width-top",
		"font-independent-line-spacing", //30
		"join-border",
		"justify-single-word",
		"line-break",
		"line-spacing",
		"register-true", //35
		"writing-mode-automatic",
		"tab-stops",
		"drop-cap",
		"type",
		"leader-style", //40
		"leader-text",
		"position",
		"char",
		"leader-type",
		"leader-text-style", //45
		"leader-width",
		"leader-color",
		"lines",
		"distance",
		"length", //50
		"style-name",
		"fill-color",
		"opacity",
		"fill"
	);

	/**
	 * Attributes must be read before child elements, because the cursor first walks the element's
	 * attributes and then moves into its children.
	 */
	static void parseParagraph(ImportContext context, Entity2 entity)
	{
		ParagraphFormat3 paragraphFormat = new ParagraphFormat3();
		parseParagraphAttributes(context, entity, paragraphFormat);
		parseParagraphProperties(context, entity, paragraphFormat);

		// A format that received no properties is dropped. Otherwise it becomes the entity's own
		// format, unless a parent format exists, in which case its properties are merged into that
		// parent format instead.
		if (paragraphFormat.getCount() > 0)
		{
			if (entity.getParentFormat() == null)
			{
				entity.setParagraphFormat(paragraphFormat);
			}
			else
			{
				paragraphFormat.mergeInto(entity.getParentFormat());
			}
		}
	}

	static void applyFillProperties(ImportContext context, Entity2 entity)
	{
		ShapeElement2 fillStyle;
		// parseFillStyle returns null when no fill attribute was seen, and then the run properties
		// are left untouched.
		if ((fillStyle = parseFillStyle(context)) != null)
		{
			if (entity.getRunProperties() == null)
			{
				// Run properties are created lazily, so only entities that actually carry a fill
				// get them.
				entity.setRunProperties(new RunProperties());
			}
			entity.getRunProperties().set(830, fillStyle);
		}
	}

	private static void parseParagraphAttributes(ImportContext context, Entity2 entity, ParagraphFormat3 paragraphFormat)
	{
		ElementCursor2 cursor = context.getCursor();
		boolean withDistances = false;

		int widows = 0;
		int orphans = 0;

		String align = null;
		String alignLastLine = null;

		// Each attribute is offered to four shared handlers in order, and the first one that
		// accepts it ends its processing. Only unclaimed attributes reach the keyword switch.
		while (cursor.nextAttribute())
		{
			if (ImportContext.handleAttribute(cursor, entity, paragraphFormat))
			{
				continue;
			}
			if (ImportContext.handleAttribute(cursor, entity.getBoxProperties()))
			{
				continue;
			}
			if (ImportContext.handleAttribute(cursor, entity.getBorders()))
			{
				continue;
			}
			if (ImportContext.handleAttribute(cursor, entity.getBounds()))
			{
				continue;
			}

			String value = cursor.getValue();
			// Both the string and the integer form are read for every attribute; only cases such
			// as line-number, widows and orphans use the integer.
			int twelfths = cursor.getIntValue();
			switch (attributeNames.indexOf(cursor.getLocalName()))
			{
				case 0://auto-text-indent
					entity.setAutoTextIndent("true".equals(value));
					break;
				case 1://text-align-last
					// The last text-align-last value wins. It is reported unless an earlier value
					// on this element was justify.
					alignLastLine = parseTextAlignLast(context, alignLastLine, value);
					break;
				case 2://text-align
					// Alignment is only stored here and resolved after the loop, because it
					// depends on text-align-last, which may come later.
					align = value;
					break;
				case 3://text-indent
					parseTextIndent(context, paragraphFormat, value);
					break;
				case 4://text-autospace
					paragraphFormat.setProperty(1240, Boolean.valueOf("ideograph-alpha".equals(value)));
					break;
				case 5://page-number
					// A value of auto keeps whatever page number the entity already has.
					if (!"auto".equals(value))
					{
						entity.setPageNumber(value);
					}
					break;
				case 6://line-number
					entity.setLineNumber(twelfths);
					break;
				case 7://number-lines
					paragraphFormat.setSuppressLineNumbers(!"true".equals(value));
					break;
				case 8://master-page-name
					// Only the first master page name is kept; a later one is ignored once a name
					// with text is set.
					if (!StringUtils.hasText(entity.getMasterPageName()))
					{
						entity.setMasterPageName(OdfValueUtils.normalizeStyleName(value));
					}
					break;
				case 9://writing-mode
					applyTbRlDirection(entity, value);
					parseWritingMode(context, paragraphFormat, value);
					break;
				case 10://line-height
					parseLineSpacing(paragraphFormat, value);
					break;
				case 11://line-height-at-least
					paragraphFormat.setLineSpacingRule(0);//at least
					paragraphFormat.setLineSpacing(CssLength.toTwips(value));
					break;
				case 12://keep-together
					if ("always".equals(value))
					{
						paragraphFormat.setProperty(1040, Boolean.TRUE);
					}
					break;
				case 13://keep-with-next
					if ("always".equals(value))
					{
						paragraphFormat.setProperty(1050, Boolean.TRUE);
					}
					break;
				case 14://background-color
					if (!"transparent".equals(value))
					{
						// The existing shading at 1460, if any, is passed in so the colour is
						// applied to it rather than starting over. The value transparent leaves
						// the property unset.
						paragraphFormat.setProperty(1460, OdfValueUtils.applyShadingColor(value, (Shading)paragraphFormat.get(1460)));
					}
					break;
				case 15://punctuation-wrap
					if ("simple".equals(value))
					{
						paragraphFormat.setProperty(1090, Boolean.FALSE);
					}
					break;
				case 16://vertical-align
					int align2;
					// A converted value of 2 is not stored, so the property stays unset for it.
					if ((align2 = EnumConverter.toVerticalAlign(value)) != 2)
					{
						paragraphFormat.setProperty(1510, Integer.valueOf(align2));
					}
					break;
				case 17://snap-to-layout-grid
					if ("true".equals(value))
					{
						paragraphFormat.setProperty(1260, Boolean.TRUE);
					}
					break;
				case 18://hyphenation-ladder-count
					if ("no-limit".equals(value))
					{
						paragraphFormat.setProperty(1410, Boolean.TRUE);
					}
					break;
				case 19://tab-stop-distance
					// Only an unnamed entity changes the document-wide default tab stop; named
					// styles skip this attribute.
					if (entity.getName() == null)
					{
						DocumentSettings2 settings = context.getDocument().getSettings();
						settings.defaultTabStop = CssLength.toTwips(value);
					}
					break;
				case 20://shadow
					// Only records the flag; applyBorders uses it after the loop to give each
					// border a shadow.
					withDistances = !"none".equals(value);
					break;
				case 21://widows
					widows = twelfths;
					break;
				case 22://orphans
					orphans = twelfths;
					break;
				case 23://hyphenation-keep
				case 24://background-transparency
				case 25://border-line-width
				case 26://border-line-width-bottom
				case 27://border-line-width-left
				case 28://border-line-width-right
				case 29://border-line-width-top
				case 30://font-independent-line-spacing
				case 31://join-border
				case 32://justify-single-word
				case 33://line-break
				case 34://line-spacing
				case 35://register-true
				case 36://writing-mode-automatic
					// These recognised attributes are reported as ignored rather than unknown, so
					// they stay apart from names missing from the table.
					context.reportIgnored(256, false, "style:paragraph-properties");
					break;
				default:
					context.reportUnknown("style:paragraph-properties", cursor.getLocalName());
					break;
			}
		}

		// These three steps run after the loop because each needs values that any attribute may
		// set, including the borders and spacing filled by the shared handlers.
		parseAlignment(context, paragraphFormat, align, alignLastLine);
		applyWidowsOrphans(context.getDocument().getSettings(), entity, paragraphFormat, widows, orphans);
		applyBorders(paragraphFormat, entity, withDistances);
	}

	private static void applyTbRlDirection(Entity2 entity, String value)
	{
		TextBoxState shape;
		if ((shape = MapUtil.cast(entity, TextBoxState.class)) != null)
		{
			if ("tb-rl".equals(value))
			{
				if (shape.getTransform() == null)
				{
					shape.setTransform(new ShapeProperties4());
				}
				// Only a text box entity with the value tb-rl is changed, and its transform is
				// created first if missing.
				shape.getTransform().set(136, 3);// Vertical text
			}
		}
	}

	private static void parseTextIndent(ImportContext context, ParagraphFormat3 paragraphFormat, String value)
	{
		// A percentage is reported, but the value is still converted and applied.
		if (StringFormatter.endsWith(value, "%", StringComparison2.ORDINAL))
		{
			context.reportValue(256, "style:paragraph-properties", "fo:text-indent", "percent");
		}
		paragraphFormat.setRightIndent(CssLength.toTwips(value));
	}

	private static String parseTextAlignLast(ImportContext context, String alignLastLine, String value)
	{
		if (!"justify".equals(alignLastLine))
		{
			context.reportValue(256, "style:paragraph-properties", "fo:text-align-last", value);
		}
		return value;
	}

	private static void parseLineSpacing(ParagraphFormat3 paragraphFormat, String value)
	{
		// normal leaves the line spacing unset, so the default applies.
		if ("normal".equals(value))
		{
			return;
		}

		paragraphFormat.setLineSpacing(OdfValueUtils.parseTwelfthsValue(value));
		// A percentage selects rule 2 and any other unit rule 1. For example, 150% gives rule 2
		// and 0.5cm gives rule 1.
		paragraphFormat.setLineSpacingRule(StringFormatter.endsWith(value, "%", StringComparison2.ORDINAL) ? 2 : 1);
	}

	private static void parseWritingMode(ImportContext context, ParagraphFormat3 paragraphFormat, String value)
	{
		// Right-to-left values set 1560 to true and left-to-right values set it to false. Vertical
		// modes are only reported, and any other value leaves the property untouched.
		if ("rl-tb".equals(value) || "rl".equals(value))
		{
			paragraphFormat.setProperty(1560, Boolean.TRUE);
		}
		if ("lr-tb".equals(value) || "lr".equals(value))
		{
			paragraphFormat.setProperty(1560, Boolean.FALSE);
		}
		if ("tb".equals(value) || "page".equals(value) || "tb-rl".equals(value) || "tb-lr".equals(value))
		{
			context.reportValue(256, "style:paragraph-properties", "style:writing-mode", value);
		}
	}

	private static void parseAlignment(ImportContext context, ParagraphFormat3 paragraphFormat, String align, String alignLastLine)
	{
		// Without text-align the justified last line is not applied either, even when
		// text-align-last is justify.
		if (align == null)
		{
			return;
		}

		if ("start".equals(align))
		{
			// start is reported but still converted and applied like any other value.
			context.reportValue(256, "style:paragraph-properties", "fo:text-align", align);
		}
		paragraphFormat.setAlignment(EnumConverter.toAlignment(align));

		//justified last line
		if ("justify".equals(alignLastLine))
		{
			paragraphFormat.setProperty(1020, Integer.valueOf(4));
		}
	}

	private static void applyWidowsOrphans(DocumentSettings2 settings, Entity2 entity, ParagraphFormat3 paragraphFormat, int widows, int orphans)
	{
		// Both counts default to 0 when their attributes are absent, so this is true only when
		// both were given as exactly 2.
		boolean useQuickFormattingHack = widows == 2 && orphans == 2;

		// For the default style, widows or orphans below 2 clear doNotPromoteQF and both equal to
		// 2 set it. Example: widows 3 and orphans 2 leave it unchanged. A named style with both
		// equal to 2 instead sets 1470 on its own format.
		if (entity.getName() == null || "Standard".equals(entity.getName()))//default paragraph style
		{
			if (widows < 2 || orphans < 2)
			{
				settings.doNotPromoteQF = false;
			}
			else if (useQuickFormattingHack)
			{
				settings.doNotPromoteQF = true;
			}
		}
		else if (useQuickFormattingHack)
		{
			paragraphFormat.setProperty(1470, Boolean.TRUE);
		}
	}

	private static void applyBorders(ParaAttributeAccessor accessor, Entity2 entity, boolean withDistances)
	{
		BorderSet5 borders = entity.getBorders();
		Bounds2 bounds = entity.getBounds();
		BoxProperties box = entity.getBoxProperties();

		// Each side pairs a border attribute with its distance attribute and reads the line width
		// from the bounds value passed next to it.
		applyBorderSide(accessor, 1350, 1200, borders.getTop(), bounds.getLeft(),
			box.getVerticalSpacing().getTopDistance(),
			box.getVerticalSpacing().isTopDistanceSet(), withDistances);
		applyBorderSide(accessor, 1370, 1220, borders.getBottom(), bounds.getTop(),
			box.getVerticalSpacing().getBottomDistance(),
			box.getVerticalSpacing().isBottomDistanceSet(), withDistances);
		applyBorderSide(accessor, 1360, 1160, borders.getLeft(), bounds.getRight(),
			box.getHorizontalSpacing().getLeftDistance(),
			box.getHorizontalSpacing().isLeftDistanceSet(), withDistances);
		applyBorderSide(accessor, 1380, 1150, borders.getRight(), bounds.getBottom(),
			box.getHorizontalSpacing().getRightDistance(),
			box.getHorizontalSpacing().isRightDistanceSet(), withDistances);
	}

	private static void applyBorderSide(ParaAttributeAccessor accessor, int borderAttr, int distanceAttr,
		BorderParser parser, double lineWidth, double padding, boolean hasPadding, boolean withDistance)
	{
		// A border is written when a parser exists or the width is nonzero, so a width alone still
		// yields a border. Padding is written only when it was set explicitly, which keeps a zero
		// default from overriding inherited spacing.
		if (parser != null || !NumberUtil.isZero(lineWidth))
		{
			accessor.setParaAttr(borderAttr, createBorder(parser, lineWidth, withDistance));
		}
		if (hasPadding)
		{
			accessor.setParaAttr(distanceAttr, MapUtil.formatTwips(padding));
		}
	}

	private static Border createBorder(BorderParser parser, double lineWidth, boolean withDistance)
	{
		// The shadow flag is set on every border created here, so all four sides share the same
		// shadow setting.
		Border border = BorderParser.toBorder(parser, lineWidth, false);
		border.setShadow(withDistance);
		return border;
	}

	private static void parseParagraphProperties(ImportContext context, Entity2 entity, ParagraphFormat3 paragraphFormat)
	{
		ElementCursor2 cursor = context.getCursor();
		// Only tab-stops and drop-cap children are read; every other child element is skipped
		// whole so the cursor stays in step.
		while (cursor.isInside("paragraph-properties"))
		{
			switch (attributeNames.indexOf(cursor.getLocalName()))
			{
				case 37://tab-stops
					paragraphFormat.setProperty(1140, parseTabStops(context, entity));
					break;
				case 38://drop-cap
					parseDropCap(context, paragraphFormat, entity);
					break;
				default:
					cursor.skip();
					break;
			}
		}
	}

	private static TabStopCollection parseTabStops(ImportContext context, Entity2 entity)
	{
		TabStopCollection tabStops = new TabStopCollection();
		ElementCursor2 cursor = context.getCursor();
		while (cursor.isInside("tab-stops"))
		{
			if ("tab-stop".equals(cursor.getLocalName()))
			{
				// The indent is resolved again for each tab stop and added to its position, so
				// positions are stored relative to the inherited left indent.
				tabStops.add(parseTabStop(context, resolveIndent(context.getStyleCache(), entity)));
			}
			else
			{
				cursor.skip();
			}
		}
		return tabStops;
	}

	private static double resolveIndent(StyleCache cache, Entity2 entity)
	{
		// Walks up the parent styles until one has an explicitly set left distance. If none has,
		// the entity's own unset value is returned.
		double indent = entity.getBoxProperties().getHorizontalSpacing().getLeftDistance();
		if (entity.getBoxProperties().getHorizontalSpacing().isLeftDistanceSet())
		{
			return indent;
		}

		Entity2 parent;
		if (!StringFormatter.isBlank(entity.getParentName()))
		{
			if ((parent = (Entity2)cache.find(entity.getParentName(), entity.getFamily())) != null)
			{
				indent = resolveIndent(cache, parent);
			}
		}
		return indent;
	}

	private static TabStop parseTabStop(ImportContext context, double indent)
	{
		TabStop tabStop = new TabStop();
		ElementCursor2 cursor = context.getCursor();

		// Empty defaults stand for absent attributes: no leader is set when both leader strings
		// are empty, and the alignment is converted from whatever remains.
		String leaderStyle = "";
		String leaderType = "";
		String alignment = "";

		while (cursor.nextAttribute())
		{
			String value = cursor.getValue();
			switch (attributeNames.indexOf(cursor.getLocalName()))
			{
				case 39://type
					alignment = value;
					break;
				case 40://leader-style
					leaderStyle = value;
					break;
				case 41://leader-text
					leaderType = value;
					break;
				case 42://position
					// The position is converted to twips and the resolved indent is added in the
					// same unit.
					tabStop.zzYqP(CssLength.toTwips(value) + MapUtil.formatTwips(indent));
					break;
				case 43://char
				case 44://leader-type
				case 45://leader-text-style
				case 46://leader-width
				case 47://leader-color
					context.reportIgnored(256, false, "style:tab-stop");
					break;
				default:
					context.reportUnknown("style:tab-stop", cursor.getLocalName());
					break;
			}
		}

		if (StringUtils.hasText(leaderStyle) || StringUtils.hasText(leaderType))
		{
			tabStop.setLeader(EnumConverter.toLeader(leaderStyle, leaderType));
		}
		tabStop.setAlignment(EnumConverter.toTabAlignment(alignment));
		return tabStop;
	}

	private static void parseDropCap(ImportContext context, ParagraphFormat3 paragraphFormat, Entity2 entity)
	{
		ElementCursor2 cursor = context.getCursor();
		while (cursor.nextAttribute())
		{
			switch (attributeNames.indexOf(cursor.getLocalName()))
			{
				case 48://lines
					paragraphFormat.setDropCapSpacing(cursor.getIntValue());
					break;
				case 49://distance
					paragraphFormat.setProperty(1500, Integer.valueOf(CssLength.toTwips(cursor.getValue())));
					break;
				case 50://length
					// word marks the whole first word as the drop cap; any other value is read as
					// an integer.
					if ("word".equals(cursor.getValue()))
					{
						entity.setDropCapWholeWord(true);
					}
					else
					{
						entity.setDropCapLines(cursor.getIntValue());
					}
					break;
				case 51://style-name
					context.reportIgnored(256, false, "style:drop-cap");
					break;
				default:
					context.reportUnknown("style:drop-cap", cursor.getLocalName());
					break;
			}
		}
	}

	private static ShapeElement2 parseFillStyle(ImportContext context)
	{
		ShapeElement2 fillElement = null;
		ElementCursor2 cursor = context.getCursor();

		String color = null;
		String transparency = null;

		// Colour and opacity are only collected here, because they may come before the fill
		// attribute that creates the element they apply to.
		while (cursor.nextAttribute())
		{
			switch (attributeNames.indexOf(cursor.getLocalName()))
			{
				case 52://fill-color
					color = cursor.getValue();
					break;
				case 53://opacity
					transparency = cursor.getValue();
					break;
				case 54://fill
					int fillType;
					fillElement = ShapeElement2.create(fillType = EnumConverter.toFillType(cursor.getValue()));
					break;
				default:
					context.reportValue(256, "graphic-properties", "draw:fill", cursor.getValue());
					break;
			}
		}

		if (fillElement != null)
		{
			// The colour is applied only when the fill element has type 5; for other types a given
			// colour is dropped.
			if (StringUtils.hasText(color) && fillElement.getType7() == 5)
			{
				fillElement.setForeColor(OdfValueUtils.parseColor(color));
			}
			if (StringUtils.hasText(transparency))
			{
				int intensity;
				// The parsed transparency is scaled by 65536, so a parsed value of 32768 gives an
				// opacity of 0.5.
				fillElement.setOpacity((intensity = OdfValueUtils.parseTransparency(transparency)) / 65536.0);
			}
		}
		return fillElement;
	}
}
