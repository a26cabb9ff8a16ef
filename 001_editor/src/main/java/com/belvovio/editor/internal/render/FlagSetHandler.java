/*
 * Reads the priority from a PriorityRecord and passes it to the context's storeBrush. It changes
 * only context state and draws nothing.
 */
package com.belvovio.editor.internal.render;

import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.properties.PriorityRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;

/**
 * The Class FlagSetHandler.
 */
public class FlagSetHandler implements RecordHandler {
    /**
     * Handles the record.
     * 
     * @param record
     *            the Priority
     * @param context
     *            the EmfRecordContext
     * @param container
     *            the Metafile
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile container) throws RenderException {
        // The cast assumes only PriorityRecord instances are routed here. Any other PropertyRecord
        // subtype throws ClassCastException before the context is touched.
        PriorityRecord setProperty = (PriorityRecord) record;
        context.storeBrush(setProperty.getPriority());
    }
}
