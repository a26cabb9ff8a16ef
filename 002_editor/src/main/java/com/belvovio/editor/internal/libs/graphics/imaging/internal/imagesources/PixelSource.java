/*
 * Feeds samples into the shared EpsPixelReader; readPixels returns the count written, and
 * decodeRow treats 0 as no more data.
 */
package com.belvovio.editor.internal.libs.graphics.imaging.internal.imagesources;

import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedecoding.EpsPixelReader;

public interface PixelSource

{
    int readPixels(int length);

    EpsPixelReader getDecoder();
}
