/*
 * Draws an element described by a size record on the context's text block, either as plain bounds
 * or as an arc. Bounds that are not absolute are first shifted by the page origin. The record's
 * level then picks the drawing: 0 sets the bounds, 1 and 3 add arcs whose angles come from the
 * record's width and height, and 2 draws an arc in its own group and then closes the batch. Any
 * other level draws nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.TextBlock;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.SizeRecord;

public class RotationOperation extends BaseShapeHandler {
    /// <summary>
    /// Processes the element.
    /// </summary>
    /// <param name="context">The <see cref="RenderContext2" /> object.</param>
    /// <param name="element">The <see cref="TreeNode" /> object.</param>
    @Override
    protected void renderElement(RenderContext2 context, TreeNode element) {
        SizeRecord rec = TypeHelper.asType(element, SizeRecord.class);
        if (rec == null)
            return;

        RectangleF2 bounds = rec.getBounds();
        TextBlock textGraphics = context.getTextBlock();

        // Relative bounds are moved into page space; for example x 10 with an origin x of 100
        // becomes 110, and y is shifted the same way.
        if (!rec.isAbsolute()) {
            PointF2 origin = textGraphics.getPage().getOrigin();
            bounds.setX(bounds.getX() + origin.getX());
            bounds.setY(bounds.getY() + origin.getY());
        }

        switch (rec.getLevel()) {
            case 0: {
                textGraphics.setBounds(bounds);
                break;
            }
            case 1: {
                // Start is 360 minus width and sweep is height minus that start; for example width
                // 90 and height 300 give start 270 and sweep 30.
                textGraphics.addArcSegment(bounds, 360 - rec.getWidth(), rec.getHeight() - (360 - rec.getWidth()));
                break;
            }
            case 2: {
                // Begin is the width and sweep is the negated sum of height and width; for example
                // width 30 and height 60 give begin 30 and sweep -90.
                rotateAroundPoint(context, bounds, rec.getWidth(), -rec.getHeight()-rec.getWidth());
                break;
            }
            case 3: {
                // The width is used directly as the begin angle and the sweep is just the negated
                // height, with no group or batch calls around it.
                textGraphics.addArcInRect(bounds, rec.getWidth(), -rec.getHeight());
                break;
            }
        }
    }

    /**
     * Wraps one arc in beginGroup and endGroup, then finishes the batch and restores the text
     * block's state, always in that order.
     */
    private static void rotateAroundPoint(RenderContext2 context, RectangleF2 bounds, float beginAngle, float sweepAngle) {

        TextBlock textGraphics = context.getTextBlock();
        textGraphics.beginGroup();
        textGraphics.addArcInRect(bounds, beginAngle, sweepAngle);
        textGraphics.endGroup();
        textGraphics.finishBatch();
        textGraphics.restoreState();
    }
}
