/*
 * Adapts a gradient brush and a path to the AWT Paint interface so that a Graphics object can fill
 * with them. It ignores every argument it is given and returns a TiledPaintContext that uses an
 * identity matrix, with its path as both the original and the fitted shape; TiledPaint uses it to
 * draw a tile in the tile's own pixel space.
 */
package com.belvovio.editor.internal.pd.internal.imaging.internal.paint;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

class PatternPaint implements Paint {

    private LinearGradientBrush2 pattern;
    private GraphicsPath2 shape;

    PatternPaint(LinearGradientBrush2 pattern, GraphicsPath2 shape) {
        this.pattern = pattern;
        this.shape = shape;
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // The device bounds, user bounds, transform and hints are not used, so the shape's
        // coordinates are taken as device pixels.
        return new TiledPaintContext(this.pattern, this.shape, new Matrix2(), this.shape);
    }

    @Override
    public int getTransparency() {
        // Reported as translucent because the context yields fully transparent pixels outside the
        // shape's triangles.
        return Transparency.TRANSLUCENT;
    }
}
