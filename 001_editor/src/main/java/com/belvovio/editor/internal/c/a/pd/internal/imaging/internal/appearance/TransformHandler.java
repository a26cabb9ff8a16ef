/*
 * Sets the text block bounds to a node's shape record bounds, after BaseShapeHandler has done its
 * style setup for the same record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.ShapeRecord;

public class TransformHandler extends BaseShapeHandler {
    @Override
    protected void renderElement(RenderContext2 context, TreeNode node) {
        ShapeRecord recordElement = TypeHelper.getRecord(node, ShapeRecord.class);

        if (recordElement == null) {
            return;
        }

        // This uses the full record bounds, not the clip bounds inset by the style's spacing
        // values.
        context.getTextBlock().setBounds(recordElement.getBounds());
    }
}
