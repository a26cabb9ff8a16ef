/*
 * Reads two integers from the record and sets them as the device's rendering origin; no transform
 * or scaling is applied on the way.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.SizeRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ SetRenderingOrigin (0x401D): the origin of dither and hatch brush patterns, x then y.
 */
public class Record401DHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        SizeRecord originRecord = (SizeRecord)baseRecord;
        // getLeft becomes x and getRight becomes y, so a record holding 4 and 8 sets the origin to
        // (4, 8). Swapping the two would shift patterns along the wrong axis.
        renderer.getDevice().setRenderingOrigin(new IntPoint(originRecord.getLeft(), originRecord.getRight()));
    }
}
