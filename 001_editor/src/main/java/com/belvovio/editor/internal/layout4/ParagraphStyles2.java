/*
 * Turns a paragraph's format into a CSS style. buildStyle collects margins, padding, text indent,
 * alignment, page-break hints, widow control, line height, borders, shading, writing mode and
 * vertical alignment, and getParagraphStyle then fills each property still unset from the static
 * defaultStyle. Margins come from applyMargins, which calls applySpacing to derive top and bottom
 * space from the neighbouring paragraphs, while applyPadding adds border distances according to
 * the borders type. The two sharesStyle methods are separate predicates on adjacent paragraphs.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ParagraphStyles2 {
	/**
	 * Because applyDefaults runs after buildStyle, the returned style holds every property of
	 * defaultStyle, with either the paragraph's own value or the default one.
	 */
	static CssStyle getParagraphStyle(Paragraph para, ParagraphFormat format, double fontSize, int bordersType, boolean noTopMargin, boolean noBottomMargin, int nestingLevel, boolean journalEdition) throws Exception {
		CssStyle currentStyle = buildStyle(para, format, fontSize, bordersType, noTopMargin, noBottomMargin, nestingLevel, journalEdition);
		applyDefaults(currentStyle);
		return currentStyle;
	}

	/**
	 * True only when the format suppresses space between paragraphs of the same style, the node
	 * from zzSM is a Paragraph, and StringFormatter.isSameName matches the names taken from
	 * zzXRw(0) on both; every other case gives false.
	 */
	static boolean sharesStyleWithPrevious(Paragraph para) {
		boolean isHidden = false;
		if (para.getParagraphFormat().getNoSpaceBetweenParagraphsOfSameStyle())
		{
			Paragraph paraPrev = MapUtil.castOrNull(para.zzSM(), Paragraph.class);
			if (paraPrev != null)
			{
				isHidden = StringFormatter.isSameName(para.zzXRw(0).getName(), paraPrev.zzXRw(0).getName());
			}
		}
		return isHidden;
	}

	/**
	 * Same test as sharesStyleWithPrevious, but against the node returned by zzWhN.
	 */
	static boolean sharesStyleWithNext(Paragraph para) {
		boolean isHidden = false;
		if (para.getParagraphFormat().getNoSpaceBetweenParagraphsOfSameStyle())
		{
			Paragraph paraNext = MapUtil.castOrNull(para.zzWhN(), Paragraph.class);
			if (paraNext != null)
			{
				isHidden = StringFormatter.isSameName(para.zzXRw(0).getName(), paraNext.zzXRw(0).getName());
			}
		}
		return isHidden;
	}

	private static void applySpacing(Paragraph para, ParagraphFormat format, MarginSpacing currentExclusionSpacing) {
		// Formats of the directly adjacent sibling paragraphs, if any.
		ParagraphFormat prevSiblingParaFormat = null;
		ParagraphFormat nextSiblingParaFormat = null;

		// Only a sibling of node type 8 is cast to Paragraph; any other sibling leaves its format
		// null, so it adds no spacing and fails the list-item checks below.
		Node prevSibling = para.zzd5();
		if ((prevSibling != null) && (prevSibling.getNodeType() == 8))
		{
			Paragraph prevPara = (Paragraph)prevSibling;
			prevSiblingParaFormat = new ParagraphFormat(CssMapper.toParagraphFormat(prevPara), prevPara.getDocument().getStyles());
		}

		Node nextSibling = para.zzWbz();
		if (((nextSibling) != null && (nextSibling.getNodeType() == 8)))
		{
			Paragraph nextPara = (Paragraph)nextSibling;
			nextSiblingParaFormat = new ParagraphFormat(CssMapper.toParagraphFormat(nextPara), nextPara.getDocument().getStyles());
		}

		Document document = (Document)para.getDocument();

		// Auto spacing uses 14 points.
		if (!document.getCompatibilityOptions().getDoNotUseHTMLParagraphAutoSpacing())
		{
			// With auto spacing on, an auto before or after becomes 14 pt unless a rule below
			// turns it off; for example, the first body paragraph of the first section with auto
			// space before gets a top of 0 instead of 14.
			boolean applyBefore = true;
			boolean applyAfter = true;

			if (para == document.getFirstSection().getBody().getFirstParagraph())
			{
				applyBefore = false;
			}

			// No auto spacing for the first and last paragraphs in a cell.
			Cell parentCell = (Cell)para.getAncestor(7);

			if (parentCell != null)
			{
				if (para == parentCell.getFirstParagraph())
				{
					applyBefore = false;
				}
			}

			if (parentCell != null)
			{
				if (para == parentCell.getLastParagraph())
				{
					applyAfter = false;
				}
			}

			// No auto spacing between adjacent list items.
			if (prevSiblingParaFormat != null && prevSiblingParaFormat.isListItem() && format.isListItem())
			{
				applyBefore = false;
			}

			if (nextSiblingParaFormat != null && nextSiblingParaFormat.isListItem() && format.isListItem())
			{
				applyAfter = false;
			}

			// Each side has three outcomes: auto and allowed gives 14, not auto gives the explicit
			// space, and auto but suppressed gives 0.
			if (format.getSpaceBeforeAuto() && applyBefore)
			{
				currentExclusionSpacing.setTop(14.0);
			}
			else if (!format.getSpaceBeforeAuto())
			{
				currentExclusionSpacing.setTop(format.getSpaceBefore());
			}
			else
			{
				currentExclusionSpacing.setTop(0.0);
			}

			if (format.getSpaceAfterAuto() && applyAfter)
			{
				currentExclusionSpacing.setBottom(14.0);
			}
			else if (format.getSpaceAfterAuto())
			{
				currentExclusionSpacing.setBottom(0.0);
			}
			else
			{
				currentExclusionSpacing.setBottom(format.getSpaceAfter());
			}
		}
		else
		{
			// Without auto spacing the neighbour's facing space is added: a space before of 6 with
			// a previous paragraph's space after of 12 gives a top of 18, and the bottom is built
			// the same way from the next paragraph's space before.
			currentExclusionSpacing.setTop(format.getSpaceBefore());
			if (prevSiblingParaFormat != null)
			{
				currentExclusionSpacing.setTop(currentExclusionSpacing.getTop() + prevSiblingParaFormat.getSpaceAfter());
			}

			currentExclusionSpacing.setBottom(format.getSpaceAfter());
			if (nextSiblingParaFormat != null)
			{
				currentExclusionSpacing.setBottom(currentExclusionSpacing.getBottom() + nextSiblingParaFormat.getSpaceBefore());
			}
		}
	}

	private static CssStyle buildStyle(Paragraph para, ParagraphFormat currentFormat, double styleFontSize, int bordersType, boolean noTopMargin, boolean noBottomMargin, int nestingLevel, boolean journalEdition) throws Exception {
		CssStyle currentStyle = new CssStyle();

		applyMargins(para, currentFormat, bordersType != 0, noTopMargin, noBottomMargin, nestingLevel, currentStyle);
		applyPadding(currentFormat, bordersType, noTopMargin, noBottomMargin, nestingLevel, currentStyle);

		// The first-line indent is read through ParagraphListInfo rather than the format, and a
		// near-zero value is left for the default of 0.
		double textIndent = ParagraphListInfo.forParagraph(para).getFirstLineIndent();
		if (!NumberUtil.isNearZero(textIndent))
		{
			currentStyle.putNumberWithScale("text-indent", textIndent, 4);
		}

		// A paragraph holding only an OfficeMath whose justification differs from the default
		// takes its alignment from the math object.
		int alignment;
		OfficeMath math;
		// findOnlyMath returns an object only when it is the paragraph's sole child.
		// mathJustificationFor gives the justification that maps to the direction's default
		// alignment (3 to 0 left to right, 4 to 2 in bidi), so only a different justification
		// overrides the paragraph alignment.
		if ((math = findOnlyMath(para)) != null && (math.getJustification() != mathJustificationFor(currentFormat.getBidi())))
		{
			alignment = mapMathJustification(math.getJustification());
		}
		else
		{
			alignment = mapAlignment(currentFormat.getAlignment(), currentFormat.getBidi());
		}

		// Skipping the direction's default here lets applyDefaults supply text-align: initial
		// instead.
		if ((alignment != defaultAlignment(currentFormat.getBidi())))
		{
			currentStyle.putString("text-align", CssMapper.alignmentName(alignment));
		}

		if (currentFormat.getKeepTogether())
		{
			currentStyle.putString("page-break-inside", "avoid");
		}
		if (currentFormat.getKeepWithNext())
		{
			currentStyle.putString("page-break-after", "avoid");
		}
		if (currentFormat.getPageBreakBefore())
		{
			currentStyle.putString("page-break-before", "always");
		}

		// Turning widow control off writes 0 for both widows and orphans; with it on, the defaults
		// of 2 apply.
		if (!currentFormat.getWidowControl())
		{
			currentStyle.putRawNumber("widows", 0.0);
			currentStyle.putRawNumber("orphans", 0.0);
		}

		// A rule other than 0, 1 or 2 throws. Rule 0 uses the larger of the line spacing and the
		// style font size, so a spacing of 10 with a 12 pt font gives 12.
		switch (currentFormat.getLineSpacingRule())
		{
			case 0:
				currentStyle.putNumberWithScale("line-height", Math.max(currentFormat.getLineSpacing(), styleFontSize), 4);
				break;
			// Under rule 2 a spacing of 18 gives 18 / 12 * 100 = 150 before MathUtil.toPercent,
			// and this is the only rule that also writes font-size.
			case 2:
				// Interpret the value as a percentage of the default 12pt font height.
				double lineSpacingPercentage = MathUtil.toPercent(currentFormat.getLineSpacing() / 12.0 * 100.0);
				// When line spacing is exactly 100% we do not need to export it.
				if (lineSpacingPercentage != 100.0)
				{
					currentStyle.putNumber("line-height", lineSpacingPercentage);
				}
				currentStyle.putNumberWithScale("font-size", styleFontSize, 4);
				break;
			case 1:
				currentStyle.putNumberWithScale("line-height", currentFormat.getLineSpacing(), 4);
				break;
			default:
				throw new IllegalStateException("Unknown line spacing rule.");
		}

		// Borders type 0 writes the full border set; any other type writes only a visible
		// horizontal border, and type 3 writes none here.
		if (bordersType == 0)
		{
			BorderWriter.writeBorders(currentStyle, currentFormat.getBorders(), false, false, journalEdition);
		}
		else if (currentFormat.getBorders().getHorizontal().isVisible() && bordersType != 3)
		{
			BorderWriter.writeBorder(currentStyle, currentFormat.getBorders().getHorizontal(), 0, false, false, journalEdition, false);
		}

		StyleResolver2.applyFill(currentFormat.getShading(), currentStyle);
		// Writing mode is considered only for frame paragraphs, and the value lr-tb is never
		// written.
		if (para.getFrameFormat().isFrame())
		{
			String paraDirect = CssValueConverter.verticalWritingModeName(currentFormat.zzZB1());
			if (!"lr-tb".equals(paraDirect))
			{
				currentStyle.putString("writing-mode", paraDirect);
			}
		}

		// Font alignment values 4 and 2 produce no vertical-align.
		if (currentFormat.getFontAlignment() != 4 && currentFormat.getFontAlignment() != 2)
		{
			currentStyle.add(new NamedPart("vertical-align", CssValueConverter.borderStyleFromCode(currentFormat.getFontAlignment())));
		}

		return currentStyle;
	}

	/**
	 * Copies from defaultStyle each property the style lacks, so a paragraph with no text indent
	 * gets text-indent 0 while an explicit value is kept.
	 */
	private static void applyDefaults(CssStyle style) {
		for (StyleDeclaration decl : defaultStyle)
		{
			String name = decl.getName();
			if (style.getTypedValue(name) == null)
			{
				style.putTyped(name, defaultStyle.getTypedValue(name));
			}
		}
	}

	/**
	 * Inside a border the horizontal margins are zeroed except for a hanging indent, so a
	 * first-line indent of -18 gives a left margin of 18. Otherwise each indent loses its border's
	 * distance and width; for example, a left indent of 36 with distance 4 and width 1 gives 31.
	 */
	private static void applyMargins(Paragraph para, ParagraphFormat currentFormat, boolean isParagraphInBorder, boolean noTopMargin, boolean noBottomMargin, int nestingLevel, CssStyle style) throws Exception {
		MarginSpacing margin = new MarginSpacing();
		ParagraphListInfo listInfo = ParagraphListInfo.forParagraph(para);

		if (isParagraphInBorder)
		{
			margin.setLeft(0.0);
			// A hanging (negative) first line indent moves the left margin out.
			if (listInfo.getFirstLineIndent() < 0.0)
			{
				margin.setLeft(-listInfo.getFirstLineIndent());
			}

			margin.setRight(0.0);
		}
		else
		{
			margin.setLeft(listInfo.getLeftIndent());
			margin.setRight(listInfo.getRightIndent());

			// Subtract the border width and its distance from the text; in RTL the sides are swapped.
				Border border = currentFormat.getBidi() ? currentFormat.getBorders().getRight() : currentFormat.getBorders().getLeft();
				margin.setLeft(margin.getLeft() - (border.getDistanceFromText() + BorderWriter.borderWidth(border)));

				border = currentFormat.getBidi() ? currentFormat.getBorders().getLeft() : currentFormat.getBorders().getRight();
				margin.setRight(margin.getRight() - (border.getDistanceFromText() + BorderWriter.borderWidth(border)));
		}

		// applySpacing sets top and bottom, and it runs before the resets below so that they can
		// override it.
		applySpacing(para, currentFormat, margin);

		// If directed not to write margins, reset them to 0 now.
		if (noTopMargin || isParagraphInBorder)
		{
			margin.setTop(0.0);
		}
		if (noBottomMargin || isParagraphInBorder)
		{
			margin.setBottom(0.0);
		}

		// The four sides written out come from sliceFrom with the nesting level and direction, not
		// from margin directly.
		MarginSpacing current = margin.sliceFrom(nestingLevel, currentFormat.getBidi());
		style.putNumberWithScale("margin-top", current.getTop(), 4);
		style.putNumberWithScale("margin-right", current.getRight(), 4);
		style.putNumberWithScale("margin-bottom", current.getBottom(), 4);
		style.putNumberWithScale("margin-left", current.getLeft(), 4);
	}

	/**
	 * Padding starts from a new PaddingProperty derived for the nesting level and direction. Left
	 * and right always gain their border distances, while top and bottom depend on paddingType,
	 * which is the borders type passed to buildStyle.
	 */
	private static void applyPadding(ParagraphFormat currentFormat, int paddingType, boolean noTopPadding, boolean noBottomPadding, int nestingLevel, CssStyle style) throws Exception {
		PaddingProperty padding = new PaddingProperty();
		PaddingProperty currentPadding = padding.derive(nestingLevel, currentFormat.getBidi());

		// Add the borders' distances from the text to the padding.
		currentPadding.setLeft(currentPadding.getLeft() + currentFormat.getBorders().getLeft().getDistanceFromText());
		currentPadding.setRight(currentPadding.getRight() + currentFormat.getBorders().getRight().getDistanceFromText());

		// Type 0 adds the top and bottom distances unless suppressed. Type 1 adds the top
		// distance, the top distance again at the bottom with a visible horizontal border, and the
		// space after. Type 2 adds the space after and, with a horizontal border, the top distance
		// on both sides. Type 3 adds the bottom distance, and the top one only with a horizontal
		// border. Other values add nothing vertical.
		switch (paddingType)
		{
			case 0:
				if (!noTopPadding)
				{
					currentPadding.setTop(currentPadding.getTop() + currentFormat.getBorders().getTop().getDistanceFromText());
				}
				if (!noBottomPadding)
				{
					currentPadding.setBottom(currentPadding.getBottom() + currentFormat.getBorders().getBottom().getDistanceFromText());
				}
				break;
			case 1:
				currentPadding.setTop(currentPadding.getTop() + currentFormat.getBorders().getTop().getDistanceFromText());

				// The horizontal (interior) border uses the top border's distance from the text.
				if (currentFormat.getBorders().getHorizontal().isVisible())
				{
					currentPadding.setBottom(currentPadding.getBottom() + currentFormat.getBorders().getTop().getDistanceFromText());
				}

				if (!noBottomPadding)
				{
					currentPadding.setBottom(currentPadding.getBottom() + currentFormat.getSpaceAfter());
				}
				break;
			case 2:
				if (!noBottomPadding)
				{
					currentPadding.setBottom(currentPadding.getBottom() + currentFormat.getSpaceAfter());
				}

				if (currentFormat.getBorders().getHorizontal().isVisible())
				{
					currentPadding.setTop(currentPadding.getTop() + currentFormat.getBorders().getTop().getDistanceFromText());
					currentPadding.setBottom(currentPadding.getBottom() + currentFormat.getBorders().getTop().getDistanceFromText());
				}
				break;
			case 3:
				if (currentFormat.getBorders().getHorizontal().isVisible())
				{
					currentPadding.setTop(currentPadding.getTop() + currentFormat.getBorders().getTop().getDistanceFromText());
				}

				currentPadding.setBottom(currentPadding.getBottom() + currentFormat.getBorders().getBottom().getDistanceFromText());
				break;
		}

		// All four sides are marked as set before applyToStyle writes them into the style.
		currentPadding.setTopSet(true);
		currentPadding.setRightSet(true);
		currentPadding.setBottomSet(true);
		currentPadding.setLeftSet(true);

		currentPadding.applyToStyle(style);
	}

	/**
	 * In bidi, 0 and 2 swap and every other value passes through, which matches defaultAlignment
	 * returning 2 in bidi.
	 */
	private static int mapAlignment(int value, boolean bidi) {
		if (bidi)
        {
            switch (value)
            {
                case 0:
                    return 2;
                case 2:
                    return 0;
            }
        }

        return value;
	}

	/**
	 * Counts every child from zzZkg along zzWbz; a math object next to any other child, or no
	 * children at all, gives null.
	 */
	private static OfficeMath findOnlyMath(Paragraph para) {
		Node child = para.zzZkg();
		int amount = 0;
		OfficeMath mathObject = null;
		while (child != null)
		{
			amount += 1;
			if (child.getNodeType() == 35)
			{
				mathObject = (OfficeMath)child;
			}
			child = child.zzWbz();
		}
		if (amount != 1) return null;
		return mathObject;
	}

	/**
	 * Justification 3 maps to 0, 4 maps to 2, and any other value maps to 1.
	 */
	private static int mapMathJustification(int value) {
		switch (value)
		{
			case 3:
				return 0;
			case 4:
				return 2;
			default:
				return 1;
		}
	}

	private static int defaultAlignment(boolean bidi) {
		return bidi ? 2 : 0;
	}

	private static int mathJustificationFor(boolean bidi) {
		return bidi ? 4 : 3;
	}

	/**
	 * Declared before the static block that fills it, so it already exists when that block runs;
	 * afterwards only applyDefaults reads it.
	 */
	private static CssStyle defaultStyle = new CssStyle();

	static {
        defaultStyle.putNumberWithScale("text-indent", 0.0, 4);
        defaultStyle.putString("background-color", "transparent");
        defaultStyle.putRawNumber("widows", 2.0);
        defaultStyle.putRawNumber("orphans", 2.0);
        defaultStyle.putString("line-height", "normal");

        defaultStyle.putString("page-break-inside", "auto");
        defaultStyle.putString("page-break-after", "auto");
        defaultStyle.putString("page-break-before", "auto");

        defaultStyle.putString("text-align", "initial");

        defaultStyle.putNumberWithScale("margin-top", 0.0, 4);
        defaultStyle.putNumberWithScale("margin-right", 0.0, 4);
        defaultStyle.putNumberWithScale("margin-bottom", 0.0, 4);
        defaultStyle.putNumberWithScale("margin-left", 0.0, 4);

        defaultStyle.putNumberWithScale("padding-top", 0.0, 4);
        defaultStyle.putNumberWithScale("padding-right", 0.0, 4);
        defaultStyle.putNumberWithScale("padding-bottom", 0.0, 4);
        defaultStyle.putNumberWithScale("padding-left", 0.0, 4);

        defaultStyle.putBorder(CssValue.NONE, CssValue.MEDIUM, CssValue.TRANSPARENT);
    }
}
