/*
 * Turns a state record from the render tree into a page segment on the context's text block. The
 * record's corners are rounded to whole pixels, and the page mode is switched by the record's
 * selection flag. The segment is then added with the record's padding and margin, and the cursor
 * advances by that margin.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.StateRecord;

public class BoundsOperation extends RecordVisitor {
    /// <summary>
    /// Processes the element.
    /// </summary>
    /// <param name="context">The <see cref="RenderContext2" /> object.</param>
    /// <param name="element">The <see cref="TreeNode" /> object.</param>
    @Override
    protected void visitElement(RenderContext2 context, TreeNode element) {
        // Any other node type is skipped without error, so the visitor can walk mixed trees.
        StateRecord rec = TypeHelper.asType(element, StateRecord.class);
        if (rec == null)
            return;

        Rectangle2 bounds = new Rectangle2();
        // The location comes from the rounded top-left, and right and bottom are set separately
        // afterwards, so the rectangle spans the two rounded corners instead of carrying a width
        // and height from the record.
        bounds.setLocation(Point2.round(rec.getTopLeft()));
        bounds.setRight(TypeHelper.toInt(ExtendedMath.roundToEven(rec.getBottomRight().getX())));
        bounds.setBottom(TypeHelper.toInt(ExtendedMath.roundToEven(rec.getBottomRight().getY())));

        TextBlock textGraphics = context.getTextBlock();
        // Mode 2 marks a selected record and 1 an unselected one; it is set before addSegment so
        // the segment is added under that mode.
        textGraphics.getPage().setMode(rec.isSelected() ? 2 : 1);

        textGraphics.addSegment(bounds, rec.getPadding(), rec.getMargin());
        // The cursor moves only after the segment has been placed.
        textGraphics.moveCursor(rec.getMargin());
    }
}
