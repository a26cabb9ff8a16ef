package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;

/**
    Primary interface for objects with size and bounds.
*/
public interface IObjectWithBounds {
    /**
        Gets the size.
        @return Size.
    */
    Size getSize();

    /**
        Gets the bounds.
        @return Bounds.
    */
    Rectangle getBounds();

    /**
        Gets the width.
        @return Width.
    */
    int getWidth();

    /**
        Gets the height.
        @return Height.
    */
    int getHeight();

}
