package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;

/**
    Advanced ARGB-64 bit partial pixels loader. Allows more efficient loading of large images.
*/
public interface IPartialArgb64PixelLoader extends IPartialArgb32PixelLoader {
    /**
        Processes the partial pixel data.
        @param sourceRectangle Source rectangle.
        @param pixels Source pixels.
        @param sourceLeftTopOffset Left-top offset for source.
        @param targetLeftTopOffset Left-top offset for destination.
    */
    void process64(Rectangle sourceRectangle, long[] pixels, Point sourceLeftTopOffset, Point targetLeftTopOffset);
}
