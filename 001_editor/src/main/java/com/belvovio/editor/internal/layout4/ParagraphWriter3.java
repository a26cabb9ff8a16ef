/*
 * Builds the ODF paragraph-properties output for one paragraph or paragraph style and writes it
 * through the export visitor's XML writer. write() starts a fresh FormatState and runs
 * applyAttributes over the resolved attributes, and again over any revision properties found among
 * them. The apply* helpers turn numeric attribute keys into FormatState strings and flags, and
 * keep a running count in formatState.lineSpacing of what will need the properties element.
 * write() then emits the style:paragraph-properties attributes, the tab stops and the drop cap,
 * and closes the element once if any of these steps opened it. The first/last-in-section flags
 * must be set through their setters before write() for them to affect page breaks and whether
 * properties are emitted.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

final class ParagraphWriter3
{

	/**
	 * Supplies the XML writer, the document, the current section, measurement formatting and
	 * warning reporting.
	 */
	private OdtExportVisitor exportVisitor;
	/**
	 * Set from outside before write(); forces a page or column break before the paragraph and
	 * forces the properties element to be written.
	 */
	private boolean firstInSection;
	private boolean lastInSection;
	/**
	 * Replaced on every write() call, so no values carry over from the previous paragraph or
	 * style.
	 */
	private FormatState formatState;
	/**
	 * True only while write() runs.
	 */
	private boolean inProgress;

	ParagraphWriter3(OdtExportVisitor exportVisitor)
	{
		this.exportVisitor = exportVisitor;
		this.lastInSection = false;
		this.firstInSection = false;
	}

	final void write(ParaAttributeAccessor format, AttributeSet2 resolvedAttributes, boolean isStyle)
	{
		// The writer is fetched once here and passed to the property and break helpers.
		inProgress = true;
		OdfXmlWriter writer = exportVisitor.getXmlWriter();
		formatState = new FormatState();
		applyAttributes(format, resolvedAttributes, isStyle);
		if (formatState.getRevisionProps() != null)
		{
			// Revision attributes go through the same path. The indent base and the counters are
			// recomputed, and later values overwrite earlier FormatState fields.
			applyAttributes(format, formatState.getRevisionProps().getAttributes(), isStyle);
		}

		boolean normalStyle = isNormalStyle(format);
		boolean hasProperties = needsProperties(isStyle, normalStyle);
		if (hasProperties)
		{
			writeProperties(format, isStyle, writer, normalStyle);
		}

		// Tab stops are written after the attributes because they may open the properties element
		// themselves when hasProperties is false.
		boolean tabsWritten = writeTabStops(format, hasProperties);
		// writeDropCap returns true whenever the properties element is open at this point, whether
		// opened here, by the attributes or by the tab stops, so it is closed exactly once.
		if (writeDropCap(format, tabsWritten || hasProperties))
		{
			writer.endElement("style:paragraph-properties");
		}

		inProgress = false;
	}

	private boolean isNormalStyle(ParaAttributeAccessor format)
	{
		// Only styles can qualify. A paragraph cast yields null and the method returns false.
		Style style = MapUtil.cast(format, Style.class);
		// Needs the keepNextCompat option plus either the built-in Normal identifier or the name
		// "Standard"; a match later forces orphans and widows of 2.
		if (exportVisitor.getDocument().getCompatOptions().keepNextCompat && style != null
			&& (style.getStyleIdentifier() == StyleIdentifier.NORMAL
			|| "Standard".equals(style.getName())))
		{
			return true;
		}
		return false;
	}

	private void writeProperties(ParaAttributeAccessor format, boolean isStyle, OdfXmlWriter writer,
			boolean normalStyle)
	{
		writer.startElement("style:paragraph-properties");
		// Several FormatState fields carry names that do not match the ODF attribute they fill;
		// the pairings here are the ones applyAttributes relies on.
		writer.writeAttribute("style:text-autospace", formatState.borderStyle);
		writer.writeAttribute("fo:text-align", formatState.highlightColor);
		writer.writeAttribute("fo:text-align-last", formatState.colorHex);
		writeBreakBefore(format, writer);
		writer.writeAttribute("fo:background-color", formatState.getBackgroundColor());
		writer.writeAttribute("fo:text-indent", formatState.firstLineIndent);
		writeLineHeight(writer);
		writeBorders();
		writer.writeAttribute("fo:keep-with-next", formatState.spaceAfter);
		writer.writeAttribute("fo:keep-together", formatState.styleId);
		if (formatState.keepNext || normalStyle)
		{
			writer.writeAttribute("fo:orphans", "2");
			writer.writeAttribute("fo:widows", "2");
		}
		writer.writeAttribute("style:writing-mode", formatState.getWritingMode());
		writer.writeAttribute("text:number-lines", formatState.keepLines);
		writer.writeAttribute("text:line-number", formatState.outlineLevel);
		writer.writeAttribute("style:snap-to-layout-grid", formatState.shadingFill);
		writer.writeAttribute("style:punctuation-wrap", formatState.underlineStyle);
		writer.writeAttribute("fo:hyphenation-ladder-count", formatState.strikeStyle);
		writer.writeAttribute("style:vertical-align", formatState.getVerticalAlign());
		int defaultTabStop = exportVisitor.getDocument().getCompatOptions().defaultTabStop;
		// The document's default tab stop is written only for styles, and only when it is neither
		// 0 nor 1134.
		if (isStyle && defaultTabStop != 0 && defaultTabStop != 1134)
		{
			writer.writeAttribute("style:tab-stop-distance", exportVisitor.formatMeasurement(defaultTabStop));
		}
		writer.writeAttribute("style:page-number", formatState.pageNumber);
	}

	private void writeBorders()
	{
		CellBorders borders = formatState.getCellBorders();
		// With uniform border widths a single fo:padding is written from the first border, and
		// writePaddingSide then skips the per-side padding.
		if (borders.hasUniformWidth())
		{
			Border firstBorder = borders.getFirstBorder();
			if (firstBorder != null)
			{
				exportVisitor.getXmlWriter().writeAttribute("fo:padding",
					exportVisitor.formatMeasurement(MapUtil.toTwips((double)firstBorder.getRawDistance())));
			}
		}

		// Each side writes, in order, its padding, its border, its margin and its double-border
		// width; the shadow follows after all four sides.
		writeBorderSide("top");
		writeBorderSide("bottom");
		writeBorderSide("left");
		writeBorderSide("right");

		exportVisitor.writeShadow(borders);
	}

	private void writeBorderSide(String side)
	{
		writePaddingSide(side);
		writeBorderStyle(side);
		writeMarginSide(side);
		exportVisitor.writeDoubleBorderWidth(formatState.getCellBorders(), side);
	}

	private void writeBorderStyle(String side)
	{
		Border border = formatState.getCellBorders().getBorderBySide(side);
		if (border != null)
		{
			// A border that exists but is not visible is still written, as "none", so it overrides
			// any inherited border on that side.
			String value = CellBorders.isVisibleBorder(border) ? exportVisitor.buildBorderValue(border) : "none";
			exportVisitor.getXmlWriter().writeAttribute(StringFormatter.format("fo:border-{0}", side), value);
		}
	}

	private void writePaddingSide(String side)
	{
		// Per-side padding would repeat the single fo:padding already written in writeBorders.
		if (formatState.getCellBorders().hasUniformWidth())
		{
			return;
		}

		Border border = formatState.getCellBorders().getBorderBySide(side);
		if (border != null)
		{
			String value = exportVisitor.formatMeasurement(MapUtil.toTwips((double)border.getRawDistance()));
			exportVisitor.getXmlWriter().writeAttribute(
				StringFormatter.format("fo:padding-{0}", side), value);
		}
	}

	private void writeMarginSide(String side)
	{
		exportVisitor.getXmlWriter().writeAttribute(
				StringFormatter.format("fo:margin-{0}", side), getMarginValue(side));
	}

	private String getMarginValue(String side)
	{
		int width = formatState.getMarginForSide(side);
		return exportVisitor.formatMeasurement(width);
	}

	private void writeLineHeight(OdfXmlWriter writer)
	{
		// Line-spacing rule 0 becomes a minimum height; any other rule uses fo:line-height. The
		// value is the string formatLineSpacing stored in spaceBefore.
		writer.writeAttribute(
			formatState.alignment == 0 ? "style:line-height-at-least" : "fo:line-height",
			formatState.spaceBefore);
	}

	private boolean needsProperties(boolean isStyle, boolean normalStyle)
	{
		// lineSpacing counts applied attributes after the helpers' undo decrements, so a positive
		// count means at least one property value is pending.
		return formatState.lineSpacing > 0
			| lastInSection
			| firstInSection
			| formatState.keepNext
			| normalStyle
			| isStyle;
	}

	private void writeBreakBefore(ParaAttributeAccessor format, OdfXmlWriter writer)
	{
		boolean sectionBreaks = false;
		// Column information (attribute 2350 of the current section) is consulted only for real
		// paragraphs; styles never get a column break.
		Object sectionColumns = (format instanceof Paragraph)
			? exportVisitor.getCurrentSection().getSectionProps().getAttr(2350)
			: null;

		if (sectionColumns != null && (int)sectionColumns > 0)
		{
			sectionBreaks = true;
		}

		// A page break wins whenever the paragraph is last in its section, or first in a section
		// without columns. It overwrites any value set by attribute 1060.
		if (lastInSection || (firstInSection && !sectionBreaks))
		{
			formatState.fontFamily = "page";
		}
		else if (firstInSection && sectionBreaks)
		{
			// For example, a first paragraph in a two-column section gets "column" only when
			// attribute 1060 left no explicit break.
			if (formatState.fontFamily == null)
			{
				formatState.fontFamily = "column";
			}
		}

		writer.writeAttribute("fo:break-before", formatState.fontFamily);
	}

	private boolean writeDropCap(ParaAttributeAccessor format, boolean propsWritten)
	{
		// leftIndent holds the drop-cap line count from attribute 1450, and rightIndent holds the
		// distance from attribute 1500.
		String spaceBefore = formatState.leftIndent;
		if (spaceBefore == null && formatState.rightIndent == null)
		{
			return propsWritten;
		}

		if (!propsWritten)
		{
			// When no properties or tab stops were written yet, the drop cap must open the element
			// itself. Returning true makes write() close it.
			exportVisitor.getXmlWriter().startElement("style:paragraph-properties");
		}

		String dropCapLength = null;
		if (format instanceof Paragraph)
		{
			Paragraph para = (Paragraph)format;
			int textLength = 0;
			// The drop-cap length is the paragraph's total run text. For example, runs "Ab" and
			// "cde" give 5, and a paragraph with no text gives 1.
			for (Run run : para.getRuns())
			{
				textLength += run.getText().length();
			}

			dropCapLength = Integer.toString((textLength > 0) ? textLength : 1);
		}

		exportVisitor.getXmlWriter().writeElement("style:drop-cap",
			"style:lines", (spaceBefore != null) ? spaceBefore : "1",
			"style:distance", formatState.rightIndent,
			"style:length", dropCapLength);

		return true;
	}

	private boolean writeTabStops(ParaAttributeAccessor format, boolean propsWritten)
	{
		// Absolute-position tabs found in the paragraph take precedence. The tab stops recorded
		// from attribute 1140 are used only when there are none.
		TabStopCollection paraTabStops = new TabStopCollection();
		TabStopCollection runTabStops = null;
		Paragraph paragraph;
		if ((paragraph = MapUtil.cast(format, Paragraph.class)) != null)
		{
			// The first run's tab stops are merged in by position below.
			runTabStops = paragraph.getRunAt(0).getFormat().getTabStops();
			paraTabStops = collectTabStops(paragraph);
		}

		if (paraTabStops.getCount() == 0)
		{
			paraTabStops = formatState.tabStops;
		}

		if (paraTabStops == null || paraTabStops.getCount() == 0)
		{
			return false;
		}

		int runTabIndex = 0;
		boolean shouldWriteTabStops = true;
		// For paragraph tabs at 720 and 1440 and run tabs at 360, 720 and 2000, the output is 360,
		// 720, 1440, 2000; the run tab at 720 is dropped because a paragraph tab already sits
		// there.
		for (int paraTabIndex = 0; paraTabIndex < paraTabStops.getCount(); paraTabIndex++)
		{
			TabStop paraTabStop = paraTabStops.get(paraTabIndex);
			int tabPosition = paraTabStop.getPositionTwips();
			if (runTabStops != null)
			{
				// Emit the run tab stops that lie before this one, keeping the output sorted by position
				for (; runTabIndex < runTabStops.getCount(); runTabIndex++)
				{
					if (runTabStops.get(runTabIndex).getPositionTwips() <= tabPosition)
					{
						TabStop runTabStop = runTabStops.get(runTabIndex);
						// Run tabs at the same position as the paragraph tab are skipped, so the
						// paragraph's version takes precedence.
						if (runTabStop.getPositionTwips() < tabPosition)
						{
							shouldWriteTabStops = writeTabStop(runTabStop, shouldWriteTabStops, propsWritten);
						}
					}
					else
					{
						break;
					}
				}
			}

			shouldWriteTabStops = writeTabStop(paraTabStop, shouldWriteTabStops, propsWritten);
		}

		// Run tabs beyond the last paragraph tab are appended in their own order.
		while (runTabStops != null && runTabIndex < runTabStops.getCount())
		{
			shouldWriteTabStops = writeTabStop(runTabStops.get(runTabIndex++), shouldWriteTabStops, propsWritten);
		}

		// The flag is still true only if every tab stop had an unsupported alignment. In that case
		// nothing was opened and nothing needs closing.
		if (shouldWriteTabStops)
		{
			return false;
		}

		exportVisitor.getXmlWriter().endElement("style:tab-stops");
		return true;
	}

	private static TabStopCollection collectTabStops(Paragraph paragraph)
	{
		TabStopCollection newTabStops = new TabStopCollection();
		// Node type 26 is scanned non-recursively. Only absolute-position tabs with a non-zero
		// alignment become tab stops.
		NodeCollection specialChars = paragraph.getChildNodes(26, false);

		for (Object node : specialChars)
		{
			SpecialChar specialChar = (SpecialChar)node;
			AbsolutePositionTab absoluteTab;
			if ((absoluteTab = MapUtil.cast(specialChar, AbsolutePositionTab.class)) != null
				&& absoluteTab.getAlignment() != 0)
			{
				newTabStops.add(new TabStop(FormatConverter.getTabOffset(paragraph, absoluteTab),
					FormatConverter.toAlignmentCode(absoluteTab.getAlignment()),
					FormatConverter.toLeaderCharCode(absoluteTab.getLeaderCode())));
			}
		}

		return newTabStops;
	}

	private boolean writeTabStop(TabStop tabStop, boolean shouldWriteTabStops, boolean propsWritten)
	{
		int alignment = tabStop.getAlignment();
		String odfTabAlignment = EnumConverter.toTabAlignment(alignment, exportVisitor.getWarningCallback());
		// A stop whose alignment has no ODF equivalent is skipped entirely and leaves the
		// open/closed state unchanged.
		if (odfTabAlignment == null)
		{
			return shouldWriteTabStops;
		}

		OdfXmlWriter xmlWriter = exportVisitor.getXmlWriter();
		// The first written stop opens the properties element (if needed) and the tab-stops
		// container. Returning false tells later calls they are already open.
		if (shouldWriteTabStops)
		{
			if (!propsWritten)
			{
				xmlWriter.startElement("style:paragraph-properties");
			}

			xmlWriter.startElement("style:tab-stops");
		}

		xmlWriter.writeElement("style:tab-stop",
			"style:type", EnumConverter.toTabAlignment(alignment, exportVisitor.getWarningCallback()),
			"style:leader-style", EnumConverter.toLeaderStyle(tabStop.getLeader()),
			"style:leader-text", EnumConverter.toLeaderText(tabStop.getLeader()),
			"style:char", alignment == TabAlignment.DECIMAL ? "," : null,
			"style:position", exportVisitor.formatMeasurement((tabStop.getPositionTwips() - formatState.fontSize)));

		return false;
	}

	private void applyAttributes(ParaAttributeAccessor source, AttributeSet2 formatting, boolean isStyle)
	{
		// The indent base must be stored before the loop, because writeTabStop later subtracts it
		// from every tab position.
		formatState.fontSize = getIndentBase(source);
		AttributeSet2 attributeSet = resolveAttributes(source, formatting, isStyle);
		ParagraphFormat paraFormat = getParagraphFormat(source);
		for (int i = 0; i < attributeSet.getCount(); i++)
		{
			Object value = attributeSet.getValue(i);
			// Null values are skipped. The count rises only when some handler reports that it
			// produced output.
			if (value == null || !applyAttribute(source, attributeSet, isStyle, attributeSet.getAttrId(i), value))
			{
				continue;
			}

			formatState.lineSpacing++;
		}

		// These post-steps depend on flags gathered in the loop (pageBreakBefore, frameType, bold,
		// italic), so they must run after it.
		applySectionNumbering(source);
		applyAlignment(source, paraFormat);
		applyBoldSpacing(source);
		applyItalicSpacing(source);
		// A framed paragraph in a shape, or a plain paragraph, whose drop-cap distance is 2 loses
		// both vertical spacings.
		if (isFramed(MapUtil.cast(source, Paragraph.class)))
		{
			formatState.setSpacingBefore(0);
			formatState.setSpacingAfter(0);
		}
	}

	private boolean applyAttribute(ParaAttributeAccessor source, AttributeSet2 formatting, boolean isStyle, int key, Object value)
	{
		// Handlers are tried in order. A handler that returns false lets the key reach the later
		// handlers and the switch below, even when it has already stored something.
		if (applyIndentAttribute(source, key, value)
			|| applyFlagAttribute(source, isStyle, key, value)
			|| applyFormatAttribute(key, value)
			|| applyStyleAttribute(formatting, key, value))
		{
			return true;
		}

		switch (key)
		{
			case 1022:
			case 1030:
			case 1070:
			case 1080:
			case 1100:
			case 1125:
			case 1145:
			case 1155:
			case 1165:
			case 1175:
			case 1205:
			case 1225:
			case 1250:
			case 1270:
			case 1390:
			case 1400:
			case 1440:
			case 1585:
			case 1590:
			case 1592:
			case 1593:
			case 1594:
			case 1595:
			case 1610:
			case 1620:
			case 1630:
			case 1640:
				// These keys have no paragraph equivalent. They only raise a warning and never
				// count toward the properties element.
				exportVisitor.warnFormattingModifier(key, "paragraph", true, false);
				return false;

			case 1060:
				// Stored in fontFamily, which writeBreakBefore emits as fo:break-before.
				formatState.fontFamily = (boolean)value ? "page" : "auto";
				return true;

			case 1130:
				applyKeepLines(value);
				return true;

			case 1260:
				// Only a true value sets the snap-to-grid flag; false leaves the default.
				if ((boolean)value)
				{
					formatState.shadingFill = "true";
					return true;
				}

				return false;

			case 1470:
				if ((boolean)value)
				{
					// Also forces orphans and widows of 2 and the properties element in write().
					formatState.keepNext = true;
					return true;
				}

				return false;

			case 1560:
				formatState.setTextDirection((boolean)value ? "rl-tb" : "lr-tb");
				return true;

			case 1580:
				exportVisitor.warnFormattingModifier(key, "paragraph", false, true);
				return false;

			case 10010:
				// Returns false on purpose. The stored revision properties are applied as a second
				// attribute pass by write().
				formatState.applyRevisionProperties((RevisionProperties)value);
				return false;

			default:
				return false;
		}
	}

	private boolean applyStyleAttribute(AttributeSet2 formatting, int key, Object value)
	{
		switch (key)
		{
			case 1450:
				// The drop-cap line count is not counted. It is written only by writeDropCap.
				formatState.leftIndent = Integer.toString((int)value);
				return false;

			case 1460:
				formatState.setBackgroundColor(FormatConverter.getShadingColor((Shading)value));
				// A shading that gives no colour is not counted, so it cannot trigger the
				// properties element by itself.
				if (formatState.getBackgroundColor() == null)
				{
					return false;
				}

				return true;

			case 1500:
				// The drop-cap distance is kept only when a line count (1450) exists in the same
				// attribute set.
				if (formatting.hasAttr(1450))
				{
					formatState.rightIndent = exportVisitor.formatMeasurement((int)value);
				}

				return false;

			default:
				return false;
		}
	}

	private boolean applyFormatAttribute(int key, Object value)
	{
		return formatState.setBorderAttr(key, value);
	}

	private boolean applyIndentAttribute(ParaAttributeAccessor source, int key, Object value)
	{
		switch (key)
		{
			case 1020:
				// Key 1020 both marks that an alignment was given and stores its value.
				// applyAlignment reads them as beforeText and afterText.
				formatState.pageBreakBefore = true;
				formatState.frameType = (int)value;
				return true;

			case 1150:
				applyIndent(source, value, 1150);
				return true;

			case 1160:
				applyIndent(source, value, 1160);
				return true;

			case 1170:
				applyFirstLineIndent(source, value);
				return true;

			case 1510:
				formatState.setTitle(EnumConverter.toTitleText((int)value));
				return true;

			default:
				return false;
		}
	}

	private boolean applyFlagAttribute(ParaAttributeAccessor source, boolean isStyle, int key, Object value)
	{
		// Unlike isNormalStyle, this check matches only the style name "Normal" and ignores the
		// compat option.
		boolean isNormalStyle = source instanceof Style && "Normal".equals(((Style)source).getName());

		switch (key)
		{
			case 1040:
			{
				// The Ref lets applyKeepOption either set "always" or leave the existing value
				// unchanged.
				Ref<String> pageFmt = new Ref<>(formatState.styleId);
				applyKeepOption(value, isNormalStyle, pageFmt);
				formatState.styleId = pageFmt.get();
				return true;
			}

			case 1050:
			{
				Ref<String> pageFmt = new Ref<>(formatState.spaceAfter);
				applyKeepOption(value, isNormalStyle, pageFmt);
				formatState.spaceAfter = pageFmt.get();
				return true;
			}

			case 1090:
				// Only a false value produces "simple" punctuation wrapping.
				if ((boolean)value)
				{
					return false;
				}

				formatState.underlineStyle = "simple";
				return true;

			case 1140:
				// applyTabStops always cancels its own count, because tab stops are written
				// separately by writeTabStops.
				applyTabStops(value);
				return true;

			case 1200:
				formatState.setSpacingBefore((int)value);
				return true;

			case 1210:
				// Bold and italic are only recorded here. applyBoldSpacing and applyItalicSpacing
				// act on them after the loop.
				formatState.bold = (boolean)value;
				return false;

			case 1220:
				// Spacing after is not taken from attribute 1220 when writing a style.
				if (isStyle)
				{
					return false;
				}

				applySpacing(source, value);
				return true;

			case 1230:
				formatState.italic = (boolean)value;
				return false;

			case 1240:
				formatState.borderStyle = (boolean)value ? "ideograph-alpha" : "none";
				return true;

			case 1410:
				if (!(boolean)value)
				{
					return false;
				}

				formatState.strikeStyle = "no-limit";
				return true;

			case 1650:
				applyLineSpacing(source, value);
				return true;

			default:
				return false;
		}
	}

	private static boolean isFramed(Paragraph paragraph)
	{
		// Requires a paragraph inside a Shape or a plain paragraph, with a drop-cap distance of
		// exactly 2.
		return paragraph != null
			&& (paragraph.getParentShape() instanceof Shape || OdtExportVisitor.isPlainParagraph(paragraph))
			&& paragraph.getParagraphFormat() != null
			&& paragraph.getParagraphFormat().getDropCapDistance() == 2;
	}

	private void applyBoldSpacing(ParaAttributeAccessor source)
	{
		// Integer.MIN_VALUE in spacing-before is the value that makes this step do nothing.
		if (!formatState.bold || formatState.getSpacingBefore() == Integer.MIN_VALUE)
		{
			return;
		}

		Paragraph paragraph;
		// A paragraph outside any list gets MIN_VALUE and its count is undone; list paragraphs and
		// styles get 280.
		if ((paragraph = MapUtil.cast(source, Paragraph.class)) != null
			&& paragraph.getListInfo() == null)
		{
			formatState.setSpacingBefore(Integer.MIN_VALUE);
			formatState.lineSpacing--;
		}
		else
		{
			formatState.setSpacingBefore(280);
		}
	}

	private void applyItalicSpacing(ParaAttributeAccessor source)
	{
		if (!formatState.italic || formatState.getSpacingAfter() == Integer.MIN_VALUE)
		{
			return;
		}

		Paragraph paragraph;
		// Same scheme as the bold step, but the test is whether the paragraph has no previous
		// sibling.
		if ((paragraph = MapUtil.cast(source, Paragraph.class)) != null
			&& paragraph.getPrevSibling() == null)
		{
			formatState.setSpacingAfter(Integer.MIN_VALUE);
			formatState.lineSpacing--;
		}
		else
		{
			formatState.setSpacingAfter(280);
		}
	}

	private static ParagraphFormat getParagraphFormat(ParaAttributeAccessor source)
	{
		if (source instanceof Paragraph)
		{
			return ((Paragraph)source).getParagraphFormat();
		}
		else if (source instanceof Style)
		{
			return ((Style)source).getParagraphFormat();
		}

		return null;
	}

	private void applyKeepOption(Object value, boolean isNormalStyle, Ref<String> property)
	{
		// A false value, or the Normal style, cancels the count that applyAttributes will add for
		// this key.
		if (!(boolean)value || isNormalStyle)
		{
			formatState.lineSpacing--;
		}
		else
		{
			property.set("always");
		}
	}

	private void applyTabStops(Object value)
	{
		if (value != null && ((TabStopCollection)value).getCount() != 0)
		{
			formatState.tabStops = (TabStopCollection)value;
		}

		formatState.lineSpacing--;
	}

	private void applyLineSpacing(ParaAttributeAccessor source, Object formatValue)
	{
		IntPairAttr value = (IntPairAttr)formatValue;
		// The second member of the pair is the line-spacing rule, which writeLineHeight uses to
		// choose the attribute name.
		formatState.alignment = value.getSecond();

		Paragraph paragraph = MapUtil.cast(source, Paragraph.class);
		Style style = MapUtil.cast(source, Style.class);
		// A paragraph with a direct attribute 1330, or a source that is neither paragraph nor
		// style, drops the line spacing and undoes its count.
		boolean hasDocDefaults = !(paragraph != null && paragraph.getFormat().hasAttr(1330))
			&& (paragraph != null || style != null);
		if (hasDocDefaults)
		{
			formatState.spaceBefore = formatLineSpacing(value);
		}
		else
		{
			formatState.lineSpacing--;
		}
	}

	private void applyFirstLineIndent(ParaAttributeAccessor source, Object value)
	{
		Paragraph paragraph = MapUtil.cast(source, Paragraph.class);
		boolean hasDropCap = false;
		// A direct first-line indent on a non-heading paragraph is always written, even inside a
		// list.
		if (paragraph != null
			&& paragraph.getFormat().getAttr(1170) != null
			&& !paragraph.getParagraphFormat().isHeading())
		{
			hasDropCap = true;
		}

		// Only a negative indent inherited by a list item is suppressed. For example, -360 on a
		// list item with no direct 1170 is dropped, while +360 is kept.
		if (paragraph == null
			|| (int)value >= 0
			|| !paragraph.isListItem()
			|| hasDropCap)
		{
			formatState.firstLineIndent = exportVisitor.formatMeasurement((int)value);
		}
		else
		{
			formatState.lineSpacing--;
		}
	}

	private void applyIndent(ParaAttributeAccessor source, Object value, int key)
	{
		Paragraph paragraph = MapUtil.cast(source, Paragraph.class);
		// Skipped when a list owner already supplies this indent and the paragraph does not
		// override it directly.
		if (hasIndentAttr(paragraph, key))
		{
			setIndentValue(key, (int)value);
			markInCell(source);
		}
		else
		{
			formatState.lineSpacing--;
		}
	}

	private void setIndentValue(int key, int value)
	{
		switch (key)
		{
			case 1150:
				formatState.setStartIndent(value);
				break;

			case 1160:
				formatState.setEndIndent(value);
				break;

			default:
				// Only 1150 (start) and 1160 (end) reach here from applyIndent.
				throw new IllegalStateException(StringFormatter.format("Invalid indent key '{0}'.", key));
		}
	}

	private static int getIndentBase(ParaAttributeAccessor source)
	{
		Object indent;
		// A direct end indent wins. Otherwise, for a paragraph loaded from format 60 the first
		// run's value (default 0) is used, and for anything else the inherited value or 0.
		if ((indent = source.getDirectParaAttr(1160)) != null)
		{
			return (int)indent;
		}

		Paragraph paragraph;
		Document doc;
		if ((paragraph = MapUtil.cast(source, Paragraph.class)) != null
			&& (doc = MapUtil.cast(paragraph.getDocument(), Document.class)) != null
			&& (doc.getOriginalLoadFormat() == 60))
		{
			if ((indent = paragraph.getRunAt(0).getAttrOr(1160, 0)) != null)
			{
				return (int)indent;
			}
			return 0;
		}
		else if ((indent = source.fetchInheritedParaAttr(1160)) != null)
		{
			return (int)indent;
		}

		return 0;
	}

	private static boolean hasIndentAttr(Paragraph paragraph, int key)
	{
		boolean hasDropCap = paragraph != null
			&& paragraph.getFormat().getAttr(key) != null
			&& !paragraph.getParagraphFormat().isHeading();

		if (paragraph != null
			&& paragraph.isListItem()
			&& paragraph.getListOwner(false).getFormat().getAttr(key) != null
			&& !hasDropCap)
		{
			return false;
		}

		return true;
	}

	private void applyKeepLines(Object value)
	{
		// A false value yields "true" for text:number-lines.
		if (!(boolean)value)
		{
			formatState.keepLines = "true";
		}
		else
		{
			Object firstPageWithoutOutputting = exportVisitor
					.getDocument().getFirstSection().getSectionProps().getAttr(2120);

			// A true value is written as "false" only when the first section has a non-zero
			// attribute 2120; otherwise its count is undone.
			if (firstPageWithoutOutputting == null || (int)firstPageWithoutOutputting == 0)
			{
				formatState.lineSpacing--;
			}
			else
			{
				formatState.keepLines = "false";
			}
		}
	}

	private void applySpacing(ParaAttributeAccessor format, Object value)
	{
		Paragraph paragraph;
		// The first paragraph, with no preceding paragraph sibling, always keeps its spacing.
		if ((paragraph = MapUtil.cast(format, Paragraph.class)) != null
			&& MapUtil.cast(paragraph.getPrevSibling(), Paragraph.class) == null)
		{
			formatState.setSpacingAfter((int)value);
			markInCell(paragraph);
		}
		else if (paragraph != null)
		{
			Object prevSpaceBefore = MapUtil.cast(paragraph.getPrevSibling(), Paragraph.class).getFormat().get(1200);
			// An auto spacing-before on the previous paragraph is treated as 280.
			if (prevSpaceBefore != null && MapUtil.cast(paragraph.getPrevSibling(), Paragraph.class).getFormat().getSpaceBeforeAuto())
			{
				prevSpaceBefore = 280;
			}

			// The value is kept only when it is larger than the previous paragraph's
			// spacing-before. For example, 360 after 240 is written, but 360 after 400 is dropped
			// and its count undone.
			if (prevSpaceBefore == null || (int)prevSpaceBefore < (int)value)
			{
				formatState.setSpacingAfter((int)value);
				markInCell(paragraph);
			}
			else
			{
				formatState.lineSpacing--;
			}
		}
		else
		{
			formatState.setSpacingAfter((int)value);
		}
	}

	private void markInCell(ParaAttributeAccessor paragraphFormat)
	{
		Paragraph paragraph = MapUtil.cast(paragraphFormat, Paragraph.class);
		if (paragraph == null)
		{
			return;
		}

		// Any applied indent or spacing on a paragraph in a table cell sets the visitor's
		// footnotes-seen flag.
		if (paragraph.isInCell())
		{
			exportVisitor.setFootnotesSeen(true);
		}
	}

	private void applySectionNumbering(ParaAttributeAccessor paragraphFormat)
	{
		Paragraph paragraph = MapUtil.cast(paragraphFormat, Paragraph.class);
		if (paragraph == null)
		{
			return;
		}

		Section section = paragraph.getParentSection();
		SectionProperties sectionProps = section.getSectionProps();
		// Section-level settings apply only to the first paragraph of the section body.
		if (paragraph == section.getBody().getFirstParagraph())
		{
			Object emphasisMark = sectionProps.getAttr(2180);
			Object ratubyText = sectionProps.getAttr(2110);
			if (emphasisMark != null || ratubyText != null)
			{
				formatState.keepLines = "true";
			}

			// Restarted page numbering is written only when the section flags set from outside are
			// both off, since those already force a page break.
			if (sectionProps.getRestartPageNumbering() && !lastInSection && !firstInSection)
			{
				formatState.pageNumber = NumberFormatter.formatInt(sectionProps.getPageStartingNumber());
				formatState.lineSpacing++;
			}
		}

		// With line numbering on and outlineLevel non-empty, the line number becomes attribute
		// 2180 of the section, or "1" when it is absent.
		if ("true".equals(formatState.keepLines)
			&& !StringUtils.isNullOrEmpty(formatState.outlineLevel))
		{
			Object startValue = sectionProps.getAttr(2180);
			formatState.outlineLevel = startValue != null ? NumberFormatter.formatInt((int)startValue) : "1";
			formatState.lineSpacing++;
		}
	}

	private void applyAlignment(ParaAttributeAccessor format, ParagraphFormat paraFormat)
	{
		int orientation = 0;
		int autoTextRotation = 0;
		Paragraph paragraph = MapUtil.cast(format, Paragraph.class);
		boolean beforeText = formatState.pageBreakBefore;
		int afterText = formatState.frameType;
		// Cell orientation and vertical alignment are passed to the alignment mapping only for
		// paragraphs inside a cell; otherwise both are 0.
		if (paragraph != null && paragraph.isInCell())
		{
			orientation = paragraph.getCell().getCellFormatInternal().getOrientation();
			autoTextRotation = paragraph.getCell().getCellFormatInternal().getVerticalAlignment();
		}

		String highlightColor;
		if (StringUtils.isNullOrEmpty(highlightColor = EnumConverter.toParagraphAlignment(
			beforeText,
			afterText,
			orientation,
			autoTextRotation)))
		{
			formatState.highlightColor = highlightColor;
		}

		// Frame type 4 with a known paragraph format also justifies the last line.
		if (paraFormat != null && afterText == 4)
		{
			formatState.colorHex = "justify";
		}

		// These two adjustments keep the count in line with whether an alignment value exists
		// after mapping, compared with whether key 1020 was counted.
		if (!StringUtils.isNullOrEmpty(formatState.highlightColor) && beforeText)
		{
			formatState.lineSpacing--;
		}

		if (StringUtils.isNullOrEmpty(formatState.highlightColor) && !beforeText)
		{
			formatState.lineSpacing++;
		}

		applyMathAlignment(format);
	}

	private void applyMathAlignment(ParaAttributeAccessor format)
	{
		Paragraph paragraph = MapUtil.cast(format, Paragraph.class);
		if (StringUtils.isNullOrEmpty(formatState.highlightColor) || paragraph == null)
		{
			return;
		}

		Node mathNode;
		// Only a direct child of node type 35 is checked. Its attribute 15010 value 3 gives left,
		// 4 gives right, and anything else keeps center.
		if ((mathNode = paragraph.getChild(35, 0, false)) == null)
		{
			return;
		}

		formatState.highlightColor = "center";
		Object mathPropJc;
		if ((mathPropJc = ((OfficeMath)mathNode).getMathFormat().getAttr(15010)) != null)
		{
			if ((int)mathPropJc == 3)
			{
				formatState.highlightColor = "left";
			}

			if ((int)mathPropJc == 4)
			{
				formatState.highlightColor = "right";
			}
		}

		formatState.lineSpacing++;
	}

	private AttributeSet2 resolveAttributes(ParaAttributeAccessor source, AttributeSet2 formatting, boolean isStyle)
	{
		AttributeSet2 attributeSet = formatting;
		// Only the default style takes extra attributes. For it, the loop iterates over a clone of
		// the document's default paragraph properties, merged with the given set.
		if (!OdtExportVisitor.isDefaultStyle(source, isStyle))
		{
			return attributeSet;
		}

		ParagraphFormat3 styleFormat;
		styleFormat = exportVisitor.getDocument().getStyles().getDefaultParagraphProperties();

		attributeSet = styleFormat.cloneAttributes();
		formatting.mergeFrom(attributeSet);

		return attributeSet;
	}

	final void setFirstInSection(boolean value)
	{
		firstInSection = value;
	}

	final void setLastInSection(boolean value)
	{
		lastInSection = value;
	}

	private String formatLineSpacing(IntPairAttr value)
	{
		// Rule 2 is a proportional spacing in 240ths of a line, written as a percentage. For
		// example, 360 gives 150% and 240 gives 100%. Other rules are written as measurements.
		if (value.getSecond() == 2)
		{
			double lineSpacingInOdf = (double)((int)value.getFirst() / 240.0) * 100;
			return StringFormatter.format(
				"{0}%", NumberFormatter.formatNumber(MathUtil.round(lineSpacingInOdf)));
		}

		return exportVisitor.formatMeasurement(value.getFirst());
	}
}
