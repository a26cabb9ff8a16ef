/*
 * Holds layout elements in a grid of rows and answers geometric queries over them: which items
 * intersect, lie within or sit near a rectangle, and which items in neighbouring rows or the same
 * row line up with a given item. The box is its own iterator, moving one grid position shared by
 * every traversal through hasNext and next, so searches that iterate while other work may be
 * mid-traversal save and restore that position with pushPosition and popPosition. Anchor, origin,
 * offset, scale and child count are cached and rebuilt lazily by ensureLayout whenever a getter
 * finds the dirty flag set. add, removeElement and setElements raise that flag through
 * updateParents.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.ElementRelations;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A container of layout elements arranged in rows (levels).
 */
public class Box extends LayoutElement implements ElementCursor, IEnumerable2<NodeCursor>, ElementIterator
{
    /**
     * Set whenever contents change; the lazy getters call ensureLayout while it is set, and
     * ensureLayout clears it before computing anything.
     */
    private boolean dirty;
    /**
     * Cached result of commonLevel over the children: the child count they all share, 8 when they
     * differ, 0 when there are none.
     */
    private int childCount;
    /**
     * Cached centroid of the children's anchors, filled by computeBounds.
     */
    private PointF2 anchor;
    /**
     * Cached mean of the children's vertical offsets.
     */
    private float offsetY;
    /**
     * Cached location of the first item in the first row; setLocation also writes here.
     */
    private PointF2 origin;
    /**
     * Cached density of the contents measured against this box's own bounds.
     */
    private float scale;
    /**
     * Created on the first buildItemList call and reused afterwards, so each call clears the list
     * returned by the previous one.
     */
    protected ItemList itemList;

    /**
     * Indicates that an index doesn't exist.
     */
    protected static final int NO_INDEX = -1;


    /**
     * Stores the rows and also the traversal position that hasNext and next move, so every
     * iteration over this box shares one position.
     */
    protected final ItemGrid grid;

    private static final float POSITIVE_INFINITY = 1.0f / 0.0f;

    { dirty = true; childCount = 0; anchor = new PointF2(); origin = new PointF2(); offsetY = 0; scale = 0; itemList = null; grid = new ItemGrid(); }

    public Box()
    {
    }


    /**
     * Creates from an existing list
     */
    public Box(List<LayoutElement> t)
    {
        // Each add also calls updateParents, so the cache is invalidated once per element.
        for (LayoutElement element : t)
        {
            this.add(element);
        }
    }

    /**
     * Adds an element and invalidates cached values.
     */
    public boolean add(LayoutElement e)
    {
        // The element goes into the grid first and is then reparented; updateParents marks the
        // cached layout stale so the next getter recomputes it, and true is returned in every
        // case.
        this.grid.add(e);

        e.setParent(this);
        this.updateParents();

        return true;
    }

    public void addAll(Box other)
    {
        // Uses the other box's own iterator, which resets that box's traversal position, and adds
        // each cursor's element to this box.
        Iterator i = other.iterator();

        while (i.hasNext())
        {
            NodeCursor c = (NodeCursor) i.next();
            this.add(c.getItem());
        }
    }

    public List<LayoutElement> getElements()
    {
        // Rows are read top to bottom and items in order within each row; deleted groupings are
        // included.
        List<LayoutElement> elements = new LinkedList<LayoutElement>();
        for (int i = 0; i < this.grid.levelCount(); i++)
        {
            for (int j = 0; j < this.grid.getLevel(i).size(); j++)
            {
                elements.add(this.grid.getLevel(i).get(j));
            }
        }
        return elements;
    }

    /**
     * We override this to invalidate the local variables and reset the level count because the
     * object has been updated.
     */
    @Override
    public void updateParents()
    {
        // Zeroing the count and raising the flag makes the next getter rebuild every cached value
        // through ensureLayout.
        this.childCount = 0;
        this.dirty = true;
        super.updateParents();
    }

    /**
     * Draws the lists and then passes the page down.
     */
    @Override
    public void render(Page2 p)
    {

        // The marker line runs 2 units right of the location; reading getLocation may trigger
        // ensureLayout first.
        PointF2 b = new PointF2(this.getLocation().getX() + 2, this.getLocation().getY());
        PathObject path = PathObject.createLine(this.getLocation().toPoint(), b.toPoint());
        path.setPen(new Pen2(Color2.DarkOrange));
        p.addNode((ApsNode) path);


        // handle our lists
        for (NodeCursor c : this)
        {
            // Children render after the marker, in iteration order; nested boxes repeat the same
            // steps.
            c.getItem().render(p);
        }
    }

