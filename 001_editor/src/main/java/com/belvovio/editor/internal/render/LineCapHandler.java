/*
 * Reads the flag bits of a FlagByteProperty record and passes their low eight bits to the canvas's
 * setFlags. No other field of the record is used.
 */
package com.belvovio.editor.internal.render;

import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.properties.FlagByteProperty;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;

/**
 * The Class LineCapHandler.
 */

public class LineCapHandler implements RecordHandler {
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
        FlagByteProperty setProperty = (FlagByteProperty) record;

        // Masking limits the value to 0..255 and drops higher bits, so 0x0302 is passed as 2.
        int flags = setProperty.getFlagBits() & 0xFF;
        context.getCanvas().setFlags(flags);
    }
}
