/*
 * Plays a clip reset record: it calls only resetClip on the renderer's device and reads no field
 * of the record, so it accepts any record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ ResetClip (0x4031): removes the clip.
 */
public class Record4031Handler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        // No cast is made here, so this handler throws no ClassCastException whatever record it
        // receives.
        renderer.getDevice().resetClip();
    }
}