    /**
     * Collects all non-deleted items into the reusable item list.
     */
    public ItemList buildItemList(int focalLevel, boolean commit)
    {
        // The list object is reused: a later call clears and refills the one handed out earlier.
        if (this.itemList == null)
        {
            this.itemList = new ItemList(focalLevel, commit);
        }
        else
        {
            this.itemList.clear();
            this.itemList.setFocus(focalLevel, commit);
        }

        // Every slot is visited by row and column; only deleted groupings are left out, so
        // placeholders and nested boxes are kept.
        for (int i = 0; i < this.rowCount(); i++)
        {
            for (int j = 0; j < this.grid.getLevel(i).size(); j++)
            {
                NodeCursor c = new NodeCursor(i, j, this.grid);
                if (!(c.getItem() instanceof DeletedTextGrouping))
                {
                    this.itemList.add(c);
                }
            }
        }

        // Focus is applied again after filling; on a reused list the earlier setFocus ran while
        // the list was still empty.
        this.itemList.setFocus(focalLevel, commit);

        return this.itemList;
    }

    /**
     * Initialize with an existing list.
     */
    public void setElements(List<LayoutElement> elements)
    {
        // The grid is loaded before each child is reparented, and updateParents runs last so the
        // cache reflects the new contents.
        this.grid.load(elements);

        for (LayoutElement child : elements)
        {
            child.setParent(this);
        }

        this.updateParents();
    }

    public boolean hasPlaceholder()
    {
        boolean placeholder = false;

        // Stops at the first placeholder found; an empty box returns false.
        for (NodeCursor c : this)
        {
            if (c.getItem() instanceof PlaceholderElement)
            {
                placeholder = true;
                break;
            }
        }

        return placeholder;
    }

    /**
     * Removes an element.
     */
    public void removeElement(LayoutElement e)
    {
        // updateParents after removal marks the cached layout stale.
        this.grid.remove(e);
        this.updateParents();
    }

    /**
     * Resets all individual level element counters.
     */
    public void resetLevelCounters()
    {
        this.grid.resetCounters();
    }

    @Override
    public void reset()
    {
        this.grid.resetCounters();
    }

    /**
     * Returns true if moving to the next list.
     */

    public boolean nextList()
    {
        return this.grid.moveToNextList();
    }

    /**
     * Returns true if moving to the next level.
     */

    public boolean nextLevel()
    {
        return this.grid.moveToNextLevel();
    }

    @Override
    public boolean hasNext()
    {
        // hasNext itself moves the grid: it tries the next level, and when that fails moves to the
        // next list and tries again, until one succeeds or no list is left. Each call moves the
        // position, so it must be paired with next.
        boolean moreLevels = this.grid.moveToNextLevel();

        while (!moreLevels && this.grid.moveToNextList())
        {
            moreLevels = this.grid.moveToNextLevel();
        }

        return moreLevels;
    }

    public ElementCursor cursor()
    {
        // Returns this same box with its counters reset, so only one traversal can be active at a
        // time.
        ElementCursor cursor = this;
        cursor.resetLevelCounters();
        return cursor;
    }

    public ElementIterator<NodeCursor> iterator()
    {
        // The iterator is the box itself; reset rewinds it, so any for-each over the box restarts
        // the shared position.
        ElementIterator iterator = this;
        iterator.reset();
        return iterator;
    }

    /**
     * Are there any groupings in the box?
     */

    public boolean isGrouped()
    {
        return this.grid.hasGroupings();
    }

    /**
     * Convenience method around itemsWithin().
     */
    public ItemList itemsIntersecting(Rectangle2 rectangle1)
    {
        // Passes found=true, so an item must both intersect the rectangle and pass
        // ElementRelations.contains against it.
        return this.itemsWithin(rectangle1.copy(), true);
    }

    /**
     * Removes items that intersect with a given rectangle.
     */


    public ElementCollection takeItems(Rectangle2 rectangle)
    {
        // Absolute mode with size 2: an item matches only if its intersection with the rectangle
        // is both wider and taller than 2 units. Each match's element is collected and its cursor
        // reset, and compact then runs over the whole box.
        Iterable<NodeCursor> matches = this.findItems(rectangle.copy(), 2.0f, false);
        ElementCollection items = new ElementCollection();

        for (NodeCursor nodeCursor : matches)
        {
            items.add(nodeCursor.getItem());
            nodeCursor.reset();
        }

        this.compact();
        return items;
    }

