package com.belvovio.editor.internal.c.a.pd.internal.pdf.render;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsFrame;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsLabel;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsLink;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsPageItem;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ArcElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.BaseNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.BoundsCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ContainerElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.document3.GlyphsElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.GroupElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ImageAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.document3.NamedElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.ContainerNode;
import com.belvovio.editor.internal.c.a.pd.internal.xslfo2.SingleChildNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.util.Iterator;

/**
 * Records every visited node, wrapped in copies of its enclosing blocks, into pendingItems, then
 * cuts that flat list into pages. Nodes found in the marked map are flagged fixed: they never
 * raise the cut-off and may stay on a page even when taller than the content area.
 */
public class PageFlowVisitor extends ElementVisitor
{
    /**
     * Distance to the cut-off below which a shape is pushed to the next page.
     */
    private static final byte DEFAULT_LEVEL = 5;

    /**
     * Current page being processed.
     */
    private ApsPageItem currentPage;

    /**
     * Pending list of flow items to process.
     */
    private GenericList<FlowItem> pendingItems = new GenericList<FlowItem>();

    /**
     * The content area where nodes can be placed.
     */
    private Rectangle2 contentArea = Rectangle2.EMPTY.copy();

    /**
     * The stack of open nodes.
     */
    private ObjectStack<BaseNode> nodeStack = new ObjectStack<BaseNode>();

    /**
     * The marked nodes.
     */
    private Dictionary2<DocumentNode, Boolean> marked;

    /**
     * Style kind 0 takes the border's default width, kind 7 takes its width, and any other kind is
     * passed on as is. The rectangle is copied so the result does not share it with the caller.
     */
    public static Border2 convertBorder(Border2 border, Rectangle2 rect)
    {
        if (border.getStyleKind() != 0)
        {
            if (border.getStyleKind() == 7)
            {
                return new Border2(rect.copy(), border.getWidth());
            }
            return new Border2(rect.copy(), border.getStyleKind());
        }
        return new Border2(rect.copy(), border.getDefaultWidth());
    }

    /**
     * Shallow copy: only the transform is duplicated, while fill and children stay shared with the
     * source. The copy therefore keeps its position when the source's transform is translated
     * later.
     */
    private static ShapeNode copyShape(ShapeNode shape)
    {
        ShapeNode clone = new ShapeNode();
        if (shape.getTransform() != null)
        {
            clone.setTransform(shape.getTransform().copy());
        }

        clone.setFill(shape.getFill());
        for (int i = 0; i < shape.getChildCount(); i++)
            clone.addChild(shape.getChild(i));

        return clone;
    }

    /**
     * Measures the bounds of the given shape.
     *
     * @param shape the shape
     * @param limited if set to {@code true} limit length to positive coordinates.
     * @return the measured bounds
     */
    public static Rectangle2 measureBounds(DocumentNode shape, boolean limited)
    {
        Rectangle2 bounds = new BoundsCalculator().measure(shape).copy();
        if (limited)
        {
            // Limit shape to positive coordinates
            if (bounds.getX() < 0)
            {
                // For example, x = -10 with width 50 becomes x = 0 with width 40. The part left of
                // the origin is dropped, not shifted.
                bounds.setWidth(bounds.getWidth() + bounds.getX());
                bounds.setX(0);
            }
            if (bounds.getY() < 0)
            {
                bounds.setHeight(bounds.getHeight() + bounds.getY());
                bounds.setY(0);
            }
        }
        return bounds;
    }

    public PageFlowVisitor(Dictionary2<DocumentNode, Boolean> meta)
    {
        this.marked = meta;
    }

