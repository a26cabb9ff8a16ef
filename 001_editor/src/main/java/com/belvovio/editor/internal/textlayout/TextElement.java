/*
 * Reports a laid-out width and draws itself at given coordinates.
 */
package com.belvovio.editor.internal.textlayout;

import com.belvovio.editor.internal.c.a.e.internal.rendering.Graphics2;

public interface TextElement {


    float getWidth();

    void draw(Graphics2 g, float x, float y);

}
