/*
 * Draws the bytes of a node's binary record as an image filling the context's current clip bounds;
 * a missing record or null data draws nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RecordVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.BinaryRecord;

public class ClipHandler extends RecordVisitor {
    @Override
    protected void visitElement(RenderContext2 context, TreeNode node) {
        BinaryRecord binaryRecord = TypeHelper.getRecord(node, BinaryRecord.class);
        if (binaryRecord == null) {
            return;
        }
        if (binaryRecord.getData() != null) {
            // Placement comes from the context, not from the record, so the image lands in
            // whatever clip bounds were last set, such as the inset rectangle from
            // BaseShapeHandler.applyStyle.
            RectangleF2 bounds = context.getClipBounds();
            PointF2 location = bounds.getLocation();
            context.getTextBlock().drawImage(new RectangleF2(location, bounds.getSize()), binaryRecord.getData());
        }
    }
}
