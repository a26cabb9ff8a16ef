/*
 * Holds one image's resolved name, detected format and bytes, fixed at construction and read
 * through getters.
 */
package com.belvovio.editor.internal.c.a.s.internal.render5;

import com.belvovio.editor.internal.imaging.tiff.ImageFrame;

public class ImageResource {
    private final String name;
    private final ImageFrame format;
    /**
     * The array is kept as given, so later changes by the caller show through getData.
     */
    private final byte[] data;

    public ImageResource(String name, ImageFrame format, byte[] data) {
        this.name = name;
        this.format = format;
        this.data = data;
    }

    public final String getName() {
        return this.name;
    }

    public final ImageFrame getFormat() {
        return this.format;
    }

    public final byte[] getData() {
        return this.data;
    }
}
