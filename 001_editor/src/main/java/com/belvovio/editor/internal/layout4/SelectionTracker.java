/*
 * Tracks which layout nodes are hit by an owner's floating elements and works out how text spans
 * wrap around those elements. The owner is either a section-level layout box (type id 1) or a
 * table cell, and nearly every method branches on isSectionLevel and reads the owner's side list
 * through getElements. inflateElement passes an element's polygon to collectHits, whose
 * hasHitInContainer appends hit nodes to the shared items list; detachItems then flags the
 * collected nodes and empties the list, while clearItems drops them without flagging. scanBreaks
 * and findFitSpan walk elements from findFirstMatch and carve overlapping shapes out of a list of
 * text ranges through findSpaceAfter and splitSpan. The pending flag is set by commitChanges and
 * cleared by resetPending; while it is set, isReady is true, so further commits return at once.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

import java.util.ArrayList;
import java.util.Iterator;

final class SelectionTracker {
    /**
     * Nodes hit by hasHitInContainer, in hit order; they stay here until detachItems flags them or
     * clearItems drops them.
     */
    private ArrayList<ActionContext> items = new ArrayList<>();
    private ContainerNode3 owner;
    /**
     * Set by commitChanges before it scans and cleared only by resetPending; while set, isReady
     * reports true, so commitChanges returns early and findFirstMatch starts from index 0.
     */
    private boolean pending;

    SelectionTracker(ContainerNode3 aOwner) {
        this.owner = aOwner;
    }

    final ContainerNode3 getOwner() {
        return this.owner;
    }

    /**
     * True only for a table-cell owner (type id 16) whose cell context is merged; the casts run
     * only after the type check succeeds.
     */
    final boolean isOverflowing() {
        if (this.owner.getTypeId() == 16
                && ((CellContext) ((TableCell) this.owner).getCellContext()).isMergedCell()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs only when isReady is false. It sets pending, then for a section-level owner inflates
     * each non-structural element up to the first detached one, collecting hits, and finally flags
     * the hit nodes. Returns true when at least one node was flagged; a cell owner returns false,
     * but pending is still set.
     */
    final boolean commitChanges() throws Exception {
        if (this.isReady()) {
            return false;
        }
        this.pending = true;
        this.isSectionLevel();
        if (!this.isSectionLevel()) {
            return false;
        }
        this.items.size();
        CellElement element = null;
        for (Iterator<CellElement> iterator = this.getElements().iterator(); iterator.hasNext(); ) {
            boolean handled = false;
            element = iterator.next();
            // Elements after the first detached one are left untouched.
            if (element.isDetached()) {
                break;
            }
            handled = CellRecord.isStructural(element.getNode());
            if (!handled) {
                this.inflateElement(element, false, true);
            }
        }

        // With a null exception every collected node is flagged, so this counts the hits gathered
        // above plus any left in items from earlier calls.
        if (this.detachItems(null) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * False only when no commit is pending and the owner's settings are disabled.
     */
    final boolean isReady() {
        if (!this.pending && !this.owner.getSettings().isEnabled()) {
            return false;
        }
        return true;
    }

    final void resetPending() {
        this.pending = false;
    }

    /**
     * Does the commitChanges scan without the readiness check, the pending flag or the structural
     * filter, and for either kind of owner.
     */
    final void flushAll() throws Exception {
        for (Iterator<CellElement> iterator = this.getElements().iterator(); iterator.hasNext(); ) {
            CellElement element = iterator.next();
            if (element.isDetached()) {
                break;
            }
            this.inflateElement(element, false, true);
        }
        this.detachItems(null);
    }

    /**
     * Type id 1 means a LayoutBox2 owner; any other owner is cast to TableCell, so an owner of a
     * third kind would throw ClassCastException here.
     */
    final ElementCollection getElements() {
        if (this.isSectionLevel()) {
            return ((LayoutBox2) this.owner).getSideList();
        } else {
            return ((TableCell) this.owner).getSideList();
        }
    }

    /**
     * While isReady is true, scanning starts at the first element. Otherwise this returns the
     * index of the first element that matches the selection, or the element count when none does,
     * which makes the scan loops in scanBreaks and findFitSpan run zero times.
     */
    final int findFirstMatch() {
        if (this.isReady()) {
            return 0;
        }

        for (int i = 0; i < this.getElements().getCount(); i++) {
            if (this.matchesSelection(this.getElements().getAt(i))) {
                return i;
            }
        }
        return this.getElements().getCount();
    }

    final void removeItem(Object payload) throws Exception {
        boolean isRemoved = false;
        // Hit nodes are flagged only if the side list reports a removal; otherwise they stay
        // collected.
        isRemoved = this.getElements().removeThrough(payload, this);
        if (isRemoved) {
            this.detachItems(null);
        }
    }

    /**
     * Items whose section comes before except in the section chain are spared, but the list is
     * still cleared, so spared items are dropped unflagged. Example: items in sections A, B and C
     * with except = C: the walks from A and B reach C, so only the item in C is flagged and 1 is
     * returned.
     */
    final int detachItems(ColumnSection except) throws Exception {
        int count = 0;
        for (int i = 0; i < this.items.size(); ++i) {
            ActionContext item = this.items.get(i);
            if (!SelectionTracker.isDescendantOf(item, except)) {
                item.applyFlags(3);
                ++count;
            }
        }
        this.items.clear();
        return count;
    }

    // Walks the sections following the item's own section and reports whether the given one is among them.
    private static boolean isDescendantOf(ActionContext item, final ColumnSection section) throws Exception {
        ColumnSection current = null;
        // A null section spares nothing, which is why detachItems(null) flags every item.
        if (section == null) {
            return false;
        }
        current = (ColumnSection) item.findAncestor(2);
        // The first step already moves past the item's own section, so an item inside the given
        // section itself does not count.
        while (current != null) {
            current = (ColumnSection) current.getNextNode();
            if (current == section) break;
        }
        if (current == section) {
            return true;
        } else {
            return false;
        }
    }

    final void clearItems() {
        this.items.clear();
    }

    /**
     * Returns the text ranges left in bounds after each candidate element's clipped shape is cut
     * out, together with the shortened vertical budget, the smallest top from updateMinimum,
     * whether any wrap-through or tight shape overlapped, and how many elements overlapped.
     * containerKind is passed on to findSpaceAfter as its offset threshold.
     */
    final MathRun scanBreaks(final CellRange bounds, final int upperBound, final int lowerBound, final int nthreshold,
            final int wrapHeight, final int containerKind, final ContainerNode2 container) throws Exception {
        ArrayList<TextRange> textRanges = new ArrayList<TextRange>();
        TextRange range = new TextRange(bounds.getLeft(), bounds.getRight());
        ListUtil.addItem(textRanges, range);
        // 1073741823 (2^30 - 1) is the starting minimum; it reaches the result unchanged when no
        // element overlaps.
        int minTop = 1073741823;
        int remaining = bounds.getHeight();
        // minY holds the left edge of bounds, not a vertical value.
        int minY = bounds.getLeft();
        int width = bounds.getWidth();
        final Polygon upperArea = new Polygon(minY, upperBound, width, lowerBound);
        final Polygon lowerArea = new Polygon(minY, nthreshold, width, wrapHeight);
        boolean hasTightLikeOverlap = false;
        int matchCount = 0;
        // Elements before findFirstMatch's index are not examined.
        for (int index = this.findFirstMatch(); index < this.getElements().getCount(); ++index) {
            CellElement element = this.getElements().getAt(index);
            element.refresh();
            boolean candidate = this.isCandidate(element, range, container);
            if (candidate) {
                final Polygon shape = element.getPolygonAt(bounds.getLeft(), bounds.getWidth());
                // Wrap-through and tight shapes are clipped against the second area.
                Polygon[] clipped = NodeTypeChecker.clipPolygons(shape, element.getShapeProperties().isWrapThroughOrTight()
                        ? lowerArea : upperArea);
                boolean boolAnd = ((clipped != null) && (clipped.length > 0));
                candidate = boolAnd;
                if (!candidate) {
                    continue;
                }
                final RefInt ref = new RefInt(minTop);
                SelectionTracker.updateMinimum(element, shape, clipped, ref);
                minTop = ref.get();
                // Each overlapping element may shorten the budget, and later elements are then
                // tested against that shorter budget.
                remaining = this.findSpaceAfter(textRanges, bounds.getTop(), remaining, clipped,
                        element.getPadding(), containerKind);
                hasTightLikeOverlap |= element.getShapeProperties().isWrapThroughOrTight();
                ++matchCount;
            }
        }
        return new MathRun(textRanges, bounds.getTop(), remaining, minTop, hasTightLikeOverlap, matchCount);
    }

    /**
     * For a non-rectangular wrap-through or tight shape the largest center-Y among its clipped
     * pieces is used; otherwise the whole shape's center-Y. The smaller of that and the current
     * value is kept. Example: pieces with center-Y 40 and 70 give 70, and a current 100 becomes
     * 70. Because the maximum starts at 0, pieces whose center-Y values are all negative yield 0.
     */
    private static void updateMinimum(CellElement element, final Polygon origShape, final Polygon[] clippedShapes,
            final RefInt ref) {
        int minimum = 0;
        if (element.getShapeProperties().isWrapThroughOrTight() && !origShape.isRectangle()) {
            Polygon shape;
            for (int index = 0, length = clippedShapes.length; index < length; ++index) {
                 shape = clippedShapes[index];
                 if (minimum < shape.getCenterY())
                     minimum = shape.getCenterY();
            }
        } else
            minimum = origShape.getCenterY();
        ref.set(Math.min(ref.get(), minimum));
    }

    /**
     * An element qualifies when it is visible, is not a placeholder, is not filtered out for the
     * container, does not lie past getLimit horizontally in a type-2 container, and passes the
     * range test below.
     */
    private boolean isCandidate(CellElement element, final TextRange range, ContainerNode2 container)
            throws Exception {
        if (element.isPlaceholder()) {
            return false;
        }
        if (!element.isVisible()) {
            return false;
        }
        final CellRange elementRange = element.getRange();
        if (container.getTypeId() == 2 && elementRange.getCenterX() > this.getLimit()) {
            return false;
        }
        if (isFilteredOut(container, element)) {
            return false;
        }
        boolean placeToReturn;
        // An element whose right edge is below the range start is rejected; otherwise its bottom
        // must be less than the range end.
        if (elementRange.getRight() < range.getStartIdx()) {
            placeToReturn = false;
        } else {
            placeToReturn = range.getEnd() > elementRange.getBottom();
        }
        return placeToReturn;
    }

    /**
     * Only type-1024 containers filter: an element is dropped when its context's 1024 attribute is
     * a different object from the container. Every other container keeps every element.
     */
    private static boolean isFilteredOut(final ContainerNode2 container, final CellElement element) {
        boolean placeToReturn = false;
        if (container.getTypeId() == 1024 && element.getContext().getAttribute(1024) != container) {
            placeToReturn = true;
        } else {
            placeToReturn = false;
        }
        return placeToReturn;
    }

    /**
     * Computes the text ranges left in bounds after overlapping visible elements are cut out, and
     * the smallest center-Y among the included shapes, or 1073741823 when none is included. For a
     * section-level owner, elements whose polygon bounds fall outside the owner's usable box are
     * ignored.
     */
    final FitResult findFitSpan(final CellRange bounds, final int limit, final ContainerNode2 container)
            throws Exception {
        CellRange area = new CellRange(bounds.getLeft(), bounds.getTop(), bounds.getWidth(), bounds.getHeight());
        int minTop = 1073741823;
        CellRange constraint = CellRange.EMPTY;
        ArrayList<TextRange> textRanges = new ArrayList<TextRange>();
        ListUtil.addItem(textRanges, new TextRange(bounds.getLeft(), bounds.getRight()));
        int remaining = bounds.getHeight();
        // Because the threshold is one below the height and the budget starts at the height,
        // findSpaceAfter only ever takes its splitting branch here: any shape offset below the
        // budget is at most height - 1. Every overlapping shape therefore cuts the spans.
        int threshold = remaining - 1;
        Polygon shape = new Polygon(bounds);
        boolean isRestricted = false;
        if (isRestricted = this.isSectionLevel()) {
            LayoutBox2 parent = (LayoutBox2) this.owner;
            int top, bottom;
            // A type-1024 container gets a box from 0 down to limit. Otherwise the box runs from
            // the parent's top inset down to the smaller of its own limit and limit; for example,
            // inset 20, parent limit 500 and limit 400 give top 20 and height 380.
            if (container.getTypeId() == 1024) {
                top = 0;
                bottom = limit;
            } else {
                top = parent.getTopInset();
                bottom = Math.min(parent.getLimit(), limit);
            }
            constraint = new CellRange(parent.getLeftIndent(), top, parent.getAvailableWidth()
                    - parent.getLeftIndent(), bottom - top);
        }
        for (int index = this.findFirstMatch(); index < this.getElements().getCount(); ++index) {
            CellElement element = this.getElements().getAt(index);
            element.refresh();
            if (element.isPlaceholder() || !element.isVisible() || isFilteredOut(container, element)) {
                continue;
            }
            Polygon origPoly = element.getPolygonAt(shape.getLeft(), shape.getWidth());
            Polygon[] clippedPolys = (NodeTypeChecker.clipPolygons(origPoly, shape));
            boolean boolAnd = ((clippedPolys != null) && (clippedPolys.length > 0));
            if (!boolAnd) {
                continue;
            }
            if (isRestricted && !constraint.contains(element.getPolygon().getBounds())) {
                continue;
            }
            // The unclipped polygon's top is compared with the top of bounds.
            boolean above = origPoly.getTop() < area.getTop();
            boolean include;
            // Wrap-through and tight shapes that do not start above the area only count when the settings allow it.
            if (element.getShapeProperties().isWrapThroughOrTight() && !above) {
                include = this.owner.getSettings().isEnabled();
            } else {
                include = true;
            }
            if (include) {
                minTop = Math.min(minTop, origPoly.getCenterY());
                remaining = this.findSpaceAfter(textRanges, bounds.getTop(), remaining, clippedPolys,
                        element.getPadding(), threshold);
            }
        }

        return new FitResult(textRanges, minTop);
    }

    /**
     * Gathers the polygon getCenterX and getCenterY values of visible, non-placeholder elements
     * that lie strictly between n1 and n2, sorted ascending without repeats. The list is sized for
     * two values per element, the most that can be added.
     */
    final EdgeList collectEdges(final int n1, final int n2) throws Exception {
        final EdgeList edges = new EdgeList(this.getElements().getCount() << 1);
        for (CellElement element : this.getElements()) {
            element.refresh();
            if (element.isPlaceholder() || !element.isVisible()) {
                continue;
            }
            SelectionTracker.addEdgeIfInside(edges, element.getPolygon().getCenterX(), n1, n2);
            SelectionTracker.addEdgeIfInside(edges, element.getPolygon().getCenterY(), n1, n2);
        }
        removeDuplicateEdges(edges);
        return edges;
    }

    private static void addEdgeIfInside(EdgeList edges, final int coord, final int minX, final int maxX) {
        if (minX < coord && coord < maxX) {
            edges.add(coord);
        }
    }

    /**
     * Walking backwards after sorting removes repeats without shifting indices not yet visited.
     * Example: 5, 3, 5, 8 sorts to 3, 5, 5, 8 and becomes 3, 5, 8.
     */
    private static void removeDuplicateEdges(EdgeList edges) {
        edges.sortValues();
        for (int index = edges.getCount() - 1; index > 0; --index) {
            if (edges.get(index) == edges.get(index - 1)) {
                edges.removeAt(index);
            }
        }
    }

    /**
     * For a column-section container, moves the removable elements of the parent box's side list
     * to a parent and detaches them. Elements whose context belongs to another box stay put,
     * except that the last of them is moved and removeItem runs on the first one's payload.
     * Returns true when such a stale element exists or a removed element was dirty; table-cell
     * containers and boxes without a side list return false at once.
     */
    final boolean refreshSelection(final ContainerNode2 container) throws Exception {
        if (container.getTypeId() == 16) {
            return false;
        }
        ColumnSection section = (ColumnSection) container;
        LayoutBox2 parent = section.getLayoutBox();
        if (parent.getSideList(false) == null) {
            return false;
        }
        CellElement firstStale = null;
        CellElement lastStale = null;
        boolean needsRemoval = false;
        for (final Object item : parent.getSideList()) {
            CellElement element = (CellElement) item;
            if (element.isExcluded() || element.isPlaceholder()) {
                continue;
            }
            // Elements whose context belongs to another layout box are stale.
            boolean isStale = (parent != element.getContext().getLayoutBox());
            if (isStale) {
                lastStale = element;
                if (firstStale == null) {
                    firstStale = element;
                }
                // A stale bookmark locks the control item list that owns it.
                if (element.getPayload() instanceof Bookmark) {
                    Bookmark bookmark = (Bookmark) element.getPayload();
                    ((ControlItemList) bookmark.getOwner()).setLocked(true);
                }
                continue;
            }
            if (element.isRemovable()) {
                SelectionTracker.moveToParent(section, element);
                element.detach();
                if (element.isDirty()) {
                    needsRemoval = true;
                }
            }
        }
        boolean hasStale = firstStale != null;
        if (hasStale) {
            SelectionTracker.moveToParent(section, lastStale);
            this.removeItem(firstStale.getPayload());
        }
        if (!hasStale && !needsRemoval) {
            return false;
        }
        return true;
    }

    /**
     * The target is the section when the element has no layout parent, the layout parent when it
     * shares the section's owner, and otherwise the section's owner as a LayoutBox2. An element
     * whose context has no type-16 cell is attached directly; for one inside a cell, the node's
     * parent is added to the target first and then the node is attached.
     */
    static void moveToParent(ColumnSection section, CellElement element) {
        ContainerNode3 targetLayoutBox = section;
        if (element.getLayoutParent() != null) {
            if (element.getLayoutParent().getOwner() == section.getOwner()) {
                targetLayoutBox = element.getLayoutParent();
            } else {
                targetLayoutBox = (LayoutBox2) section.getOwner();
            }
        }
        element.updateState();
        final TableCell cell = (TableCell) element.getContext().getAttribute(16);
        if (cell == null) {
            targetLayoutBox.attachElement(element);
            return;
        }
        section.hasAncestor(cell);
        LayoutNodeBase node = element.getNode();
        targetLayoutBox.addNodeTo(node.getParent());
        targetLayoutBox.attachNode(node);
    }

    /**
     * Requires a table-cell owner, since the cast throws otherwise. The first element whose
     * context's 16 attribute is not this cell is attached to the cell and the scan stops, so at
     * most one element moves per call. The cell is then invalidated and removeItem runs on that
     * element's payload.
     */
    final boolean adoptForeignElement() throws Exception {
        boolean itemMoved = false;
        this.isSectionLevel();
        TableCell cell = (TableCell) this.owner;
        CellElement master = null;
        for (CellElement element : this.getElements()) {
            if (master != null) {
                break;
            }
            if (element.getContext().getAttribute(16) != cell) {
                master = element;
                cell.attachElement(master);
            }
        }
        if (itemMoved = (master != null)) {
            cell.invalidate();
            this.removeItem(master.getPayload());
        }
        return itemMoved;
    }

    /**
     * Acts only when the cell's owner's owner is an editable type-2 column section. Each
     * non-placeholder element of the cell is inflated with tracking, which collects hits, and then
     * selected; if any was, the section adds the parent of the next sibling of the cell's owner.
     * If every element of the cell was a placeholder, removeItem runs on the first placeholder's
     * payload.
     */
    final void normalizeFrame(final TableCell cell) throws Exception {
        this.isSectionLevel();
        if (cell.getOwner().getOwner().getTypeId() != 2) {
            return;
        }
        final ColumnSection section = (ColumnSection) cell.getOwner().getOwner();
        if (!section.isEditable()) {
            return;
        }
        boolean needToSelectCell = false;
        Marker2 marker = null;
        for (final CellElement element : this.getElements()) {
            if (!cell.containsContext(element.getContext())) {
                continue;
            }
            if (element.isPlaceholder()) {
                if (marker == null) {
                    marker = (Marker2) element;
                }
            }
            else {
                needToSelectCell = true;
                this.inflateElement(element, true, true);
                element.setSelected(true);
            }
        }
        if (needToSelectCell) {
            final LayoutNodeBase nextSibling = ((LayoutBox) cell.getOwner()).getNextSibling();
            if (nextSibling != null) {
                section.addNodeTo(nextSibling.getParent());
            }
        }
        else if (marker != null) {
            marker.isPlaceholder();
            this.removeItem(marker.getPayload());
        }
    }

    /**
     * At section level an element matches in state 3, and only while isReady is true or the
     * element is detached; for a cell owner, state 4 matches on its own. updateState is invoked on
     * every check.
     */
    final boolean matchesSelection(final CellElement element) {
        if (this.isSectionLevel()) {
            if (element.updateState() == 3 && (this.isReady() || element.isDetached())) {
                return true;
            }
            return false;
        }
        else {
            if (element.updateState() == 4) {
                return true;
            }
            return false;
        }
    }

    /**
     * Largest box width among elements of kind 25604; 0 when no element has that kind or all such
     * widths are negative.
     */
    final int getMaxHeight() throws Exception {
        int top = 0;
        CellElement element;
        this.isSectionLevel();
        for (final Object item : this.getElements()) {
            element = (CellElement) item;
            if (element.getKind() == 25604) {
                element.isVisible();
                top = Math.max(top, element.getBox().getWidth());
            }
        }
        return top;
    }

    final int getItemCount() {
        return this.items.size();
    }

    /**
     * Placeholders and hidden elements are skipped. When inflate is true, the polygon grows by
     * MapUtil.computeInset(10) on all four sides before hit testing. Only a section-level owner
     * with enabled settings and track set passes the element's 1024 record, so the record bit of
     * collectHits can be set only then; the hit nodes end up in items.
     */
    final void inflateElement(CellElement element, boolean inflate, boolean track) throws Exception {
        if (element.isPlaceholder() || !element.isVisible()) {
            return;
        }
        Polygon bounds = element.getPolygon();
        if (inflate) {
            int insetAmount = MapUtil.computeInset(10);
            bounds = bounds.inflateBy(insetAmount, insetAmount, insetAmount, insetAmount);
        }
        Object[] trace = { element, inflate ? "inflated " : "", inflate ? bounds : element.getPolygon() };
        if (!this.isSectionLevel()) {
            element.updateState();
        }
        CellRecord record = null;
        if (this.isSectionLevel() && this.owner.getSettings().isEnabled()) {
            if (track) {
                record = (CellRecord) element.getContext().getAttribute(1024);
            }
        }
        this.collectHits(bounds, null, record);
    }

    /**
     * Returns a bit set: 1 for a hit in a column section, 2 for a hit in the record, 4 for a hit in the owner.
     */
    final int collectHits(final Polygon region, final ActionContext last, final CellRecord record) throws Exception {
        int placeToReturn = 0;
        if (this.isSectionLevel()) {
            final LayoutBox2 box = (LayoutBox2) this.owner;
            final ColumnSection lastSection = (ColumnSection) ((last != null) ? last.findAncestor(2) : null);
            // The loop stops after lastSection, or at the end of the chain when last is null, so
            // sections beyond the last node's section are not tested.
            for (ColumnSection section = (ColumnSection) box.getFirstChild(); section != null;
                    section = ((section == lastSection) ? null : ((ColumnSection) section.getNextNode()))) {
                if (section.isEmpty()) {
                    continue;
                }
                // A section whose left or top is still Integer.MIN_VALUE is not tested.
                boolean positioned = section.getLeft() != Integer.MIN_VALUE && section.getTop() != Integer.MIN_VALUE;
                if (!positioned) {
                    if (section.getLeft() == Integer.MIN_VALUE) {
                        section.getTop();
                    }
                } else if (region.contains(new CellRange(section.getPackedOffset(), section.getPackedSize()))
                        && this.hasHitInContainer(section, region, last)) {
                    placeToReturn |= 1;
                }
            }
            if (record != null && this.hasHitInContainer(record, region, last)) {
                placeToReturn |= 2;
            }
        }
        else if (this.hasHitInContainer(this.owner, region, last)) {
            placeToReturn |= 4;
        }
        return placeToReturn;
    }

    private boolean isSectionLevel() {
        if (this.owner.getTypeId() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Section-level boxes report their own limit; a cell owner gets 1073741823.
     */
    final int getLimit() throws Exception {
        int placeToReturn = 0;
        if (this.isSectionLevel()) {
            placeToReturn = ((LayoutBox2) this.owner).getLimit();
        }
        else {
            placeToReturn = 1073741823;
        }
        return placeToReturn;
    }

    /**
     * Clips poly to the container's inner column, which is 1073741823 tall and shifted by
     * offsetBox, and adds to items every hidden, non-skippable, non-collapsible child whose box
     * lies entirely inside one clipped piece. Returns true when such a child is hit no later than
     * lastNode. With a null lastNode, any hit gives true.
     */
    private boolean hasHitInContainer(final ContainerNode3 layoutBox, final Polygon poly, final ActionContext lastNode)
            throws Exception {
        final CellRange rootRange = this.offsetBox(layoutBox,
            new CellRange(layoutBox.getLeftIndent(), layoutBox.getRightIndent(), layoutBox.getInnerWidth(),
                    1073741823));
        Polygon[] overlaps = NodeTypeChecker.clipPolygons(poly, new Polygon(rootRange));
        ActionContext node = layoutBox.getFirstChild();
        // 1 = a node was hit, -1 = the last node was reached without a hit.
        int hitState = 0;
        while (node != null) {
            if (!NodeTypeChecker.isSkippable(node)) {
                if (node.isHidden() && !SelectionTracker.isCollapsible(node)) {
                    final CellRange nodeRange = this.computeBox(node, layoutBox);
                    if (overlaps != null) {
                        Polygon[] polyArray = overlaps;
                        Polygon overlap;
                        for (int i = 0, polyArrayLength = polyArray.length; i < polyArrayLength; ++i) {
                            overlap = polyArray[i];
                            if (overlap.contains(nodeRange)) {
                                Object[] ob = {
                                    node, nodeRange.getBottom(), nodeRange.getCenterX(), nodeRange.getRight(),
                                    nodeRange.getCenterY(), overlap };
                                ListUtil.addItem(this.items, node);
                                // A -1 state is kept, so hits after lastNode still join items
                                // without changing the result.
                                if (hitState >= 0) {
                                    hitState = 1;
                                }
                                break;
                            }
                        }
                    }
                    if (node == lastNode && hitState <= 0) {
                        // Reaching lastNode without a hit leaves the answer to the center-Y test
                        // after the loop.
                        hitState = -1;
                    }
                }
            }
            node = node.getNextNode();
        }
        if (hitState < 0) {
            // The result is true only when lastNode's box has a center-Y greater than the top of
            // poly.
            final CellRange lastRange = this.computeBox(lastNode, layoutBox);
            if (lastRange.getCenterY() > poly.getTop()) {
                hitState = 1;
            }
        }
        if (hitState > 0) {
            return true;
        }
        return false;
    }

    /**
     * Only type-32 control item lists can be collapsible: fixed ones always, and others when
     * isRemovableTable returns true.
     */
    static boolean isCollapsible(final ActionContext node) throws Exception {
        if (node.getTypeId() != 32) {
            return false;
        }
        ControlItemList item = (ControlItemList) node;
        boolean checked = (item.isFixed());
        if (checked) {
            return true;
        }
        return SelectionTracker.isRemovableTable(item);
    }

    /**
     * Requires a type-2 column section owner whose parent style has more than one column, a
     * section that reports columns, and the format code checked below. item.release() runs only
     * when all of these pass, before the content check. Returns true only when the section has no
     * visible content.
     */
    private static boolean isRemovableTable(ControlItemList item)
            throws Exception {
        if (item.getOwner().getTypeId() != 2) {
            return false;
        }
        final ColumnSection section = (ColumnSection) item.getOwner();
        final CellMetrics metrics = (CellMetrics) ((ContainerNode) section.getParent()).getStyle();
        boolean hasExactlyOneColumn = (metrics.getColumnsCount() == 1);
        if (hasExactlyOneColumn) {
            return false;
        }
        if (!section.hasColumns()) {
            return false;
        }
        boolean isFormWithEmptyContent = (item.getFormat(true, true).getCodeValue() == 21858);
        if (!isFormWithEmptyContent) {
            return false;
        }
        item.release();
        boolean hasContent = (hasVisibleContent(section));
        if (!hasContent) {
            return true;
        }
        return false;
    }

    /**
     * Walks the section's nodes from its first child through context links. It stops at the
     * section's previous sibling, at a null link or at a node owned elsewhere. Content is found at
     * the first non-skippable node, or at a skippable node whose shape has horizontal relation 2
     * and a negative bottom distance.
     */
    private static boolean hasVisibleContent(ColumnSection section) {
        boolean result = false;
        LayoutNodeBase probe = (LayoutNodeBase) section.getFirstChild();
        while (probe != (LayoutNodeBase) section.getPreviousSibling()) {
            if (!NodeTypeChecker.isSkippable(probe)) {
                result = true;
                return result;
            }
            FloatingShapeProperties2 shapeProperties = probe.getContext().getShapeProperties();
            boolean useLeftSlot =
                ((shapeProperties.getHorizontalRelation() == 2) && (shapeProperties.getDistanceBottom() < 0));
            if (useLeftSlot) {
                result = true;
                return result;
            }

            probe = (LayoutNodeBase) probe.getContext().getContextLink().getNextNode();
            if (probe == null || probe.getOwner() != section) {
                break;
            }
        }
        return result;
    }

    /**
     * Builds a container-wide box for node. Its top is the node's top, except that a collapsible
     * type-8 box is raised by the line width of its grandparent line and a type-32 list uses its
     * column offset. The height changes by the same amount, so the bottom stays put. Example: top
     * 100 and line width 20 give minX 80 and delta 20, so the box starts 20 earlier and is 20
     * taller.
     */
    private CellRange computeBox(final ActionContext node, final ContainerNode3 layoutBox)
            throws Exception {
        int minX = 0;
        switch (node.getTypeId()) {
            case 8: {
                minX = ((((LayoutBox) node).canCollapse()) ? (node.getTop()
                        - ((LineNode) ((LinkOwner) ((LayoutBox) node).getParent()).getParent()).getLineWidth())
                    : node.getTop());
                break;
            }
            case 32: {
                minX = NodeTypeChecker.getColumnOffset((ControlItemList) node);
                break;
            }
            default: {
                minX = node.getTop();
                break;
            }
        }
        final int heightDelta = node.getTop() - minX;
        return this.offsetBox(layoutBox, new CellRange(layoutBox.getLeftIndent(),
            layoutBox.getRightIndent() + minX, layoutBox.getInnerWidth(), node.getHeight() + heightDelta));
    }

    // At section level the box is shifted by the packed offset: low 32 bits horizontally, high 32 bits vertically.
    private CellRange offsetBox(ContainerNode3 layoutBox, final CellRange box)
            throws Exception {
        if (!this.isSectionLevel()) {
            return box;
        }
        // Example: a packed offset of (5L << 32) | 12 moves the box 12 to the right and 5 down.
        final long packedOffset = layoutBox.getPackedOffset();
        return new CellRange(box.getLeft() + (int) packedOffset, box.getTop() + (int) (packedOffset >> 32),
                box.getWidth(), box.getHeight());
    }

    /**
     * For each clipped piece and each span it overlaps horizontally, compares the piece's offset
     * below top with the budget. Pieces at or beyond the budget are ignored, pieces offset more
     * than rightBoundary shorten the budget to that offset, and nearer pieces are cut out of the
     * span by splitSpan. Example: with top 0, budget 200 and boundary 50, a piece at 80 sets the
     * budget to 80, and a piece at 30 splits the span.
     */
    private static int findSpaceAfter(ArrayList<TextRange> textRanges, int top, int verticalBudget, Polygon[] clipped,
            int padding, int rightBoundary) {
        int minimum;
        int delta = 0;
        int remaining = verticalBudget;
        Polygon[] polys = clipped;
        Polygon poly;
        for (int pi = 0, polyCount = polys.length; pi < polyCount; ++pi) {
             poly = polys[pi];
            for (int index = 0; index < textRanges.size(); ++index) {
                 delta = poly.getTop() - top;
                if (delta >= remaining) {
                    continue;
                }
                 minimum = ((poly.getRight() > textRanges.get(index).getStartPos()) &&
                        (textRanges.get(index).getEnd() > poly.getLeft())) ? 1 : 0;
                if (minimum == 0) {
                    continue;
                }
                if (delta > rightBoundary) {
                    if (delta >= remaining) {
                        continue;
                    }
                    remaining = delta;
                }
                else {
                    // Adding splitSpan's change keeps index on the right span: after -1 the loop's
                    // ++ revisits the slot that now holds the next span, and after 1 it skips the
                    // newly inserted right part.
                    index += splitSpan(textRanges, index, poly.getLeft(), poly.getRight(), padding);
                }
            }
        }
        return remaining;
    }

    // Cuts [x0, x1) out of the span at i; returns how the span count changed (-1, 0 or 1).
    private static int splitSpan(final ArrayList<TextRange> spans, final int i, final int x0, final int x1, final int pad) {
        final TextRange target = spans.get(i);
        // A span that the cut does not touch is left as it is.
        if (target.getEnd() <= x0 || x1 <= target.getStartPos()) {
            return 0;
        }
        TextRange leftPart = TextRange.EMPTY;
        TextRange rightPart = TextRange.EMPTY;
        // A side is kept only when it is wider than pad, so slivers of pad or less vanish.
        // Example: span [0, 100), cut [40, 60) and pad 10 leave [0, 40) and [60, 100) and return
        // 1; cut [5, 60) drops the 5-wide left sliver and replaces the span with [60, 100),
        // returning 0.
        if (x0 - target.getStartPos() > pad) {
            leftPart = new TextRange(target.getStartPos(), x0);
        }
        if (target.getEnd() - x1 > pad) {
            rightPart = new TextRange(x1, target.getEnd());
        }
        if (leftPart.isEmpty() && rightPart.isEmpty()) {
            spans.remove(i);
            return -1;
        }
        if (!leftPart.isEmpty() && !rightPart.isEmpty()) {
            spans.set(i, leftPart);
            spans.add(i + 1, rightPart);
            return 1;
        }
        spans.set(i, leftPart.isEmpty() ? rightPart : leftPart);
        spans.get(i).isEmpty();
        return 0;
    }
}
