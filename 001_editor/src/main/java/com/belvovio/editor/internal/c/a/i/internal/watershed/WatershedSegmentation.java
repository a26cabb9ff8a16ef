/*
 * Segments the image region into marker-defined objects with a watershed flood over per-pixel
 * gradient scores. membershipAt scores each pixel by its largest luminance step to a 4-neighbour
 * and records the range of scores. buildGraph links every pixel node to its 8 neighbours and sorts
 * the nodes by score. run walks score levels from the lowest to the highest in 50 equal steps: at
 * each level the new nodes are flooded outward from regions that already exist, the rest form new
 * regions, and marker pixels tie region labels to objects. Finally, unmarked regions join the
 * nearest marked object, and each pixel's object index, or 0, is written to the buffer.
 */
package com.belvovio.editor.internal.c.a.i.internal.watershed;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.asynctask.IAsyncTaskState;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayWrapper;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.arrays2.ArrayBase;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.linq.Enumerable2;
import com.belvovio.editor.internal.c.a.i.internal.lists.RectangleList;
import com.belvovio.editor.internal.c.a.i.internal.maps.CdrIndexMap;
import com.belvovio.editor.internal.c.a.i.internal.maps.PairList;
import com.belvovio.editor.internal.imaging.masking.MaskingUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.masking.segmentation.IterativeSegmentation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;
import com.belvovio.editor.internal.c.a.i.progressmanagement.EventType;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Watershed segmentation: pixels are flooded level by level of their local gradient,
 * and the resulting regions are assigned to the objects given by the marker points.
 */
public class WatershedSegmentation extends IterativeSegmentation {
    /**
     * Lowest and highest gradient score seen by membershipAt. They start inverted so that the
     * first score sets both, and run splits their span into levels.
     */
    private double minLevel = Double.MAX_VALUE;
    private double maxLevel = -Double.MAX_VALUE;

    public WatershedSegmentation(RasterImage image, MaskingOptions options) {
        super(image, options, true);
    }

    @Override
    public void writeState(BinaryWriter writer) {
        // Every call throws, so the state of this segmentation can't be written out.
        throw new NotSupportedException("State persistence is not supported for Watershed segmentation method.");
    }

    @Override
    public void run(IAsyncTaskState state, boolean async) {
        // Two progress units are announced: one is reported here on entry and the other after the
        // labels are written.
        state.incrementProgressMaxValue(2);
        state.indicateProgress(EventType.RelativeProgress);

        AutoMaskingArgs args = getAutoArgs();
        // The span between the scores that membershipAt has recorded is cut into 50 steps. For min
        // 0 and max 100 the step is 2, and the loop visits levels 0, 2, ..., 100, 51 in all.
        double step = (maxLevel - minLevel) / 50;
        // Nodes come back sorted by ascending score, so the level functions below can advance a
        // cursor instead of scanning every pixel at each level.
        IArrayLike<WatershedNode> nodes = buildGraph();
        NodeQueue queue = new NodeQueue();
        List regionNodes = new List();

        // sortedIdx and growIdx are separate cursors into the sorted nodes, one for
        // addNodesAtLevel and one for growRegions, and each is kept from level to level.
        // One-element arrays let the callees update them.
        int sortedIdx = 0;
        int[] objectsCount = {0};
        PairList<Point> markers = buildMarkers(args, objectsCount);
        int objects = objectsCount[0];

        // Maps a region label to the object index of the first marker pixel found in that region.
        CdrIndexMap labels = new CdrIndexMap();
        int[] growIdx = {0};
        // Counts the region labels that growRegions hands out, so labels stay unique across all
        // levels; the first region gets 1.
        int[] regionLabel = {0};

        for (double level = minLevel; level <= maxLevel; level += step) {
            int[] ref1 = {sortedIdx};
            addNodesAtLevel(level, nodes, queue, ref1);
            sortedIdx = ref1[0];

            // Nodes that the flood from existing regions labelled at this level are checked
            // against the markers.
            Iterator levelIterator = collectLevelNodes(queue).iterator();
            try {
                while (levelIterator.hasNext()) {
                    assignLabel((WatershedNode) levelIterator.next(), markers, labels);
                }
            } finally {
                if (TypeHelper.isInstance(levelIterator, IDisposable.class)) {
                    ((IDisposable) levelIterator).dispose();
                }
            }

            // Nodes the flood left unreached are split into new regions, and their nodes are
            // checked against the markers too. regionNodes gains one seed node for each new
            // region.
            Iterator regionIterator = growRegions(level, nodes, regionNodes, queue, growIdx, regionLabel).iterator();
            try {
                while (regionIterator.hasNext()) {
                    assignLabel((WatershedNode) regionIterator.next(), markers, labels);
                }
            } finally {
                if (TypeHelper.isInstance(regionIterator, IDisposable.class)) {
                    ((IDisposable) regionIterator).dispose();
                }
            }

            // all gradients are equal: a single level covers everything
            if (step <= 0) {
                break;
            }
        }

        // Region labels are resolved to object indices before any label is written, because the
        // distance used there reads pixel colours through getValueAt while the loop below writes
        // through setValueAt.
        CdrIndexMap finalLabels = assignLabels(regionNodes, objects, labels);

        createSizedBuffer(objects);
        int nodesCount = nodes.getLength();
        for (int idx = 0; idx < nodesCount; idx++) {
            WatershedNode node = nodes.getItem(idx);
            // Only seed region labels are keys, so ROOT boundary pixels, pixels still pending and
            // pixels never reached all get 0.
            if (finalLabels.containsKey(node.getLabel())) {
                setValueAt(node.getColumn(), node.getRow(), finalLabels.get(node.getLabel()));
            } else {
                setValueAt(node.getColumn(), node.getRow(), 0);
            }
        }

        state.indicateProgress(EventType.RelativeProgress);
        MemoryBuffers.disposeBuffer(nodes);
    }

