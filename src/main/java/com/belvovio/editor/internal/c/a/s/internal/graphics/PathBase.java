package com.belvovio.editor.internal.c.a.s.internal.graphics;

import java.awt.Shape;
import java.awt.geom.Path2D;

/**
 * Holds the native path of a graphics path object. pointsStale tells the subclass that its cached
 * points and types no longer match the native path.
 */
public abstract class PathBase {
    private final Shape nativePath;
    protected boolean pointsStale;

    protected PathBase(Shape nativePath) {
        this.nativePath = nativePath;
    }

    public Shape getNativePath() {
        return this.nativePath;
    }

    /**
     * Releases the path's geometry; an editable native path is emptied.
     */
    public void dispose() {
        if (this.nativePath instanceof Path2D) {
            ((Path2D) this.nativePath).reset();
            this.pointsStale = true;
        }
    }
}
