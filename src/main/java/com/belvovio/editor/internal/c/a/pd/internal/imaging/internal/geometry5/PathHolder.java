package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import java.awt.Shape;
import java.awt.geom.Path2D;

/**
 * Holds the native path of a graphics path object.
 */
public abstract class PathHolder {
    private final Shape path;

    protected PathHolder(Shape path) {
        this.path = path;
    }

    public Shape getPath() {
        return this.path;
    }

    /**
     * Releases the path's geometry; an editable native path is emptied.
     */
    public void dispose() {
        if (this.path instanceof Path2D) {
            ((Path2D) this.path).reset();
        }
    }
}
