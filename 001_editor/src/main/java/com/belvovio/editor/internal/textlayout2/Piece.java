/*
 * A drawable text fragment that also reports its own width.
 */
package com.belvovio.editor.internal.textlayout2;

import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;

public interface Piece {
    void draw(Graphics2 g, float x, float y);

    float getWidth();
}