    /**
     * Merges the content of the given pages and lays it out on new pages.
     *
     * @param pages the pages, replaced by the resulting pages
     * @param layoutRoot the layout that provides page sizes and margins
     */
    public void layoutPages(GenericList<ApsPageItem> pages, SingleChildNode layoutRoot)
    {
        // If no pages, do nothing
        if (pages.size() == 0)
            return;

        // Compress all pages into single one
        float dy = 0;
        // The merged page takes only the first page's width and height.
        ApsPageItem merge = new ApsPageItem(pages.get_Item(0).getWidth(), pages.get_Item(0).getHeight());
        GenericList<ApsPageItem> left = new GenericList<ApsPageItem>();
        for (int i = 0; i < pages.size(); i++)
        {
            ApsPageItem item = pages.get_Item(i);
            Rectangle2 bounds = new Rectangle2();
            // With a non-empty marked map, only the marked nodes of a page decide its bounds.
            if (marked.size() > 0)
            {
                // Collect only the marked nodes
                NodeCollector collector = new NodeCollector(marked);
                item.accept(collector);

                // Get bounds for marked shapes only
                PageFlowVisitor.measureBounds(collector.getNode(), true).copyTo(bounds);
            }
            else
            {
                PageFlowVisitor.measureBounds(item, true).copyTo(bounds);
            }

            // A page whose content fits its height is kept as it is while nothing has been merged yet
            if (bounds.getBottom() <= item.getHeight() || (bounds.getBottom() < bounds.getHeight() && bounds.getHeight() <= item.getHeight()))
            {
                // Once any page has been merged, every later page is merged too, even if it fits,
                // so page order is kept.
                if (merge.getChildCount() == 0)
                {
                    left.addItem(item);
                    continue;
                }
            }

            // Use child nodes for this to build single page
            for (int j = 0; j < item.getChildCount(); j++)
            {
                // Each child is wrapped in its own ShapeNode shifted by dy, the summed bounds
                // heights of the pages merged before it. For example, merged pages 700 and 650
                // high put the third page's children at dy = 1350.
                ShapeNode shape = new ShapeNode();
                shape.addChild(item.getChild(j));
                merge.addChild(shape);
                shape.setTransform(new Matrix2(1, 0, 0, 1, 0, dy));
            }
            dy += bounds.getHeight();
        }

        // Visit the merged page and lay out its content
        if (merge.getChildCount() > 0)
        {
            // Visiting fills pendingItems through recordNode. buildPages then appends the new
            // pages after the pages kept unmerged.
            merge.accept(this);
            buildPages(left, layoutRoot);
        }

        // Replace the input with the resulting pages
        pages.clear();
        // When nothing was merged, left holds every input page, so the list is rebuilt with the
        // same pages.
        pages.addRange(left);
    }

    /**
     * Every ShapeNode level gets a new node with a copied transform, so translating one page's
     * copy leaves other copies alone. Non-ShapeNode children are shared.
     */
    private ShapeNode rebuildTree(ShapeNode root)
    {
        ShapeNode nodeCopy = copyStyleAndFill(root);

        // Need to deep clone nested shape nodes
        for (int i = 0; i < root.getChildCount(); i++)
        {
            if (TypeHelper.is(root.getChild(i), ShapeNode.class))
                nodeCopy.addChild(rebuildTree(TypeHelper.cast(root.getChild(i), ShapeNode.class)));
            else
                nodeCopy.addChild(root.getChild(i));
        }

        return nodeCopy;
    }

    @Override
    public void enterSegment(ApsPageItem item)
    {
        // The new page becomes the bottom of nodeStack, so blocks entered next attach to it.
        currentPage = new ApsPageItem(item.getWidth(), item.getHeight());
        nodeStack.push(currentPage);
    }

