package com.belvovio.editor.internal.metafile.convert2;

import com.belvovio.editor.internal.drawing4.ShapeRenderer2;
import com.belvovio.editor.internal.c.a.s.internal.color2.Metafile;

public abstract class RecordingGraphicsBase extends ShapeRenderer2
{
    /**
     * Set by the constructor; MetafileGraphics reads it back cast to EmfMetafile.
     */
    protected Metafile context = null;

    /// <summary>
    /// Constructs RecordingGraphicsBase over a Metafile
    /// </summary>
    /// <param name="context">Metafile instance to record graphics in</param>
    protected RecordingGraphicsBase(Metafile context)
    {
        this.context = context;
    }

}
