/*
 * Fills the BoundingBox found from the parent with four coordinates in the order x1, y1, x2, y2.
 * Each is read at the width chosen by the document's color depth.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ReaderContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CadObject extends RecordHandler {

    @Override
    protected void handle(ReaderContext context, CdrDocument2 document, Node2 parent, int size) {
        BoundingBox bounds = TypeHelper.find(parent, BoundingBox.class);
        // Without a BoundingBox nothing is read, so the stream stays where it was.
        if(bounds == null)
            return;

        bounds.setX1(context.readDouble(document.getColorDepth()));
        bounds.setY1(context.readDouble(document.getColorDepth()));
        bounds.setX2(context.readDouble(document.getColorDepth()));
        bounds.setY2(context.readDouble(document.getColorDepth()));
    }
}
