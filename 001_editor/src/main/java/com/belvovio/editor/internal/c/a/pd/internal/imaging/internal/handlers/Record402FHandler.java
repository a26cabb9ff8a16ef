/*
 * Plays a rotation record: the record's ratio is passed as the angle of the device's
 * rotateTransform, together with a 1 or 0 order value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ScaleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ RotateWorldTransform (0x402F): rotates the world transform by the angle of the record, in degrees; flag bit 13 appends it.
 */
public class Record402FHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        // The cast expects a ScaleRecord; another record type fails with ClassCastException.
        ScaleRecord rotateRecord = (ScaleRecord)baseRecord;
        // isScaled true gives 1 and false gives 0; the handler keeps no state, so the transform
        // lives only in the device.
        renderer.getDevice().rotateTransform(rotateRecord.getRatio(), rotateRecord.isScaled() ? 1 : 0);
    }
}
