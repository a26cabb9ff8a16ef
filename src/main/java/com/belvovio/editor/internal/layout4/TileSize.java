/*
 * Holds tile width, height and depth, each defaulting to 1024, and copies itself through
 * Object.clone.
 */
package com.belvovio.editor.internal.layout4;

final class TileSize implements Cloneable {
    int tileWidth = 1024;
    int tileHeight = 1024;
    int tileDepth = 1024;

    final TileSize copy() {
        return (TileSize) this.memberwiseClone();
    }

    /**
     * Object.clone copies the fields one by one. Since all of them are ints, the copy is fully
     * independent; the exception is wrapped only because clone declares it.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
