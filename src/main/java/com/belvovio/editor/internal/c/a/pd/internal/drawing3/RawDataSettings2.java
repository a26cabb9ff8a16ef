/*
 * Carries the settings a RawDataProvider reports through getRawDataSettings and receives in
 * loadRawData. It is a mutable holder with no logic beyond one null check, so a caller can reuse
 * one instance and change fields between loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Options for producing raw pixel data: target format, palette, dithering, converters, fallback
 * index and line size. Everything starts as null or 0.
 */
public class RawDataSettings2 {
    /**
     * Stays null until setPixelDataFormat is called, and the setter refuses null, so once set it
     * cannot be cleared again.
     */
    private PixelDataFormat pixelDataFormat;
    private ColorPalette3 colorPalette;
    private int ditheringMethod;
    private IndexedColorConverter indexedColorConverter;
    private IColorConverter customColorConverter;
    /**
     * Stored as given without range checks, so a negative index is kept.
     */
    private int fallbackIndex;
    private int lineSize;

    public PixelDataFormat getPixelDataFormat() {
        return pixelDataFormat;
    }

    public void setPixelDataFormat(PixelDataFormat value) {
        // Only this setter checks its argument; the others take null or any int.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        pixelDataFormat = value;
    }

    public ColorPalette3 getColorPalette() {
        return colorPalette;
    }

    public void setColorPalette(ColorPalette3 value) {
        colorPalette = value;
    }

    public int getDitheringMethod() {
        return ditheringMethod;
    }

    public void setDitheringMethod(int value) {
        ditheringMethod = value;
    }

    public IndexedColorConverter getIndexedColorConverter() {
        return indexedColorConverter;
    }

    public void setIndexedColorConverter(IndexedColorConverter value) {
        indexedColorConverter = value;
    }

    public IColorConverter getCustomColorConverter() {
        return customColorConverter;
    }

    public void setCustomColorConverter(IColorConverter value) {
        customColorConverter = value;
    }

    public int getFallbackIndex() {
        return fallbackIndex;
    }

    public void setFallbackIndex(int value) {
        fallbackIndex = value;
    }

    public int getLineSize() {
        return lineSize;
    }

    /**
     * No check against the pixel format or width is made here; a negative or zero value is kept.
     */
    public void setLineSize(int value) {
        lineSize = value;
    }
}
