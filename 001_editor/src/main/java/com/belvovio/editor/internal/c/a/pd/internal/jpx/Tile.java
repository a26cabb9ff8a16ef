/*
 * Per-tile record: position, size, depth, component and precision fields plus a Plane array; the
 * constructor zeroes the scalars and leaves planes null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpx;

class Tile {
    int index = 0, offset = 0;
    int x, y, width, height, depth, componentLength, component;
    int precision, flags;
    Plane[] planes;

    public Tile() {
        this.index = 0;
        this.y = 0;
        this.x = 0;
        this.height = 0;
        this.width = 0;
        this.componentLength = 0;
        this.depth = 0;
        this.component = 0;
        this.precision = 0;
        this.flags = 0;
    }
}
