/*
 * Builds a Region2 from the rectangles of an EMF region record by adding each rectangle into a
 * region that starts empty, then applies an optional transform. A null record throws. A rectangle
 * count that disagrees with the header is reported as corrupted data, and an empty rectangle list
 * gives null.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.convert;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionData;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;

public final class EmfRegionConverter {
    private EmfRegionConverter() {
    }

    public static Region2 convertRegion(EmfRegionData regionData, Matrix2 transform) {
        if (regionData == null)
            throw new ArgumentOutOfRangeException("regionData");

        Rectangle[] data = regionData.getData();
        if (data.length != regionData.getRegionDataHeader().getCountRects())
            throw new ArgumentException("Corrupted data.", "regionData");

        if (data.length == 0)
            return null;

        Region2 gdiRegion = new Region2();
        // The region is emptied first so that the result covers only the union of the listed
        // rectangles. For example, (0,0,10,10) and (5,0,10,10) give a region spanning x from 0 to
        // 15.
        gdiRegion.makeEmpty();
        for (Rectangle rect : data) {
            gdiRegion.union(GeometryConverter.toDoubleRectangle(rect));
        }

        // Both a null matrix and an identity matrix skip the transform step; otherwise the Matrix2
        // is converted by GeometryConverter.toMatrix before it is applied.
        if (transform != null && !transform.isIdentity()) {
            gdiRegion.transform(GeometryConverter.toMatrix(transform));
        }

        return gdiRegion;
    }
}
