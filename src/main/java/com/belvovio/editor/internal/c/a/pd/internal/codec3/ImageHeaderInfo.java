/*
 * Reports an image's width and height, plus a Size2 and a Rectangle2 through two further
 * accessors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Size2;

public interface ImageHeaderInfo {
    Size2 getColorModel();

    Rectangle2 getPixelFormat();

    int getWidth();

    int getHeight();
}
