/*
 * Applies a paragraph element's fill, margins and heading outline level to a ParagraphFormat. With
 * useCssMargins, the four margins come from the element's margin-* properties. Otherwise they come
 * from the element's already resolved style. The margins are then sliced for the element's nesting
 * level and bidi direction and written as indents and spacing. The overload that takes only
 * properties applies the fill and nothing else.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberUtil;

final class ParagraphStyleApplier2 extends ParagraphStyleApplier
{
	/**
	 * Chosen once at construction; selects where the margins are read from.
	 */
	private boolean useCssMargins;
	private static final KeywordTable HEADING_TAGS;

	ParagraphStyleApplier2(boolean useCssMargins)
	{
		this.useCssMargins = useCssMargins;
	}

	@Override
	protected final void applyStyle(ParagraphFormat format, ElementContext element)
	{
		StyleResolver2.applyFill(element.getStyleProperties(), format, false);
		MarginSpacing margins;
		if (useCssMargins)
		{
			// getCssMargin turns an invalid value into 0.0, so these sides are set to zero rather
			// than left unset.
			double marginLeft = getCssMargin(element.getStyleProperties(), "margin-left");
			double marginRight = getCssMargin(element.getStyleProperties(), "margin-right");
			double marginTop = getCssMargin(element.getStyleProperties(), "margin-top");
			double marginBottom = getCssMargin(element.getStyleProperties(), "margin-bottom");
			margins = new MarginSpacing();
			if (!NumberUtil.isNaN(marginLeft))
			{
				margins.setLeft(marginLeft);
			}
			if (!NumberUtil.isNaN(marginRight))
			{
				margins.setRight(marginRight);
			}
			if (!NumberUtil.isNaN(marginTop))
			{
				margins.setTop(marginTop);
			}
			if (!NumberUtil.isNaN(marginBottom))
			{
				margins.setBottom(marginBottom);
			}
		}
		else
		{
			margins = element.getStyle().getMargins();
		}
		applyIndentsAndSpacing(margins, format, element.getLevel());
		applyOutlineLevel(format, element);
	}

	private static void applyOutlineLevel(ParagraphFormat format, ElementContext element)
	{
		// h1 through h6 map to outline levels 0 through 5. Any other index leaves the outline
		// level unchanged.
		switch (HEADING_TAGS.indexOf(element.getNode().getPrefix()))
		{
			case 0:
				format.setOutlineLevel(0);
				break;
			case 1:
				format.setOutlineLevel(1);
				break;
			case 2:
				format.setOutlineLevel(2);
				break;
			case 3:
				format.setOutlineLevel(3);
				break;
			case 4:
				format.setOutlineLevel(4);
				break;
			case 5:
				format.setOutlineLevel(5);
				break;
		}
	}

	@Override
	protected final void applyStyle(ParagraphFormat format, StyleProperties4 properties)
	{
		StyleResolver2.applyFill(properties, format, false);
	}

	/**
	 * Returns 0.0 whenever NumberUtil.isInvalid rejects the property value.
	 */
	private static double getCssMargin(StyleProperties4 properties, String name)
	{
		double value;
		if (NumberUtil.isInvalid(value = properties.getDouble(name)))
		{
			return 0.0;
		}
		return value;
	}

	private static void applyIndentsAndSpacing(MarginSpacing margins, ParagraphFormat format, int level)
	{
		MarginSpacing sliced = margins.sliceTo(level, format.getBidi());
		// List items keep their left indent, whatever the margins say.
		if (!format.isListItem() && (sliced.isLeftSet() || !NumberUtil.isNaN(sliced.getLeft())))
		{
			format.setLeftIndent(sliced.getLeft());
		}
		if (sliced.isRightSet() || !NumberUtil.isNaN(sliced.getRight()))
		{
			format.setRightIndent(sliced.getRight());
		}
		if (sliced.isTopSet() || !NumberUtil.isNaN(sliced.getTop()))
		{
			// Spacing is clamped to 0..1584. For example, a top margin of 2000 becomes 1584 and
			// one of -10 becomes 0.
			format.setSpaceBefore(NumberUtil.clamp(sliced.getTop(), 0d, 1584d));
		}
		if (sliced.isBottomSet() || !NumberUtil.isNaN(sliced.getBottom()))
		{
			format.setSpaceAfter(NumberUtil.clamp(sliced.getBottom(), 0d, 1584d));
		}
	}

	static
	{
		HEADING_TAGS = new KeywordTable(new String[] { "h1", "h2", "h3", "h4", "h5", "h6" });
	}
}