    private void buildPages(GenericList<ApsPageItem> left, SingleChildNode layoutRoot)
    {
        // Layout content inside pages
        int pageNo = 0;
        float pageOffset = 0;
        boolean firstTime = true;
        // One page is built per pass. The loop ends only when a pass queues nothing for the next
        // page.
        while (pendingItems.size() > 0)
        {
            pageNo++;
            ContainerNode layout = layoutRoot.layoutPage(pageNo, (pageNo == 1), false, false);

            // Initialize empty page
            float pageMarginLeft = layout.getMargins().left.getValue()/1000.0f;
            float pageMarginRight = layout.getMargins().right.getValue()/1000.0f;
            float pageMarginTop = layout.getMargins().top.getValue()/1000.0f;
            float pageMarginBottom = layout.getMargins().bottom.getValue()/1000.0f;
            // Layout values are divided by 1000, so a width value of 600000 becomes 600.
            currentPage = new ApsPageItem(layout.getWidth().getValue()/1000.0f, layout.getHeight().getValue()/1000.0f);
            // The content area is the page minus its margins. For example, a 600 by 800 page with
            // margins of 50 on every side gives (50, 50, 500, 700).
            contentArea = new Rectangle2(pageMarginLeft, pageMarginTop, currentPage.getWidth() - pageMarginLeft - pageMarginRight, currentPage.getHeight() - pageMarginTop - pageMarginBottom);

            // Find how far the page cut-off has to move up so that shapes crossing
            // the bottom edge go to the next page
            GenericList<Rectangle2> rects = new GenericList<Rectangle2>();
            // How far the cut-off moves up from the content bottom; it only grows during a pass.
            float increaseSize = 0;
            // undo receives the rebuilt, translated copies in pendingItems order. The distribution
            // below works on these copies, not on the originals.
            GenericList<FlowItem> undo = new GenericList<FlowItem>();
            Iterator<FlowItem> itemIterator = pendingItems.iterator();
            try
            {
                while (itemIterator.hasNext())
                {
                    FlowItem item = itemIterator.next();
                    ShapeNode shape = rebuildTree(item.getShape());
                    undo.addItem(new FlowItem(shape, item.isFixed(), item.getItem()));

                    // Translate shape
                    if (shape.getTransform() == null)
                        shape.setTransform(new Matrix2());
                    // From the second page on, shapes shift up by the previous content height.
                    // Queued shapes were already shifted down by increaseSize, so with content top
                    // 50, height 700 and increaseSize 20, a shape at the cut-off 730 lands at 730
                    // + 20 - 700 = 50.
                    if (!firstTime)
                        shape.getTransform().translate(0, -pageOffset);

                    // Capture rectangle
                    Rectangle2 pos = PageFlowVisitor.measureBounds(shape, false).copy();
                    rects.addItem(pos.copy());

                    // Only movable items can raise the cut-off, and only when they start on or
                    // above the bottom edge, end below it and would fit on one page.
                    if (!item.isFixed() && !item.isBreak() && !item.isEmpty() && pos.getTop() <= contentArea.getBottom() && pos.getBottom() > contentArea.getBottom() && pos.getHeight() <= contentArea.getHeight())
                    {
                        float invalidSpace = contentArea.getBottom() - pos.getTop();
                        // Overflow items raise it only when they cross the edge by more than 2 and
                        // the space above them is under 30% of the content height, which is under
                        // 210 for a height of 700.
                        if (!item.isOverflow() || (pos.getBottom() - contentArea.getBottom() > 2 && invalidSpace / contentArea.getHeight() < 0.3))
                        {
                            int count = 0;
                            Iterator<Rectangle2> rectIterator = rects.iterator();
                            try
                            {
                                while (rectIterator.hasNext())
                                {
                                    Rectangle2 r = rectIterator.next();
                                    // A rectangle with zero position and size counts as empty.
                                    // rects already holds the current shape, so count > 1 requires
                                    // another non-empty shape measured earlier.
                                    if (r.getX() > 0 || r.getY() > 0 || r.getWidth() > 0 || r.getHeight() > 0)
                                        count++;
                                }
                            }
                            finally
                            {
                                if (TypeHelper.is(rectIterator, Disposable.class))
                                    ((Disposable) rectIterator).dispose();
                            }

                            // Only consider height if there is something in that space
                            if (count > 1)
                                increaseSize = MathUtil.max(increaseSize, invalidSpace);
                        }
                    }
                }
            }
            finally
            {
                if (TypeHelper.is(itemIterator, Disposable.class))
                    ((Disposable) itemIterator).dispose();
            }

            // Measure available height less than current dimension
            float availableHeight = contentArea.getBottom() - increaseSize - 1;

            // A shape that almost fits above the cut-off is pushed to the next page as well
            for (int i = 0; i < rects.size(); i++)
            {
                // rects and pendingItems were filled in the same order, so index i refers to the
                // same item in both.
                Rectangle2 pos = rects.get_Item(i).copy();
                FlowItem item = pendingItems.get_Item(i);

                // Only consider if top position is inside page but bottom is outside
                if (!item.isFixed() && !item.isBreak() && !item.isEmpty() && pos.getTop() <= availableHeight && pos.getBottom() > availableHeight && pos.getHeight() <= contentArea.getHeight())
                {
                    // Only consider if in 5px margin
                    float invalidSpace = availableHeight - pos.getTop();
                    // increaseSize grows to the gap between availableHeight and the shape's top
                    // when that gap is larger. For example, with increaseSize 0 and a content
                    // bottom of 750, availableHeight is 749 and a shape starting at 746 raises it
                    // to 3.
                    if (invalidSpace < PageFlowVisitor.DEFAULT_LEVEL)
                    {
                        // Request size to be increased by required space
                        increaseSize = MathUtil.max(increaseSize, availableHeight - pos.getTop());
                    }
                }
            }

            // Distribute shapes between the current page and the next one
            int pos = 0;
            // From here pendingItems collects only what goes to the next page. undo and rects,
            // paired through pos, are the input.
            pendingItems.clear();
            // For example, a content bottom of 750 and an increaseSize of 20 put the cut-off at
            // 730.
            float cutoff = contentArea.getBottom() - increaseSize;
            ObjectStack<BoxMarker> markers = new ObjectStack<BoxMarker>();
            Iterator<FlowItem> undoIterator = undo.iterator();
            try
            {
                while (undoIterator.hasNext())
                {
                    FlowItem item = undoIterator.next();

                    // Get the measured bounds of the shape
                    Rectangle2 rect = rects.get_Item(pos++).copy();

                    // Check if there exist record box layout
                    if (item.isBox())
                    {
                        // Check if box is starting or finishing
                        ElementBox box = (ElementBox) item.getItem();
                        // Box items arrive in pairs. A visible box opens a marker, and an
                        // invisible one closes the innermost open marker.
                        if (box.isVisible())
                        {
                            // This is a starting box, capture current positions
                            markers.push(new BoxMarker(currentPage.getChildCount(), pendingItems.size(), box));
                        }
                        else
                        {
                            // Finished point, get starting marker
                            BoxMarker marker = markers.pop();

                            // If not empty insertion, protect elements
                            if (marker.getPendingCount() > 0 || (marker.getPendingCount() == 0 && marker.getChildCount() == 0))
                            {
                                // This is reached when some of the box's content landed on this
                                // page or when the box holds nothing; getPendingCount counts items
                                // placed here and getChildCount counts items queued. The opening
                                // box goes at the recorded index so it precedes its content, and
                                // clones keep each page's boxes separate.
                                currentPage.insertBox(marker.getStartChild(), (ElementBox) marker.getBox().deepClone());
                                currentPage.addBox((ElementBox) box.deepClone());
                            }

                            // Add left items to pending list and mark fillers
                            if (marker.getChildCount() > 0)
                            {
                                // Insert first as page may break on it
                                pendingItems.insertItem(marker.getStartPending(), new FlowItem(item.getShape(), item.isFixed(), (ElementBox) marker.getBox().deepClone()));
                                // The queued pair wraps the moved content, so the next page opens
                                // and closes the box around it.
                                pendingItems.addItem(new FlowItem(item.getShape(), item.isFixed(), (ElementBox) box.deepClone()));
                            }

                            // Update counters for closing box
                            if (markers.size() > 0)
                            {
                                // Inner counts are added to the enclosing marker, so an outer box
                                // sees content placed or queued inside nested boxes.
                                BoxMarker prevMarker = markers.peek();
                                prevMarker.setPendingCount(prevMarker.getPendingCount() + marker.getPendingCount());
                                prevMarker.setChildCount(prevMarker.getChildCount() + marker.getChildCount());
                            }
                        }
                    }
                    else
                    {
                        // Shapes starting below the cut-off move to the next page
                        if (rect.getTop() >= cutoff && rect.getHeight() <= contentArea.getHeight())
                        {
                            // Queue item for the next page
                            pendingItems.addItem(new FlowItem(item.getShape(), item.isFixed(), item.getItem()));

                            // Counter for page box top marker support
                            if (markers.size() > 0)
                                markers.peek().setChildCount(markers.peek().getChildCount() + 1);

                            // Translate shape including size increase extra space
                            item.getShape().getTransform().translate(0, increaseSize);
                        }
                        else if ((item.isFixed() || rect.getHeight() <= contentArea.getHeight()) && !item.isEmpty() && !item.isBreak())
                        {
                            // Assign this item to page
                            currentPage.addChild(item.getShape());

                            // Counter for page box top marker support
                            if (markers.size() > 0)
                                markers.peek().setPendingCount(markers.peek().getPendingCount() + 1);
                        }
                        else
                        {
                            // The shape crosses the page end, so it is clipped to the page
                            ShapeNode shape = copyShape(item.getShape());

                            // If the shape extends below the cut-off, also queue it for the next page
                            if (rect.getBottom() > cutoff)
                            {
                                // The item is queued as not fixed so the next page may split it
                                // again. The page copy made above has its own transform, so the
                                // translation below leaves the clipped part in place.
                                pendingItems.addItem(new FlowItem(item.getShape(), false, item.getItem()));

                                // Translate shape including size increase extra space
                                item.getShape().getTransform().translate(0, increaseSize);

                                // Increased child counter behind limit (actually previous marked box)
                                if (markers.size() > 0)
                                    markers.peek().setChildCount(markers.peek().getChildCount() + 1);
                            }

                            // Apply clipping
                            if (item.isBreak())
                                wrapInFrame(shape, cutoff - contentArea.getY());
                            else
                                wrapInFrame(shape, contentArea.getHeight());

                            // Counter for page box top marker support
                            if (markers.size() > 0)
                                markers.peek().setPendingCount(markers.peek().getPendingCount() + 1);
                        }
                    }
                }
            }
            finally
            {
                if (TypeHelper.is(undoIterator, Disposable.class))
                    ((Disposable) undoIterator).dispose();
            }

            // Add current page to list of completed pages
            left.addItem(currentPage);
            firstTime = false;
            pageOffset = contentArea.getHeight();
        }
    }