    /**
     * Used to find items that are inside a rectangle.
     */

    public ItemList itemsWithin(Rectangle2 rectangle, boolean found)
    {
        ItemList matches;

        // An empty rectangle yields null, not an empty list, so callers must check for it.
        if (rectangle.isEmpty())
        {
            matches = null;
        }
        else
        {
            matches = new ItemList();
            // Iterating resets the shared grid position, so it is saved here and restored after
            // the loop for any outer traversal.
            this.grid.pushPosition();

            for (NodeCursor node : this)
            {
                Rectangle2 intersection = Rectangle2.intersect(node.getItem().getBounds().copy(), rectangle.copy()).copy();

                if (!intersection.isEmpty())
                {
                    // With found false any intersecting item matches; with found true it must also
                    // pass the containment test.
                    if (!found || ElementRelations.contains(node.getItem().getBounds().copy(), rectangle.copy()))
                    {
                        matches.add(node);
                    }
                }
            }

            this.grid.popPosition();
        }

        return matches;
    }

    /**
     * Given a rectangle, finds elements whose intersection with it covers at least the given
     * proportion of the area.
     */


    public ItemList itemsNear(Rectangle2 rectangle, float proportion)
    {
        // Proportional mode; the threshold rule is in isCloseEnough.
        return this.findItems(rectangle.copy(), proportion, true);
    }

    /**
     * Flattened search that descends into nested boxes.
     */

    public ItemList itemsNearFlat(Rectangle2 rectangle, float proportion)
    {
        ItemList matches = new ItemList();

        // Items that are nested boxes are replaced by the results of the same search inside them,
        // so only non-box items come back, each cursor tied to its own box's grid.
        for (NodeCursor node : this.itemsNear(rectangle.copy(), proportion))
        {
            if (node.getItem() instanceof Box)
            {
                Box box = (Box) node.getItem();
                matches.addAll(box.itemsNearFlat(rectangle.copy(), proportion));
            }
            else
            {
                matches.add(node);
            }
        }

        return matches;
    }

    /**
     * Find items with either a proportional or absolute size in their bounds intersections.
     */


    public ItemList findItems(Rectangle2 rectangle, float smallestSize, boolean proportion)
    {
        ItemList matches;

        // Returns null for an empty rectangle, like itemsWithin.
        if (rectangle.isEmpty())
        {
            matches = null;
        }
        else
        {
            matches = new ItemList();
            this.grid.pushPosition();

            for (NodeCursor node : this)
            {
                Rectangle2 intersection = Rectangle2.intersect(node.getItem().getBounds().copy(), rectangle.copy()).copy();

                if (!intersection.isEmpty())
                {
                    // proportion selects the test: true treats smallestSize as an area fraction in
                    // isCloseEnough, false treats it as a minimum side length in isLargeEnough.
                    if ((proportion && isCloseEnough(node, smallestSize, intersection.copy(), rectangle.copy()))
                            || (!proportion && isLargeEnough(smallestSize, intersection.copy())))
                    {
                        matches.add(node);
                    }
                }
            }

            this.grid.popPosition();
        }

        return matches;
    }

    /**
     * True when the intersection, or a containment either way, covers enough of the area.
     */

    private static boolean isCloseEnough(NodeCursor node, float proportion, Rectangle2 intersection, Rectangle2 bounds)
    {
        // Passes in three ways: the intersection covers more than the given fraction of the search
        // rectangle's area, or ElementRelations.coverage is exactly 1 and the area ratio exceeds
        // the fraction, checked in both argument orders. For a 10 by 10 search rectangle and a 6
        // by 5 intersection, 30 / 100 = 0.3 passes a fraction of 0.25.
        return (ElementRelations.area(intersection.copy()) / ElementRelations.area(bounds.copy()) > proportion)
                || ((ElementRelations.coverage(node.getItem().getBounds().copy(), bounds.copy()) == 1.0f)
                && (ElementRelations.areaRatio(node.getItem().getBounds().copy(), bounds.copy()) > proportion))
                || ((ElementRelations.coverage(bounds.copy(), node.getItem().getBounds().copy()) == 1.0f)
                && (ElementRelations.areaRatio(bounds.copy(), node.getItem().getBounds().copy()) > proportion));
    }

    /**
     * True when both sides of the intersection exceed the given size.
     */

