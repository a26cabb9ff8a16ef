/*
 * Fits a node into its min and max limits while keeping the proportion of its resolved size. Both
 * fit methods run the same code. It reads the preferred items at key 3584, the lower bounds at
 * 3072 and the upper bounds at 2560, picks a width w and a height h by case analysis, and passes
 * both to the resolver to set width and height on the context. Here w is checked against the
 * height set's bounds and h against the width set's bounds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fitters;

import com.belvovio.editor.internal.c.a.pd.internal.context.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.fitting.PaintStyle;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.values.Measure;

/// <summary>
/// Fits an item into its size limits while keeping its proportions.
/// </summary>
public class RangeFitter extends PaintStyle
{
    /// <summary>
    /// Fits item horizontally to the specified boundaries.
    /// </summary>
    /// <param name="context">The layout context.</param>
    @Override
    public void fitHorizontal(LayoutContext context)
    {
        // Width and height are fitted together, so the horizontal pass just runs the vertical one.
        fitVertical(context);
    }

    /// <summary>
    /// Fits item to the specified boundaries in both directions.
    /// </summary>
    /// <param name="context">The layout context.</param>
    @Override
    public void fitVertical(LayoutContext context)
    {
        LayoutItem preferredWidth = context.getNode().getWidthLimits().getLimit(3584).getLayoutItem();
        LayoutItem preferredHeight = context.getNode().getHeightLimits().getLimit(3584).getLayoutItem();

        double minWidth = context.getNode().getWidthLimits().getLimit(3072).getLayoutItem().evaluate(context.getState());

        LayoutItem maxWidthItem = context.getNode().getWidthLimits().getLimit(2560).getLayoutItem();
        double maxWidth;
        // An upper bound of unit type 9, or a non-absolute one that evaluates to zero or less,
        // counts as unbounded.
        if (maxWidthItem.getUnitType() == 9)
        {
            maxWidth = Double.POSITIVE_INFINITY;
        }
        else
        {
            maxWidth = maxWidthItem.evaluate(context.getState());
            if (!maxWidthItem.isAbsolute() && maxWidth <= 0.0d)
            {
                maxWidth = Double.POSITIVE_INFINITY;
            }
        }
        // The upper bound is raised to at least the lower one, so min 200 with max 150 gives max
        // 200.
        maxWidth = MathUtil.max(minWidth, maxWidth);

        double minHeight = context.getNode().getHeightLimits().getLimit(3072).getLayoutItem().evaluate(context.getState());

        LayoutItem maxHeightItem = context.getNode().getHeightLimits().getLimit(2560).getLayoutItem();
        double maxHeight;
        if (maxHeightItem.getUnitType() == 9)
        {
            maxHeight = Double.POSITIVE_INFINITY;
        }
        else
        {
            maxHeight = maxHeightItem.evaluate(context.getState());
            if (!maxHeightItem.isAbsolute() && maxHeight <= 0.0d)
            {
                maxHeight = Double.POSITIVE_INFINITY;
            }
        }
        maxHeight = MathUtil.max(minHeight, maxHeight);

        // With box sizing 220, both upper bounds shrink by the box edges and are floored at zero.
        // A max width of 300 with 10 on each side gives 280.
        if (context.getNode().getBoxSizing() == 220)
        {
            maxWidth = MathUtil.max(0.0d,
                maxWidth - context.getNode().getBoxEdges().getLeft(false, context.getState())
                - context.getNode().getBoxEdges().getRight(false, context.getState()));
            maxHeight = MathUtil.max(0.0d,
                maxHeight - context.getNode().getBoxEdges().getTop(false, context.getState())
                - context.getNode().getBoxEdges().getBottom(false, context.getState()));
        }

        // The natural size is resolved from the preferred items with the flag true and evaluated
        // to numbers.
        double calculatedWidth =
            context.getResolver().resolveWidth(context, preferredHeight, preferredWidth, true).evaluate(context.getState());
        double calculatedHeight =
            context.getResolver().resolveHeight(context, preferredHeight, preferredWidth, true).evaluate(context.getState());

        // fit in the box
        double w, h;
        // The first two branches cover one side under its bound while the other side is over its
        // bound. In those cases both sides are pinned to the limits.
        if (calculatedWidth > maxHeight && calculatedHeight < minWidth)
        {
            w = maxHeight;
            h = minWidth;
        }
        else if (calculatedWidth < minHeight && calculatedHeight > maxWidth)
        {
            w = minHeight;
            h = maxWidth;
        }
        else if (calculatedWidth < minHeight && calculatedHeight < minWidth)
        {
            // When both sides are too small, the side that needs the larger scale-up sets the
            // size. The other side follows the ratio, capped at its max.
            if (minHeight / calculatedWidth > minWidth / calculatedHeight)
            {
                w = minHeight;
                h = MathUtil.min(maxWidth, minHeight * calculatedHeight / calculatedWidth);
            }
            else
            {
                w = MathUtil.min(maxHeight, minWidth * calculatedWidth / calculatedHeight);
                h = minWidth;
            }
        }
        else if (calculatedWidth > maxHeight && calculatedHeight > maxWidth)
        {
            // When both sides are too large, the tighter bound governs. The other side is scaled
            // by the same ratio and floored at its min.
            if (maxHeight / calculatedWidth > maxWidth / calculatedHeight)
            {
                w = MathUtil.max(minHeight, maxWidth * calculatedWidth / calculatedHeight);
                h = maxWidth;
            }
            else
            {
                w = maxHeight;
                h = MathUtil.max(minWidth, maxHeight * calculatedHeight / calculatedWidth);
            }
        }
        else if (calculatedHeight < minWidth)
        {
            w = MathUtil.min(minWidth * calculatedWidth / calculatedHeight, maxHeight);
            h = minWidth;
        }
        else if (calculatedHeight > maxWidth)
        {
            w = MathUtil.max(maxWidth * calculatedWidth / calculatedHeight, minHeight);
            h = maxWidth;
        }
        else if (calculatedWidth < minHeight)
        {
            w = minHeight;
            h = MathUtil.min(minHeight * calculatedHeight / calculatedWidth, minWidth);
        }
        else if (calculatedWidth > maxHeight)
        {
            // For example, a natural 200 by 100 with maxHeight 150 and no other limits gives w 150
            // and h 75, keeping the 2:1 ratio.
            w = maxHeight;
            h = MathUtil.max(maxHeight * calculatedHeight / calculatedWidth, minWidth);
        }
        else
        {
            // Inside all bounds, the natural size is kept.
            w = calculatedWidth;
            h = calculatedHeight;
        }

        // Both results go through the resolver with the flag false, width first and then height,
        // and each call receives w and h as measures.
        context.setWidth(context.getResolver().resolveWidth(context, Measure.fromValue(w), Measure.fromValue(h), false));
        context.setHeight(context.getResolver().resolveHeight(context, Measure.fromValue(w), Measure.fromValue(h), false));
    }
}
