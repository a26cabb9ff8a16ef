/*
 * Takes a TypedByte record, uses its unsigned byte to fetch a Chunk from the context, reads that
 * Chunk into a GraphicsPath2 with ImageReader2, and passes the result to the canvas's setStyleMode
 * with a mode taken from the record's flag bits.
 */
package com.belvovio.editor.internal.render;

import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Chunk;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.TypedByte;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.emfplus.ImageReader2;

/**
 * The Class ColorSetHandler.
 */
public class ColorSetHandler implements RecordHandler {
    /**
     * Handles the record.
     * 
     * @param record
     *            the TypedByte
     * @param context
     *            the EmfRecordContext
     * @param container
     *            the Metafile
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile container) throws RenderException {
        TypedByte setProperty = (TypedByte) record;
        // The mask reads the byte as unsigned, so a stored byte of -1 looks up index 255, not a
        // negative key. The cast throws ClassCastException if that slot holds a different type.
        Chunk image = (Chunk) context.getFont(setProperty.getByte() & 0xFF);

        GraphicsPath2 drawable = ImageReader2.readImage(image);

        // Only the low eight flag bits are kept, so flag bits 0x0103 give mode 3.
        int fillMode = setProperty.getFlagBits() & 0xFF;
        context.getCanvas().setStyleMode(drawable, fillMode);
    }

}
