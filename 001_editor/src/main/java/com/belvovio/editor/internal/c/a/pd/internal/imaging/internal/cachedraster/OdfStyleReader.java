/*
 * Binds a cached raster image to an OdfDrawingLoader, a component index and an OtgImage by passing
 * them straight to the superclass constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster;

import com.belvovio.editor.internal.c.a.pd.internal.odg.OtgImage;

public class OdfStyleReader extends CachedRasterImage {

    public OdfStyleReader(OdfDrawingLoader drawingLoader, int componentIndex, OtgImage sourceImage) {
        super(drawingLoader, componentIndex, sourceImage);
    }

}
