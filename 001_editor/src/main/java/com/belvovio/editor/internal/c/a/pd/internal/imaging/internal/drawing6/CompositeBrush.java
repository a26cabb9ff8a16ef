package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * A fill of the metafile playback (solid, pattern or texture paint operation): it sets its paint
 * on the context's graphics when the context fills. It sits in the object table, so it deep-clones.
 */
public abstract class CompositeBrush implements DeepCloneable
{
    public abstract void apply(GraphicsContext2 graphicsContext);

    @Override
    public abstract Object deepClone();
}
