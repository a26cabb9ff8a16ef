/*
 * Captures a render context's transform matrix when constructed and sets that same matrix back on
 * dispose, so transform changes made in between are undone by disposing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

class ScopedHandle implements IDisposable
{
    public final RenderContext2 owner;
    public final Matrix2 handle;

    public ScopedHandle(RenderContext2 owner)
    {
        this.owner = owner;
        this.handle = owner.getTransform();
    }

    public final void dispose()
    {
        this.owner.setTransform(this.handle);
    }
}
