/*
 * Base type for copyable path steps: subclasses supply copy and transform, which maps a point
 * against a PathBuilder, and cloneT simply returns copy().
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;

abstract class PathTemplate implements IGenericCloneable
{
    public abstract PathTemplate copy();

    abstract PointD2 transform(PathBuilder path, PointD2 point);

    @Override
    public Object cloneT()
    {
        return copy();
    }
}
