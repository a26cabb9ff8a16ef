/*
 * Runs in BaseShapeHandler's render step, acting on nodes that also carry a titled record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.appearance;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.TitledRecord;

/**
 * Moves the current path position to the location of the record bounds
 */
public class LocationHandler extends BaseShapeHandler {

    @Override
    protected void renderElement(RenderContext2 context, TreeNode node) {
        TitledRecord recordElement = TypeHelper.getRecord(node, TitledRecord.class);
        if (recordElement == null) {
            return;
        }
        // When the node has a style, applyStyle has already set the position from the shape record
        // bounds. This replaces it with the titled record's corner, where the following path
        // segments start.
        context.getTextBlock().getPathState().setPosition(recordElement.getBounds().getLocation());
    }
}
