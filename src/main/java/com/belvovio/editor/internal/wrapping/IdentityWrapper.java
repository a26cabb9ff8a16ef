package com.belvovio.editor.internal.wrapping;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

/// <summary>
/// The IdentityWrapper class returns the same coordinates without modification.
/// </summary>
public class IdentityWrapper implements WrapStrategy
{

    /**
     * Copies p into q unchanged. With this strategy no clamping to a region happens.
     */
    @Override
    public void transform(FloatPoint p, FloatPoint q)
    {
        q.setX(p.getX());
        q.setY(p.getY());
    }
}
