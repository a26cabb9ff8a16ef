/*
 * Takes the spacing value from a Spacing record and passes it to the context's restoreBrush.
 * Nothing is drawn here.
 */
package com.belvovio.editor.internal.render;

import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.Spacing;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;

/**
 * The Class IntValueHandler.
 */
public class IntValueHandler implements RecordHandler {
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
        Spacing setProperty = (Spacing) record;

        // The value is forwarded unchanged with no range check, so any bounds handling is left to
        // restoreBrush.
        context.restoreBrush(setProperty.getSpacing());
    }
}
