/*
 * Clamps a node's size between limits taken from its width and height limit sets and stores the
 * result on the layout context. Each method resolves a candidate from the limits at key 3584. It
 * then pulls the candidate down to the 2560 limit when that limit evaluates lower, and lifts it up
 * to the 3072 limit when that limit evaluates higher. A limit whose layout item has unit type 9 is
 * skipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fitters;

import com.belvovio.editor.internal.c.a.pd.internal.context.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.fitting.PaintStyle;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutItem;

/// <summary>
/// Fits an item between its minimum and maximum sizes.
/// </summary>
public class MinMaxFitter extends PaintStyle
{
    /// <summary>
    /// Fits item horizontally to the specified boundaries.
    /// </summary>
    /// <param name="context">The layout context.</param>
    @Override
    public void fitHorizontal(LayoutContext context)
    {
        // preferred and current come from the width and height limit sets at the same key, and the
        // candidate is resolved through resolveHeight with the flag false.
        LayoutItem preferred = context.getNode().getWidthLimits().getLimit(3584).getLayoutItem();
        LayoutItem current = context.getNode().getHeightLimits().getLimit(3584).getLayoutItem();
        LayoutItem next = context.getResolver().resolveHeight(
                context,
                current,
                preferred,
                false);

        // Upper clamp: the candidate is re-resolved with the width set's 2560 item in place of
        // preferred when it evaluates above that item.
        if (context.getNode().getWidthLimits().getLimit(2560).getLayoutItem().getUnitType() != 9
            && next.evaluate(context.getState())
               > context.getNode().getWidthLimits().getLimit(2560).getLayoutItem().evaluate(context.getState()))
        {
            next = context.getResolver().resolveHeight(
                context,
                current,
                context.getNode().getWidthLimits().getLimit(2560).getLayoutItem(),
                false);
        }

        // The lower clamp runs second, so it wins when both apply. For example, a candidate of 500
        // with 2560 at 400 and 3072 at 450 first drops to 400 and then rises to 450.
        if (context.getNode().getWidthLimits().getLimit(3072).getLayoutItem().getUnitType() != 9
            && next.evaluate(context.getState())
               < context.getNode().getWidthLimits().getLimit(3072).getLayoutItem().evaluate(context.getState()))
        {
            next = context.getResolver().resolveHeight(
                context,
                current,
                context.getNode().getWidthLimits().getLimit(3072).getLayoutItem(),
                false);
        }

        context.setHeight(next);
    }

    /// <summary>
    /// Fits item vertically to the specified boundaries.
    /// </summary>
    /// <param name="context">The layout context.</param>
    @Override
    public void fitVertical(LayoutContext context)
    {
        // Same steps as fitHorizontal with the roles swapped: resolveWidth is used, and the bounds
        // come from the height limit set.
        LayoutItem preferred = context.getNode().getWidthLimits().getLimit(3584).getLayoutItem();
        LayoutItem current = context.getNode().getHeightLimits().getLimit(3584).getLayoutItem();
        LayoutItem next = context.getResolver().resolveWidth(
                context,
                current,
                preferred,
                false);

        if (context.getNode().getHeightLimits().getLimit(2560).getLayoutItem().getUnitType() != 9
            && next.evaluate(context.getState())
               > context.getNode().getHeightLimits().getLimit(2560).getLayoutItem().evaluate(context.getState()))
        {
            // Here the bound takes the place of current, the first argument, while preferred stays
            // fixed.
            next = context.getResolver().resolveWidth(
                context,
                context.getNode().getHeightLimits().getLimit(2560).getLayoutItem(),
                preferred,
                false);
        }

        if (context.getNode().getHeightLimits().getLimit(3072).getLayoutItem().getUnitType() != 9
            && next.evaluate(context.getState())
               < context.getNode().getHeightLimits().getLimit(3072).getLayoutItem().evaluate(context.getState()))
        {
            next = context.getResolver().resolveWidth(
                context,
                context.getNode().getHeightLimits().getLimit(3072).getLayoutItem(),
                preferred,
                false);
        }

        // The clamped item becomes the context's width.
        context.setWidth(next);
    }
}
