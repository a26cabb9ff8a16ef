package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;

import java.awt.Shape;

/**
 * Conversions between java.awt shapes, native paths and graphics paths.
 */
public final class PathConverter {
    private PathConverter() {
    }

    /**
     * The path as a java.awt shape: a native path (or any shape) is a shape already, so it is
     * returned as is; null stays null.
     */
    public static Shape toShape(Shape path) {
        return path;
    }

    /**
     * The shape as a native path: a native path is returned as is, any other shape is copied into
     * a new one. Null stays null.
     */
    public static PathIterator2 toPathIterator(Shape shape) {
        if (shape == null) {
            return null;
        }
        return shape instanceof PathIterator2 ? (PathIterator2) shape : new PathIterator2(shape);
    }

    /**
     * A copy of the shape as a new native path, so the caller can change it without touching the
     * original. Null stays null.
     */
    public static Shape copyShape(Shape shape) {
        return shape == null ? null : new PathIterator2(shape);
    }

    public static GraphicsPath2 toGraphicsPath(Shape shape) {
        return GraphicsPath2.fromShape(shape);
    }
}
