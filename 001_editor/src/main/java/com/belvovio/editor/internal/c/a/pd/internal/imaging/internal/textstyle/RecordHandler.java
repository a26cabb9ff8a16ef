/*
 * Base for all record handlers. dispatch narrows the reader's limit to the record size, runs the
 * subclass's handle, and then restores the previous limit, so the enclosing record keeps its own
 * bound.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdr.RecordReader;
import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;

public abstract class RecordHandler {
    protected abstract void handle(RecordReader reader, CdrDocument2 document, Node2 node, int size);

    /**
     * Nested handlers can be run through dispatch, as ShapeRecordHandler does for embedded
     * objects, because each call saves and restores the limit around its own work.
     */
    public final void dispatch(RecordReader reader, CdrDocument2 document, Node2 node, int size) {
        int previousLimit = reader.getLimit();
        reader.setLimit(size);
        handle(reader, document, node, size);
        reader.setLimit(previousLimit);
    }
}
