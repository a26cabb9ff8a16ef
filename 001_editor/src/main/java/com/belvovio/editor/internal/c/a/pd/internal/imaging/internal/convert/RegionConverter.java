/*
 * Builds a region as the union of a tile set's rectangles, mapping each one through the transform
 * when that transform is set and not identity. The tile count must equal the count in the header,
 * and an empty tile set returns null rather than an empty region.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.TileSet;

public final class RegionConverter {

    private RegionConverter() {
    }

    public static Region2 convertRegion(TileSet regionData, Matrix2 transform) {
        if (regionData == null) {
            // A null tile set is rejected with an out-of-range exception that names the argument.
            throw new ArgumentOutOfRangeException("regionData");
        }

        Rectangle2[] rects = regionData.getTiles();
        if (rects.length != regionData.getHeader().getCount()) {
            throw new ArgumentException("Corrupted data.", "regionData");
        }

        if (rects.length == 0) {
            return null;
        }

        Region2 result = new Region2();
        // The new region is cleared before the loop, so the result covers only the unioned tiles.
        result.makeEmpty();

        // With a non-identity transform, each tile goes through
        // RectangleConverter.transformRectangle. Otherwise each tile is only widened to float
        // coordinates.
        if (transform != null && !transform.isIdentity()) {
            for (Rectangle2 rect : rects) {
                result.union(RectangleConverter.transformRectangle(rect, transform));
            }
        } else {
            for (Rectangle2 rect2 : rects) {
                result.union(new RectangleF2(rect2.getX(), rect2.getY(), rect2.getWidth(), rect2.getHeight()));
            }
        }

        return result;
    }
}
