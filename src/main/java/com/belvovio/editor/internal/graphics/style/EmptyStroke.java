package com.belvovio.editor.internal.graphics.style;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 * Empty stroke.
 * 
 */
final class EmptyStroke implements Stroke {
    /**
     * Creates a stroked shape.
     * 
     * @param s
     *            shape
     * @return empty shape
     */
    @Override
    public Shape createStrokedShape(Shape s) {
        return new GeneralPath(1);
    }
}
