/*
 * Pairs an int fill type with a PathObject path, stored by reference through plain setters.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class FillRecord extends ModelElement {
    private int fillType;
    private PathObject path;

    public final PathObject getPath() {
        return path;
    }

    public final void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public final void setPath(PathObject path) {
        this.path = path;
    }
}
