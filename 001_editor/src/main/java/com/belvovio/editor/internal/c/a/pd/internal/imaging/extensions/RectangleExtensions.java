/*
 * Converts the library's integer and float rectangles to java.awt Rectangle and Rectangle2D.Float
 * by passing them through an overloaded z10.m1 and then z139.m5 or z140.m6, and builds a union of
 * two RectangleF values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.extensions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z83;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p435.z139;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p435.z140;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p61.z10;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Extension methods for the {@link com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle} and {@link RectangleF} classes.
 */
public final class RectangleExtensions {

    private RectangleExtensions() {
    }

    /**
     * The integer overload returns a java.awt.Rectangle.
     */
    public static Rectangle toGdiRectangle(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle rect) {
        return z139.m5(z10.m1(rect));
    }

    /**
     * The float overload returns a Rectangle2D.Float.
     */
    public static Rectangle2D.Float toGdiRectangle(RectangleF rect) {
        return z140.m6(z10.m1(rect));
    }

    /**
     * The left and top edges are combined with z83.m2 and the right and bottom edges with z83.m1;
     * because RectangleF takes a size and not edges, the width and height are computed back as
     * right - left and bottom - top.
     */
    public static RectangleF unionWith(RectangleF a, RectangleF b) {
        float left = z83.m2(a.getX(), b.getX());
        float top = z83.m2(a.getY(), b.getY());
        float right = z83.m1(a.getRight(), b.getRight());
        float bottom = z83.m1(a.getBottom(), b.getBottom());
        return new RectangleF(left, top, right - left, bottom - top);
    }
}