    @Override
    protected double membershipAt(int x, int y) {
        double current = MaskingUtils.luminance(getValueAt(x, y));
        double maxDelta = 0;

        if (x > 0) {
            double delta = MathUtils.absd(current - MaskingUtils.luminance(getValueAt(x - 1, y)));
            if (delta > maxDelta) maxDelta = delta;
        }
        if (x < getRegionSize().getWidth() - 1) {
            double delta = MathUtils.absd(current - MaskingUtils.luminance(getValueAt(x + 1, y)));
            if (delta > maxDelta) maxDelta = delta;
        }
        if (y > 0) {
            double delta = MathUtils.absd(current - MaskingUtils.luminance(getValueAt(x, y - 1)));
            if (delta > maxDelta) maxDelta = delta;
        }
        if (y < getRegionSize().getHeight() - 1) {
            double delta = MathUtils.absd(current - MaskingUtils.luminance(getValueAt(x, y + 1)));
            if (delta > maxDelta) maxDelta = delta;
        }

        // Each score widens the level range that run later divides into steps.
        if (minLevel > maxDelta) minLevel = maxDelta;
        if (maxLevel < maxDelta) maxLevel = maxDelta;

        return maxDelta;
    }

    /**
     * Only the first marker pixel met in a region decides its object; later markers inside the
     * same region are ignored.
     */
    private static void assignLabel(WatershedNode node, PairList<Point> markers, CdrIndexMap labels) {
        Point nodePoint = new Point(node.getColumn(), node.getRow());
        if (markers.containsKey(nodePoint) && !labels.containsKey(node.getLabel())) {
            labels.put(node.getLabel(), markers.get(nodePoint));
        }
    }

