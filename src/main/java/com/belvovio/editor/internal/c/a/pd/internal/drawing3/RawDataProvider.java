package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * A source of image pixels: ARGB32 pixels of a region, or the raw data in its native layout when
 * that is available.
 */
public interface RawDataProvider {
    /**
     * Whether loadRawData can hand out the data in the layout getRawDataSettings describes.
     */
    boolean isRawDataAvailable();

    RawDataSettings2 getRawDataSettings();

    /**
     * Loads the ARGB32 pixels of the rectangle, part by part, into the processor.
     */
    void loadPartialArgb32Pixels(Rectangle2 rectangle, ImageProcessor processor);

    /**
     * Loads the raw data of the rectangle, converted to the given settings, row by row into the
     * processor.
     */
    void loadRawData(Rectangle2 rectangle, RawDataSettings2 settings, RegionProcessor processor);
}
