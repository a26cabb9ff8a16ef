package com.belvovio.editor.internal.font.layout;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;

/**
 * A laid-out line of a {@link TextLayout2}: the range of the layout text it shows, its metrics and
 * position in the layout box, and how it draws itself.
 */
public interface TextLine
{
    /**
     * Index of the first character of the line in the layout text.
     */
    int getStart();

    /**
     * Index after the last character of the line in the layout text.
     */
    int getEnd();

    /**
     * Advance width of the characters from start (inclusive) to end (exclusive) of the layout text.
     */
    float measureRange(int start, int end);

    /**
     * Advance width of the whole line.
     */
    float getWidth();

    float getAscent();

    float getDescent();

    /**
     * Horizontal position of the line's origin in the layout box.
     */
    float getOriginX();

    /**
     * Vertical position of the line's baseline in the layout box.
     */
    float getOriginY();

    /**
     * Top of the line in the layout box.
     */
    float getTop();

    /**
     * Draws the line with its layout origin at (x, y).
     */
    void draw(Rasterizer graphics, float x, float y);
}
