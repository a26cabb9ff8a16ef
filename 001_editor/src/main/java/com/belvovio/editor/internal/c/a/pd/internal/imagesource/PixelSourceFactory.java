/*
 * Builds a PropertyValue for a samples-per-pixel count, one factory per color space.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagesource;

import com.belvovio.editor.internal.c.a.pd.internal.tiff4.PropertyValue;

/**
 * Pixel source factory.
 */
public interface PixelSourceFactory {
    PropertyValue create(int numSamplesPerPixel);
}
