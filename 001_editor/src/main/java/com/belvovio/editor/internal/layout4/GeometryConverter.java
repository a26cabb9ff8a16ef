/*
 * Turns an image into outline polygons placed in a target rectangle. `convert` checks for a blank
 * image first and then lets `parse` decode the bitmap. `parse` also stores the bitmap's size in
 * the instance fields. `traceOutline` builds polygons from each row's leftmost and rightmost set
 * pixels. `convert` then scales and translates those polygons from bitmap size to the rectangle's
 * size and position, unless the rectangle carries the orientation flag.
 */
package com.belvovio.editor.internal.layout4;

final class GeometryConverter {
    private float originalWidth;
    private float originalHeight;

    /**
     * A blank image yields a single polygon covering the whole bound, and an image whose trace
     * gives no paths yields an empty list.
     */
    static PathList convert(byte[] imageBytes, com.belvovio.editor.internal.graphics.RectF bound) throws Exception {
        if (com.belvovio.editor.internal.support.internal.ImageUtil.isBlank(imageBytes)) {
            return new PathList(new PolygonPath(bound));
        }

        GeometryConverter converter = new GeometryConverter();
        PathList paths = converter.parse(imageBytes);
        if (paths.getCount() == 0) { return new PathList(); }
        float originalWidth = converter.originalWidth;
        float originalHeight = converter.originalHeight;

        // No transform is applied when the sizes already match, or when either bitmap dimension is
        // zero, which would otherwise make a scale factor divide by zero.
        if (bound.getWidth() == originalWidth && bound.getHeight() == originalHeight || originalWidth == 0 || originalHeight == 0) {
            return paths;
        }

        if (!com.belvovio.editor.internal.graphics.RectF.containsFlag(bound, com.belvovio.editor.internal.graphics.RectF.ORIENTATION_FLAG)) {
            // Combines a translation to the bound's top-left corner with a scale of bound size
            // over bitmap size; a 100x50 bitmap placed in a 200x100 bound gives scale factors 2
            // and 2.
            com.belvovio.editor.internal.support.internal.Matrix3 matrix = new com.belvovio.editor.internal.support.internal.Matrix3();
            matrix.translate(bound.getLeft(), bound.getTop(), 1);
            matrix.scale(bound.getWidth() / originalWidth, bound.getHeight() / originalHeight, 1);

            for (int i = 0; i < paths.getCount(); i++) {
                paths.getItem(i).transform(matrix);
            }
        }

        return paths;
    }

    private PathList parse(byte[] bytes) throws Exception {
        com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2 bitmap = new com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2(bytes);
        // The bitmap is disposed in `finally` so it is released even when tracing throws; the size
        // fields are set only after tracing succeeds.
        try {
            com.belvovio.editor.internal.support.internal.DimensionToken dimensions = bitmap.getDimensions();
            PathList paths = traceOutline(dimensions, bitmap.getWidth(), bitmap.getHeight());
            originalWidth = bitmap.getWidth();
            originalHeight = bitmap.getHeight();
            return paths;
        } finally {
            bitmap.dispose();
        }
    }


