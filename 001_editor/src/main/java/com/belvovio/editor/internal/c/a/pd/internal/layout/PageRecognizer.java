/*
 * Turns a tree of layout nodes into flow blocks and feeds them, page by page, to a
 * direction-specific layout. recognize handles the root and then walks every child recursively
 * through processPage. Each node passes through buildFlowBlock, which chooses between two paths by
 * the direction option. Direction 1 rasterises element bounds into an occupancy grid and groups
 * elements by the engine's split regions. Any other direction runs the block processing and
 * flattening helpers. The constructor must configure the shared EditorContext and layout state
 * before createLayout picks the layout, and dispose leaves the object unusable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.LayoutNode;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.LayoutOptions;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.SplitNode;
import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.TextLayoutEngine;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.BlockMerger;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.PageElementLayouter;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.TextBlockProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.BoundsCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.ContainerNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.LayoutScope;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.Box;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ElementCollection;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FlowBlock;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.FrameElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.ItemListView;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.NodeCursor;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.PlaceholderElement;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout.SpatialIndex;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PageRecognizer implements Disposable {
    /**
     * Container handed to the layout state at construction and returned as-is by getCache.
     */
    private ContainerNode cache;

    private LayoutState layoutState;

    /**
     * Chosen once by createLayout from the direction option; every later layout call goes through
     * it.
     */
    private LayoutBase pageLayout;

    private LayoutOptions options;

    public PageRecognizer(LayoutOptions options) {
        this.options = options;
        // Writes the line spacing into the process-wide EditorContext singleton, so it affects
        // every user of that context, not only this instance.
        EditorContext.getInstance().setConfig(this.options.getLineSpacing());
        // This must run before createLayout, which reads the italic flag. As a result, direction 0
        // always ends up with setNeedsRelayout(true).
        if (this.options.getDirection() != 1) this.options.setItalic(true);
        this.cache = new ContainerNode();
        this.layoutState = new LayoutState(this.cache);
        this.layoutState.setFinished(this.options.isJustified());
        this.layoutState.setIndex(this.options.getDirection());
        this.createLayout();
    }

    /**
     * Fills lst with (bounds, item) entries for a spatial index as a side effect and returns the
     * same bounds as a separate list. Both receive their own copies, so later edits to one do not
     * reach the other.
     */
    private static List<Rectangle2> collectBounds(ElementCollection a, List<SpatialIndex.Entry> lst) {
        List<Rectangle2> list = new LinkedList<Rectangle2>();

        ElementIterator iterator = a.iterator();
        while (iterator.hasNext()) {
            NodeCursor node = (NodeCursor) iterator.next();
            list.add(node.getItem().getBounds().copy());
            lst.add(new SpatialIndex.Entry(node.getItem().getBounds().copy(), node.getItem()));
        }

        return list;
    }

    private static void collectGroups(SplitNode node, SpatialIndex index, ElementCollection out) {
        // The split region is in pixels and is converted to points, so it can be queried against
        // the index, which holds element bounds in points.
        Rectangle2 rect = Rectangle2.of((float) UnitConverter.pixelsToPoints((double) node.region.getLeft()), (float) UnitConverter.pixelsToPoints((double) node.region.getTop()),
                (float) UnitConverter.pixelsToPoints((double) node.region.getRight()), (float) UnitConverter.pixelsToPoints((double) node.region.getBottom()));

        // Only leaf regions produce a group of the elements they contain
        if (node.first == null || node.second == null) {
            // Gathers every indexed element whose bounds match the region, as decided by
            // SpatialIndex.query.
            ListBuilder<LayoutElement> list = new ListBuilder<LayoutElement>();
            index.query(rect.copy(), list);
            float right = rect.getRight();
            float bottom = rect.getBottom();
            float left = rect.getLeft();
            float top = rect.getTop();
            FrameElement group = new FrameElement();

            for (LayoutElement item : list) {
                group.add(item);
                right = MathUtil.min(right, item.getBounds().getLeft());
                bottom = MathUtil.min(bottom, item.getBounds().getTop());
                left = MathUtil.max(left, item.getBounds().getRight());
                top = MathUtil.max(top, item.getBounds().getBottom());
            }

            // The group is added even when the query found nothing, so every leaf region yields
            // exactly one group.
            out.add((LayoutElement) group);
        }

        // The recursion also covers a node with only one child: that node produces a group and its
        // single child is visited too.
        if (node.first != null) {
            collectGroups(node.first, index, out);
        }

        if (node.second != null) {
            collectGroups(node.second, index, out);
        }
    }

    /**
     * root.rebuildTree must run before the element is laid out. Parameter invert feeds the new
     * collection's invert flag, and locked its locked flag. sender is passed through to
     * ElementCollection.layout.
     */
    static FlowBlock buildFlowBlock(LayoutNode root, float areaWidth, float areaHeight, int direction, boolean invert, boolean locked, PageRecognizer sender) {
        root.rebuildTree();

        ElementCollection.LayoutResult list = ElementCollection.layout(root.getElement(), areaWidth, sender, root.isModified());
        // Connected border shapes are merged only when there are more than 500 of them, so smaller
        // pages keep every border separate.
        if (list.getBorders().size() > 500) {
            ShapeMerger.mergeConnected(list.getBorders());
        }

        ElementCollection merged = new ElementCollection(root.getElement(), direction, list.getBorders().getWidth(), list.getBorders().getHeight(), invert, locked);
        ElementCollection sorted;
        FlowBlock result;

        if (direction == 1) {
            SpatialIndex mergedIndex = new SpatialIndex();
            List<SpatialIndex.Entry> circRects = new LinkedList<SpatialIndex.Entry>();
            List<Rectangle2> s = collectBounds(merged, circRects);
            mergedIndex.setEntries(circRects);

            // The grid's first index is sized from areaHeight and its second from areaWidth, while
            // the fill loop below indexes it as [x][y].
            int width = UnitConverter.pixelsToPixelsInt(areaHeight);
            int height = UnitConverter.pixelsToPixelsInt(areaWidth);

            // occupancy map of all element bounds
            byte[][] collidingMap = new byte[width][height];
            List<Rectangle3> selected = new LinkedList<Rectangle3>();

            for (Rectangle2 rc : s) {
                Rectangle3 brc = Rectangle3.of(UnitConverter.pixelsToPixelsInt(rc.getLeft()), UnitConverter.pixelsToPixelsInt(rc.getTop()),
                        UnitConverter.pixelsToPixelsInt(rc.getRight()), UnitConverter.pixelsToPixelsInt(rc.getBottom())).copy();
                selected.add(brc.copy());

                // Bounds are inclusive on both ends. For example, a rect from (2,3) to (4,3) marks
                // cells x=2..4 at y=3, three cells in all. Cells outside the grid are skipped
                // instead of throwing.
                for (int x = brc.getLeft(); x <= brc.getRight(); x++) {
                    for (int y = brc.getTop(); y <= brc.getBottom(); y++) {
                        if (x < 0 || x >= width) {
                            continue;
                        }

                        if (y < 0 || y >= height) {
                            continue;
                        }

                        collidingMap[x][y] = 1;
                    }
                }
            }

            TextLayoutEngine engine = new TextLayoutEngine();
            engine.build(collidingMap);

            ElementCollection list2 = new ElementCollection();
            // Each leaf of the engine's split tree becomes a FrameElement holding the elements
            // found in its region. The groups replace the original element order.
            collectGroups(engine.root, mergedIndex, list2);
            sorted = list2;
            // Only placeholder elements among the borders get flagged, and only against the
            // grouped elements.
            markOverlaps(list.getBorders(), sorted);
            PageElementLayouter floor = new PageElementLayouter();
            result = floor.layout(sorted);
            BlockMerger.mergeNested(result);
            result.setBorders(list.getBorders());
            result.setArea(list.getArea());
        } else {
            // Spacing and page-height passes run only when blocks are enabled in the shared
            // settings, before assembly.
            if (EditorContext.getInstance().getSettings().isBlocksEnabled()) {
                TextBlockProcessor.applyDefaultSpacing(merged);
                TextBlockProcessor.applyPageHeight(merged);
            }

            result = assemble(merged, list.getBorders());
            result = flattenNested(result);
            result.setArea(list.getArea());
        }
        return result;
    }

    /**
     * Order matters here. Overlaps are marked before the border elements are added to a, so a
     * border placeholder is tested only against the original content and not against the borders
     * themselves. Elements of excluder are then cleared out of the boxes they intersect, and the
     * excluder elements are appended before the final layout.
     */
    private static FlowBlock buildFlow(ElementCollection a, ElementCollection border, ElementCollection excluder) {
        markOverlaps(border, a);
        a.addAll(border);

        if (EditorContext.getInstance().getSettings().isBlocksEnabled()) {
            TextBlockProcessor.finalizeLines(a);
        }

        TextBlockProcessor.processPage(a);
        flattenGroups(a, excluder);
        a.addAll(excluder);
        FlowBlock result = new PageElementLayouter().layout(a);

        // Container merging and simplification are independent settings. When simplification is
        // on, it replaces the whole result.
        if (EditorContext.getInstance().getSettings().isBlocksEnabled()) BlockMerger.mergeContainer(result);
        if (EditorContext.getInstance().getSettings().isSimplified()) result = BlockMerger.simplify(result);
        return result;
    }

    /**
     * Only placeholders with non-empty bounds in a are considered. A placeholder is flagged when b
     * reports at least one overlapping element at the 0.75 threshold that filterOverlapping
     * applies. Flags are only set, never cleared.
     */
    private static void markOverlaps(ElementCollection a, ElementCollection b) {
        Iterator iterator = a.iterator();
        while (iterator.hasNext()) {
            PlaceholderElement overlay = TypeHelper.as(((NodeCursor) iterator.next()).getItem(), PlaceholderElement.class);
            if (overlay == null) {
                continue;
            }

            if (overlay.getBounds().isEmpty()) {
                continue;
            }

            if (!b.filterOverlapping(overlay.getBounds().copy(), 0.75F).isEmpty()) {
                overlay.setOverlapped(true);
            }
        }
    }

    /**
     * For each outside element, every intersecting Box in a has its children copied into a
     * separate collection and its cursor reset. The copied children are then added back to a at
     * the top level. An empty outside leaves a unchanged.
     */
    private static void flattenGroups(ElementCollection a, ElementCollection outside) {
        ElementCollection excluders = new ElementCollection();

        Iterator iterator = outside.iterator();
        while (iterator.hasNext()) {
            for (NodeCursor nodeCursor : a.intersecting(((NodeCursor) iterator.next()).getItem().getBounds().copy())) {
                Iterable v = (Box) TypeHelper.as(nodeCursor.getItem(), Box.class);
                if (v == null) {
                    continue;
                }

                for (NodeCursor layoutElement : (Iterable<NodeCursor>) v) {
                    excluders.add(layoutElement.getItem());
                }

                nodeCursor.reset();
            }
        }

        a.addAll(excluders);
    }

    private static FlowBlock assemble(ElementCollection a, ElementCollection border) {
        // Passes an empty excluder, so flattenGroups and the final addAll in buildFlow have no
        // effect on this path.
        return buildFlow(a, border, new ElementCollection());
    }

    private void createLayout() {
        // Only directions 0 and 1 are supported. Any other value throws here, during construction,
        // before any page is processed.
        switch (this.options.getDirection()) {
            case 0:
                this.pageLayout = new TextLineAdjuster(this.layoutState);
                break;
            case 1:
                this.pageLayout = new ParagraphLayout(this.layoutState);
                break;
            default:
                throw new InvalidOperationException("Please report exception.");
        }

        this.pageLayout.setNeedsRelayout(this.options.isItalic());
    }

    private FlowBlock recognizePage(LayoutNode root, float areaWidth, float areaHeight, PageRecognizer sender) {
        return buildFlowBlock(root, areaWidth, areaHeight, this.options.getDirection(), this.options.isHidden(), this.options.isLocked(), sender);
    }

    /**
     * Rebuilds the block into a new FlowBlock. Nested FlowBlocks are rebuilt recursively and added
     * back as nested blocks, and regroupRuns is applied at every level.
     */
    private static FlowBlock flattenNested(FlowBlock group) {
        FlowBlock result = new FlowBlock(false);

        for (NodeCursor item : group) {
            if (item.getItem() instanceof FlowBlock) {
                result.add(flattenNested((FlowBlock) item.getItem()));
                continue;
            }
            result.add(item.getItem());
        }

        regroupRuns(result);
        return result;
    }

    // Splits frames containing placeholders into runs separated by those placeholders
    private static void regroupRuns(FlowBlock a) {
        // Receives the split runs and placeholders from every frame that holds a placeholder. It
        // then becomes the block's only content.
        ElementCollection list = new ElementCollection();

        for (NodeCursor v : a) {
            FrameElement nodes = TypeHelper.as(v.getItem(), FrameElement.class);
            if (nodes == null) {
                continue;
            }

            // Only frames with a placeholder as a direct item get split. The others are not copied
            // into list.
            boolean hardcoded = false;
            Iterator iterator = ((FrameElement) v.getItem()).iterator();
            while (iterator.hasNext()) {
                if (((NodeCursor) iterator.next()).getItem() instanceof PlaceholderElement) {
                    hardcoded = true;
                    break;
                }
            }

            if (!hardcoded) {
                continue;
            }

            FrameElement buffer = new FrameElement();

            // Rows are walked in order and a frame's rows are read as one run sequence. Example:
            // items [t1, t2, P, t3] become [frame(t1,t2), P, frame(t3)]. For [P, P], the size
            // check prevents empty frames, so the output is just [P, P].
            for (int i = 0; i < nodes.getRowCount(); i++) {
                ItemListView item = nodes.getRow(i);

                for (int j = 0; j < item.getItemCount(); j++) {
                    LayoutElement node = item.getItem(j);
                    if (node instanceof PlaceholderElement) {
                        if (buffer.size() != 0) {
                            list.add((LayoutElement) buffer);
                            buffer = new FrameElement();
                        }

                        list.add(node);
                    } else {
                        buffer.add(node);
                    }
                }
            }

            if (buffer.size() != 0) {
                list.add((LayoutElement) buffer);
            }

            // The original frame is emptied once its items have been redistributed into list.
            nodes.clear();
        }

        a.clearItems();
        a.add((Box) list);
    }

    /**
     * Lays out the root first and then recurses into each child. The layout area comes from the
     * size's location plus either the block's own bounds (mode 0) or their intersection with the
     * element bounds computed by BoundsCalculator (any other mode).
     */
    public void recognize(LayoutNode root, SizeF2 size) {
        FlowBlock d1 = this.recognizePage(root, size.getWidth(), size.getHeight(), this);

        if (EditorContext.getInstance().getSettings().getMode() == 0) {
            this.pageLayout.layout(size.getLocation(), d1.getBounds().copy());
        } else {
            Rectangle2 intersection = Rectangle2.intersect(new BoundsCalculator().calculate(root.getElement()).copy(), d1.getBounds().copy());
            this.pageLayout.layout(size.getLocation(), intersection.copy());
        }

        // A false return from layoutBlock is treated as fatal and stops the whole recognition.
        if (!this.pageLayout.layoutBlock(d1)) {
            throw new InvalidOperationException("Please report exception. Page recognition failed.");
        }

        Iterator iterator = root.getChildren().iterator();
        while (iterator.hasNext()) {
            this.processPage((LayoutNode) iterator.next(), size.getWidth(), size.getHeight());
        }
    }

    /**
     * A text run is opened for a node that is invisible or has non-zero weight, so only a visible
     * node with weight 0 skips it. The finally block hands the value returned by addTextRun back
     * to setCurrentElement under the same condition. This happens even if layout or a child
     * throws, so child pages are processed inside this node's run and siblings are not.
     */
    void processPage(LayoutNode root, float areaWidth, float areaHeight) {
        LayoutScope og = null;

        try {
            FlowBlock v = this.recognizePage(root, areaWidth, areaHeight, this);

            if (!root.isVisible() || !Single.isEqual(root.getWeight(), 0.0f)) {
                og = this.pageLayout.addTextRun(root);
            }

            if (!this.pageLayout.layoutBlock(v)) {
                throw new InvalidOperationException("Please report exception. Page recognition failed.");
            }

            Iterator iterator = root.getChildren().iterator();
            while (iterator.hasNext()) {
                this.processPage((LayoutNode) iterator.next(), areaWidth, areaHeight);
            }

        } finally {
            if (!root.isVisible() || !Single.isEqual(root.getWeight(), 0.0f)) {
                this.pageLayout.setCurrentElement(og);
            }
        }

    }

    public ContainerNode getLayoutCache() {
        // Returns whatever container the layout state holds, which was built from cache in the
        // constructor.
        return this.layoutState.getContainer();
    }

    public ContainerNode getCache() {
        return this.cache;
    }

    @Override
    public void dispose() {
        // After dispose every field is null, so calling recognize or processPage again would hit a
        // null reference. The layout state is released before its reference is dropped.
        this.cache = null;
        this.layoutState.release();
        this.layoutState = null;
        this.pageLayout = null;
        this.options = null;
    }
}