    /**
     * Clips the shape to a frame spanning the full page width, starting at the content top and h
     * high. Break items pass cutoff minus content top, for example 730 - 50 = 680, and others pass
     * the whole content height.
     */
    private void wrapInFrame(ShapeNode shape, float h)
    {
        ApsFrame frame = new ApsFrame();
        frame.setBounds(new Rectangle2(0, contentArea.getY(), currentPage.getWidth(), h));

        ShapeNode clip = new ShapeNode();
        ApsGroup group = new ApsGroup();
        group.setFrame(frame);
        clip.setFill(group);
        clip.addChild(shape);

        // Add shape
        currentPage.addChild(clip);
    }

    @Override
    public void leaveSegment(ApsPageItem item)
    {
        nodeStack.pop();
    }

    /**
     * Copies the transform. The fill object is shared, but its frame is replaced by a copy.
     * Children are not copied.
     */
    private ShapeNode copyStyleAndFill(ShapeNode shape)
    {
        ShapeNode root = new ShapeNode();

        // Create node that represents element
        if (shape.getTransform() != null)
            root.setTransform(shape.getTransform().copy());
        if (shape.getFill() != null)
        {
            root.setFill(shape.getFill());
            if (shape.getFill().getFrame() != null)
                root.getFill().setFrame(shape.getFill().getFrame().copy());
        }

        return root;
    }

