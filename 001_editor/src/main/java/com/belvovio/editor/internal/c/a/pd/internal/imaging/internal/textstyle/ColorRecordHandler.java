/*
 * Copies the root node's column count into a Section2 node. No bytes are read from the record, and
 * nodes of other types are ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Section2;

public class ColorRecordHandler extends RecordHandler {
    @Override
    protected void handle(RecordReader reader, CdrDocument2 document, Node2 node, int size) {
        Section2 section = TypeHelper.tryCast(node, Section2.class);
        if (section == null) {
            return;
        }
        // The value comes from the document rather than the record, so it is whatever the root
        // holds when this record is handled.
        section.setColumns(document.getRootNode().getColumnCount());
    }
}
