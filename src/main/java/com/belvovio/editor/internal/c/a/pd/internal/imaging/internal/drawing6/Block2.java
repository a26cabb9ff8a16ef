package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Path2D;

/**
 * The stroke of a null pen (PS_NULL): every outline it makes is empty, so a shape drawn with it
 * leaves nothing on the target.
 */
public final class Block2 implements Stroke {
    @Override
    public Shape createStrokedShape(Shape shape) {
        return new Path2D.Float();
    }
}
