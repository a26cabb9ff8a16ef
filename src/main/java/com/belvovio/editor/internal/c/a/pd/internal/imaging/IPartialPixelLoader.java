package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.c.Color;

/**
    Advanced pixels loader. Allows more efficient loading of large images.
*/
public interface IPartialPixelLoader {
    /**
        Processes partial pixel data.
        @param sourceRectangle Source rectangle.
        @param pixels Source pixels.
        @param sourceLeftTopOffset Left-top offset for source.
        @param targetLeftTopOffset Left-top offset for destination.
    */
    void process(Rectangle sourceRectangle, Color[] pixels, Point sourceLeftTopOffset, Point targetLeftTopOffset);
}
