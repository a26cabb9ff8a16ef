package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * An object with a size and bounds on the virtual screen (an image, or a region processor standing in
 * for one).
 */
public interface BoundedImage {
    Size2 getSize();

    Rectangle2 getBounds();

    int getWidth();

    int getHeight();
}
