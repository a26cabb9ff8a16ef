package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;

/**
 * Base of the WMF record renderers: each one takes the records of its own type and either adds
 * their extent to the drawer's bounds (the bounds pass) or draws them on the drawer's graphics.
 */
public abstract class RecordRenderer {
    /**
     * Renders a record.
     *
     * @param record          The record; another type is rejected with an ArgumentException.
     * @param calculateBounds {@code true} in the bounds pass.
     * @param drawer          The drawer.
     */
    public abstract void render(ImageRecord record, boolean calculateBounds, MetafileDrawer drawer);
}
