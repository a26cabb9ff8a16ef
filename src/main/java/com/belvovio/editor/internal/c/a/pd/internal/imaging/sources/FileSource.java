package com.belvovio.editor.internal.c.a.pd.internal.imaging.sources;

import com.belvovio.editor.internal.c.a.i.Source;

/**
 * This is the base for file-backed sources. Each subclass states whether its file is temporary.
 */
public abstract class FileSource extends Source
{
    /**
     * Gets a value indicating whether the file is temporary.
     *
     * @return true if the file is temporary; otherwise, false
     */
    public abstract boolean isTemporal();
}
