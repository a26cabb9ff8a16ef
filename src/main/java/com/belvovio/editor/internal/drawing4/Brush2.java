/*
 * Base type for paint sources: each subclass exposes a TransformablePaint for drawing through
 * getHandle, and supports deep copying and disposal.
 */
package com.belvovio.editor.internal.drawing4;

import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public abstract class Brush2 implements IDisposable, DeepCloneable {
    public abstract TransformablePaint getHandle();

    @Override
    public abstract Object deepClone();

    @Override
    public abstract void dispose();
}