    private static boolean isLargeEnough(float largest, Rectangle2 intersection)
    {
        // Both comparisons are strict: a 3 by 2 intersection fails a size of 2 because its height
        // is not greater than 2.
        return intersection.getWidth() > largest && intersection.getHeight() > largest;
    }

    public ItemList scanRight(NodeCursor first, float angle, float size)
    {
        // Walks upward (direction false) from the item's row and stops at the first row that
        // yields columns.
        return this.scanAdjacent(first.getListIndex(), first.getItemIndex(), angle, size, false, true);
    }

    public ItemList scanLeft(NodeCursor first, float angle, float size)
    {
        // Walks upward with proximity set, so the walk also ends at the first row that fails the
        // row-gap test.
        return this.scanAdjacentLines(first.getListIndex(), first.getItemIndex(), angle, size, false, true, true);
    }

    public ItemList scanLeftLines(NodeCursor first, float angle, float size)
    {
        // Walks downward with proximity set.
        return this.scanAdjacentLines(first.getListIndex(), first.getItemIndex(), angle, size, true, true, true);
    }

    public ItemList scanRightLines(NodeCursor first, float angle, float size)
    {
        // Walks downward and stops at the first row that yields columns.
        return this.scanAdjacent(first.getListIndex(), first.getItemIndex(), angle, size, true, true);
    }

    public ItemList scanOrderedForward(NodeCursor current, float overlap, float skip)
    {
        int row = current.getListIndex();
        int column = current.getItemIndex();
        // Rows below are scanned without stopping at the first matching row; overlap is the
        // vertical limit and skip the horizontal one.
        ItemList results = this.scanAdjacent(row, column, overlap, skip, true, false);
        ItemListView list = this.rowAt(row);
        // Same-row neighbours are then added with the same limits in the same roles; the starting
        // column is excluded and addDistinct drops cursors already present.
        List<Integer> columns = columnIndices(current.getItem(), list, skip, overlap);

        for (int i : columns)
        {
            if (i != column)
            {
                results.addDistinct(new NodeCursor(row, i, this.grid));
            }
        }

        return results;
    }

    public ItemList scanOrderedBackward(NodeCursor first, float angle, float size)
    {
        int row = first.getListIndex();
        int column = first.getItemIndex();
        // Rows above are walked; with forward and proximity both false the walk passes over rows
        // that fail the gap test and continues up to row 0.
        ItemList results = this.scanAdjacent(row, column, angle, size, false, false);
        ItemListView list = this.rowAt(row);
        // Same-row neighbours are added as in scanOrderedForward, with size as the horizontal
        // limit and angle as the vertical one.
        List<Integer> columns = columnIndices(first.getItem(), list, size, angle);

        for (int i : columns)
        {
            if (i != column)
            {
                results.addDistinct(new NodeCursor(row, i, this.grid));
            }
        }

        return results;
    }

    public ItemList findForward(NodeCursor first, float angle, float size)
    {
        // A null cursor yields null; otherwise every row is searched without stopping at the first
        // match.
        return (first == null) ? null : this.findAdjacent(first.getListIndex(), first.getItemIndex(), angle, size, true, false);
    }

    public ItemList findBackward(NodeCursor first, float angle, float size)
    {
        return (first == null) ? null : this.findAdjacent(first.getListIndex(), first.getItemIndex(), angle, size, false, false);
    }

    /**
     * Removes empty nested boxes and compacts the grid.
     */

    public boolean compact()
    {
        // Nested boxes are compacted first, depth first; any left with no items have their cursor
        // reset before this grid compacts.
        for (NodeCursor child : this)
        {
            if (child.getItem() instanceof Box)
            {
                Box box = (Box) child.getItem();
                box.compact();

                if (box.itemCount() == 0)
                {
                    child.reset();
                }
            }
        }

        // Calls the superclass version directly, so this box's dirty flag and cached child count
        // are left as they were.
        super.updateParents();

        return this.grid.compact();
    }

    public NodeCursor itemAt(int row, int column)
    {
        // No bounds check here; the indices go straight into the cursor.
        return new NodeCursor(row, column, this.grid);
    }

    /**
     * Clears grouping information.
     */
    public void clearGroups()
    {
        this.grid.clearGroups();
    }

    /**
     * True if nothing has any length on any level.
     */

