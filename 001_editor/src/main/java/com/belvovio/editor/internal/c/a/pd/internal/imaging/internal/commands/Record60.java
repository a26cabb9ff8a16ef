/*
 * Record of type 60 that carries no payload; play suspends the renderer's current path through
 * suspendPath and uses none of its other arguments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commands;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

public final class Record60 extends BaseRecord
{
    @Override
    public int getType()
    {
        // The record type code; it is fixed per class, and every instance of this record reports
        // 60.
        return 60;
    }

    @Override
    protected void play(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException
    {
        renderer.suspendPath();
    }
}
