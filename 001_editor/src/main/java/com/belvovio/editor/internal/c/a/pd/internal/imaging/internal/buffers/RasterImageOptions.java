package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2;

/**
 * Defines properties, required for loaded raster image options.
 */
public interface RasterImageOptions extends GraphicsRenderer {

    /**
     * Gets the palette of an image.
     *
     * @return Returns the palette of an image.
     */
    Matrix2 getPalette();

    /**
     * Sets the palette of an image.
     *
     * @param value The value that will be saved.
     */
    void setPalette(Matrix2 value);

    /**
     * Gets the bits per pixel.
     *
     * @return Returns the bits per pixel.
     */
    int getBitsPerPixel();

    /**
     * Sets the bits per pixel.
     *
     * @param value The value that will be saved.
     */
    void setBitsPerPixel(int value);

    /**
     * Gets the X resolution of an image.
     *
     * @return Returns the X resolution of an image.
     */
    int getResolutionX();

    /**
     * Sets the X resolution of an image.
     *
     * @param value The value that will be saved.
     */
    void setResolutionX(int value);

    /**
     * Gets the Y resolution of an image.
     *
     * @return Returns the Y resolution of an image.
     */
    int getResolutionY();

    /**
     * Sets the Y resolution of an image.
     *
     * @param value The value that will be saved.
     */
    void setResolutionY(int value);

    /**
     * Gets the compression type of an image.
     *
     * @return Returns the compression type of an image.
     */
    int getCompression();

    /**
     * Sets the compression type of an image.
     *
     * @param value The value that will be saved.
     */
    void setCompression(int value);

    /**
     * Gets the layout.
     *
     * @return Returns the layout.
     */
    Region2 getLayout();

    /**
     * Sets the layout.
     *
     * @param value The value that will be saved.
     */
    void setLayout(Region2 value);

    /**
     * For internal use.
     */
    void setCanvas(RasterImage2 canvas);

    /**
     * Creates a copy of the object.
     *
     * @return Returns a copy of the object.
     */
    RasterImageOptions copy();
}
