/*
 * Supplies image streams by location and the system resolution ImageCache uses for sizing.
 */
package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.io2.SeekableStream;

public interface ResourceProvider {
    float getResolution();

    SeekableStream loadImage(String location);
}
