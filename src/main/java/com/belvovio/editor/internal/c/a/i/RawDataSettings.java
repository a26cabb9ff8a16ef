package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IIndexedColorConverter;

/**
 * Supplementary information used for fast raw data access and raw data transmission.
 */
public class RawDataSettings {
    /**
     * Null until set. The setter rejects null, but nothing forces it to be set before use.
     */
    private PixelDataFormat pixelDataFormat;
    /**
     * Optional. Null is accepted.
     */
    private IColorPalette colorPalette;
    private int ditheringMethod;
    private IIndexedColorConverter indexedColorConverter;
    private IColorConverter customColorConverter;
    /**
     * Defaults to 0 when not set.
     */
    private int fallbackIndex;
    /**
     * Given in bytes, not pixels. For example, 10 pixels at 24 bits per pixel cover 30 bytes of
     * pixel data.
     */
    private int lineSize;


    /**
     * Describes data formats natively supported by RawDataSettings structure.
     *
     * @see PixelDataFormat
     */
    public PixelDataFormat getPixelDataFormat() {
        return pixelDataFormat;
    }

    /**
     * Describes data formats natively supported by RawDataSettings structure.
     *
     * @see PixelDataFormat
     */
    public void setPixelDataFormat(PixelDataFormat value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        pixelDataFormat = value;
    }

    /**
     * Color palette of the bitmap. (Optional)
     */
    public IColorPalette getColorPalette() {
        return colorPalette;
    }

    /**
     * Color palette of the bitmap. (Optional)
     */
    public void setColorPalette(IColorPalette value) {
        colorPalette = value;
    }

    /**
     * Type of dithering method used to convert truecolor data to indexed data.
     */
    public int getDitheringMethod() {
        return ditheringMethod;
    }

    /**
     * Type of dithering method used to convert truecolor data to indexed data.
     */
    public void setDitheringMethod(int value) {
        ditheringMethod = value;
    }

    /**
     * Object used to modify color palette.
     */
    public IIndexedColorConverter getIndexedColorConverter() {
        return indexedColorConverter;
    }

    /**
     * Object used to modify color palette.
     */
    public void setIndexedColorConverter(IIndexedColorConverter value) {
        indexedColorConverter = value;
    }

    /**
     * Gets or sets the custom color converter.
     */
    public IColorConverter getCustomColorConverter() {
        return customColorConverter;
    }

    /**
     * Gets or sets the custom color converter.
     */
    public void setCustomColorConverter(IColorConverter value) {
        customColorConverter = value;
    }

    /**
     * Palette index used as a fallback when the source pixel value is absent in the destination color palette.
     */
    public int getFallbackIndex() {
        return fallbackIndex;
    }

    /**
     * Palette index used as a fallback when the source pixel value is absent in the destination color palette.
     */
    public void setFallbackIndex(int value) {
        fallbackIndex = value;
    }

    /**
     * Line length in bytes.
     */
    public int getLineSize() {
        return lineSize;
    }

    /**
     * Line length in bytes.
     */
    public void setLineSize(int value) {
        lineSize = value;
    }
}
