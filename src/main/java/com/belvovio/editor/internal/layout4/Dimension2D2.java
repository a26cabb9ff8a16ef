/*
 * Stores a mutable integer width and height and reports its kind as 1.
 */
package com.belvovio.editor.internal.layout4;

class Dimension2D2
{
    int width;
    int height;

    protected Dimension2D2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getKind() {
        return 1;
    }
}
