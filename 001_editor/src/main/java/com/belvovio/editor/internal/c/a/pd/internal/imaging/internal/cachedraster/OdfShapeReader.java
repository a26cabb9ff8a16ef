/*
 * Binds a cached raster image to an OdfDrawingLoader, a component index and an OdgImage by passing
 * them straight to the superclass constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster;

import com.belvovio.editor.internal.c.a.pd.internal.odg.OdgImage;

public class OdfShapeReader extends CachedRasterImage {
    public OdfShapeReader(OdfDrawingLoader drawingLoader, int componentIndex, OdgImage sourceImage) {
        super(drawingLoader, componentIndex, sourceImage);
    }
}