    /**
     * Without pixel spans, returns the full bitmap rectangle. Otherwise it walks rows from bottom
     * to top and adds each row's rightmost set pixel. When a run of non-empty rows ends, it closes
     * the polygon by adding the run's leftmost pixels from top to bottom. For example, with height
     * 3 and all rows set, it adds (last2,2), (last1,1), (last0,0) and then (first0,0), (first1,1),
     * (first2,2).
     */
    private static PathList traceOutline(com.belvovio.editor.internal.support.internal.DimensionToken dimensions, int width, int height) {
        if (!dimensions.hasSpans()) {
            return new PathList(new PolygonPath(new long[] {
                    com.belvovio.editor.internal.support.internal.PointFactory.createPoint(0, 0),
                    com.belvovio.editor.internal.support.internal.PointFactory.createPoint(width, 0),
                    com.belvovio.editor.internal.support.internal.PointFactory.createPoint(width, height),
                    com.belvovio.editor.internal.support.internal.PointFactory.createPoint(0, height)
            }));
        }

        int[] firstSet = new int[height];
        int[] lastSet = new int[height];

        findSpanEnds(dimensions, width, height, firstSet, lastSet);

        PathList paths = new PathList();

        PolygonPath path = new PolygonPath();

        // `segStart` is the exclusive lower row bound of the current run of set rows; it starts at
        // `height` because the walk begins on the bottom row.
        int segStart = height;
        boolean inSpan = true;

        for (int y = height - 1; y >= 0; y--) {
            if (lastSet[y] != -1) {
                appendPoint(path, com.belvovio.editor.internal.support.internal.PointFactory.createPoint(lastSet[y], y));

                if (!inSpan) {
                    // A new run starts at this row after an empty one, so its exclusive end is set
                    // to y+1.
                    segStart = y + 1;
                }
                inSpan = true;

                // Row 0 has no row above it to close the run, so the left edge is added here.
                if (y == 0) {
                    appendSegments(path, firstSet, y, segStart);
                }
            } else {
                if (inSpan) {
                    inSpan = false;

                    appendSegments(path, firstSet, y, segStart);

                    paths.add(path);
                    path = new PolygonPath();
                }
            }
        }

        // Adds the last polygon, which row 0 closed but the loop did not add.
        if (path.size() > 0) {
            paths.add(path);
        }

        return paths;
    }

    /**
     * Appends left-edge points for rows lineStart up to lineEnd-1 in ascending order and skips
     * rows marked -1 as empty.
     */
    private static void appendSegments(PolygonPath path, int[] firstSet, int lineStart, int lineEnd) {
        for (int i = lineStart; i < lineEnd; i++) {
            if (firstSet[i] != -1) {
                appendPoint(path, com.belvovio.editor.internal.support.internal.PointFactory.createPoint(firstSet[i], i));
            }
        }
    }

    /**
     * Both arrays hold -1 for a row with no set pixel; `lastSet` is searched only when `firstSet`
     * found one.
     */
    private static void findSpanEnds(com.belvovio.editor.internal.support.internal.DimensionToken dimensions, int width, int height, int[] firstSet, int[] lastSet) {
        for (int y = 0; y < height; y++) {
            firstSet[y] = findFirstSet(y, width, dimensions);
            if (firstSet[y] != -1) {
                lastSet[y] = findLastSet(y, width, dimensions);
            }
            else {
                lastSet[y] = -1;
            }
        }
    }

    /**
     * Pixels are stored row-major at y*width+x, and any nonzero value counts as set.
     */
    private static int findFirstSet(int y, int width, com.belvovio.editor.internal.support.internal.DimensionToken dimensions) {
        for (int x = 0; x < width; x++) {
            int i = y * width + x;
            if (dimensions.getPixels()[i] != 0) {
                return x;
            }
        }
        return -1;
    }

    private static int findLastSet(int y, int width, com.belvovio.editor.internal.support.internal.DimensionToken dimensions) {
        for (int x = width - 1; x >= 0; x--) {
            int i = y * width + x;
            if (dimensions.getPixels()[i] != 0) {
                return x;
            }
        }
        return -1;
    }

    /**
     * When a new point shares its low 32-bit coordinate with the last two points, the last point
     * is moved to it instead of added. Runs along one line therefore collapse to their two ends.
     * For example, three points whose low coordinate is 5 leave the first and the newest.
     */
    private static void appendPoint(PolygonPath path, long point) {
        int count = path.size();
        if (count < 2) {
            path.addPointBits(point);
        }
        else {
            long prev = path.getPoint(count - 2).getCoordinates();
            long last = path.getPoint(count - 1).getCoordinates();
            // Three points sharing the low coordinate: move the last point instead of adding a new one
            boolean colinear = Float.intBitsToFloat((int) (prev)) == Float.intBitsToFloat((int) (last)) &&
                    Float.intBitsToFloat((int) (last)) == Float.intBitsToFloat((int) (point));
            if (colinear) {
                path.setPoint(count - 1, new PackedPoint(point));
            }
            else {
                path.addPointBits(point);
            }
        }
    }
}
