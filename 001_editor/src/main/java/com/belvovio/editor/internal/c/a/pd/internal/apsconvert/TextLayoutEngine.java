/*
 * Cuts a byte image into rectangular regions along gaps that hold no cells with bit 6 set. build
 * turns the image into cumulative counts along rows and columns. subdivide walks the regions
 * breadth-first, projects each one onto its rows and columns by subtracting those counts, and cuts
 * at the centre of the widest interior gap when that gap is wide enough. Each cut stores two
 * children in a flat list at heap positions 2i+1 and 2i+2 and also links them under root through
 * nodesById. Regions that are not cut are collected as results.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.HashMap;
import java.util.Map;

public class TextLayoutEngine {
    /**
     * Passed by build, in this order, as subdivide's last four arguments; depth and maxDepth
     * become its maxRows and maxCols thresholds.
     */
    private int rowCount = 1;

    private int colCount = 1;

    private int depth = 1;

    private int maxDepth = 1;

    private static final int NODE_EMPTY = 0;

    private static final int NODE_FILLED = 1;

    /**
     * Rebuilt on every build call: it covers the whole image, and each cut gives a node two
     * children, one for each side.
     */
    public cachedSlot5 root;

    /**
     * Tree nodes by their index in the node list.
     */
    private final Map<Integer, cachedSlot5> nodesById = new HashMap<>();

    /**
     * Both tables have the image's shape: rowSum[y][x] counts bit-6 cells in row y through column
     * x, and colSum[y][x] counts them in column x through row y, e.g. row bits 1,0,1 give 1,1,2.
     * Results go back through one-element holders that act as out parameters.
     */
    private static void buildPrefixSums(byte[][] img, int[][][] colSum, int[][][] rowSum) {
        rowSum[0] = new int[Array2.wrapRank(img, 2).getDimensionLength(0)][Array2.wrapRank(img, 2).getDimensionLength(1)];
        for (int y = 0; y < Array2.wrapRank(rowSum[0], 2).getDimensionLength(0); y++) {
            int rowTotal = 0;
            for (int x = 0; x < Array2.wrapRank(rowSum[0], 2).getDimensionLength(1); x++) {
                rowTotal += TypeHelper.bitAt(Byte.valueOf(img[y][x]), 6) == 1 ? 1 : 0;
                rowSum[0][y][x] = rowTotal;
            }
        }
        colSum[0] = new int[Array2.wrapRank(img, 2).getDimensionLength(0)][Array2.wrapRank(img, 2).getDimensionLength(1)];
        for (int x = 0; x < Array2.wrapRank(colSum[0], 2).getDimensionLength(1); x++) {
            int colTotal = 0;
            for (int y = 0; y < Array2.wrapRank(colSum[0], 2).getDimensionLength(0); y++) {
                colTotal += TypeHelper.bitAt(Byte.valueOf(img[y][x]), 6) == 1 ? 1 : 0;
                colSum[0][y][x] = colTotal;
            }
        }
    }

    /**
     * Each entry is a cumulative value at the region's far edge minus the value just before its
     * start, or minus 0 when the region starts at index 0, e.g. 7 and 3 give 4. Here both tables
     * are indexed with the horizontal coordinate first, over left..right-1, and the vertical
     * coordinate second, over top..bottom-1.
     */
    private static void computeSegmentSums(int[][] rowSegSums, int[][] colSegSums, Rectangle3 bounds, int[][] colSum, int[][] rowSum) {
        // Entries are relative to the region, so index 0 is its top row or left column.
        rowSegSums[0] = new int[bounds.bottom() - bounds.top()];
        for (int y = bounds.top(); y < bounds.bottom(); y++) {
            int rowStart = 0;
            if (bounds.left() - 1 >= 0) {
                rowStart = colSum[bounds.left() - 1][y];
            }
            rowSegSums[0][y - bounds.top()] = colSum[bounds.right() - 1][y] - rowStart;
        }
        colSegSums[0] = new int[bounds.right() - bounds.left()];
        for (int x = bounds.left(); x < bounds.right(); x++) {
            int colStart = 0;
            if (bounds.top() - 1 >= 0) {
                colStart = rowSum[x][bounds.top() - 1];
            }
            colSegSums[0][x - bounds.left()] = rowSum[x][bounds.bottom() - 1] - colStart;
        }
    }

    /**
     * Finds the widest gap in each projection and the centre of that gap.
     */
    private static void findSplitPoints(int[] rowCenter, int[] rowWidth, int[] colCenter, int[] colWidth, int[] rowSegSums, int[] colSegSums) {
        int maxRowEmpty = -1;
        int maxColEmpty = -1;
        rowCenter[0] = -1;
        colCenter[0] = -1;
        // startToken marks the first empty index after a filled one, and endToken the first filled
        // index after that. Only gaps with filled entries on both sides count, so empty runs at
        // either end are ignored.
        int startToken = -1;
        int endToken = -1;
        for (int y = 1; y < Array2.wrap(rowSegSums).getDimensionLength(0); y++) {
            if (startToken >= 0 && rowSegSums[y - 1] <= 0 && rowSegSums[y] > 0) {
                endToken = y;
            }
            if (rowSegSums[y - 1] > 0 && rowSegSums[y] <= 0) {
                startToken = y;
            }
            // Example: sums 2,0,0,0,5 set start 1 and end 4, giving width 3 and centre 2. With no
            // closed gap, width and centre stay -1, as they do for projections shorter than 2.
            if (startToken > 0 && endToken > 0 && endToken - startToken > maxRowEmpty) {
                maxRowEmpty = endToken - startToken;
                rowCenter[0] = (endToken + startToken) / 2;
                startToken = -1;
                endToken = -1;
            }
        }
        startToken = -1;
        endToken = -1;
        for (int x = 1; x < Array2.wrap(colSegSums).getDimensionLength(0); x++) {
            if (startToken >= 0 && colSegSums[x - 1] <= 0 && colSegSums[x] > 0) {
                endToken = x;
            }
            if (colSegSums[x - 1] > 0 && colSegSums[x] <= 0) {
                startToken = x;
            }
            if (startToken > 0 && endToken > 0 && endToken - startToken > maxColEmpty) {
                maxColEmpty = endToken - startToken;
                colCenter[0] = (endToken + startToken) / 2;
                startToken = -1;
                endToken = -1;
            }
        }
        rowWidth[0] = maxRowEmpty;
        colWidth[0] = maxColEmpty;
    }

    private static void splitRegion(Rectangle3[] topLeft, Rectangle3[] bottomRight, Rectangle3 bounds, int orientation, int splitPos) {
        // Orientation 1 cuts at x = splitPos into left and right parts, and orientation 0 cuts at
        // y = splitPos into top and bottom parts; splitPos becomes the first part's right or
        // bottom edge and the second part's left or top edge. Any other value leaves both holders
        // unchanged.
        if (orientation == 1) {
            Rectangle3.of(bounds.left(), bounds.top(), splitPos, bounds.bottom()).copyTo(topLeft[0]);
            Rectangle3.of(splitPos, bounds.top(), bounds.right(), bounds.bottom()).copyTo(bottomRight[0]);
        }
        if (orientation == 0) {
            Rectangle3.of(bounds.left(), bounds.top(), bounds.right(), splitPos).copyTo(topLeft[0]);
            Rectangle3.of(bounds.left(), splitPos, bounds.right(), bounds.bottom()).copyTo(bottomRight[0]);
        }
    }

    private void addChildNodes(int parentId, GenericList<Rectangle3> nodes, Rectangle3 topLeft, Rectangle3 bottomRight) {
        // Children take heap positions: parent 2 gets 5 and 6, after the list is padded to 7
        // entries with (-1,-1,-1,-1) placeholders that subdivide skips. The parent has to be
        // registered in nodesById already, either as the root at 0 or as an earlier child.
        int leftId = parentId * 2 + 1;
        int rightId = parentId * 2 + 2;
        while (rightId + 1 > nodes.size()) {
            nodes.add(Rectangle3.of(-1, -1, -1, -1).copy());
        }
        nodes.set(leftId, topLeft.copy());
        nodes.set(rightId, bottomRight.copy());
        cachedSlot5 parent = nodesById.get(parentId);
        parent.left = new cachedSlot5(parent, topLeft.copy());
        nodesById.put(leftId, parent.left);
        parent.right = new cachedSlot5(parent, bottomRight.copy());
        nodesById.put(rightId, parent.right);
    }

    private static int dimensionLength(int[][] array, int dimension) {
        // Returns the length of the inner array at the given outer index, or 0 when there is no
        // such row. For the rectangular tables from buildPrefixSums, indexes 0 and 1 both give the
        // row length once there are at least two rows.
        if (dimension >= array.length) {
            return 0;
        }
        return array[dimension].length;
    }

    /**
     * Cuts the image along its widest empty gaps into a binary tree of regions.
     */
    private void subdivide(GenericList<Rectangle3> algoResult, GenericList<Rectangle3> leafNodes, int[][] colSum, int[][] rowSum, int pxLimit, int ofsLimit, int maxRows, int maxCols) {
        // The id map is reset on each call, and the whole image becomes node 0 at the head of
        // leafNodes.
        nodesById.clear();
        Rectangle3 initialBounds = new Rectangle3(0, 0, Array2.wrapRank(rowSum, 2).getDimensionLength(0), Array2.wrapRank(rowSum, 2).getDimensionLength(1));
        leafNodes.add(initialBounds.copy());
        root = new cachedSlot5(null, initialBounds.copy());
        nodesById.put(0, root);
        // leafCursor walks leafNodes breadth-first and doubles as the node id, which lets
        // addChildNodes place children at 2*leafCursor+1 and +2; extents holds a copy of the
        // region at the cursor.
        int leafCursor = 0;
        Rectangle3 extents = leafNodes.get(leafCursor).copy();
        int scalingUnit = 10000;
        // The list size is capped at 10000 times the longest table row, e.g. 400000 entries for
        // rows of 40, which bounds the loop while cuts keep producing regions.
        int limit = Math.max(Math.max(dimensionLength(colSum, 0) * scalingUnit, dimensionLength(colSum, 1) * scalingUnit), Math.max(dimensionLength(rowSum, 0) * scalingUnit, dimensionLength(rowSum, 1) * scalingUnit));
        while (leafCursor < leafNodes.size() && leafNodes.size() < limit) {
            // Placeholder entries with -1 coordinates are skipped, but the cursor still moves past
            // them.
            if ((leafNodes.get(leafCursor).left() >= 0 && leafNodes.get(leafCursor).top() >= 0 && leafNodes.get(leafCursor).right() >= 0 && leafNodes.get(leafCursor).bottom() >= 0)) {
                int[] rowSegSums = null;
                int[] colSegSums = null;
                int[][] rowHolder = {rowSegSums};
                int[][] colHolder = {colSegSums};
                computeSegmentSums(rowHolder, colHolder, extents.copy(), colSum, rowSum);
                rowSegSums = rowHolder[0];
                colSegSums = colHolder[0];
                int extentsTop = extents.top();
                int extentsLeft = extents.left();
                int rowEmpty = 0;
                int rowWidth = 0;
                int colEmpty = 0;
                int colWidth = 0;
                int[] rowCenterHolder = {rowEmpty};
                int[] rowWidthHolder = {rowWidth};
                int[] colCenterHolder = {colEmpty};
                int[] colWidthHolder = {colWidth};
                findSplitPoints(rowCenterHolder, rowWidthHolder, colCenterHolder, colWidthHolder, rowSegSums, colSegSums);
                rowEmpty = rowCenterHolder[0];
                rowWidth = rowWidthHolder[0];
                colEmpty = colCenterHolder[0];
                colWidth = colWidthHolder[0];
                // A row gap wider than maxCols wins when it is at least as wide as the column gap;
                // otherwise a column gap wider than maxRows is tried, and the order reverses when
                // the column gap is wider. Positions are offset by the region's top or left
                // because the centres are relative. With build's limits of 1, best gaps of 5 rows
                // and 3 columns cut across at top plus the row centre.
                if (rowWidth >= colWidth && rowWidth > maxCols) {
                    Rectangle3 topLeft = Rectangle3.EMPTY.copy();
                    Rectangle3 bottomRight = Rectangle3.EMPTY.copy();
                    Rectangle3[] tlHolder = {topLeft};
                    Rectangle3[] brHolder = {bottomRight};
                    splitRegion(tlHolder, brHolder, extents.copy(), 0, extentsTop + rowEmpty);
                    tlHolder[0].copyTo(topLeft);
                    brHolder[0].copyTo(bottomRight);
                    addChildNodes(leafCursor, leafNodes, topLeft.copy(), bottomRight.copy());
                } else if (rowWidth >= colWidth && rowWidth <= maxCols && colWidth > maxRows) {
                    Rectangle3 topLeft = Rectangle3.EMPTY.copy();
                    Rectangle3 bottomRight = Rectangle3.EMPTY.copy();
                    Rectangle3[] tlHolder = {topLeft};
                    Rectangle3[] brHolder = {bottomRight};
                    splitRegion(tlHolder, brHolder, extents.copy(), 1, extentsLeft + colEmpty);
                    tlHolder[0].copyTo(topLeft);
                    brHolder[0].copyTo(bottomRight);
                    addChildNodes(leafCursor, leafNodes, topLeft.copy(), bottomRight.copy());
                } else if (colWidth > rowWidth && colWidth > maxRows) {
                    Rectangle3 topLeft = Rectangle3.EMPTY.copy();
                    Rectangle3 bottomRight = Rectangle3.EMPTY.copy();
                    Rectangle3[] tlHolder = {topLeft};
                    Rectangle3[] brHolder = {bottomRight};
                    splitRegion(tlHolder, brHolder, extents.copy(), 1, extentsLeft + colEmpty);
                    tlHolder[0].copyTo(topLeft);
                    brHolder[0].copyTo(bottomRight);
                    addChildNodes(leafCursor, leafNodes, topLeft.copy(), bottomRight.copy());
                } else if (colWidth > rowWidth && colWidth <= maxRows && rowWidth > maxCols) {
                    Rectangle3 topLeft = Rectangle3.EMPTY.copy();
                    Rectangle3 bottomRight = Rectangle3.EMPTY.copy();
                    Rectangle3[] tlHolder = {topLeft};
                    Rectangle3[] brHolder = {bottomRight};
                    splitRegion(tlHolder, brHolder, extents.copy(), 0, extentsTop + rowEmpty);
                    tlHolder[0].copyTo(topLeft);
                    brHolder[0].copyTo(bottomRight);
                    addChildNodes(leafCursor, leafNodes, topLeft.copy(), bottomRight.copy());
                } else {
                    algoResult.add(Rectangle3.of(extents.left(), extents.top(), extents.right(), extents.bottom()).copy());
                }
            }
            leafCursor++;
            // The next region is copied into extents only while the cursor is still inside the
            // list.
            if (leafCursor < leafNodes.size()) {
                leafNodes.get(leafCursor).copyTo(extents);
            }
        }
    }

    public void build(byte[][] img) {
        // The cumulative tables are built once and shared by every region that subdivide examines.
        int[][] colSum = null;
        int[][] rowSum = null;
        int[][][] colHolder = {colSum};
        int[][][] rowHolder = {rowSum};
        buildPrefixSums(img, colHolder, rowHolder);
        colSum = colHolder[0];
        rowSum = rowHolder[0];
        GenericList<Rectangle3> algoResult = new GenericList<Rectangle3>();
        GenericList<Rectangle3> leafNodes = new GenericList<Rectangle3>();
        subdivide(algoResult, leafNodes, colSum, rowSum, rowCount, colCount, depth, maxDepth);
    }
}
