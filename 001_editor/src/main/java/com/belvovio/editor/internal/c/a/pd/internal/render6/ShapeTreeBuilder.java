/*
 * Splits a canvas tree into separate clip regions, each with a rebuilt canvas subtree and bounds
 * clamped to the page. buildClipRegions runs CanvasVisitor over the tree, which records each clip
 * path, filled or stroked path and image as a NodeInfo holding its z-order, ancestor canvases,
 * combined matrix and bounds, grouped into levels. In clip mode each image opens a new level
 * seeded with copies of the clips enclosing it. Levels are handled from last to first in two
 * grouping passes: collectItems rebuilds clip canvases and re-emits drawable nodes, and
 * buildCanvasTree assembles each second-pass group. Visited flags stop a node already placed in a
 * group from starting another.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render6;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.format.TransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.render3.PathGeometryVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemSequence;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

class ShapeTreeBuilder {
    /**
     * Copies the open clip items into a list, each with its own NodeInfo, so visited flags set on
     * the new level do not touch the originals; null input gives null.
     */
    private static List<ItemSequence.Item> reversedItems(ObjectStack<ItemSequence.Item> stack) {
        if (stack == null)
            return null;

        List<ItemSequence.Item> items = new LinkedList<ItemSequence.Item>();

        // Pops from a copy so the caller's stack keeps its entries; the popped order is reversed
        // before returning.
        ObjectStack<ItemSequence.Item> renderingStack = new ObjectStack<ItemSequence.Item>(stack);

        while (renderingStack.size() > 0) {
            ItemSequence.Item nodeItem = renderingStack.pop();
            NodeInfo nodeInfo = (NodeInfo) nodeItem.getValue();
            items.add(new ItemSequence.Item(nodeInfo.getBounds().copy(), new NodeInfo(nodeInfo)));
        }

        Collections.reverse(items);
        return items;
    }

    /**
     * Compares by identity: true only if this exact canvas object is among the node's ancestor
     * canvases.
     */
    private boolean containsCanvas(Canvas canvas, NodeInfo nodeInfo) {
        boolean found = false;
        for (Canvas c : nodeInfo.getStack()) {
            if (canvas == c) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * First pass over one group. It walks nodes in z-order and keeps a stack of pairs: a rebuilt
     * clip canvas and the original canvas that owns that clip. Each non-clip node is appended to
     * output with a fresh NodeInfo whose canvas stack is built from those pairs.
     */
    private void collectItems(List<Object> nodes, List<ItemSequence.Item> output) {
        Collections.sort(nodes, new ZOrderComparator());

        Stack<Canvas[]> stack = new Stack<Canvas[]>();

        for (Object node : nodes) {
            NodeInfo nodeInfo = (NodeInfo)node;

            // Restore Canvas stack
            while (stack.size() > 0 && !containsCanvas(stack.peek()[1], nodeInfo))
            {
                // A pair is dropped once the current node no longer has that clip's owning canvas
                // among its ancestors, so a node is only clipped by clips it was nested under.
                stack.pop();
            }

            if (nodeInfo.getType() == ShapeType.CLIP_TYPE)
            {
                Canvas canvas = new Canvas();
                canvas.setGraphics((PathObject) nodeInfo.getNode());

                if (!nodeInfo.getMatrix().isIdentity())
                {
                    canvas.getGraphics().setMatrix(nodeInfo.getMatrix());
                }

                // The second slot is the canvas whose clip this is: a clip NodeInfo keeps that
                // canvas on top of its stored stack.
                stack.push(new Canvas[] {canvas, nodeInfo.getStack().peek()});
                nodeInfo.setVisited(true);
            }
            else
            {
                Rectangle2 grownBounds = nodeInfo.getBounds().copy();
                // inflate(1, 1) widens the rectangle used for grouping, so shapes that only touch
                // still overlap in the second pass; the new NodeInfo keeps the unwidened bounds.
                grownBounds.inflate(1, 1);

                output.add(new ItemSequence.Item(grownBounds.copy(), new NodeInfo(nodeInfo.getNode(), nodeInfo.getType(),
                        CanvasStacks.fromPairs(stack), nodeInfo.getMatrix(), nodeInfo.getOrder(), nodeInfo.getBounds().copy())));
                // Marks the input node, not the copy, so buildClipRegions skips it as a group
                // starter for the rest of this level.
                nodeInfo.setVisited(true);
            }
        }
    }

    /**
     * Builds a fresh canvas tree for one group. Every node gets its own new chain of canvases
     * copied from its ancestor stack, so nodes that share ancestors still end up in separate
     * branches under the root.
     */
    private Canvas buildCanvasTree(List<Object> nodes) {
        // Sort by z-order
        Collections.sort(nodes, new ZOrderComparator());

        Canvas root = new Canvas();

        for (Object node : nodes) {
            NodeInfo nodeInfo = (NodeInfo)node;
            Canvas parent = root;
            List<Canvas> stack = new ArrayList<Canvas>(nodeInfo.getStack());
            Collections.reverse(stack);
            for (Canvas source : stack) {
                Canvas child = new Canvas();
                child.setGraphics(source.getGraphics());
                child.setMatrix(source.getMatrix());
                parent.addChild(child);
                parent = child;
            }

            if (nodeInfo.getType() == ShapeType.PATH_TYPE) {
                PathObject path = (PathObject) nodeInfo.getNode();
                // The matrix is set on the PathObject itself, so the path object of the source
                // tree changes too; nodes of types other than path and image get no leaf.
                path.setMatrix(nodeInfo.getMatrix());
                parent.addChild(path);
                nodeInfo.setVisited(true);
            } else if (nodeInfo.getType() == ShapeType.IMAGE_TYPE) {
                // Images are wrapped in their own canvas so the image's matrix sits on that
                // canvas.
                Canvas canvas = new Canvas();
                canvas.setMatrix(nodeInfo.getMatrix());
                canvas.setImage((ImageNode) nodeInfo.getNode());
                parent.addChild(canvas);
                nodeInfo.setVisited(true);
            }
        }

        return root;
    }


    /**
     * Clamps the rectangle to the page, with edges given as left, top, right, bottom: (-5, 10,
     * 120, 50) on a 100 by 80 page gives (0, 10, 100, 50).
     */
    private static Rectangle2 intersectBounds(Rectangle2 rectangle, SizeF2 size)
    {
        return Rectangle2.of(
                Math.max(0, rectangle.getLeft()),
                Math.max(0, rectangle.getTop()),
                Math.min(size.getWidth(), rectangle.getRight()),
                Math.min(size.getHeight(), rectangle.getBottom()));
    }

    /**
     * Grows a group to a fixed point. It collects items for the query, collects again over the
     * union of what was found, and recurses on the wider union until two collections in a row
     * return the same count. If collect returns intersecting items, take A (0,0,10,10), B
     * (8,8,20,20) and C (18,18,30,30) and start from A. The first collect finds A and B, the union
     * (0,0,20,20) finds all three, and the recursive call on (0,0,30,30) returns A, B and C.
     */
    List<Object> findVisibleNodes(Rectangle2 bounds, ItemSequence items) {
        ListBuilder allItems = new ListBuilder();

        items.collect(bounds.copy(), allItems);

        Rectangle2 allBounds = NodeInfo.unionBounds(ListBuilder.toList(allItems)).copy();

        int prevCount = allItems.size();
        allItems.clear();
        items.collect(allBounds.copy(), allItems);
        List<Object> visibleNodes = ListBuilder.toList(allItems);
        // Only counts are compared, so growth is detected by size rather than by which items were
        // found.
        if (prevCount == allItems.size())
            return visibleNodes;
        else
            return findVisibleNodes(NodeInfo.unionBounds(visibleNodes).copy(), items);
    }

    /**
     * Entry point without clip mode: images open no levels of their own, and every item lands in
     * level 0.
     */
    List<ClipRegion> buildClipRegions(Canvas root, SizeF2 pageSize) {
        return buildClipRegions(root, pageSize, false);
    }

    /**
     * Orders NodeInfo objects by the order number the visitor assigned in visit sequence, lowest
     * first.
     */
    static class ZOrderComparator implements Comparator<Object> {

        @Override
        public int compare(Object o1, Object o2) {
            return Int32Helper.compare(((NodeInfo)o1).getOrder(), ((NodeInfo)o2).getOrder());
        }
    }

    /**
     * Walks a canvas tree once and records every node it must place. levels.get(0) holds clip and
     * path items; in clip mode each image adds a later level. imageItems and clipChildren are
     * parallel lists: clipChildren.get(i) gathers paths seen after image i whose bounds meet it.
     */
    static class CanvasVisitor extends ApsVisitor {
        private final Stack<Canvas> canvasStack = new Stack<Canvas>();
        /**
         * Holds the item of each open clip, pushed at canvas start and popped at canvas end, so it
         * mirrors clip nesting at the current visit point.
         */
        private final ObjectStack<ItemSequence.Item> pathQueue = new ObjectStack<ItemSequence.Item>();

        private final List<List<ItemSequence.Item>> levels = new LinkedList<List<ItemSequence.Item>>();
        private final List<ItemSequence.Item> clipItems = new LinkedList<ItemSequence.Item>();
        private final List<ItemSequence.Item> imageItems = new LinkedList<ItemSequence.Item>();
        private final List<List<ItemSequence.Item>> clipChildren = new LinkedList<List<ItemSequence.Item>>();

        /**
         * Pre-incremented for each node, so orders start at 1 and follow visit sequence, giving
         * the z-order used for sorting.
         */
        private int nodeCounter = 0;
        private boolean clipMode = false;

        public CanvasVisitor(boolean clipReplacement) {
            this.clipMode = clipReplacement;
        }

        List<List<ItemSequence.Item>> getLevels() {
            return levels;
        }

        private void addPathNodes(PathObject path, int type) {
            // Plain paths with neither fill nor stroke draw nothing and are skipped; clip paths
            // are always recorded because visitCanvasStart reads the item just added.
            if (type == ShapeType.PATH_TYPE && path.getFill() == null && path.getStroke() == null)
                return;

            NodeInfo nodeInfo = new NodeInfo(
                    path, type, CanvasStacks.copy(canvasStack),
                            path.getMatrix() != null ? path.getMatrix().copy() : new Matrix2(), ++nodeCounter);

            PathGeometryVisitor pathGeometryVisitor = new PathGeometryVisitor();
            path.accept(pathGeometryVisitor);
            nodeInfo.applyBounds(pathGeometryVisitor.getCurrentPath().getBounds(TransformConverter.toFloatMatrix(nodeInfo.getMatrix())));
            // A negative height after transform means the matrix flips y; the matrix is multiplied
            // by a y-mirror and the bounds recomputed so grouping sees a positive height.
            if (nodeInfo.getBounds().getHeight() < 0)
            {
                nodeInfo.getMatrix().multiply(new Matrix2(1, 0, 0, -1, 0, 0));
                nodeInfo.applyBounds(pathGeometryVisitor.getCurrentPath().getBounds(TransformConverter.toFloatMatrix(nodeInfo.getMatrix())));
            }

            ItemSequence.Item nodeItem = new ItemSequence.Item(nodeInfo.getBounds().copy(), nodeInfo);

            // In clip mode a path is attached only to the most recent image whose bounds intersect
            // its own, searching from the last image back.
            if (clipMode && imageItems.size() > 0 && type == ShapeType.PATH_TYPE) {
                for (int i = imageItems.size() - 1; i >= 0; i--) {
                    ItemSequence.Item imageItem = imageItems.get(i);
                    if (!Rectangle2.intersect(imageItem.getClip(), nodeInfo.getBounds()).isEmpty()) {
                        clipChildren.get(i).add(nodeItem);
                        break;
                    }
                }
            }

            // Creates level 0 on first use; clip and path items always go to level 0.
            while (levels.size() < 1)
            {
                levels.add(new LinkedList<ItemSequence.Item>());
            }

            levels.get(0).add(nodeItem);
        }

        // Overrides
        @Override
        public void visitCanvasStart(Canvas canvas) {
            // The layer records, as text, the node counter at the moment the canvas opens.
            canvas.setLayer(new DestinationValue(Rectangle2.EMPTY.copy(), Int32Helper.toText(nodeCounter)));
            canvasStack.push(canvas);

            if (canvas.getGraphics() != null)
            {
                addPathNodes(canvas.getGraphics(), ShapeType.CLIP_TYPE);
                // The clip item is the last one in level 0 here, because addPathNodes never skips
                // a clip path.
                pathQueue.push(levels.get(0).get(levels.get(0).size() - 1));
            }
        }

        @Override
        public void visitCanvasEnd(Canvas canvas) {
            // These pops mirror the pushes in visitCanvasStart, so start and end calls must come
            // in matched pairs.
            canvasStack.pop();

            if (canvas.getGraphics() != null)
            {
                pathQueue.pop();
            }

            // Runs when the outermost canvas closes in clip mode after images were seen. For each
            // image level whose image gathered later paths, a new level is inserted right after it
            // and those paths are appended. i is then advanced past the inserted level.
            if (clipMode && canvasStack.size() == 0 && imageItems.size() > 0) {
                int alignLevel = 1;
                for (int i = alignLevel; i < levels.size(); i++)
                {
                    List<ItemSequence.Item> alignedItems = clipChildren.get(imageItems.indexOf(levels.get(i).get(levels.get(i).size() - 1)));
                    if (alignedItems.size() > 0) {
                        i += 1;
                        // When the image level is the last one, the new level copies all of its
                        // items except the final image item.
                        if (i == levels.size())
                            levels.add(copyNodes(levels.get(i - 1), levels.get(i - 1).size() - 1));
                        else
                            levels.add(i, copyNodes(levels.get(i), levels.get(i).size() - 1));

                        levels.get(i).addAll(alignedItems);
                    }
                }
            }
        }


        /**
         * Copies the first count items with new NodeInfo objects, which copy stack and matrix,
         * share the bounds rectangle and start unvisited; null input gives null.
         */
        private static List<ItemSequence.Item> copyNodes(List<ItemSequence.Item> items, int count) {
            if (items == null)
                return null;

            List<ItemSequence.Item> copy = new LinkedList<ItemSequence.Item>();

            for (int i = 0; i < count; i++) {
                NodeInfo nodeInfo = (NodeInfo) items.get(i).getValue();
                copy.add(new ItemSequence.Item(nodeInfo.getBounds().copy(), new NodeInfo(nodeInfo)));
            }

            return copy;
        }

        @Override
        public void visitPathStart(PathObject path) {
            addPathNodes(path, ShapeType.PATH_TYPE);
        }

        @Override
        public void visitImage(ImageNode image) {
            // The matrix starts as identity and the NodeInfo constructor folds in the ancestor
            // canvas matrices, so bounds are the image rectangle under the canvases' transforms.
            NodeInfo nodeInfo = new NodeInfo(image, ShapeType.IMAGE_TYPE, CanvasStacks.copy(canvasStack),
                    new Matrix2(), ++nodeCounter);
            nodeInfo.applyBounds(nodeInfo.getMatrix().transform(new Rectangle2(image.getWidth(), image.getHeight())));
            // A mirroring transform can give negative width or height; the edges are reordered
            // with min and max, so left 50 and right 10 become left 10 and right 50.
            if (nodeInfo.getBounds().getWidth() < 0 || nodeInfo.getBounds().getHeight() < 0)
            {
                nodeInfo.applyBounds(Rectangle2.of(
                        MathUtil.min(nodeInfo.getBounds().getLeft(), nodeInfo.getBounds().getRight()),
                        MathUtil.min(nodeInfo.getBounds().getTop(), nodeInfo.getBounds().getBottom()),
                        MathUtil.max(nodeInfo.getBounds().getLeft(), nodeInfo.getBounds().getRight()),
                        MathUtil.max(nodeInfo.getBounds().getTop(), nodeInfo.getBounds().getBottom())).copy());
            }

            ItemSequence.Item imageItem = new ItemSequence.Item(nodeInfo.getBounds(), nodeInfo);

            // Each image gets an empty clipChildren list at the same index, keeping both lists
            // parallel for addPathNodes and visitCanvasEnd.
            if (clipMode) {
                imageItems.add(imageItem);
                clipChildren.add(new LinkedList<ItemSequence.Item>());
            }

            while (levels.size() < 1)
            {
                levels.add(new LinkedList<ItemSequence.Item>());
            }

            if (clipMode) {
                // The new level starts with copies of the clips open around the image, and the
                // image is appended as its last item; outside clip mode the image goes to level 0.
                levels.add(ShapeTreeBuilder.reversedItems(pathQueue));
            }

            levels.get(levels.size() - 1).add(imageItem);
        }
    }

    /**
     * Sorts items by the z-order of their NodeInfo values, reusing ZOrderComparator.
     */
    static class ItemComparator implements Comparator {
        public int compareItems(ItemSequence.Item x, ItemSequence.Item y) {

            NodeInfo infoX = (NodeInfo) x.getValue();
            NodeInfo infoY = (NodeInfo) y.getValue();
            return new ZOrderComparator().compare(infoX, infoY);
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((ItemSequence.Item)o1, (ItemSequence.Item)o2);
        }
    }

    /**
     * Each level gets its own ItemSequence, so its items are only grouped with items of the same
     * level.
     */
    List<ClipRegion> buildClipRegions(Canvas root, SizeF2 pageSize, boolean clipMode) {
        List<ClipRegion> clipRegions = new LinkedList<ClipRegion>();

        CanvasVisitor visitor = new CanvasVisitor(clipMode);

        root.accept(visitor);

        for (int i = visitor.getLevels().size() - 1; i >= 0; i--) {
            List<ItemSequence.Item> items = visitor.getLevels().get(i);
            ItemSequence itemSequence = new ItemSequence();
            itemSequence.setItems(new LinkedList<ItemSequence.Item>(items));
            List<ItemSequence.Item> clipItems = new LinkedList<ItemSequence.Item>();
            for (ItemSequence.Item clipItem : items) {
                NodeInfo clipInfo = (NodeInfo) clipItem.getValue();
                // An unvisited item starts a group; collectItems marks every node of that group
                // visited, so the same group is not collected twice in a level.
                if (!clipInfo.isVisited()) {
                    collectItems(findVisibleNodes(clipItem.getClip(), itemSequence), clipItems);
                }
            }

            itemSequence = new ItemSequence();
            // The second pass sees only drawable nodes with widened bounds, sorted by z-order;
            // buildCanvasTree marks them visited, so each starts at most one region.
            Collections.sort(clipItems, new ItemComparator());
            itemSequence.setItems(new LinkedList<ItemSequence.Item>(clipItems));
            for (ItemSequence.Item clipItem : clipItems) {
                NodeInfo clipInfo = (NodeInfo) clipItem.getValue();
                if (!clipInfo.isVisited()) {
                    List<Object> nodes = findVisibleNodes(clipItem.getClip(), itemSequence);
                    // Region bounds are the union of the group's widened bounds, clamped to the
                    // page.
                    clipRegions.add(new ClipRegion(buildCanvasTree(nodes), intersectBounds(NodeInfo.unionBounds(nodes).copy(), pageSize.copy())));
                }
            }
        }

        // Regions were appended from the last level down, so reversing puts level 0's regions
        // first.
        Collections.reverse(clipRegions);
        return clipRegions;
    }

    /**
     * Type codes registered with EnumBase under the names Path, Clip and Image.
     */
    static final class ShapeType extends EnumBase {
        static {
            EnumBase.register(new EnumRegistration(ShapeType.class, Integer.class) {{
                addValue("Path", ShapeType.PATH_TYPE);
                addValue("Clip", ShapeType.CLIP_TYPE);
                addValue("Image", ShapeType.IMAGE_TYPE);
            }});
        }

        public static final int PATH_TYPE = 0;
        public static final int CLIP_TYPE = 1;
        public static final int IMAGE_TYPE = 2;

        private ShapeType() {}
    }

    /**
     * Record of one visited node: its PathObject or ImageNode, type code, ancestor canvas stack,
     * combined matrix, z-order and bounds.
     */
    static class NodeInfo {
        private int type;
        private Stack<Canvas> stack;
        private Object node;
        private boolean visited = false;
        private int order;
        private Matrix2 matrix = new Matrix2();
        private Rectangle2 bounds = new Rectangle2();

        public Rectangle2 getBounds() {
            return bounds;
        }

        /**
         * A zero dimension becomes 1, so a flat shape still has area for intersection tests: (0,
         * 5) with width 100 and height 0 becomes width 100, height 1. That branch replaces the
         * bounds object instead of updating it, so a rectangle shared with another NodeInfo stops
         * following it.
         */
        public void applyBounds(Rectangle2 value) {
            if (value.getHeight() != 0 && value.getWidth() != 0)
                value.copyTo(bounds);
            else
                bounds = new Rectangle2(value.getX(), value.getY(),
                        (value.getWidth() == 0) ? 1 : value.getWidth(),
                        (value.getHeight() == 0) ? 1 : value.getHeight());
        }

        public Stack<Canvas> getStack() {
            return stack;
        }

        public Matrix2 getMatrix() {
            return matrix;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int value) {
            this.order = value;
        }

        public boolean isVisited() {
            return visited;
        }

        public void setVisited(boolean visited) {
            this.visited = visited;
        }

        public int getType() {
            return type;
        }

        public Object getNode() {
            return node;
        }

        /**
         * Keeps the given stack and matrix objects as they are and copies the bounds values into
         * its own rectangle.
         */
        public NodeInfo(Object node, int type, Stack<Canvas> stack,
                        Matrix2 matrix, int order, Rectangle2 bounds) {
            this.node = node;
            this.type = type;
            this.order = order;
            this.stack = stack;
            this.matrix = matrix;
            bounds.copyTo(this.bounds);
        }

        /**
         * Copies stack and matrix but shares the bounds rectangle; visited is not copied, so the
         * copy starts unvisited.
         */
        NodeInfo(NodeInfo other) {
            this.node = other.node;
            this.type = other.type;
            this.order = other.order;
            this.stack = CanvasStacks.copy(other.stack);
            this.matrix = other.matrix.copy();
            this.bounds = other.bounds;
        }

        /**
         * For a clip node the owning canvas stays in the stored stack but is popped from the
         * passed stack before the layer matrix is built, so only the outer canvases transform the
         * clip. That pop changes the caller's stack, and each caller shown passes a fresh copy.
         * The canvas matrices are appended into the given matrix in place.
         */
        public NodeInfo(Object node, int type, Stack<Canvas> stack, Matrix2 matrix, int order) {
            this.node = node;
            this.type = type;
            this.order = order;
            Matrix2 layerMatrix = new Matrix2();
            if (type == ShapeType.CLIP_TYPE) {
                this.stack = CanvasStacks.copy(stack);
                stack.pop();
            } else
                this.stack = stack;
            this.matrix = matrix;

            List<Canvas> canvases = new ArrayList<Canvas>(stack);
            Collections.reverse(canvases);
            for (Canvas canvas : canvases) {
                if (canvas.getMatrix() != null)
                    layerMatrix.append(canvas.getMatrix(), 1);
            }
            matrix.append(layerMatrix, 1);
        }

        static Rectangle2 unionBounds(List<Object> nodes)
        {
            // An empty list yields the shared Rectangle2.EMPTY; the callers shown copy it before
            // use.
            if (nodes.size() == 0)
                return Rectangle2.EMPTY;

            Rectangle2 bounds = ((NodeInfo)nodes.get(0)).getBounds();
            float left = bounds.getLeft();
            float top = bounds.getTop();
            float right = bounds.getRight();
            float bottom = bounds.getBottom();

            // Example: (0,0,10,10) and (5,-2,20,8) as left, top, right, bottom give (0,-2,20,10).
            for (int i = 1; i < nodes.size(); i++)
            {
                bounds = ((NodeInfo)nodes.get(i)).getBounds();
                left = MathUtil.min(left, bounds.getLeft());
                top = MathUtil.min(top, bounds.getTop());
                right = MathUtil.max(right, bounds.getRight());
                bottom = MathUtil.max(bottom, bounds.getBottom());
            }

	        return Rectangle2.of(left, top, right, bottom);
        }
    }

    /**
     * One output region: the rebuilt canvas tree for a group and its bounds, copied into the
     * region's own rectangle.
     */
    static class ClipRegion {
        private Canvas canvas;
        private Rectangle2 bounds = new Rectangle2();

        public Canvas getCanvas() {
            return canvas;
        }

        public Rectangle2 getBounds() {
            return bounds;
        }

        public ClipRegion(Canvas canvas, Rectangle2 bounds) {
            this.canvas = canvas;
            bounds.copyTo(this.bounds);
        }
    }
}
