package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Receives raw bytes for one rectangle at a time instead of decoded int pixels.
 */
public interface IPartialRawDataLoader
{
    /**
        Processes the specified raw image data.
        @param rect Processing rectangle.
        @param pixels Buffer for stored pixels.
        @param sourcePoint Source rectangle location.
        @param targetPoint Target rectangle. Must have same size as soureRectangle.
    */
    void process(Rectangle rect, byte[] pixels, Point sourcePoint, Point targetPoint);

    /**
     * Same as the four-argument process, but also receives the load options in effect.
     */
    void process(Rectangle rect, byte[] pixels, Point sourcePoint, Point targetPoint, LoadOptions options);
}
