/*
 * Plays a page transform record by setting both the page unit and the page scale on the renderer's
 * device.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.WeightRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ SetPageTransform (0x4030): the page unit is the low flag byte and the page scale the value of the record.
 */
public class Record4030Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        // The cast expects a WeightRecord; another record type fails with ClassCastException.
        WeightRecord pageRecord = (WeightRecord)baseRecord;
        // getScaledValue supplies the page unit; it is set before the scale, and both calls go to
        // the same device.
        renderer.getDevice().setPageUnit(pageRecord.getScaledValue());
        renderer.getDevice().setPageScale(pageRecord.getAmount());
    }
}
