/*
 * Record of type 59 that carries no payload; getType reports its fixed code and play starts a new
 * path on the renderer through beginPath, ignoring the metafile and record number it receives.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commands;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

public class Record59 extends BaseRecord
{
    @Override
    public int getType()
    {
        // The record type code; it is fixed per class, and every instance of this record reports
        // 59.
        return 59;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException
    {
        renderer.beginPath();
    }
}
