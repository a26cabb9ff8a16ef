/*
 * Base type for objects that set the paint on a GraphicsRenderer's graphics when applyTo is
 * called, and that can deep-clone themselves.
 */
package com.belvovio.editor.internal.c.a.s.internal.bmp;

import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.globalization.DeepCloneable;

public abstract class PaintOperation
    implements DeepCloneable
{

    public PaintOperation()
    {
    }

    public abstract void applyTo(GraphicsRenderer graphicsrenderer);
}