    public boolean allEmpty()
    {
        // Only row sizes count, so a box whose rows hold only deleted groupings is not empty by
        // this test.
        boolean empty = true;

        for (int i = 0; i < this.grid.levelCount(); i++)
        {
            if (this.rowAt(i).size() != 0)
            {
                empty = false;
                break;
            }
        }

        return empty;
    }

    public void appendElement(LayoutElement e)
    {
        this.grid.append(e);
    }

    public void attachToParent()
    {
        // Grid state is cleared before the box appends itself to its parent; the parent is cast to
        // Box, so any other parent type raises ClassCastException.
        this.grid.clearState();

        if (this.getParent() != null)
        {
            ((Box) this.getParent()).appendElement(this);
        }
    }


    /**
     * Returns the level shared by all items, or 8 when they differ.
     */

    public static int commonLevel(IEnumerable2<NodeCursor> matches)
    {
        // An empty input returns 0.
        int commonLevel = 0;
        boolean initialized = true;

        for (NodeCursor node : matches)
        {
            // The first item sets the reference value; any later item with a different child count
            // forces 8 and ends the loop. Counts 2, 2, 3 give 8; counts 2, 2 give 2.
            if (initialized)
            {
                commonLevel = node.getItem().getChildCount();
                initialized = false;
            }

            if (commonLevel != (node.getItem().getChildCount()))
            {
                commonLevel = 8;
                break;
            }
        }

        return commonLevel;
    }

    /**
     * Average anchor point of the items.
     */


    public static PointF2 centroid(IEnumerable2<NodeCursor> matches)
    {
        float x = 0;
        float y = 0;
        // count is a float, so with no items both coordinates are 0 / 0, which is NaN.
        float count = 0;

        for (NodeCursor node : matches)
        {
            LayoutElement item = node.getItem();
            x += item.getAnchor().getX();
            y += item.getAnchor().getY();
            count += 1;
        }

        return new PointF2(x / count, y / count);
    }

    /**
     * Average vertical offset of the items.
     */


    public static float averageOffsetY(IEnumerable2<NodeCursor> matches)
    {
        float totalOffaet = 0;
        int count = 0;

        for (NodeCursor node : matches)
        {
            totalOffaet += node.getItem().getOffsetY();
            count++;
        }

        // With no items the float total divided by a zero int count gives NaN.
        return totalOffaet / count;
    }

    /**
     * Factor indicates how heavily the box is packed with content.
     */


    public static float density(IEnumerable2<NodeCursor> matches, float width, float height)
    {
        float totalArea = 0;

        for (NodeCursor node : matches)
        {
            float area = 0f;
            LayoutElement item = node.getItem();

            // Paragraphs count their full bounds area; other items are weighted by their own
            // scale. In a 10 by 10 box, a 4 by 5 paragraph adds 20 and a 2 by 5 item with scale
            // 0.5 adds 5, giving 25 / 100 = 0.25.
            if (item instanceof ParagraphElement2)
            {
                area = (item.getBounds().getWidth()
                        * item.getBounds().getHeight());
            }
            else
            {
                area = item.getScale() * item.getBounds().getWidth()
                        * item.getBounds().getHeight();
            }

            totalArea += area;
        }

        // A zero width or height returns 0 instead of dividing.
        return (width * height) != 0 ? totalArea / (width * height) : 0;
    }

    /**
     * Checks the items of all rows for neighbours of the given item.
     */


