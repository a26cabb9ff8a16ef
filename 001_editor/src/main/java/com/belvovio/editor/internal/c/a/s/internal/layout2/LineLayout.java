/*
 * Lays out a block owned by a CellLayout whose content is a set of items with column widths.
 * layoutLines settles the block's width, optionally spreads that width over the items in
 * distributeWidth, builds lines with a LineLayoutEngine, and wraps them in decorations, collapsed
 * borders and break contexts. finishLayout then runs the same engine over the paragraph, stores
 * the total height on the area that getOrCreateState creates lazily, and adds column borders for
 * queued items plus borders, padding, margins, breaks and spaces. layoutLines must run before
 * finishLayout, because finishLayout uses the breaker field that layoutLines sets.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout2;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.area.Element;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.borders.ValueFactory;
import com.belvovio.editor.internal.c.a.s.internal.borders.BorderSpec;
import com.belvovio.editor.internal.c.a.s.internal.borders.PaddingValue;
import com.belvovio.editor.internal.c.a.s.internal.borders.ScalePercent;
import com.belvovio.editor.internal.text.util.BreakClassRules;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RemovableCursor;
import com.belvovio.editor.internal.c.a.s.internal.cursors.RenderContext;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ThreadLocalValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.tables.CellLayout;
import com.belvovio.editor.internal.c.a.s.internal.tables.ItemMetrics;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.layout.values.LengthLookup;
import com.belvovio.editor.internal.c.a.s.internal.layout5.BreakContext;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutHelper;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutFlags;
import com.belvovio.editor.internal.c.a.s.internal.layout5.NodePosition;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ListLayoutCallback;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ParagraphLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Position2;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutSpacing;
import com.belvovio.editor.internal.c.a.s.internal.layout5.FrameLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout5.RelativeSide;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ScalePercentConverter;
import com.belvovio.editor.internal.c.a.s.internal.layout5.SizedItem;
import com.belvovio.editor.internal.c.a.s.internal.layout5.IntPair;
import com.belvovio.editor.internal.c.a.s.internal.properties.LabelInfo;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.util.Iterator;

public class LineLayout extends ParagraphLayout implements ListLayoutCallback {
    // Tracks the outermost layout that is distributing widths.
    private static class Guard implements IDisposable{
        /**
         * Per-thread slot holding the layout whose Guard entered first. It is null while no guard
         * on this thread holds it.
         */
        private static final ThreadLocalValue<LineLayout> initial = new ThreadLocalValue<LineLayout>(null);
        private final LineLayout owner;
        /**
         * True when this guard claimed the slot or found its own layout already in it. Set once,
         * in the constructor.
         */
        private boolean entered;

        public Guard(LineLayout layout) {
            owner = layout;
            entered = tryEnter(owner);
        }

        /**
         * Claims an empty slot. If another layout holds the slot it returns false and leaves it
         * untouched. If the same layout holds it, it returns true again, so a nested guard for the
         * same layout also counts as entered.
         */
        public final boolean tryEnter(LineLayout layout) {
            if (initial.get() == null) {
                initial.set(layout);
                return true;
            }

            if (ObjectHelper.areSame(initial.get(), layout) == false)
                return false;

            initial.set(layout);
            return true;
        }

        /**
         * Clears the slot only when this guard's layout is the one stored, so a guard that was
         * refused never releases an outer layout's claim. A nested guard for the same layout
         * clears the slot for both.
         */
        public final void exit()
        {
            if (ObjectHelper.areSame(owner, initial.get()))
                initial.set(null);
        }

        public final boolean isEntered()
        {
            return entered;
        }

        /**
         * Runs from the finally block in distributeWidth, so the slot is released on early returns
         * and on exceptions too.
         */
        @Override
        public final void dispose()
        {
            if (initial.get() != null)
                exit();
        }
    }

    /**
     * Queued by addPendingItem and consumed in finishLayout, where column borders for the item's
     * area are drawn once the total height is known.
     */
    public static class PendingItem {
        public ItemMetrics element;
        public Element state;
        public int index;

        public PendingItem(ItemMetrics element, Element state, int index)
        {
            this.element = element;
            this.state = state;
            this.index = index;
        }
    }

    /**
     * Converter over the owning cell's items. Returned by newEmptyBreak, and replaced with a fresh
     * instance at the end of distributeWidth.
     */
    private UnitConverter spacing;
    /**
     * Area for the current pass. It is created on demand by getOrCreateState and set back to null
     * at the end of finishLayout, so each pass builds a new one.
     */
    public Element layoutState;
    /**
     * Zero means not yet measured. layoutLines measures only in that case, and onReset sets it
     * back to zero.
     */
    private double measuredWidth;
    /**
     * Starts true and is cleared only in initialize, when the cell is not auto-layout and its
     * width spec kind is not 9. Nothing shown sets it back to true.
     */
    private boolean autoWidth;
    /**
     * These four flags are set only when markLeftUnset or markRightUnset receives a null value.
     * finishLayout passes them to the collapsed-border helpers, and computeBreakCode clears them.
     */
    private boolean leftIndentUnset;
    private boolean rightIndentUnset;
    private boolean leftBorderUnset;
    private boolean rightBorderUnset;
    /**
     * Recorded by setIndent and passed to addSpaces in finishLayout.
     */
    private LayoutInset leftIndent;
    private LayoutInset rightIndent;
    /**
     * Half of the start and end border widths when borders collapse, otherwise zero. Set in
     * initialize.
     */
    private int leftPadding;
    private int rightPadding;
    /**
     * Created lazily on the first addPendingItem call, and cleared after use in finishLayout.
     */
    private List<PendingItem> pendingItems;
    /**
     * Cached position, created once by getContext and reused for every BreakContext.
     */
    private Position2 box;
    /**
     * Line engine from the most recent layoutLines or distributeWidth call. It stays null until
     * one of them runs, and getProperty checks for that.
     */
    private LineLayoutEngine breaker;
    /**
     * Used as the level of each new area. Changed only when the computed column span is not the
     * default one.
     */
    private int lineCount = 0;

    /**
     * Casts the owner node, so the owner must be a CellLayout.
     */
    public final CellLayout getWidth()
    {
        return (CellLayout)ownerNode;
    }

    /**
     * Returns the shared converter, not a new object. Callers therefore see whatever instance
     * distributeWidth last installed.
     */
    public final UnitConverter newEmptyBreak()
    {
        return spacing;
    }

    public LineLayout(CellLayout parent)
    {
        super(parent);
        autoWidth = true;
        spacing = null;
        // The converter is built from the parent passed in, before initialize has evaluated any
        // widths.
        spacing = new UnitConverter(parent);
    }


    /**
     * Clearing measuredWidth makes the next layoutLines measure again. Clearing layoutState forces
     * a new area.
     */
    @Override
    public void onReset()
    {
        super.onReset();
        layoutState = null;
        measuredWidth = 0;
    }

    /**
     * Copies the start and end indents into contentWidth and paddingWidth. These values are
     * recomputed in finishLayout when both margins are BorderSpec values.
     */
    @Override
    public void initialize()
    {
        contentWidth = getWidth().getMargins().startIndent.evaluate(this);
        paddingWidth = getWidth().getMargins().endIndent.evaluate(this);
        if (getWidth().isCollapsingBorders())
        {
            // Integer division rounds down: a collapsed border 5 units wide gives a padding of 2.
            leftPadding = getWidth().getBorders().getStartBorder().getBorderWidth().evaluate(this) / 2;
            rightPadding = getWidth().getBorders().getEndBorder().getBorderWidth().evaluate(this) / 2;
        }
        else
        {
            leftPadding = 0;
            rightPadding = 0;
        }
        // Both conditions must hold. An auto-layout cell keeps autoWidth true even when it has a
        // width spec.
        if (getWidth().isAutoLayout() == false
                && getWidth().getWidthSpec().resolve(this).getKind() != 9)
            autoWidth = false;
    }

    public final int getLineCount()
    {
        return lineCount;
    }

    /**
     * Produces the list of layout items for this block, and updates flags with keep and break
     * information. The order matters: width is fixed first, then the items are distributed and the
     * lines built, then the result is wrapped with decorations and break contexts.
     */
    @Override
    public List<RenderContext> layoutLines(LayoutFlags flags, int level)
    {
        // lineCount changes only when the computed span is not (0, numRows). For example, with 3
        // columns a span of (0, 3) leaves lineCount unchanged, while (1, 3) sets it to 1.
        int numRows = getPageLayout().getPageSequence().getRegionBody().getColumnCount();
        IntPair lines = (new FrameLayout(1, 1, flags, level, this)).computeSpan(0, 1, numRows);
        if (lines.getSecond() != numRows || lines.getFirst() != 0)
            lineCount = lines.getFirst();
        List rv = new List();
        // Assigns the inherited availableWidth field. This is not the local variable of the same
        // name in distributeWidth.
        availableWidth = flags.getContentWidth();
        // A width spec whose kind is not 9 reserves its evaluated length. Kind 9 reports an
        // unresolved width, unless the cell is auto-layout, and falls back to fitWidth.
        if (getWidth().getWidthSpec().resolve(this).getKind() != 9)
        {
            reserveWidth(getWidth().getWidthSpec().resolve(this).getLength().evaluate(this));
        }
        else
        {
            if (getWidth().isAutoLayout() == false)
                ScalePercentConverter.get(getWidth().getUserAgent().getEventBroadcaster()).notifyWidthUnresolved(this, getWidth().getLocator());
            fitWidth();
        }
        // When the width is not automatic and the items need more than the current layout width,
        // the larger requirement is reserved instead.
        int width = spacing.getRequiredWidth((LengthLookup)this);
        if (autoWidth == false
                && width > getLayoutWidth())
            reserveWidth(width);
        // An overflow event is raised when the layout width exceeds the available width minus
        // getTotalWidth. Layout still continues.
        int reservedWidth = availableWidth - getTotalWidth();
        if (getLayoutWidth() > reservedWidth)
            ScalePercentConverter.get(getWidth().getUserAgent().getEventBroadcaster()).notifyWidthOverflow(this, getWidth().getElementName(), getLayoutWidth(), flags.getContentWidth(), getWidth().getLocator());
        if (getWidth().isAutoLayout() == false
                && measuredWidth == 0)
            measuredWidth = spacing.measureWidth(this);
        // leadingDone is set only inside the collapsing-border branch below. So addLeftBorder
        // learns whether leading decoration was still pending before this call.
        if (leadingDone == false)
            addLeftDecoration(rv, level);
        if (getWidth().isCollapsingBorders())
        {
            addLeftBorder(rv, leadingDone == false);
            leadingDone = true;
            addBorderItems(flags);
        }
        // Width distribution happens before the breaker below is created, so the lines are built
        // against the distributed widths.
        if (getWidth().isAutoLayout())
            distributeWidth(flags, level);
        // A new engine replaces any engine left by distributeWidth. finishLayout later uses this
        // instance.
        breaker = new LineLayoutEngine(this);
        LayoutFlags childFlags = new LayoutFlags(0);
        childFlags.setContentWidth(flags.getContentWidth());
        childFlags.inheritFrom(flags);
        List items = breaker.buildLines(childFlags, level);
        RemovableCursor itemsCursor = new ListCursor(items);
        // Reports the parent of each built node as a position before the nodes are merged into rv.
        while (itemsCursor.hasNext())
        {
            LayoutNode inlineNode = (LayoutNode)itemsCursor.next();
            notifyPosition(inlineNode.getParent());
        }
        mergeItems(items, rv);
        // Widens the layout to the items' required width when the spec kind is 9 or the current
        // width is smaller than that requirement.
        if (getWidth().getWidthSpec().resolve(this).getKind() == 9
                || getLayoutWidth() < newEmptyBreak().getRequiredWidth((LengthLookup)this))
            setLayoutWidth(newEmptyBreak().getRequiredWidth((LengthLookup)this));
        // Keeps combine this block's own requirements with those that the children recorded in
        // childFlags.
        flags.addKeepWithPrevious(mustKeepWithPrevious());
        flags.addKeepWithPrevious(childFlags.hasKeepWithPrevious());
        flags.addKeepWithNext(mustKeepWithNext());
        flags.addKeepWithNext(childFlags.hasKeepWithNext());
        if (getWidth().isCollapsingBorders())
            addRightBorder(rv, true);
        addRightDecoration(rv, level);
        // Break class 9 means no break context is added. Otherwise a BreakContext with -1000 is
        // inserted at the front for break-before, or appended for break-after.
        if (flags.isBreakBeforeHandled() == false)
        {
            int clas = BreakClassRules.maxBreakClass(getWidth().getBreakBefore(), childFlags.getPendingBreakBefore());
            if (clas != 9)
                rv.insertItem(0, new BreakContext(getContext(), 0, -1000, clas, flags));
        }
        int k = BreakClassRules.maxBreakClass(getWidth().getBreakAfter(), childFlags.getPendingBreakAfter());
        if (k != 9)
            rv.addItem(new BreakContext(getContext(), 0, -1000, k, flags));
        // computeBreakCode clears the per-pass indent and unset flags here as well as at the end
        // of finishLayout.
        setFinished(true);
        computeBreakCode();
        return rv;
    }

    /**
     * Assigns a width to every item of the converter. Only the outermost layout on the thread,
     * whose Guard is entered, scales the items' optimal widths to fit the available width. A
     * nested layout instead sums its items' minimum and optimal widths and publishes them as a
     * width range in flags.
     */
    private void distributeWidth(LayoutFlags flags, int level)
    {
        Guard guard = createGuard();
        try
        {
            // With no items there is nothing to distribute. The finally block still releases the
            // guard.
            int n = newEmptyBreak().getItemCount();
            if (n == 0)
                return;
            // Here availableWidth is a local variable: the cell's fixed length when it has one,
            // otherwise the content width from flags.
            boolean hasFixedWidth = getWidth().getWidthSpec().resolve(this).getKind() != 9;
            int availableWidth;
            if (hasFixedWidth)
                availableWidth = getWidth().getWidthSpec().resolve(this).getLength().evaluate(this);
            else
                availableWidth = flags.getContentWidth();
            // The lines built here are discarded, but the engine stays in breaker, so getProperty
            // can answer key 11 queries through it.
            breaker = new LineLayoutEngine(this);
            LayoutFlags childFlags = new LayoutFlags(0);
            childFlags.setContentWidth(availableWidth);
            childFlags.inheritFrom(flags);
            breaker.buildLines(childFlags, level);
            List unrestricted = new List();
            int allocatedWidth = 0;
            if (guard.isEntered())
            {
                newEmptyBreak().prepare(this);
                int minimalWidth = newEmptyBreak().getMinimalWidth(this);
                // A fixed-width cell whose items have no explicit widths hands the whole width to
                // the converter and returns early. No per-item distribution happens in that case.
                if (hasFixedWidth && newEmptyBreak().hasExplicitWidths(this) == false && availableWidth != minimalWidth)
                {
                    newEmptyBreak().setWidth(this, availableWidth);
                    spacing = new UnitConverter(getWidth());
                    return;
                }
                // The converter is resized only when the width exceeds the minimal width plus the
                // used width and the converter allows resizing.
                int minimalUsedWidth = newEmptyBreak().getUsedWidth(this, availableWidth);
                boolean resizeBreak = spacing.canResize(this);
                if (availableWidth > minimalWidth + minimalUsedWidth
                        && resizeBreak)
                    spacing.resize(this, availableWidth);
                // Minimal width is read again after any resize. The rest is what the loop below
                // shares out.
                availableWidth -= newEmptyBreak().getMinimalWidth(this);
                // Item indexes are 1-based, from 1 to n inclusive.
                for (int i = 1; i <= n; i++)
                {
                    ItemMetrics element = newEmptyBreak().getItem(i);
                    // Items with a nonzero specified column width keep it and are not distributed.
                    if (element.getColumnWidth().isSpecified() && element.getColumnWidth().evaluate(this) != 0)
                        continue;
                    ScalePercent favorfPercentScalar;
                    {
                        favorfPercentScalar = TypeHelper.asType(element.getColumnWidth(), ScalePercent.class);
                    }
                    if (favorfPercentScalar != null)
                    {
                        int maxWidth;
                        // A percentage column takes its share of the remaining width. For example,
                        // 25% of 8000 gives 2000.
                        int width = maxWidth = TypeHelper.toInt(favorfPercentScalar.getPercent() / 100.0 * availableWidth, 14);
                        LayoutInset fix = element.getWidthRange();
                        int curMinimalW = 0;
                        if (fix != null)
                        {
                            // When the percentage result falls below the item's existing minimum,
                            // the optimal width is used instead. The maximum never drops below the
                            // chosen width.
                            if (fix.getMin() > width)
                                width = fix.getOpt();
                            maxWidth = fix.getMax() > width ? fix.getMax() : width;
                            curMinimalW = fix.getMin();
                        }
                        element.setWidthRange(LayoutInset.range(curMinimalW, width, maxWidth));
                    }
                    LayoutInset range = element.getWidthRange();
                    if (range != null)
                    {
                        // A flexible range with no optimal width (-1) becomes a fixed equal share.
                        // For example, with n = 4 and a content width of 8000, each item gets
                        // 2000.
                        if (range.isFixed() == false && range.getOpt() == -1)
                            element.setWidthRange(LayoutInset.fixed(TypeHelper.toInt(1.0f / n * childFlags.getContentWidth(), 13)));
                        // Every item that has a range joins the scaled set, and its optimal width
                        // counts toward allocatedWidth.
                        unrestricted.addItem(element);
                        allocatedWidth = allocatedWidth + element.getWidthRange().getOpt();
                    }
                    else if (element.fixedWidth == 0)
                        element.setWidth(ValueFactory.create(0.0));
                }
            }
            else
            {
                // Sums include each item's border separation. Items without a range are first
                // given a fixed range of their fixedWidth.
                int minMinW = 0;
                int minMaxW = 0;
                for (int i = 1; i <= n; i++)
                {
                    ItemMetrics element = newEmptyBreak().getItem(i);
                    if (element.getWidthRange() == null)
                        element.setWidthRange(LayoutInset.fixed(element.fixedWidth));
                    minMinW = minMinW + element.getWidthRange().getMin() + element.borderSeparation;
                    minMaxW = minMaxW + element.getWidthRange().getOpt() + element.borderSeparation;
                }
                // An unresolved or percentage cell width grows to fit: at least the items'
                // required width and at least the summed minimum, plus border and padding when
                // borders collapse.
                if (getWidth().getWidthSpec().resolve(this).getKind() == 9
                        || TypeHelper.isInstance2(getWidth().getWidthSpec().resolve(this), ScalePercent.class))
                {
                    if (availableWidth == 0 || newEmptyBreak().getRequiredWidth((LengthLookup)this) > availableWidth)
                        availableWidth = newEmptyBreak().getRequiredWidth((LengthLookup)this);
                    if (minMinW > availableWidth)
                        availableWidth = minMinW;
                    if (getWidth().isCollapsingBorders())
                    {
                        availableWidth += getWidth().getBorderAndPadding().getStart(false) + getWidth().getBorderAndPadding().getEnd(false);
                    }
                    setLayoutWidth(availableWidth);
                    // The published range is (minimum sum, width, width), so the block cannot grow
                    // past the width chosen here.
                    flags.setWidthRange(LayoutInset.range(minMinW, availableWidth, availableWidth));
                }
                else
                {
                    // An explicit length is raised to the summed minimum when smaller, and the
                    // maximum is raised to match. The range becomes (that width, max, max).
                    int borderSingle = MathHelper.max(getWidth().getWidthSpec().resolve(this).getLength().evaluate(this), minMinW);
                    if (minMaxW < borderSingle)
                        minMaxW = borderSingle;
                    setLayoutWidth(borderSingle);
                    flags.setWidthRange(LayoutInset.range(borderSingle, minMaxW, minMaxW));
                }
            }
            if (guard.isEntered())
            {
                // decorate is false when nothing remains after the minimal width. Every item then
                // simply gets its optimal width.
                boolean decorate = availableWidth > 0;
                double share = 0;
                if (decorate)
                {
                    // share is the ratio of the remaining width to the summed optimal widths. The
                    // zero check avoids dividing by zero when no item has a range.
                    if (allocatedWidth == 0) {
                        share = 0;
                    }
                    else share = (double)availableWidth / (double)allocatedWidth;
                    // When shrinking, items whose minimum equals their maximum cannot change size.
                    // They get that width at once and leave the set, and share is recomputed over
                    // the rest.
                    if (share < 1)
                        for (int i = 0; i < unrestricted.size(); i++)
                        {
                            ItemMetrics element = (ItemMetrics)unrestricted.get_Item(i);
                            LayoutInset width = element.getWidthRange();
                            if (width.getMin() == width.getMax())
                            {
                                int w = width.getMin();
                                element.setWidth(ValueFactory.createWithUnit(w, "mpt"));
                                availableWidth = availableWidth - w;
                                allocatedWidth = allocatedWidth - w;
                                // Stepping the index back keeps the next item, which has just
                                // moved into slot i, from being skipped.
                                unrestricted.removeAt(i);
                                i = i - 1;
                            }
                        }
                    if (allocatedWidth == 0) {
                        share = 0;
                    }
                    else share = (double)availableWidth / allocatedWidth;
                }
                Iterator iterator = unrestricted.iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        boolean isMinimalWLayouted = false;
                        ItemMetrics element = (ItemMetrics)iterator.next();
                        LayoutInset width = element.getWidthRange();
                        int w;
                        if (decorate)
                        {
                            // A fixed-width cell stretches every item by share. Otherwise items
                            // shrink only when the width is short, and never below their minimum.
                            if (share > 1 && hasFixedWidth)
                                w = TypeHelper.toInt(width.getOpt() * share, 14);
                            else if (availableWidth < allocatedWidth)
                            {
                                w = TypeHelper.toInt(width.getOpt() * share, 14);
                                if (w < width.getMin())
                                {
                                    w = width.getMin();
                                    isMinimalWLayouted = true;
                                }
                            }
                            else
                                w = width.getOpt();
                        }
                        else
                            w = width.getOpt();
                        // After a clamp to the minimum, share is recomputed so the remaining items
                        // absorb the shortfall. For example, with 900 available and 1000
                        // allocated, share is 0.9; an item with optimal width 500 and minimum 480
                        // gets 480, which leaves 420 for 500 of optimal width, so share becomes
                        // 0.84.
                        availableWidth = availableWidth - w;
                        allocatedWidth = allocatedWidth - width.getOpt();
                        if (isMinimalWLayouted)
                            if (allocatedWidth == 0) {
                                share = 0;
                            }
                            else share = (double)availableWidth / allocatedWidth;
                        // When getTotalWidth is negative, an item in a cell without a fixed width
                        // is capped at the content width from flags.
                        if (getTotalWidth() < 0)
                        {
                            int maxW = flags.getContentWidth();
                            if (w > maxW && hasFixedWidth == false)
                                w = maxW;
                        }
                        element.setWidth(ValueFactory.createWithUnit(w, "mpt"));
                    }
                }
                finally
                {
                    // The iterator is disposed only when it implements IDisposable.
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                        ((IDisposable )iterator).dispose();
                }
            }
            // The converter that was prepared or resized above is replaced. Later getRequiredWidth
            // calls in layoutLines use the new instance.
            spacing = new UnitConverter(getWidth());
        }
        finally
        {
            if (guard != null)
                guard.dispose();
        }
    }

    /**
     * Built once, on first use, and shared by every break context created afterwards.
     */
    @Override
    protected Position2 getContext()
    {
        if (box == null)
        {
            box = new NodePosition(this, 0);
        }
        return box;
    }

    /**
     * Attaches the item's area to the current area right away, so layoutState must already exist.
     * The column borders are deferred until finishLayout knows the height.
     */
    public final void addPendingItem(ItemMetrics element, Element state, int index)
    {
        attachState(state);
        if (pendingItems == null)
            pendingItems = new List();
        pendingItems.addItem(new PendingItem(element, state, index));
    }

    /**
     * Second pass: it lays the paragraph out through the breaker from layoutLines, sets the area's
     * height, then adds borders, margins, breaks and spaces before releasing the area.
     */
    @Override
    public void finishLayout(RemovableCursor<Position2> parentIt, LayoutFlags flags)
    {
        getOrCreateState((LayoutItem)null);
        prepareLayout();
        // A nonzero pending space is validated as a fixed length starting at 0.
        if (flags.getPendingSpace() != 0)
            validateLength(0, LayoutInset.fixed(flags.getPendingSpace()));
        // both side values are BorderSpec: give each half of the remaining width
        if (TypeHelper.isInstance2(getWidth().getMargins().marginLeft, BorderSpec.class)
                && TypeHelper.isInstance2(getWidth().getMargins().marginRight, BorderSpec.class))
        {
            int totalWidth;
            // With an unresolved width, the block's total width is the items' required width plus
            // start and end border and padding.
            if (getWidth().getWidthSpec().resolve(this).getKind() == 9)
                totalWidth = newEmptyBreak().getRequiredWidth((LengthLookup)this) + getWidth().getBorderAndPadding().getStart(false) + getWidth().getBorderAndPadding().getEnd(false);
            else
                totalWidth = getLayoutWidth();
            // Each side receives half of the parent width left after the total, and never less
            // than zero. For example, a parent of 10000 and a total of 6000 give 2000 on each
            // side.
            int save = (getParentWidth() - totalWidth) / 2;
            if (save < 0)
                save = 0;
            ValueFactory width = ValueFactory.create((double) save);
            ((LabelInfo)getWidth().getMargins().startIndent).assign(getWidth().getMargins().marginLeft, width);
            ((LabelInfo)getWidth().getMargins().endIndent).assign(getWidth().getMargins().marginRight, width);
            // These are recomputed because the indents were reassigned just above.
            contentWidth = getWidth().getMargins().startIndent.evaluate(this);
            paddingWidth = getWidth().getMargins().endIndent.evaluate(this);
        }
        int leftInlineStart = getWidth().getMargins().startIndent.evaluate(this);
        int b = 0;
        LayoutFlags childFlags = new LayoutFlags(0);
        childFlags.setContentWidth(getLayoutWidth());
        // The engine starts at the current start indent, with the layout width as its content
        // width.
        breaker.setStartIndent(leftInlineStart);
        breaker.layoutParagraph(parentIt, childFlags);
        b = b + breaker.getTotalHeight();
        // The area height is the engine's total height after layout.
        layoutState.setAreaHeight(b);
        if (pendingItems != null)
        {
            RemovableCursor it = new ListCursor(pendingItems);
            while (it.hasNext())
            {
                PendingItem pair = (PendingItem)it.next();
                // Each queued item's border is offset by the negative of its area's start offset,
                // uses the item's column width, and spans the full height b.
                LayoutHelper.addColumnBorders(pair.state, pair.element.getProperties(), this, pair.index, -pair.state.getStartOffset(), pair.element.getColumnWidth().evaluate(this), b);
            }
            pendingItems.clear();
        }
        // The flags recorded through markLeftUnset go to the before-border helper, and those from
        // markRightUnset go to the after-border helper.
        if (getWidth().isCollapsingBorders())
        {
            LayoutHelper.addCollapsedBordersBefore(layoutState, getWidth().getBorderAndPadding(), leftIndentUnset, rightIndentUnset, false, false, this);
            LayoutHelper.addCollapsedBordersAfter(layoutState, getWidth().getBorderAndPadding(), leftBorderUnset, rightBorderUnset, false, false, this);
        }
        LayoutHelper.addBorderAndPadding(layoutState, getWidth().getBorderAndPadding(), this);
        LayoutHelper.addMargins(layoutState, getWidth().getBorderAndPadding(), contentWidth, paddingWidth, this);
        LayoutHelper.addBreaks(layoutState, getWidth().getBreakBefore(), getWidth().getBreakAfter());
        // The indents stored by setIndent are applied here, before computeBreakCode clears them.
        LayoutHelper.addSpaces(layoutState, flags.getSpaceSpec(), leftIndent, rightIndent);
        refreshFrame();
        computeBreakCode();
        // Releasing the area makes the next getOrCreateState call start a new one.
        layoutState = null;
        notifyEndOfLayout();
    }

    /**
     * Requires an existing area, since layoutState is dereferenced without a null check.
     */
    public final void attachState(Element state)
    {
        layoutState.attachChild(state);
    }

    /**
     * The parent argument is ignored. The first call in a pass creates, registers and frames the
     * area with the current lineCount and layout width; later calls return that same area.
     */
    @Override
    public LayoutItem getOrCreateState(LayoutItem parent)
    {
        if (layoutState == null)
        {
            layoutState = new Element();
            layoutState.setLevel(lineCount);
            areaRegistry.register(layoutState);
            LayoutHelper.addCommonAttributes(layoutState, getWidth().getCommonProperties());
            layoutState.setAreaWidth(getLayoutWidth());
            setCurrentFrame(layoutState);
        }
        return layoutState;
    }

    /**
     * Items that arrive while no area exists are dropped. Any other item must be an Element
     * because of the cast.
     */
    @Override
    public void appendLayoutItem(LayoutItem item)
    {
        if (layoutState != null)
            layoutState.appendChild((Element)item);
    }

    @Override
    public int insertAt(int index, SizedItem sized)
    {
        return 0;
    }

    @Override
    public void addChild(LayoutSpacing item)
    {
    }


    @Override
    public PaddingValue getPaddingStart()
    {
        return getWidth().getStartPadding();
    }

    @Override
    public PaddingValue getPaddingEnd()
    {
        return getWidth().getEndPadding();
    }


    @Override
    public PaddingValue getPaddingTotal()
    {
        return getWidth().getTotalPadding();
    }

    /**
     * Reports whether the owning cell uses auto layout.
     */
    public final boolean getBorderContext()
    {
        return getWidth().isAutoLayout();
    }

    /**
     * For items that are direct children of this node, key 5 is the layout width, key 11 is the
     * item's width, and every other key is 0. For any other context, key 11 is the measured width
     * and the remaining keys go to the superclass.
     */
    @Override
    public int getProperty(int key, FoElement context)
    {
        if (TypeHelper.isInstance2(context, ItemMetrics.class) && context.getParentNode() == getFoNode())
            switch (key)
            {
                case 5:
                    return getLayoutWidth();
                case 11:
                    // An auto-width item of an auto-layout cell takes its value from the breaker,
                    // and a missing value reads as 0. Otherwise the rounded measured width is
                    // used.
                    if (breaker != null && getBorderContext() && ((ItemMetrics)context).isAutoWidth())
                    {
                        Object width = breaker.getPosition(context);
                        return width == null
                                ? 0
                                : TypeHelper.checkNotNull(width, int.class).intValue();
                    }
                    return TypeHelper.toInt(measuredWidth, 14);
                default:
                    return 0;
            }
        switch (key)
        {
            case 11:
                return TypeHelper.toInt(measuredWidth, 14);
            default:
                return super.getProperty(key, context);
        }
    }

    /**
     * BEFORE stores the left indent. Any other side stores the right indent.
     */
    @Override
    public final void setIndent(RelativeSide side, LayoutInset value)
    {
        if (RelativeSide.BEFORE == side)
            leftIndent = value;
        else
            rightIndent = value;
    }

    /**
     * Records only a null value. A non-null value leaves the flags unchanged.
     */
    @Override
    public final void markLeftUnset(RelativeSide side, LayoutInset value)
    {
        if (value == null)
            if (RelativeSide.BEFORE == side)
                leftIndentUnset = true;
            else
                rightIndentUnset = true;
    }

    /**
     * Like markLeftUnset, but sets the flags that finishLayout passes to the after-border helper.
     */
    @Override
    public final void markRightUnset(RelativeSide side, LayoutInset value)
    {
        if (value == null)
            if (RelativeSide.BEFORE == side)
                leftBorderUnset = true;
            else
                rightBorderUnset = true;
    }

    /**
     * Resets all six per-pass values. It runs at the end of both layoutLines and finishLayout.
     */
    private void computeBreakCode()
    {
        leftIndentUnset = false;
        rightIndentUnset = false;
        leftBorderUnset = false;
        rightBorderUnset = false;
        leftIndent = null;
        rightIndent = null;
    }

    /**
     * Each call returns a new guard that tries to claim the thread slot for this layout.
     */
    private Guard createGuard()
    {
        return new Guard(this);
    }
}