    @Override
    public void enterBlock(ShapeNode shape)
    {
        // The copy is attached to the innermost open node and then pushed, so nodes visited inside
        // this block end up under it.
        ShapeNode root = copyStyleAndFill(shape);
        nodeStack.peek().addChild(root);
        nodeStack.push(root);
    }

    @Override
    public void leaveBlock(ShapeNode scope)
    {
        nodeStack.pop();
    }

    private ShapeNode buildStyleChain()
    {
        // Builds a single-path chain of copies of the open blocks, skipping the last stack entry,
        // and returns the deepest copy. With no block open it is a lone ShapeNode.
        ShapeNode root = new ShapeNode();

        // Check if any style is present
        if (nodeStack.size() > 1)
        {
            // Go through the stack skipping last as this is actual element
            Object[] items = nodeStack.toArray(new BaseNode[0]);
            for (int i = items.length - 2; i >= 0; i--)
            {
                // Copy transform and fill
                ShapeNode shape = copyStyleAndFill((ShapeNode) items[i]);
                root.addChild(shape);
                root = shape;
            }
        }

        return root;
    }

    /**
     * Walks up to the topmost node. The cast holds for chains from buildStyleChain, whose top is
     * always a new ShapeNode.
     */
    private ShapeNode findRoot(DocumentNode node)
    {
        // Get root
        if (node.getParent() == null)
            return (ShapeNode) node;
        return findRoot(node.getParent());
    }

