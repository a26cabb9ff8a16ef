package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.PackedByteProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ Object (0x4008): stores the parsed object in the renderer'\''s object table under the id of the low flag byte.
 */
public class Record4008Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        PackedByteProperty objectRecord = (PackedByteProperty)baseRecord;
        // An object split over several records has no owner until its last part has been read.
        if (objectRecord.getOwner() != null)
        {
            renderer.setObject(objectRecord.getValue() & 0xff, objectRecord.getOwner());
        }
    }
}
