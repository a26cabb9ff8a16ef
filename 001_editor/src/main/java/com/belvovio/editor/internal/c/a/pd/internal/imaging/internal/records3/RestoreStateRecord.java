package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 * Ignores both the record and the flag, and always calls restore() on the rasterizer's state.
 */
public class RestoreStateRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, Rasterizer renderer)
    {
        (renderer.getState()).restore();
    }
}