    private IArrayLike<WatershedNode> buildGraph() {
        // Nodes are laid out row by row, so pixel (x, y) sits at index y * width + x until the
        // sort below reorders them.
        IArrayLike<WatershedNode> nodes = allocateArray(WatershedNode.class, getRegionSize().getWidth() * getRegionSize().getHeight());
        int idx = 0;
        int width = getRegionSize().getWidth();
        int height = getRegionSize().getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                nodes.setItem(idx++, new WatershedNode(x, y));
            }
        }

        // link each node with its eight neighbours
        for (int y = 0; y < height; y++) {
            // The start indices of this row and of the rows above and below. prevLine is negative
            // on the first row, but it is only used when y - 1 >= 0.
            int line = y * width;
            int nextLine = line + width;
            int prevLine = line - width;

            for (int i = 0; i < width; i++) {
                WatershedNode node = nodes.getItem(i + line);

                // Every link checks the column and row bounds, so an inner node gets eight links,
                // an edge node five and a corner node three.
                if (i + 1 < width) {
                    node.addNeighbor(nodes.getItem(i + line + 1));
                    if (y - 1 >= 0) {
                        node.addNeighbor(nodes.getItem(i + prevLine + 1));
                    }
                    if (y + 1 < height) {
                        node.addNeighbor(nodes.getItem(i + nextLine + 1));
                    }
                }

                if (i - 1 >= 0) {
                    node.addNeighbor(nodes.getItem(i + line - 1));
                    if (y - 1 >= 0) {
                        node.addNeighbor(nodes.getItem(i + prevLine - 1));
                    }
                    if (y + 1 < height) {
                        node.addNeighbor(nodes.getItem(i + nextLine - 1));
                    }
                }

                if (y - 1 >= 0) {
                    node.addNeighbor(nodes.getItem(i + prevLine));
                }
                if (y + 1 < height) {
                    node.addNeighbor(nodes.getItem(i + nextLine));
                }
            }
        }

        // Sorting comes after linking, so the neighbour lists keep pointing at the right nodes
        // while their array positions change.
        sortNodes(nodes, new DistanceComparator(this));
        return nodes;
    }

    private static void sortNodes(IArrayLike<WatershedNode> nodes, Comparator<WatershedNode> compareDistance) {
        int len = nodes.getLength();
        WatershedNode[] nodeArray = new WatershedNode[len];

        // Both branches copy the nodes to a plain array, sort it by ascending score and copy the
        // result back; they differ only in how they reach the storage behind nodes.
        if (nodes.isWrapped()) {
            System.arraycopy(nodes.getUnderlying(), 0, nodeArray, 0, len);

            ArrayUtils.sort(nodeArray, compareDistance);
            Arrays.sort(nodeArray, compareDistance);

            System.arraycopy(nodeArray, 0, nodes.getUnderlying(), 0, len);
        } else {
            ArrayWrapper<WatershedNode> wrapper = new ArrayWrapper<>(nodeArray);
            ArrayBase syncState = nodes.asArrayBase();
            syncState.copyTo(wrapper);

            ArrayUtils.sort(nodeArray, compareDistance);
            Arrays.sort(nodeArray, compareDistance);

            syncState.copyFrom(0L, wrapper, 0L, nodeArray.length);
        }
    }

    /**
     * Walks the sorted nodes from the cursor and stops at the first node scoring above level,
     * saving its index as the next start. For example, with scores 1, 3, 3, 7, level 4 and a start
     * at 0, it handles three nodes and leaves the cursor at 3.
     */
    private void addNodesAtLevel(double level, IArrayLike<WatershedNode> nodes, NodeQueue queue, int[] sortedIndex) {
        int N = nodes.getLength();

        label1:
        for (int i = sortedIndex[0]; i < N; i++) {
            WatershedNode node = nodes.getItem(i);

            if (membershipOf(node.getColumn(), node.getRow()) > level) {
                sortedIndex[0] = i;
                return;
            }

            // Unlabelled and ROOT nodes become PENDING, while nodes that already carry a region
            // label keep it.
            if (node.getLabel() <= 0) {
                node.setLabel(WatershedNode.PENDING);
            }

            // nodes touching an already labelled node start the flooding
            Iterator iterator = node.getNeighbors().iterator();
            try {
                while (iterator.hasNext()) {
                    WatershedNode neighbor = (WatershedNode) iterator.next();

                    // A neighbour labelled 0 or above, that is a ROOT or region node, makes this
                    // node a flood start at distance 1. One such neighbour is enough, so the outer
                    // loop moves on.
                    if (neighbor.getLabel() >= 0) {
                        node.setDepth(1);
                        queue.enqueue(node);
                        continue label1;
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    // Breadth-first flooding; a sentinel node in the queue separates the distance steps.
    private static List<WatershedNode> collectLevelNodes(NodeQueue queue) {
        List list = new List();
        // The flood distance of the nodes between the current sentinel and the next one.
        int depth = 1;
        queue.addSentinel();

        while (true) {
            WatershedNode current = queue.dequeue();

            // Reaching a sentinel ends one distance step, and a new sentinel goes in behind the
            // nodes queued during that step. With nothing queued the flood is done, so an empty
            // starting queue returns an empty list at once.
            if (current.getLabel() == WatershedNode.SENTINEL) {
                if (!queue.isEmpty()) {
                    queue.addSentinel();
                    depth++;
                    current = queue.dequeue();
                } else {
                    return list;
                }
            }

            Iterator iterator = current.getNeighbors().iterator();
            try {
                while (iterator.hasNext()) {
                    WatershedNode neighbor = (WatershedNode) iterator.next();

                    // A PENDING neighbour not yet queued (depth 0) is queued one step further out.
                    // Other neighbours that are deeper or carry a negative label are left alone.
                    if (neighbor.getDepth() > depth || neighbor.getLabel() < 0) {
                        if (neighbor.getLabel() == WatershedNode.PENDING && neighbor.getDepth() == 0) {
                            neighbor.setDepth(depth + 1);
                            queue.enqueue(neighbor);
                        }
                    } else if (neighbor.getLabel() > 0) {
                        if (current.getLabel() == WatershedNode.PENDING) {
                            current.setLabel(neighbor.getLabel());
                            list.addItem(current);
                        }
                    } else if (current.getLabel() == WatershedNode.PENDING) {
                        current.setLabel(WatershedNode.ROOT);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    // Gives each still unlabelled connected group of the level a new region label.
    private List<WatershedNode> growRegions(double level, IArrayLike<WatershedNode> nodes, List<WatershedNode> allRegionNodes, NodeQueue queue, int[] sortedIndex, int[] regionLabel) {
        // Collects every node labelled here for the marker check in run; allRegionNodes gets only
        // the first node of each new region.
        List regionNodes = new List();
        int N = nodes.getLength();

        for (int i = sortedIndex[0]; i < N; i++) {
            WatershedNode node = nodes.getItem(i);

            if (membershipOf(node.getColumn(), node.getRow()) > level) {
                sortedIndex[0] = i;
                return regionNodes;
            }

            // Depths set by collectLevelNodes are cleared, so the flood at the next level sees
            // these nodes as not yet queued.
            node.setDepth(0);

            // A node still PENDING was reached by no existing region, so it seeds a new region. A
            // breadth-first pass extends that region over all connected PENDING nodes. The shared
            // queue is empty on entry, because collectLevelNodes returns only after draining it.
            if (node.getLabel() == WatershedNode.PENDING) {
                regionLabel[0]++;
                node.setLabel(regionLabel[0]);
                regionNodes.addItem(node);
                queue.enqueue(node);
                allRegionNodes.addItem(node);

                while (!queue.isEmpty()) {
                    WatershedNode current = queue.dequeue();

                    Iterator iterator = current.getNeighbors().iterator();
                    try {
                        while (iterator.hasNext()) {
                            WatershedNode neighbor = (WatershedNode) iterator.next();

                            if (neighbor.getLabel() == WatershedNode.PENDING) {
                                neighbor.setLabel(regionLabel[0]);
                                regionNodes.addItem(neighbor);
                                queue.enqueue(neighbor);
                            }
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                }
            }
        }

        return regionNodes;
    }

    /**
     * Maps each marker point to the index of its object, using only the first min(numberOfObjects,
     * points.length) objects and skipping null point arrays; for example, 3 requested objects with
     * 2 point arrays give 2 objects. A null point table gives no objects and an empty map.
     */
    private static PairList<Point> buildMarkers(AutoMaskingArgs args, int[] objectsCount) {
        PairList map = new PairList();
        Point[][] points = args.getObjectsPoints();
        if (points == null) {
            objectsCount[0] = 0;
            return map;
        }

        objectsCount[0] = MathUtils.min(args.getNumberOfObjects(), points.length);
        for (int i = 0; i < objectsCount[0]; i++) {
            Point[] objectPoints = points[i];
            if (objectPoints != null) {
                for (Point point : objectPoints) {
                    // A point listed for several objects stays with the lowest object index.
                    if (!map.containsKey(point)) {
                        map.put(point, i);
                    }
                }
            }
        }

        return map;
    }

    // Regions without a marker go to the object whose marked regions lie closest.
    private CdrIndexMap assignLabels(List<WatershedNode> nodes, int objectsCount, CdrIndexMap labels) {
        // regions[i] holds the region seeds tied to object i by a marker, and separated[i] holds
        // the unmarked seeds assigned to that object.
        List[] regions = new List[objectsCount];
        List[] separated = new List[objectsCount];
        for (int i = 0; i < separated.length; i++) {
            regions[i] = new List();
            separated[i] = new List();
        }

        List untracked = new List();
        Iterator nodeIterator = nodes.iterator();
        try {
            while (nodeIterator.hasNext()) {
                WatershedNode node = (WatershedNode) nodeIterator.next();
                if (labels.containsKey(node.getLabel())) {
                    regions[labels.get(node.getLabel())].addItem(node);
                } else {
                    untracked.addItem(node);
                }
            }
        } finally {
            if (TypeHelper.isInstance(nodeIterator, IDisposable.class)) {
                ((IDisposable) nodeIterator).dispose();
            }
        }

        Iterator untrackedIterator = untracked.iterator();
        try {
            while (untrackedIterator.hasNext()) {
                WatershedNode node = (WatershedNode) untrackedIterator.next();

                // Each unmarked seed goes to the object with the smallest distance to any of its
                // marked seeds, and the strict comparison keeps the lowest index on ties. Unmarked
                // seeds are compared only with marked seeds, never with each other.
                double min = Double.MAX_VALUE;
                int index = 0;
                for (int i = 0; i < regions.length; i++) {
                    double distance = minDistance(regions[i], node);
                    if (min > distance) {
                        min = distance;
                        index = i;
                    }
                }

                separated[index].addItem(node);
            }
        } finally {
            if (TypeHelper.isInstance(untrackedIterator, IDisposable.class)) {
                ((IDisposable) untrackedIterator).dispose();
            }
        }

        // Maps the region label of every seed to an object index; run looks up each pixel's region
        // label here.
        CdrIndexMap result = new CdrIndexMap();
        for (int i = 0; i < regions.length; i++) {
            Iterator separatedIterator = separated[i].iterator();
            while (separatedIterator.hasNext()) {
                WatershedNode node = (WatershedNode) separatedIterator.next();
                result.put(node.getLabel(), i);
            }

            Iterator regionIterator = regions[i].iterator();
            while (regionIterator.hasNext()) {
                WatershedNode node = (WatershedNode) regionIterator.next();
                result.put(node.getLabel(), i);
            }
        }

        return result;
    }

    /**
     * Returns the smallest distance from node to any node in list.
     */
    private double minDistance(IGenericEnumerable<WatershedNode> list, final WatershedNode node) {
        return Enumerable2.ofType(WatershedNode.class, list).min(new Functions.Func1<WatershedNode, Double>() {
            @Override
            public Double invoke(WatershedNode n) {
                return distance(node, n);
            }
        });
    }

    /**
     * Adds the Euclidean distance in pixels to the Euclidean RGB distance of the two colours,
     * ignoring alpha. For example, points (0, 0) and (3, 4) whose reds differ by 10, with green
     * and blue equal, give 5 + 10 = 15.
     */
    private double distance(WatershedNode a, WatershedNode b) {
        int dx = b.getColumn() - a.getColumn();
        int dy = b.getRow() - a.getRow();
        double ds = Math.sqrt((double) (dx * dx) + dy * dy);

        int color1 = getValueAt(a.getColumn(), a.getRow());
        int color2 = getValueAt(b.getColumn(), b.getRow());
        int dr = ArgbColorUtils.getRed(color1) - ArgbColorUtils.getRed(color2);
        int dg = ArgbColorUtils.getGreen(color1) - ArgbColorUtils.getGreen(color2);
        int db = ArgbColorUtils.getBlue(color1) - ArgbColorUtils.getBlue(color2);

        return Math.sqrt((double) (dr * dr) + dg * dg + db * db) + ds;
    }

    /**
     * Queue shared by addNodesAtLevel, collectLevelNodes and growRegions; enqueue, dequeue and
     * size come from RectangleList.
     */
    private static class NodeQueue extends RectangleList<WatershedNode> {
        public final boolean isEmpty() {
            return this.size() == 0;
        }

        /**
         * The sentinel is a fresh node whose label is SENTINEL, and collectLevelNodes recognises
         * it by that label rather than by identity.
         */
        final void addSentinel() {
            enqueue(new WatershedNode());
        }
    }

    /**
     * Orders nodes by the ascending membershipOf score of their pixels, which is the order the
     * level cursors in run depend on.
     */
    private static class DistanceComparator implements Comparator {
        private final WatershedSegmentation owner;

        DistanceComparator(WatershedSegmentation owner) {
            this.owner = owner;
        }

        public final int compareDistance(WatershedNode a, WatershedNode b) {
            return Double.compare(owner.membershipOf(a.getColumn(), a.getRow()), owner.membershipOf(b.getColumn(), b.getRow()));
        }

        @Override
        public int compare(Object a, Object b) {
            return compareDistance((WatershedNode) a, (WatershedNode) b);
        }
    }
}
