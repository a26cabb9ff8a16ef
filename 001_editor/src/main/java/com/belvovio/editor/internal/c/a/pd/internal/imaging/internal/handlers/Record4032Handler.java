/*
 * Plays a rectangle clip record: CurveConverter.toSegment turns the record's link into a clip
 * shape, and setClip combines that shape with the device's clip, using the record's code as the
 * combine mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.LinkRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pointconversion.CurveConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ SetClipRect (0x4032): combines the clip with the rectangle of the record; the combine mode is in flag bits 8-11.
 */
public class Record4032Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        // The cast expects a LinkRecord; any other record type fails with ClassCastException.
        LinkRecord clipRecord = (LinkRecord)baseRecord;
        // The conversion runs before setClip is called, so if toSegment throws, the device's clip
        // is left unchanged.
        renderer.getDevice().setClip(CurveConverter.toSegment(clipRecord.getLink()), clipRecord.getCode());
    }
}
