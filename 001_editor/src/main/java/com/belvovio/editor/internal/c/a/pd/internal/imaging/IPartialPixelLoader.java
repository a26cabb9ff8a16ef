package com.belvovio.editor.internal.c.a.pd.internal.imaging;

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
