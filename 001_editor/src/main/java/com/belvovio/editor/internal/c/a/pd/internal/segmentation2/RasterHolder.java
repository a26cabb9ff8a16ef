/*
 * Implements Marker to hold one GraphicsPath3, so an object's marker can carry a path; the field
 * stays null until set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.segmentation2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;

public class RasterHolder implements Marker {

    private GraphicsPath3 raster;

    public final GraphicsPath3 getRaster() {
        return raster;
    }

    public final void setRaster(GraphicsPath3 value) {
        raster = value;
    }
}
