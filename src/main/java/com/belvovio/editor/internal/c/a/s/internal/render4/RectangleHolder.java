package com.belvovio.editor.internal.c.a.s.internal.render4;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Holds a rectangle value; the value can only be replaced once the holder was
 * initialized through a constructor taking a rectangle.
 */
public class RectangleHolder {
    private Rectangle2 rectangle;
    private boolean initialized = false;

    /**
     * Leaves the holder uninitialized, so setRectangle will throw. getRectangle still returns a
     * default rectangle.
     */
    public RectangleHolder() {
        rectangle = new Rectangle2();
    }

    public RectangleHolder(Rectangle2 value) {
        rectangle = new Rectangle2();
        value.CloneTo(rectangle);
        initialized = true;
    }

    public RectangleHolder(int left, int top, int right, int bottom) {
        this(new Rectangle2(left, top, right, bottom));
    }

    /**
     * Returns the held instance itself, not a copy. setRectangle writes into this same object via
     * copyTo rather than replacing the field, so a reference obtained here sees later updates.
     */
    public final Rectangle2 getRectangle() {
        return rectangle;
    }

    public final void setRectangle(Rectangle2 value) {
        if (isInitialized()) {
            value.CloneTo(rectangle);
        } else {
            throw new ArgumentException("Use constructor");
        }
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public static RectangleHolder createEmpty() {
        return new RectangleHolder();
    }

    /**
     * Creates an initialized holder from a rectangle built from the given coordinates.
     */
    public static RectangleHolder fromCoordinates(int left, int top, int right, int bottom) {
        return new RectangleHolder(Rectangle2.fromLeftTopRightBottom(left, top, right, bottom).copy());
    }
}