    private ShapeNode flattenChain(ShapeNode root)
    {
        // Only process if chain present
        if (root.getChildCount() == 0)
            return null;

        // Get current level object from the chain of shapes
        ShapeNode child = TypeHelper.cast(root.getChild(0), ShapeNode.class);
        if (child == null)
            return root;

        // Flatten lower level chain first
        ShapeNode flattened = flattenChain(child);
        if (flattened == null)
            return null;

        root.setChild(0, child);

        if (flattened.getFill() == null)
        {
            // Without a fill the transform and children are merged into this node
            if (flattened.getTransform() != null)
            {
                if (root.getTransform() == null)
                    root.setTransform(new Matrix2());
                root.getTransform().multiply(flattened.getTransform(), 0);

                for (int i = 0; i < flattened.getChildCount(); i++)
                    root.addChild(flattened.getChild(i));
            }
        }
        else
        {
            // Separate styled node, add this node to root
            root.addChild(flattened);
        }

        return root;
    }

    private void recordNode(DocumentNode node)
    {
        // Grab current chain and attach the node
        ShapeNode attached = buildStyleChain();
        attached.addChild(node);

        ShapeNode root = findRoot(attached);
        // The item's fixed flag is set when the node is a key of the marked map.
        pendingItems.addItem(new FlowItem(root, marked.containsKey(node), node));
    }

    @Override
    public void visitMarker(GlyphsElement element)
    {
        recordNode(element);
    }

    @Override
    public void leaveEntry(ApsGroup group)
    {
        recordNode(group);
    }

    @Override
    public void visitLink(ApsLink link)
    {
        recordNode(link);
    }

    @Override
    public void visitNote(ApsComboBox combo)
    {
        recordNode(combo);
    }

    @Override
    public void visitTextBox(ImageAnnotation box)
    {
        recordNode(box);
    }

    @Override
    public void visitPicture(ApsLabel label)
    {
        recordNode(label);
    }

    @Override
    public void visitField(ArcElement field)
    {
        recordNode(field);
    }

    @Override
    public void visitLayer(ContainerElement layer)
    {
        recordNode(layer);
    }

    @Override
    public void visitAnnotation(TextElement annotation)
    {
        recordNode(annotation);
    }

    @Override
    public void visitTable(NamedElement table)
    {
        recordNode(table);
    }

    @Override
    public boolean shouldVisit(GroupElement node)
    {
        // Record the group as a single item
        recordNode(node);
        return true;
    }

    /**
     * startChild and startPending are fixed when a box opens. The two counts start at zero and
     * grow as the box's items are placed or queued.
     */
    public static class BoxMarker
    {
        private int pendingCount;
        private int childCount;

        /**
         * Index of child item where this element starts.
         */
        private int startChild;

        /**
         * Index of pending item where this element starts.
         */
        private int startPending;

        /**
         * Box used for this marker.
         */
        private ElementBox box;

        /**
         * Marker for starting box with current page child count and pending item index.
         *
         * @param count child count of the current page
         * @param pending number of pending items
         * @param box the starting box
         */
        public BoxMarker(int count, int pending, ElementBox box)
        {
            startChild = count;
            startPending = pending;
            this.box = box;
        }

        public int getStartPending()
        {
            return startPending;
        }

        public int getStartChild()
        {
            return startChild;
        }

        public int getChildCount()
        {
            return childCount;
        }

        public void setChildCount(int value)
        {
            childCount = value;
        }

        public int getPendingCount()
        {
            return pendingCount;
        }

        public void setPendingCount(int value)
        {
            pendingCount = value;
        }

        public ElementBox getBox()
        {
            return box;
        }
    }
}