    private ItemList findAdjacent(int firstRow, int firstColumn, float angle, float size, boolean forward, boolean direction)
    {
        ItemList matches = new ItemList();
        // The reference item; every other non-deleted item in every row is compared against it.
        LayoutElement lastElement = this.rowAt(firstRow).get(firstColumn);

        boolean matchFound = false;

        for (int i = 0; i < this.rowCount(); i++)
        {
            boolean notAtEnd = this.grid.getLevel(i).size() != 0;
            int j = 0;

            while (notAtEnd)
            {
                // The reference item's own slot is skipped; only the end-of-row check runs for it.
                if (firstRow == i && firstColumn == j)
                {
                    notAtEnd = notAtEnd && (j + 1) < this.grid.getLevel(i).size();
                }
                else
                {
                    ItemListView nextList = this.rowAt(i);

                    LayoutElement nextElement = nextList.get(j);

                    if (!(nextElement instanceof DeletedTextGrouping))
                    {
                        // In forward mode the row scan ends at the first item whose bottom lies
                        // below the reference item's bottom; otherwise every item is tested.
                        notAtEnd = !forward || nextElement.getBounds().getBottom() <= lastElement.getBounds().getBottom();

                        if (notAtEnd)
                        {
                            boolean overlap = false;

                            // Horizontal closeness: if either element is a paragraph, the distance
                            // between bounds must be under a threshold from that paragraph's line
                            // count, the reference item taking precedence; otherwise the items
                            // must overlap or have a horizontal gap below size.
                            if (lastElement instanceof ParagraphElement2)
                            {
                                overlap = (ElementRelations.distance(lastElement.getBounds(), nextElement.getBounds(), 1.0) < ElementRelations.lineThreshold(((ParagraphElement2) lastElement).getLineCount()));
                            }
                            else if (nextElement instanceof ParagraphElement2)
                            {
                                overlap = (ElementRelations.distance(lastElement.getBounds(), nextElement.getBounds(), 1.0) < ElementRelations.lineThreshold(((ParagraphElement2) nextElement).getLineCount()));
                            }
                            else
                            {
                                overlap = ElementRelations.overlaps(lastElement, nextElement)
                                        || (ElementRelations.horizontalGap(lastElement, nextElement) < size);
                            }

                            // Vertical closeness: overlapping vertically, or a vertical gap no
                            // greater than angle.
                            boolean proximity = ElementRelations.overlapsVertically(lastElement, nextElement)
                                    || (ElementRelations.verticalGap(lastElement, nextElement) <= angle);

                            // In backward mode a candidate must also reach at least as far right
                            // as the reference item.
                            boolean right = forward || nextElement.getBounds().getRight() >= lastElement.getBounds().getRight();

                            if (overlap && proximity && right)
                            {
                                matches.add(new NodeCursor(i, j, this.grid));
                                matchFound = true;

                                // When direction is set the first match ends the row, and the
                                // check after the row loop ends the whole search.
                                if (direction)
                                {
                                    break;
                                }
                            }
                        }
                    }

                    // The row ends when the forward cut-off was hit or the last column has been
                    // tested.
                    notAtEnd = notAtEnd && (j + 1) < this.grid.getLevel(i).size();
                }

                j++;
            }

            if (matchFound && direction)
            {
                break;
            }
        }

        return matches;
    }

    /**
     * Similar to findAdjacent, but instead looks for lists that are similar and relatively close.
     * They don't need to be immediately adjacent.
     */


    private ItemList scanAdjacent(int firstRow, int firstColumn, float angle, float delta, boolean direction, boolean forward)
    {
        // Passes proximity false, so upward walks keep going past rows that fail the gap test.
        return this.scanAdjacentLines(firstRow, firstColumn, angle, delta, direction, forward, false);
    }

    /**
     * Walks the rows up or down from the given row and collects items in similar columns.
     */


    private ItemList scanAdjacentLines(int firstRow, int firstColumn, float heightDifference, float offsetDifference, boolean direction, boolean forward, boolean proximity)
    {
        ItemList matches = new ItemList();
        LayoutElement lastElement = this.rowAt(firstRow).get(firstColumn);

        int i = firstRow;
        boolean keepSearching;
        // lastRow is never reassigned, so every row gap is measured against the starting row, not
        // the previous row visited.
        ItemListView lastRow = this.rowAt(firstRow);

        do
        {
            keepSearching = true;

            // direction true walks downward (increasing row index), false walks upward.
            if (direction)
            {
                i++;
            }
            else
            {
                i--;
            }

            // Leaving the grid ends the search.
            if (((direction && i < this.rowCount()) || (!direction && i >= 0)))
            {
                ItemListView nextRow = this.rowAt(i);

                // empty rows are skipped
                if (nextRow.size() != 0 && !nextRow.getBounds().isEmpty())
                {
                    boolean found = false;

                    // A row qualifies when its gap to the starting row is within heightDifference
                    // or the two rows overlap.
                    if (ElementRelations.rowGap(lastRow, nextRow) <= heightDifference)
                    {
                        found = true;
                    }
                    else if (ElementRelations.rowsOverlap(lastRow, nextRow))
                    {
                        found = true;
                    }

                    if (found)
                    {
                        // heightDifference is the vertical limit and offsetDifference the
                        // horizontal one. A qualifying row with no matching columns does not stop
                        // the walk.
                        List<Integer> columns = columnIndices(lastElement, nextRow, offsetDifference, heightDifference);

                        if (columns.size() != 0)
                        {
                            for (int j : columns)
                            {
                                matches.add(new NodeCursor(i, j, this.grid));
                            }

                            // forward stops at the first row that contributes matches.
                            if (forward)
                            {
                                keepSearching = false;
                            }
                        }
                    }
                    else
                    {
                        // A row that fails the gap test ends a downward walk, or an upward walk
                        // when proximity is set; an upward walk without proximity moves on to the
                        // next row up.
                        if (direction || proximity)
                        {
                            keepSearching = false;
                        }
                    }
                }
            }
            else
            {
                keepSearching = false;
            }
        }
        while (keepSearching);

        return matches;
    }

