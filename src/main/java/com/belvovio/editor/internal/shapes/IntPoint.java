/*
 * Mutable integer point; copyFrom overwrites both coordinates from another point.
 */
package com.belvovio.editor.internal.shapes;

class IntPoint {
    int x;
    int y;

    void copyFrom(IntPoint other) {
        this.x = other.x;
        this.y = other.y;
    }
}
