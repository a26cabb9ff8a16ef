package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.blocks.LineLayoutBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.LooseElementFitter;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.TextSegmenter;
import com.belvovio.editor.internal.c.a.pd.internal.bounds.BoundsNode;
import com.belvovio.editor.internal.c.a.pd.internal.bounds.BoundsPart;
import com.belvovio.editor.internal.c.a.pd.internal.bounds.BoundsSplitter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.relations.ElementRelations;

import java.util.Iterator;
import java.util.List;

/**
 * A box that lays its direct children out as lines along one axis, chosen by the horizontal flag,
 * and draws a marker around itself.
 */
public class FlowBlock extends Box
{
    public FlowBlock(boolean horizontal)
    {
        this.horizontal = horizontal;
    }

    /**
     * Builds the lines.
     *
     * @return The root of the grouping region for the
     *         flow block.
     */
    public GroupingRegion buildLines()
    {
        // Here we construct a grouping region hierarchy
        // to mirror the bounds hierarchy where the actual
        // box objects will not be added to it, but rather
        // just a new box that wraps them.
        this.clearLayout();

        // Force the bounds into the mode of the box
        BoundsNode node = createBoundsNode(this.getBounds().copy(), !this.isHorizontal());
        // This root region mirrors the root bounds node; every region added below gets a matching
        // bounds node, so the two trees stay parallel.
        GroupingRegion region = new GroupingRegion(node);

        // Grouping runs before the items are collected, so lines are built from the children as
        // they stand after neighbours were merged into one box.
        assignRegions();

        // We want to track where the previous box was
        // but for the first one we assume a nil location
        Rectangle2 prevBounds = Rectangle2.EMPTY.copy();

        // Collect all the children but only the top level
        ItemList items = this.isHorizontal() ? this.getItems(3, false) : this.getItems(1, false);

        // Lay out the children into their respective lines
        for (NodeCursor cur : items)
        {
            if (Rectangle2.intersects(prevBounds, Rectangle2.EMPTY.copy()))
            {
                // The gap runs from the item's far edge back to the previous origin. For example,
                // in a horizontal block with item right 120 and previous x 100, delta is 20 and
                // the spacer is 20 wide at x 100.
                float delta = this.isHorizontal() ? cur.getItem().getBounds().getRight() - prevBounds.getX() : cur.getItem().getBounds().getBottom() - prevBounds.getY();

                // A zero or negative gap adds no spacer.
                if (delta > 0)
                {
                    // Insert a pinned spacer line the size of the delta
                    BoundsNode bounds = createBoundsNode((this.isHorizontal() ? new Rectangle2(prevBounds.getX(), this.getBounds().getBottom(), delta, this.getBounds().getHeight()) : new Rectangle2(this.getBounds().getRight(), prevBounds.getY(), this.getBounds().getWidth(), delta)).copy(), this.isHorizontal());

                    // A pinned spacer keeps its place when the lines are arranged.
                    bounds.setPinned(true);

                    // We never want to stretch them or expand them
                    bounds.setExpandable(false);
                    GroupingRegion linebfr = new GroupingRegion(bounds);

                    // The spacer goes into both the bounds tree and the region tree, so they stay
                    // in step.
                    node.addChild(bounds);
                    region.add((LayoutElement) linebfr);
                }
            }

            cur.getItem().getBounds().copyFrom(prevBounds);

            // Check if the item we're adding was already
            // collapsed and is a region
            if (cur.getItem() instanceof GroupingRegion)
            {
                GroupingRegion cexp = (GroupingRegion) cur.getItem();

                // If the region's source is the root node itself, adding it as a child would make
                // the node its own child, so it is wrapped in a new node instead.
                if (node.getId() != cexp.getSource().getId())
                {
                    region.add((LayoutElement) cexp);
                    node.addChild(cexp.getSource());
                }
                else
                {
                    region.add((LayoutElement) wrapItem(cexp, node));
                }
            }
            else
            {
                layoutItem(cur, region, node);
            }
        }

        // The region takes the block's parent, so it can stand in the block's place.
        region.setParent(this.getParent());
        return region;
    }

    /**
     * Wraps the item.
     *
     * Wraps the inner region in a subregion with
     * a new node as its source.
     *
     * @param inner The inner region.
     * @param parent The parent bounds node.
     *
     * @return Region wrapping inner region
     */
    private GroupingRegion wrapItem(GroupingRegion inner, BoundsNode parent)
    {
        // A new non-expandable node takes the inner region's bounds. The inner source hangs under
        // it, so the bounds tree follows the region nesting.
        BoundsNode node = createBoundsNode(inner.getBounds().copy(), this.isHorizontal());

        // We don't want our items to expand or stretch
        node.setExpandable(false);
        GroupingRegion region = new GroupingRegion(node);

        parent.addChild(node);

        region.add((LayoutElement) inner);
        node.addChild(inner.getSource());

        return region;
    }