    /**
     * Find objects for another row that are close and in similar columns.
     */


    private static List<Integer> columnIndices(LayoutElement currentElement, ItemListView nextList, float angle, float size)
    {
        List<Integer> columns = new LinkedList<Integer>();

        // Indices come back in ascending order; deleted groupings are skipped.
        for (int j = 0; j < nextList.size(); j++)
        {
            LayoutElement child = nextList.get(j);

            if (!(child instanceof DeletedTextGrouping))
            {
                // A candidate must be vertically within size of the element and either overlap it
                // or be horizontally within angle; both gap tests are strict.
                if (ElementRelations.verticalGap(currentElement, child) < size)
                {
                    if (ElementRelations.overlaps(currentElement, child))
                    {
                        columns.add(j);
                    }
                    else if (ElementRelations.horizontalGap(currentElement, child) < angle)
                    {
                        columns.add(j);
                    }
                }
            }
        }

        return columns;
    }

    /**
     * Recalculates the location and the geometry of the element.
     */


    private void ensureLayout()
    {
        // Cleared first because the helpers below iterate this box and computeScale reads
        // getBounds, which would otherwise re-enter ensureLayout.
        this.dirty = false;

        // An empty box resets every cached value to zero instead of running the helpers, which
        // would divide by a zero count or fail on the missing first item.
        if (this.allEmpty())
        {
            this.anchor = new PointF2();
            this.offsetY = 0;
            this.origin = new PointF2();
            this.scale = 0;
            this.childCount = 0;
        }
        else
        {
            // The helpers iterate the box, which resets the shared position, so it is saved and
            // restored around them. attachToParent runs first, appending this box to its parent
            // before the values are computed.
            this.grid.pushPosition();
            this.attachToParent();

            this.computeBounds();
            this.computeOffset();
            this.computeOrigin();
            this.computeScale();
            this.computeLevel();

            this.grid.popPosition();
        }
    }

    private void computeBounds()
    {
        centroid(this).copyTo(this.anchor);
    }

    private void computeOffset()
    {
        this.offsetY = averageOffsetY(this);
    }

    private void computeOrigin()
    {
        // The origin comes from the first item of the first row, so a box whose first row is empty
        // throws here even if later rows hold items.
        if (this.grid.levelCount() == 0 || this.grid.getLevel(0).size() == 0)
        {
            throw new InvalidOperationException2("Please report exception. Null reference while calculating Origin.");
        }

        this.grid.getLevel(0).get(0).getLocation().copyTo(this.origin);
    }
    /** Scale calculations */

    private void computeScale()
    {
        // getBounds returns the grid's bounds directly here because dirty was already cleared.
        this.scale = density(this, this.getBounds().getWidth(), this.getBounds().getHeight());
    }
    /** Child count calculations */

    private void computeLevel()
    {
        this.childCount = commonLevel(this);
    }

    public int rowCount()
    {
        return this.grid.levelCount();
    }

    public ItemListView rowAt(int rowIndex)
    {
        // Each call wraps the level in a new view.
        return new ItemListView(this.grid.getLevel(rowIndex));
    }

    public void setRow(int row, ItemListView list)
    {
        this.grid.setLevel(row, list.toList());
    }

    /**
     * The bounding area for the box based on it's contents.
     */
    @Override
    public Rectangle2 getBounds()
    {
        // defer to a calculated value; this happens after initialization
        if (this.dirty)
        {
            this.ensureLayout();
        }

        // Bounds come from the grid itself; ensureLayout still runs first when dirty so the other
        // cached values are brought up to date.
        return this.grid.getBounds();
    }

    /**
     * A summary of all the text in the box.
     */
    @Override
    public String getLabel()
    {
        ManagedStringBuilder label = new ManagedStringBuilder();

        for (int i = 0; i < this.grid.levelCount(); i++)
        {
            Iterator j = this.grid.getLevel(i).iterator();
            while (j.hasNext())
            {
                LayoutElement element = (LayoutElement) j.next();
                label.append(element.getLabel());
            }

            // Each row's labels are joined without separators and every row, the last included,
            // ends with a newline: rows labelled a, b and c give "ab\nc\n".
            label.append("\n");
        }

        return label.toString();
    }

