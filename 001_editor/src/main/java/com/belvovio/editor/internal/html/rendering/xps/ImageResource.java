package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.imaging3.ImageParams;

/**
 * Contains information about the loaded image.
 */
public class ImageResource {
    /**
     * A URI resolved against the context's base URI, for example ending in image1 plus the
     * format's extension.
     */
    private final String name;
    private final ImageParams format;
    /**
     * The same array is stored and returned, so changes made by a caller also change this resource
     * and any cache entry holding it.
     */
    private final byte[] data;

    /**
     * Initializes a new instance of the {@link ImageResource} class.
     *
     * @param name   The image name.
     * @param format The image format.
     * @param data   The image data.
     */
    public ImageResource(String name, ImageParams format, byte[] data) {
        this.name = name;
        this.format = format;
        this.data = data;
    }

    /**
     * Gets image name.
     *
     * @return The name of the image.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets image format.
     *
     * @return The image format.
     */
    public ImageParams getFormat() {
        return format;
    }

    /**
     * Gets image data.
     *
     * @return The image data.
     */
    public byte[] getData() {
        return data;
    }
}