    /**
     * Assigns overlapping or aligned text fragments
     * into one container so that we don't have
     * misaligned text laid on the page.
     */
    private void assignRegions()
    {
        // Walk through the root level items to
        // find the best fit
        for (NodeCursor parent : this)
        {
            // We don't process them if they
            // are already grouping regions
            if (parent.getItem() instanceof GroupingRegion)
            {
                // Regions that are already grouped are left as they are.
                continue;
            }

            // Collect the items next to the current one
            ItemList parentup = this.isHorizontal() ? collectHorizontal(parent, 0.5F, 0) : collectVertical(parent, 0, 0.5F);

            // Now collect all items that are aligned with the current one
            ItemList collected = collectOverlaps(parent, this.isHorizontal(), parentup);
            parentup.addAll(collected);

            // Now move them into the box
            if (!parentup.isEmpty())
            {
                // Items are moved only when the current item is a Box; otherwise the collected
                // neighbours stay where they are.
                Box currentBox = TypeHelper.tryCast(parent.getItem(), Box.class);

                if (currentBox != null)
                {
                    for (NodeCursor seg : parentup)
                    {
                        currentBox.add(seg.getItem());
                        seg.reset();
                    }
                }
            }
        }
    }

    /**
     * Collects the overlaps.
     *
     * @param parent The parent box.
     * @param horizontal if set to <c>true</c> [horizontal].
     * @param collection The collection.
     *
     * @return List of overlaping items.
     */
    private static ItemList collectOverlaps(NodeCursor parent, boolean horizontal, ItemList collection)
    {
        // Keeps, in order, the items aligned with the parent on the block's axis. An empty input
        // gives an empty list, and the input list is not changed.
        ItemList retvl = new ItemList();

        for (NodeCursor x : collection)
        {
            boolean passed = horizontal ? ElementRelations.isAlignedHorizontally(x.getItem(), parent.getItem()) : ElementRelations.isAlignedVertically(x.getItem(), parent.getItem());

            if (passed)
            {
                retvl.add(x);
            }
        }

        return retvl;
    }

    /**
     * Expands the bounds to encompass the whole area.
     *
     * @param bounds The current bounds.
     *
     * @return The expanded bounds
     */
    private Rectangle2 expandBounds(Rectangle2 bounds)
    {
        // Changes the given rectangle in place and returns it, so callers pass a copy. For
        // example, a horizontal block with top 0 and height 500 turns an item at top 40, height 12
        // into top 0, height 500.
        if (this.isHorizontal())
        {
            bounds.setHeight(this.getBounds().getHeight());
            bounds.setLocation(new PointF2(bounds.getLocation().getX(), this.getBounds().getLocation().getY()));
        }
        else
        {
            bounds.setWidth(this.getBounds().getWidth());
            bounds.setLocation(new PointF2(this.getBounds().getLocation().getX(), bounds.getLocation().getY()));
        }

        return bounds;
    }

    /**
     * Flattens the block into the target custom box.
     *
     * @param block The block.
     * @param target The target.
     */
    private static void flattenInto(FrameElement block, Box target)
    {
        // Order matters: the block is split into lines, the line builder runs over them, and loose
        // elements are fitted last. Only then are the results moved into the target.
        List children = TextSegmenter.splitIntoLines(block, false, false);

        ElementCollection collection = new ElementCollection();

        for (FrameElement frameElement : (List<FrameElement>) children)
        {
            collection.add((LayoutElement) frameElement);
        }

        // Run the line builder over the collection
        LineLayoutBuilder builder = new LineLayoutBuilder(collection);

        // The builder's output is appended to the collection, which still holds the split lines.
        collection.addAll(builder.getFinalItems());

        // Finally, fit the loose elements of the collection
        LooseElementFitter.fitLooseElements(collection);

        Iterator finPile = collection.iterator();

        while (finPile.hasNext())
        {
            target.add(((NodeCursor) finPile.next()).getItem());
        }
    }

    /**
     * Gets the width of the overlap between bounds1 and
     * the horizontal span of bounds2.
     *
     * @param bounds1 The bounds1.
     * @param bounds2 The bounds2.
     *
     * @return The width of the overlap.
     */
    private static float gapBetween(Rectangle2 bounds1, Rectangle2 bounds2)
    {
        // Projects bounds2's horizontal span onto bounds1's row, so only the x ranges count. For
        // example, x 0..100 against x 80..150 gives 20.
        return Rectangle2.intersect(bounds1.copy(), new Rectangle2(bounds2.getLeft(), bounds1.getTop(), bounds2.getWidth(), bounds1.getHeight())).copy().getWidth();
    }

