/*
 * Reads a binary region record into a region built from rectangles, and turns a region back into a
 * path shape with one rectangular figure per rectangle. readPath consumes a fixed header, a bounds
 * rectangle and then count rectangles, each read as four 32-bit integers. toPathData asks the
 * region for its rectangles with an identity matrix and falls back to another source when that
 * list is empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regions.DpiProvider;

/**
 * A region reader.
 */
public final class PathReader {
    /**
     * Shared identity transform, so rectangles are taken in the region's own coordinates.
     */
    private static final Matrix2 identity = new Matrix2();

    /**
     * Reads a path data.
     *
     * @param br Specified binary reader.
     * @return A region.
     */
    public static Region2 readPath(BinaryReader2 br) {
        // The header is four unsigned 32-bit fields read in order, before the bounds and rectangle
        // list.
        long ptrSize = br.readUInt32();
        // These checks run only when Java assertions are enabled; otherwise other values pass
        // silently.
        assert ptrSize == 32;
        long version = br.readUInt32();
        assert version == 1;
        long count = br.readUInt32();
        // Read so that the reader moves past the header field and the bounds before the rectangle
        // list.
        long cchHeader = br.readUInt32();
        RectangleF2 rcBounds = readRectangle(br);
        GraphicsPath2 path = new GraphicsPath2();
        // count is unsigned, so a large value drives the loop through as many 16-byte rectangles
        // as it says, each added as a separate rectangle of one path.
        for (int i = 0; i < count; i++) {
            path.addRectangle(readRectangle(br));
        }
        return new Region2(path);
    }

    /**
     * Reads rectangle data.
     *
     * @param br Specified binary reader.
     * @return Rectangle.
     */
    private static RectangleF2 readRectangle(BinaryReader2 br) {
        // Arguments are read left, top, right, bottom in that order, 16 bytes per rectangle.
        return RectangleF2.fromLeftTopRightBottom(br.readInt32(), br.readInt32(), br.readInt32(), br.readInt32());
    }

    /**
     * Converts a region to path data.
     *
     * @param regionData Specified region data.
     * @return A PathData
     */
    public static PathShape toPathData(Region2 regionData) {
        PathShape arcData = new PathShape();
        // A null region yields an empty shape instead of an error.
        if (regionData != null) {
            RectangleF2[] rectangles = regionData.getRectangles(identity);
            if (rectangles.length == 0) {
                // Used when the identity-matrix query returns no rectangles, giving a second
                // chance to obtain them from the region.
                rectangles = DpiProvider.fromRegion(regionData);
            }
            for (RectangleF2 rect : rectangles) {
                arcData.addChild(PathFigure.fromRectangle(rect));
            }
        }
        return arcData;
    }

    private PathReader() {
    }
}
