/*
 * Casts the record and passes its mode value straight to the device's setSmoothingMode; the
 * handler keeps no state and draws nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.ModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ SetAntiAliasMode (0x401E): the smoothing mode is in bits 1-7 of the flags.
 */
public class Record401EHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        ModeRecord modeRecord = (ModeRecord)baseRecord;
        // Unlike the hint, pixel offset and compositing handlers, this one applies no 0xff mask;
        // the value reaches the device exactly as getMode returns it.
        renderer.getDevice().setSmoothingMode(modeRecord.getMode());
    }
}
