/*
 * Reads a page size record into a PageNode: after 4 skipped bytes it reads width and height as
 * coordinates sized by the color depth. The page resolution is taken from the root node's DPI, not
 * from the record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.model.PageNode;

public class SizeRecordHandler extends RecordHandler {
    @Override
    protected void handle(RecordReader reader, CdrDocument2 document, Node2 node, int size) {
        PageNode page = TypeHelper.tryCast(node, PageNode.class);
        if (page == null)
            return;
        // The 4 leading bytes are passed over unread.
        reader.getStream().seek(4L, 1);
        page.setWidth(reader.readCoordinate(document.getColorDepth()));
        page.setHeight(reader.readCoordinate(document.getColorDepth()));
        page.setResolution(document.getRootNode().getDpi());
    }
}
