/*
 * Holds an array of Curve tiles, null until setTiles is called.
 */
package com.belvovio.editor.internal.c.a.i.internal.codec;

public class TileSet {
    private Curve[] tiles;


    public Curve[] getTiles() {
        return tiles;
    }

    public void setTiles(Curve[] tiles) {
        this.tiles = tiles;
    }
}
