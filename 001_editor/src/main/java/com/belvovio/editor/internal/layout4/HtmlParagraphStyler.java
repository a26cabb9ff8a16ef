/*
 * Maps HTML element styling onto a Word paragraph format. The ElementContext overload first sets
 * tag defaults for li elements and for p elements whose first class is msonormal in any letter
 * case, then applies CSS margins through MarginSpacing, then fill. The StyleProperties4 overload
 * applies fill and then each margin side directly. Margins become left and right indents and space
 * before and after, with spacing routed through the limited setters.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class HtmlParagraphStyler extends ParagraphStyleApplier
{
	@Override
	protected final void applyStyle(ParagraphFormat format, ElementContext context)
	{
		StyleFlags styleFlags = context.getStyleFlags();
		// List items get five-point auto spacing and a 12.0 multiple line spacing; margins applied
		// later in this method can replace the spacing because the limited setters turn auto off.
		if ("li".equals(styleFlags.getTagName()))
		{
			format.setSpaceBefore(5.0);
			format.setSpaceBeforeAuto(true);
			format.setSpaceAfter(5.0);
			format.setSpaceAfterAuto(true);
			format.setLineSpacingRule(LineSpacingRule.MULTIPLE);
			format.setLineSpacing(12.0);
		}
		if ("p".equals(styleFlags.getTagName()))
		{
			String[] classNames = styleFlags.getClassNames();
			// Only index 0 is checked, so msonormal later in the class list doesn't trigger the
			// defaults.
			if (classNames.length > 0 && StringFormatter.equals(classNames[0], "msonormal", StringComparison2.ORDINAL_IGNORE_CASE))
			{
				format.setSpaceBefore(5.0);
				format.setSpaceBeforeAuto(true);
				format.setSpaceAfter(5.0);
				format.setSpaceAfterAuto(true);
			}
		}
		applyMargins(format, context);
		StyleResolver2.applyFill(context.getStyleProperties(), format, true);
	}

	@Override
	protected final void applyStyle(ParagraphFormat format, StyleProperties4 properties)
	{
		StyleResolver2.applyFill(properties, format, true);
		applyTopMargin(format, properties);
		applyRightMargin(format, properties);
		applyBottomMargin(format, properties);
		applyLeftMargin(format, properties);
	}

	private static void applyMargins(ParagraphFormat format, ElementContext context)
	{
		// A NaN from getDouble marks a side with no numeric value; such sides stay unset, so the
		// format keeps its current value for them.
		double marginLeft = context.getStyleProperties().getDouble("margin-left");
		double marginRight = context.getStyleProperties().getDouble("margin-right");
		double marginTop = context.getStyleProperties().getDouble("margin-top");
		double marginBottom = context.getStyleProperties().getDouble("margin-bottom");
		MarginSpacing margins = new MarginSpacing();
		if (!NumberUtil.isNaN(marginLeft))
			margins.setLeft(marginLeft);
		if (!NumberUtil.isNaN(marginRight))
			margins.setRight(marginRight);
		if (!NumberUtil.isNaN(marginTop))
			margins.setTop(marginTop);
		if (!NumberUtil.isNaN(marginBottom))
			margins.setBottom(marginBottom);
		MarginSpacing resolved;
		// Margins are resolved with the paragraph's bidi flag before use. For a list item the left
		// margin adds to the current indent, e.g. indent 36 plus margin-left 18 gives 54;
		// otherwise it replaces the indent.
		if ((resolved = margins.sliceTo(0, format.getBidi())).hasLeft())
		{
			if (format.isListItem())
				format.setLeftIndent(format.getLeftIndent() + resolved.getLeft());
			else
				format.setLeftIndent(resolved.getLeft());
		}
		if (resolved.hasRight())
			format.setRightIndent(resolved.getRight());
		if (resolved.hasTop())
			setSpaceBeforeLimited(format, Math.max(resolved.getTop(), 0.0));
		if (resolved.hasBottom())
			setSpaceAfterLimited(format, Math.max(resolved.getBottom(), 0.0));
	}

	private static void applyTopMargin(ParagraphFormat format, StyleProperties4 properties)
	{
		double marginTop;
		if (!NumberUtil.isNaN(marginTop = properties.getDouble("margin-top")))
			setSpaceBeforeLimited(format, marginTop);
	}

	private static void applyRightMargin(ParagraphFormat format, StyleProperties4 properties)
	{
		double marginRight;
		if (!NumberUtil.isNaN(marginRight = properties.getDouble("margin-right")))
			format.setRightIndent(marginRight);
	}

	private static void applyBottomMargin(ParagraphFormat format, StyleProperties4 properties)
	{
		double marginBottom;
		if (!NumberUtil.isNaN(marginBottom = properties.getDouble("margin-bottom")))
			setSpaceAfterLimited(format, marginBottom);
	}

	private static void applyLeftMargin(ParagraphFormat format, StyleProperties4 properties)
	{
		double marginLeft;
		if (!NumberUtil.isNaN(marginLeft = properties.getDouble("margin-left")))
			format.setLeftIndent(marginLeft);
	}

	// Values above 1584 points fall back to automatic spacing.
	private static void setSpaceBeforeLimited(ParagraphFormat format, double value)
	{
		if (value <= 1584.0)
		{
			format.setSpaceBefore(value);
			format.setSpaceBeforeAuto(false);
		}
		else
		{
			format.setSpaceBeforeAuto(true);
		}
	}

	/**
	 * Same rule as for space before: up to 1584 sets the value and clears auto, while a larger
	 * value only sets auto and leaves the previous value in place.
	 */
	private static void setSpaceAfterLimited(ParagraphFormat format, double value)
	{
		if (value <= 1584.0)
		{
			format.setSpaceAfter(value);
			format.setSpaceAfterAuto(false);
		}
		else
		{
			format.setSpaceAfterAuto(true);
		}
	}
}
