package com.belvovio.editor.internal.imaging.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import java.awt.Shape;

/**
 * One laid-out line of a {@link TextLayout2}: its character range, extent and position, drawing and outline.
 */
public interface TextLine {
    /** The font ascent. */
    float getInsetTop();

    /** The font descent. */
    float getInsetBottom();

    /** The font leading. */
    float getInsetLeft();

    /** The font line height. */
    float getInsetRight();

    int getStartIndex();

    int getEndIndex();

    /** The width of the characters from startIndex to endIndex. */
    float measureRange(int startIndex, int endIndex);

    /** The line width. */
    float getExtent();

    /** The top of the line within the layout. */
    float getHeight();

    float getHorizontalStart();

    /** The baseline y (horizontal text). */
    float getVerticalStart();

    void draw(GraphicsContext2 graphicsContext, float startX, float startY);

    Shape createShape(float startX, float startY, FontDescriptor fontDescriptor);

    Shape buildShape(float startX, float startY);
}
