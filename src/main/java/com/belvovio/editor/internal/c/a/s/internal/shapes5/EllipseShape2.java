/*
 * An ellipse whose getPathIterator returns an EllipseIterator over its own bounds, passing the
 * optional transform through, in place of the inherited Ellipse2D iterator.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes5;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;

public class EllipseShape2 extends Ellipse2D.Float {

    public EllipseShape2(float x, float y, float w, float h) {
        super(x, y, w, h);
    }

    @Override
    public PathIterator getPathIterator(final AffineTransform affineTransform) {
        return new EllipseIterator(this, affineTransform);
    }
}