    /**
     * Recursively write out the element's debug value plus all its children's.
     */
    @Override
    public void dump()
    {
        // Children are dumped depth first in row order, followed by one closing tag chosen by
        // whether this box is a FrameElement.
        for (int i = 0; i < this.grid.levelCount(); i++)
        {
            Iterator j = this.grid.getLevel(i).iterator();

            while (j.hasNext())
            {
                LayoutElement element = (LayoutElement) j.next();
                element.dump();
            }
        }

        System.out.println((this instanceof FrameElement) ? "</tb>" : "</GR>");
    }

    @Override
    public PointF2 getAnchor()
    {
        if (this.dirty)
        {
            this.ensureLayout();
        }

        return this.anchor;
    }

    @Override
    public float getOffsetY()
    {
        if (this.dirty)
        {
            this.ensureLayout();
        }

        return this.offsetY;
    }

    @Override
    public PointF2 getLocation()
    {
        // defer to a calculated value; this happens after initialization
        if (this.dirty)
        {
            this.ensureLayout();
        }

        return this.origin;
    }

    /**
     * Sets a new Location value for the element.
     */
    @Override
    public void setLocation(PointF2 point)
    {
        // Writes into the cached origin without touching the dirty flag, so a later ensureLayout
        // replaces this value.
        point.copyTo(this.origin);
    }

    @Override
    public float getScale()
    {
        if (this.dirty)
        {
            this.ensureLayout();
        }

        return this.scale;
    }

    /**
     * Get Indent Level
     */
    @Override
    public int getChildCount()
    {
        // defer to a calculated value; this happens after initialization
        if (this.dirty)
        {
            this.ensureLayout();
        }

        return this.childCount;

    }

    public double totalWidth()
    {
        return this.grid.totalWidth();
    }


    public NodeCursor nextCursor()
    {
        // Both this and nextItem delegate to grid.nextCursor(); the move methods are called from
        // hasNext.
        return this.grid.nextCursor();
    }

    @Override
    public NodeCursor nextItem()
    {
        return this.grid.nextCursor();
    }

    /**
     * The total number of items in all rows.
     */
    public int itemCount()
    {
        int count = 0;
        for (int i = 0; i < this.grid.levelCount(); i++)
        {
            // Counts every slot, deleted groupings included.
            count += this.grid.getLevel(i).size();
        }

        return count;
    }

    @Override
    public boolean canBreak()
    {
        return true;
    }

    /**
     * Largest row spacing in the box.
     */
    @Override
    public float getSpacing()
    {
        // Starts below any value so the first row always replaces it; with no rows the sentinel is
        // mapped to 0 on return.
        float maxRight = Float.NEGATIVE_INFINITY;

        for (int i = 0; i < this.rowCount(); i++)
        {
            if (maxRight < MathUtil.abs(this.rowAt(i).getSpacing()))
            {
                maxRight = this.rowAt(i).getSpacing();
            }
        }

        return (maxRight == Float.NEGATIVE_INFINITY)
                ? 0
                : maxRight;
    }

    /**
     * The text shared by all items in the box, or "Mixed" when they differ.
     */
    @Override
    public String getText()
    {
        String result = "";

        if (!this.allEmpty())
        {

            // The first item of row 0 sets the reference text; iteration then compares every item
            // against it, that first one included, and any difference gives "Mixed". An all-empty
            // box returns the empty string.
            result = this.rowAt(0).get(0).getText();

            for (NodeCursor node : this)
            {
                if (!StringUtil.areEqual(result, node.getItem().getText()))
                {
                    result = "Mixed";
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Average of the rows' minimum widths.
     */
    @Override
    public float getMinimumWidth()
    {
        float sizeSum = 0f;

        for (int i = 0; i < this.rowCount(); i++)
        {
            // Empty rows count in the divisor: rows with minimum widths 10, 20 and an empty row
            // give 30 / 3 = 10.
            sizeSum = sizeSum + this.rowAt(i).getMinimumWidth();
        }

        return this.allEmpty() ? 0f : sizeSum / (float) this.rowCount();
    }

    @Override
    public boolean isEmpty()
    {
        return true;
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next()
    {
        // Returns the cursor at the position hasNext already moved to.
        return this.nextItem();
    }
}
