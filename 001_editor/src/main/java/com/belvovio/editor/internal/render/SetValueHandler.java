/*
 * Casts the record to Offset and forwards its offset to the context's applyStoredBrush. It changes
 * context state and draws nothing.
 */
package com.belvovio.editor.internal.render;

import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.properties.Offset;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;

/**
 * The Class SetValueHandler.
 */
public class SetValueHandler implements RecordHandler {
    /**
     * Handles the record.
     * 
     * @param record
     *            the Property
     * @param context
     *            the EmfRecordContext
     * @param container
     *            the Metafile
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile container) throws RenderException {
        Offset setProperty = (Offset) record;

        // The offset is passed with no range check, so any bounds handling is left to
        // applyStoredBrush.
        context.applyStoredBrush(setProperty.getOffset());
    }
}
