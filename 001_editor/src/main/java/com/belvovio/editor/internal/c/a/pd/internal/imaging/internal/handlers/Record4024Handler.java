/*
 * Casts the record, keeps the low byte of its level field and sets that as the device's
 * compositing quality; no drawing happens here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.LevelRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ SetCompositingQuality (0x4024): the compositing quality is the low flag byte.
 */
public class Record4024Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        LevelRecord qualityRecord = (LevelRecord)baseRecord;
        // Without the 0xff mask a sign-extended byte would arrive negative; with it, a level of
        // -128 gives 128 and 0x0204 gives 4.
        renderer.getDevice().setCompositingQuality(qualityRecord.getLevel() & 0xff);
    }
}
