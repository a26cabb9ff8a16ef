package com.belvovio.editor.internal.conversion.imaging.metafiles.internal.render;

import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.handlers7.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.properties.ImageFlags;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

/**
 * Class for handling records that store an object in the context's resource table.
 */
public class ImageFlagsHandler implements RecordHandler
{
    /**
     * Stores the record's object in the context under the record's resource index.
     *
     * @param record The record to be handled
     * @param context The metafile context to handle the record
     * @param metafile The metafile to get additional information from
     * @throws RenderException if the record cannot be rendered properly
     */
    @Override
    public void handle(PropertyRecord record, EmfRecordContext context, Metafile metafile) throws RenderException
    {
        ImageFlags rec = (ImageFlags)record;

        // The palette is stored under the masked index, so index 0x105 lands in slot 5. Handlers
        // that mask their lookup the same way read it back from that slot.
        context.putFont(rec.getFlags() & 0xFF, rec.getPalette());
    }
}
