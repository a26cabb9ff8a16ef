package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Receives one rectangle of int pixels at a time; sourcePoint and targetPoint place same-sized
 * regions in each image.
 */
public interface IPartialPixelLoader
{
    /**
        Processes the specified raw image data.
        @param rect Processing rectangle.
        @param pixels Buffer for stored pixels.
        @param sourcePoint Source rectangle location.
        @param targetPoint Target rectangle. Must have same size as soureRectangle.
    */
    void process(Rectangle rect, int[] pixels, Point sourcePoint, Point targetPoint);
}
