package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.ByteProperty;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * Handler for byte property records.
 * 
 * <p>This handler processes records that contain byte values.</p>
 */
public class BytePropertyHandler implements RecordHandler
{
    /**
     * Handles a byte property record by setting the flags value.
     * 
     * @param record The record to be handled
     * @param context The metafile context to handle the record
     * @param metafile The metafile to get additional information from
     * @throws RenderException if the record cannot be rendered properly
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException
    {
        // Cast to specific record type
        ByteProperty bRec = (ByteProperty)record;
        // Set the flags value in the renderer
        context.getRenderer().setFlagsValue(bRec.getFlags() & 0xFF);
    }
}
