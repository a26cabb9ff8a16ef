/*
 * A Stroke whose outline of any shape is an empty non-zero-winding path, so stroking with it draws
 * nothing.
 */
package com.belvovio.editor.internal.c.a.s.internal.bmp;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

final class EmptyStroke
    implements Stroke
{

    EmptyStroke()
    {
    }

    @Override
    public Shape createStrokedShape(Shape p)
    {
        return new GeneralPath(1);
    }
}
