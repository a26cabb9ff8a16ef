/*
 * Plays a translation record: the record's two offsets and a 1 or 0 order value go straight to the
 * device's translateTransform, which changes the device's world transform in place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.FloatPairBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ TranslateWorldTransform (0x402D): translates the world transform by dx, dy; flag bit 13 appends it.
 */
public class Record402DHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        // The cast expects a FloatPairBlock; any other record type fails with ClassCastException,
        // not ImageFormatException.
        FloatPairBlock translateRecord = (FloatPairBlock)baseRecord;
        // isVisible is mapped to 1 when true and 0 when false.
        renderer.getDevice().translateTransform(translateRecord.getHorizontalOffset(), translateRecord.getVerticalOffset(), translateRecord.isVisible() ? 1 : 0);
    }
}
