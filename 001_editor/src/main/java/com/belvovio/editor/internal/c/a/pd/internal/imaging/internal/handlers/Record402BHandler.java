/*
 * Makes one renderer call and reads nothing from the record, so the record's type and fields do
 * not matter here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handling.RecordHandler;

/**
 * EMF+ ResetWorldTransform (0x402B): the world transform becomes the identity, leaving the base transform of the playback.
 */
public class Record402BHandler implements RecordHandler
{
    @Override
    public void handle(BaseRecord baseRecord, MetafileRenderer renderer, Metafile metafile) throws ImageFormatException
    {
        // SetWorldTransform makes this same call before multiplying in its matrix; here nothing
        // follows it, so only the base transform remains.
        renderer.applyTextRenderingNoComposite();
    }
}