    /**
     * Lays out the item
     *
     * @param cursor The cursor.
     * @param region The current region.
     * @param parent The parent bounds node.
     */
    private void layoutItem(NodeCursor cursor, GroupingRegion region, BoundsNode parent)
    {
        // Merge into the previous line if it overlaps the item horizontally
        if (previousLine != null && gapBetween(previousLine.getBounds().copy(), cursor.getItem().getBounds().copy()) > 1.0f)
        {
            // An overlap of more than one unit merges the item's children into the previous line.
            // No new line is made, and previousLine stays the same.
            for (NodeCursor nex : (Iterable<NodeCursor>) (Iterable) cursor.getItem())
            {
                previousLine.add(nex.getItem());
            }

            return;
        }

        // The line spans the block's full cross axis, so each line covers the whole block.
        BoundsNode bounds = createBoundsNode(this.expandBounds(cursor.getItem().getBounds().copy()).copy().copy(), this.isHorizontal());
        bounds.setExpandable(false);
        GroupingRegion retvl = new GroupingRegion(bounds);

        parent.addChild(bounds);

        if (cursor.getItem() instanceof FrameElement)
        {
            flattenInto((FrameElement) cursor.getItem(), retvl);
        }
        else
        {
            if (cursor.getItem() instanceof FlowBlock)
            {
                // Move the frame elements into the group instead of the flowblock
                FlowBlock block = (FlowBlock) cursor.getItem();
                // A nested flow block is dissolved: its frame elements are split into lines, and
                // its other children join the line directly.
                Iterator pile = block.iterator();

                while (pile.hasNext())
                {
                    NodeCursor cur = (NodeCursor) pile.next();
                    FrameElement frame = TypeHelper.tryCast(cur.getItem(), FrameElement.class);

                    if (frame != null)
                    {
                        flattenInto(frame, retvl);
                    }
                    else
                    {
                        retvl.add(cur.getItem());
                    }
                }
            }
            else
            {
                retvl.add(cursor.getItem());
            }
        }

        region.add((LayoutElement) retvl);
        // We set the current line to be the previous
        // line, so we could check if they can be
        // merged together
        previousLine = retvl;
    }

    /**
     * Creates a bounds node for the given bounds
     *
     * @param parent The bounds.
     * @param horizontal The horizontal flag.
     *
     * @return The bounds node.
     */
    private static BoundsNode createBoundsNode(Rectangle2 parent, boolean horizontal)
    {
        // The splitter's parts are passed in the order 3, 0, 1, 2; this order must match the
        // BoundsNode constructor.
        BoundsSplitter splitter = new BoundsSplitter(parent.copy());

        BoundsPart[] parts = splitter.getParts();

        return new BoundsNode(parts[3], parts[0], parts[1], parts[2], horizontal);
    }

    @Override
    public void render(Page2 canvas)
    {
        // The marker is added after the content.
        super.render(canvas);

        // Display a marker around the block
        LayoutHelper.addMarker(canvas, this.getBounds().copy(), LayoutHelper.MARKER_STYLE.build());
    }

    // Static variables
    private static final float ratioLimit = 1.3f;

    // Private member variables
    private boolean horizontal;
    private GroupingRegion previousLine = null;

    /**
     * Gets a value indicating whether this
     * flow block is horizontal.
     */
    public boolean isHorizontal()
    {
        return horizontal;
    }

    /**
     * Gets the flag indicating if the flow block
     * has any wide items.
     */
    public boolean hasWideItems()
    {
        // Only horizontal blocks are checked; a vertical block always returns false. An item with
        // an aspect ratio below 1.3 makes this true.
        boolean retvl = false;

        if (this.isHorizontal())
        {
            for (NodeCursor node : this)
            {
                float ratio = ElementRelations.getAspectRatio(node.getItem());

                if (ratio < ratioLimit)
                {
                    retvl = true;
                    break;
                }
            }
        }

        return retvl;
    }

    /**
     * Gets the flag indication of the flow block
     * has any narrow items.
     */
    public boolean hasNarrowItems()
    {
        // A horizontal block is narrow unless some item's ratio exceeds 1.3, so an empty
        // horizontal block returns true. A ratio of exactly 1.3 counts for neither flag. A
        // vertical block always returns false.
        boolean retvl = true;

        if (this.isHorizontal())
        {
            for (NodeCursor node : this)
            {
                float ratio = ElementRelations.getAspectRatio(node.getItem());

                if (ratio > ratioLimit)
                {
                    retvl = false;
                    break;
                }
            }
        }
        else
        {
            retvl = false;
        }

        return retvl;
    }

    /**
     * Gets or sets the area this flow block lays in
     */
    private ElementCollection area = null;

    public ElementCollection getArea()
    {
        return area;
    }

    public void setArea(ElementCollection value)
    {
        area = value;
    }
}
