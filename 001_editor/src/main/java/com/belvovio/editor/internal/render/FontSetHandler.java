/*
 * Uses the record's unsigned byte to fetch an ArrayRecord from the context and converts it to a
 * ClipRegion with GraphicsPathConverter. It then applies that region to the canvas through
 * setShapeMode, together with a mode taken from the record's low flag bits.
 */
package com.belvovio.editor.internal.render;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ArrayRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.FlaggedByte;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.GraphicsPathConverter;

/**
 * The Class FontSetHandler.
 */

public class FontSetHandler implements RecordHandler {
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
        FlaggedByte setProperty = (FlaggedByte) record;
        // The mask makes the byte unsigned, so a stored 0x80 (-128) looks up index 128. The slot
        // must hold an ArrayRecord or the cast fails.
        ArrayRecord path = (ArrayRecord) context.getFont(setProperty.getByte() & 0xFF);

        ClipRegion region = GraphicsPathConverter.convertPath(path);
        // Higher bits are dropped, so flag bits 0x0201 pass mode 1 to setShapeMode.
        int fillMode = setProperty.getFlagBits() & 0xFF;

        context.getCanvas().setShapeMode(region, fillMode);
    }
}
