/*
 * Casts the record and hands one field, read through getPulseWidth, to the device's
 * setTextContrast; no other state is touched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ThresholdRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ SetTextContrast (0x4020): the gamma value is the low 12 bits of the flags.
 */
public class Record4020Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        ThresholdRecord contrastRecord = (ThresholdRecord)baseRecord;
        // No mask is applied here, so the value reaches the device exactly as the record returns
        // it; with 12 bits the range is 0 to 4095.
        renderer.getDevice().setTextContrast(contrastRecord.getPulseWidth());
    }
}
