package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ContainerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2.CommonConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ SetWorldTransform (0x402A): replaces the world transform with the matrix of the record.
 */
public class Record402AHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        ContainerRecord transformRecord = (ContainerRecord)baseRecord;
        // Back to the base transform of the playback, then the new world transform in front of it.
        renderer.applyTextRenderingNoComposite();
        renderer.getDevice().multiplyTransform(CommonConverter.convertBitmapFormat(transformRecord.getLink()), 0);
    }
}
