package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.ShortProperty;

/**
 * Handler for short property records.
 * 
 * <p>This handler processes records that contain short integer values.</p>
 */
public class ShortPropertyHandler implements RecordHandler
{
    /**
     * Handles a short property record by setting the unit mode.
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
        ShortProperty sRec = (ShortProperty)record;
        // Set the unit mode in the renderer
        context.getCanvas().setMode(sRec.getMask());
    }
}
