/*
 * Lays out one line made of a main frame plus optional start-label and end-label frames, then
 * writes the resulting table blocks. layout builds each frame's entry list with layoutFrame and
 * passes it to layoutRuns, which sizes the items of the owner's shared CellLayout. If that sizing
 * asks for a relayout that the CellLayout allows, the affected FrameSource objects are rebuilt and
 * layout starts over. The label lists are cached in leftRuns and rightRuns and inserted into the
 * main list as FrameRunsEntry items. write later walks the page nodes, sends label runs and table
 * blocks to one BlockWriter in order, and records the height it reached in totalHeight.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.borders.BorderBox;
import com.belvovio.editor.internal.c.a.s.internal.borders.ScalePercent;
import com.belvovio.editor.internal.c.a.s.internal.breaking.BreakRules;
import com.belvovio.editor.internal.c.a.s.internal.cursors.Cursor;
import com.belvovio.editor.internal.rendering.ListCursor;
import com.belvovio.editor.internal.rendering.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.cursors.ReverseCursor;
import com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset;
import com.belvovio.editor.internal.c.a.s.internal.grid.CellLayout;
import com.belvovio.editor.internal.c.a.s.internal.grid.FrameSource;
import com.belvovio.editor.internal.c.a.s.internal.grid.ItemMetrics;
import com.belvovio.editor.internal.c.a.s.internal.grid.LabelInfo;
import com.belvovio.editor.internal.c.a.s.internal.grid.RowGroup;
import com.belvovio.editor.internal.c.a.s.internal.grid.TableItem;
import com.belvovio.editor.internal.c.a.s.internal.grid.TableModel;
import com.belvovio.editor.internal.c.a.s.internal.layout5.AnchorEntry;
import com.belvovio.editor.internal.c.a.s.internal.layout5.ForwardCursor;
import com.belvovio.editor.internal.c.a.s.internal.layout5.FrameRunsEntry;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutEntry;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutState;
import com.belvovio.editor.internal.c.a.s.internal.layout5.NodeWrapping;
import com.belvovio.editor.internal.c.a.s.internal.layout5.Offset;
import com.belvovio.editor.internal.c.a.s.internal.layout5.OffsetEntry;
import com.belvovio.editor.internal.c.a.s.internal.layout5.PageNode;
import com.belvovio.editor.internal.c.a.s.internal.layout5.RunListHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.layout.values.LengthLookup;
import com.belvovio.editor.internal.c.a.s.ms.System.Comparison;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

/**
 * Keeps state from one pass to the next: cached label lists, recorded item positions and the
 * offset set through setOffset. Length resolution for LengthLookup is passed straight on to the
 * owner.
 */
public class LineLayoutEngine implements LengthLookup {
    private LineLayout owner;
    /**
     * Holds the padX value recorded for an item the first time it gets a position through padX.
     * getPosition returns null for items that have no entry here, and both sizing methods use that
     * null to tell a first visit from a repeat.
     */
    private Dictionary<FoElement, Integer> positionMap = new Dictionary<>();
    /**
     * Frame 0 always exists. Frames 1 and 2 exist only when the CellLayout had a start or end
     * label at construction, and layout relies on their null checks to skip the label passes.
     */
    private FrameSource firstFrame;
    private FrameSource secondFrame;
    private FrameSource thirdFrame;
    /**
     * A null value means the frame has not been laid out yet, or its list was discarded after a
     * relayout. layout rebuilds the list only in that case.
     */
    private List<RenderContext2> leftRuns;
    private List<RenderContext2> rightRuns;
    /**
     * Set from RunListHelper.measure after a label frame is laid out successfully; it stays 0 for
     * a frame that is never laid out.
     */
    private int leftWidth = 0;
    private int rightWidth = 0;
    /**
     * Collects spanning models found during one layoutRuns pass. It is cleared at the start of
     * every pass and consumed by distributeSpacing at the end of it.
     */
    private List<TableModel> pendingItems = new List<>();
    /**
     * Base value added by getRowTop; it is only changed through setOffset.
     */
    private int offset;
    private int totalHeight;
    /**
     * One breaker instance is passed to every RowGroupLayouter this engine creates, across all
     * frames and passes.
     */
    private LineBreaker builder;
    private int passCount = 0;

    /**
     * Frame kinds 0, 1 and 2 match the frameKind argument of layoutFrame and the frame rebuilds in
     * layout. The breaker is created last, after the frames are set.
     */
    public LineLayoutEngine(LineLayout owner) {
        this.owner = owner;
        CellLayout cellLayout = getOwner().getWidth();
        firstFrame = new FrameSource(cellLayout, 0);
        if (cellLayout.getStartLabel() != null) {
            secondFrame = new FrameSource(cellLayout, 1);
        }

        if (cellLayout.getEndLabel() != null) {
            thirdFrame = new FrameSource(cellLayout, 2);
        }

        builder = new LineBreaker(this);
    }

    public final LineLayout getOwner() {
        return owner;
    }

    public final boolean hasAutoWidth() {
        return getOwner().getWidth().getAutoWidth();
    }

    public final UnitConverter getPageSettings() {
        return getOwner().newEmptyBreak();
    }

    public final int getLeftWidth() {
        return leftWidth;
    }

    public final int getRightWidth() {
        return rightWidth;
    }

    public final List<RenderContext2> getLeftRuns() {
        return leftRuns;
    }

    public final List<RenderContext2> getRightRuns() {
        return rightRuns;
    }

    /**
     * Returns the boxed Integer stored for the key, or null when nothing was recorded. Callers
     * compare against null rather than against a default number.
     */
    public final Object getPosition(FoElement key) {
        return positionMap.containsKey(key) ? positionMap.get_Item(key) : null;
    }

    /**
     * Sizes a single-span model's item and returns true only when a previously recorded position
     * equals the padX computed now. Spanning models are queued instead and return false, so they
     * never request a relayout from here.
     */
    private boolean layoutSingleRun(TableModel model) {
        // Spanning items are handled later by distributeSpacing
        if (model.getSpan().getCount() != 1) {
            pendingItems.addItem(model);
            return false;
        }

        CellLayout cellLayout = owner.getWidth();
        int i = model.getStart();
        ItemMetrics layoutItem = cellLayout.itemAt(i);
        // The item at the model's start column is changed in place. Non-fixed cells also lose
        // their breakable flag, which later governs how distributeSpacing treats that item.
        layoutItem.visible = false;
        if (!(model.getCellInfo().isFixed())) {
            layoutItem.breakable = false;
        }

        // For a single span the loop below does not run, so size is just this item's resolved
        // size.
        int size = layoutItem.getSize().resolve(owner);
        int end = i + model.getSpan().getCount();
        for (int j = i + 1; j < end; j++) {
            size += cellLayout.itemAt(j).getSize().resolve(owner);
        }

        Object offset = getPosition(layoutItem);
        // padX is read before apply(), so it holds what getEnd returned before that call. The
        // margins and padding read below are taken after it.
        int padX = model.getCellInfo().getEnd();
        model.getCellInfo().apply();
        // Only the last column lowers its penalty to the second margin value. For example, a
        // penalty of 50 and a margin of 20 give 20.
        if (i == cellLayout.getItems().size() - 1) {
            layoutItem.penalty = MathHelper.min(layoutItem.penalty, model.getCellInfo().margins.toArray()[1]);
        }

        // The span's width spec is copied onto the item only when the item's size is a BorderBox
        // and the spec is a ScalePercent whose unit is not 9.
        if (TypeHelper.isInstance2(layoutItem.getSize(), BorderBox.class) && model.getSpan().getWidthSpec().getUnit() != 9
                && (ScalePercent) TypeHelper.asType(model.getSpan().getWidthSpec(), ScalePercent.class) != null) {
            layoutItem.setWidthSpec(model.getSpan().getWidthSpec());
        }
        // The earlier return leaves only single-span models here, so this block runs on every call
        // that gets this far.
        if (model.getSpan().getCount() == 1) {
            LayoutInset inset = model.getCellInfo().getPadding();
            // A relative width replaces only the second component of the padding. It is resolved
            // against the owner.
            if (model.getSpan().getWidthSpec().isRelative()) {
                inset = inset.withSecond(model.getSpan().getWidthSpec().resolve(owner));
            }

            // An existing inset keeps its second component and takes the first and third from the
            // cell padding. With no existing inset, the padding is used as it is, which may be
            // null.
            LayoutInset slot = layoutItem.getInset();
            if (slot != null) {
                if (inset != null) {
                    slot = slot.withFirst(inset.getFirst()).withThird(inset.getThird());
                }

            } else {
                slot = inset;
            }

            layoutItem.setInset(slot);
        }

        // With zero size the item takes padX, but only on the first visit. A later pass with a
        // recorded position leaves the item unchanged.
        if (size == 0) {
            if (offset == null) {
                positionMap.set_Item(layoutItem, padX);
                layoutItem.position = padX;
                layoutItem.sizeByRow.set_Item(model.getIndex(), padX);
            }

        } else if (size < padX && i == end - 1 && offset != null) {
            positionMap.set_Item(layoutItem, padX);
            layoutItem.position = padX;
            layoutItem.sizeByRow.set_Item(model.getIndex(), padX);
            return TypeHelper.checkNotNull(offset, int.class).intValue() == padX;
        } else if (offset == null) {
            layoutItem.position = size;
            layoutItem.sizeByRow.set_Item(model.getIndex(), size);
        }

        return false;
    }

    /**
     * Handles a spanning model. It spreads the cell padding over the insets of the spanned items,
     * then applies the same position rules as layoutSingleRun. An empty cell padding returns
     * before any of that, including the position update.
     */
    private boolean distributeSpacing(TableModel model) {
        CellLayout cellLayout = owner.getWidth();
        int i = model.getStart();
        ItemMetrics layoutItem = cellLayout.itemAt(i);
        // size sums the resolved sizes of every spanned column. For example, columns of 30 and 45
        // give 75.
        int size = layoutItem.getSize().resolve(owner);
        int end = i + model.getSpan().getCount();
        for (int j = i + 1; j < end; j++) {
            size += cellLayout.itemAt(j).getSize().resolve(owner);
        }
        Object offset = getPosition(layoutItem);
        int padX = model.getCellInfo().getEnd();
        if (i == cellLayout.getItems().size() - 1) {
            layoutItem.penalty = MathHelper.min(layoutItem.penalty, model.getCellInfo().margins.toArray()[1]);
        }

        if (TypeHelper.isInstance2(layoutItem.getSize(), BorderBox.class) && model.getSpan().getWidthSpec().getUnit() != 9
                && (ScalePercent) TypeHelper.asType(model.getSpan().getWidthSpec(), ScalePercent.class) != null) {
            layoutItem.setWidthSpec(model.getSpan().getWidthSpec());
        }
        LayoutInset inset = model.getCellInfo().getPadding();
        if (inset.equals(LayoutInset.EMPTY)) {
            return false;
        }
        // A relative width turns the padding into (first, w, w), where w is the resolved width.
        // For example, padding (4,6,6) with w = 20 becomes (4,20,20).
        if (model.getSpan().getWidthSpec().isRelative()) {
            int min = model.getSpan().getWidthSpec().resolve(owner);
            inset = LayoutInset.of(0, min, min).withFirst(inset.getFirst());
        }

        // Sums of the insets of all spanned items and of the breakable ones
        double[] totals = new double[3];
        double[] breakableTotals = new double[3];
        int firstIndex = 0;
        int secondIndex = 1;
        int thirdIndex = 2;
        int[] modes = {2, 2, 2};
        int nonEmpty = 0;
        int asymmetric = 0;
        int limitingCount = 0;
        for (int j = i; j < end; j++) {
            LayoutInset padding = cellLayout.itemAt(j).getInset();
            if (padding != null) {
                totals[TypeHelper.castToInt(Byte.valueOf((byte) 0), 6)] += (double) padding.getFirst();
                totals[TypeHelper.castToInt(Byte.valueOf((byte) 1), 6)] += (double) padding.getSecond();
                totals[TypeHelper.castToInt(Byte.valueOf((byte) 2), 6)] += (double) padding.getThird();
                if (padding.getFirst() != padding.getSecond()) {
                    asymmetric++;
                }
                nonEmpty++;
            }

            if (cellLayout.itemAt(j).breakable) {
                limitingCount++;
                if (padding != null) {
                    breakableTotals[TypeHelper.castToInt(Byte.valueOf((byte) 0), 6)] += (double) padding.getFirst();
                    breakableTotals[TypeHelper.castToInt(Byte.valueOf((byte) 1), 6)] += (double) padding.getSecond();
                    breakableTotals[TypeHelper.castToInt(Byte.valueOf((byte) 2), 6)] += (double) padding.getThird();
                }
            }
        }

        // Difference between the summed second and first components; it is used as the divisor for
        // the per-item asymmetry shares.
        double horizontalpaddingsbefore1 = totals[TypeHelper.castToInt(Byte.valueOf((byte) 1), 6)]
                - totals[TypeHelper.castToInt(Byte.valueOf((byte) 0), 6)];
        // Only components where the cell padding exceeds the sum of the items get a nonzero
        // requirement. For example, totals (6,10,10) and padding (8,9,12) give (8,0,12), because 9
        // does not exceed 10.
        double[] requiredWidth = {0.0, 0.0, 0.0};
        if (inset.getFirst() > totals[TypeHelper.castToInt(Byte.valueOf((byte) 0), 6)]) {
            requiredWidth[TypeHelper.castToInt(Byte.valueOf((byte) 0), 6)] = inset.getFirst();
        }

        if (inset.getSecond() > totals[TypeHelper.castToInt(Byte.valueOf((byte) 1), 6)]) {
            requiredWidth[TypeHelper.castToInt(Byte.valueOf((byte) 1), 6)] = inset.getSecond();
        }

        if (inset.getThird() > totals[TypeHelper.castToInt(Byte.valueOf((byte) 2), 6)]) {
            requiredWidth[TypeHelper.castToInt(Byte.valueOf((byte) 2), 6)] = inset.getThird();
        }

        // When every component is already covered, the item insets are left as they are and only
        // the position rules below run.
        if (requiredWidth[TypeHelper.castToInt(Byte.valueOf((byte) 1), 6)] != 0.0
                || requiredWidth[TypeHelper.castToInt(Byte.valueOf((byte) 2), 6)] != 0.0
                || requiredWidth[TypeHelper.castToInt(Byte.valueOf((byte) 0), 6)] != 0.0) {
            // Kept as a double so that the divisions by the span count below are floating-point.
            double padCount = model.getSpan().getCount();
            int skipBreakable = 0;
            if (padCount != limitingCount && limitingCount != 0) {
                // Some but not all items are breakable; leave the breakable ones out of the sums
                skipBreakable = 1;
                for (int j = 0; j < 3; j++) {
                    totals[j] -= breakableTotals[j];
                }
                horizontalpaddingsbefore1 = totals[TypeHelper.castToInt(Byte.valueOf((byte) 1), 6)]
                        - totals[TypeHelper.castToInt(Byte.valueOf((byte) 0), 6)];
            }

            // Ratio of each requirement to its current total. Modes 0 and 1 replace or ignore it;
            // the other modes do not read it.
            double[] deltas = new double[3];
            for (int j = 0; j < 3; j++) {
                deltas[j] = requiredWidth[j] / totals[j];
            }

            // Mode 3 (share by second component) is chosen unless every spanned item is
            // asymmetric. The next check can still override it.
            if (asymmetric < padCount) {
                for (int j = 0; j < 3; j++) {
                    modes[j] = 3;
                }
            }

            // With no asymmetry to divide by, or fewer than two non-empty items, every component
            // switches to an even share: the requirement divided by the span count and rounded.
            // For example, 10 over 2 gives 5.
            if (horizontalpaddingsbefore1 == 0.0 || nonEmpty < 2) {
                for (int j = 0; j < 3; j++) {
                    deltas[j] = TypeHelper.castToInt(Double.valueOf(MathHelper.round(requiredWidth[j] / padCount)), 14);
                    modes[j] = 1;
                }
            }

            for (int j = 0; j < 3; j++) {
                // A zero ratio outside even-share mode means nothing is added, so the item keeps
                // its current value.
                if (modes[j] != 1 && deltas[j] == 0.0) {
                    modes[j] = 0;
                }
            }

            for (int j = i; j < end; j++) {
                ItemMetrics prev = cellLayout.itemAt(j);
                LayoutInset padding = prev.getInset();
                if (padding == null) {
                    padding = LayoutInset.EMPTY;
                }
                // factor1 is this item's share of the total asymmetry. In a two-item span, factor2
                // is its complement, so the two items split the requirement between them.
                double factor1 = (padding.getSecond() - padding.getFirst()) / horizontalpaddingsbefore1;
                double factor2 = factor1;
                // Share of the summed second components, used by mode 3. For example, seconds of 5
                // and 15 give this item 0.25.
                double factor3 = padding.getSecond() / totals[TypeHelper.castToInt(Byte.valueOf((byte) 1), 6)];
                if (padCount == 2.0) {
                    factor2 = 1.0 - factor1;
                }

                double[] result = new double[3];
                int[] currentPadding = {padding.getFirst(), padding.getSecond(), padding.getThird()};
                int requiredPaddingModeMet = 0;
                for (int k = 0; k < 3; k++) {
                    // The mode is written into the shared modes array, so once a breakable item
                    // sets it to 0 the same mode also applies to the items that follow in the
                    // span.
                    if (skipBreakable != 0 && prev.breakable) {
                        modes[k] = 0;
                    }
                    // 0: keep, 1: even share, 2: share by asymmetry, 3: share by second inset
                    switch (modes[k]) {
                        case 0:
                            result[k] = currentPadding[k];
                            break;
                        // When the even share is below the current value, the share is recomputed
                        // from the requirement minus the shortfall and stored back. Later items
                        // then use the updated share.
                        case 1:
                            if (deltas[k] < currentPadding[k]) {
                                deltas[k] = TypeHelper.castToInt(Double.valueOf(MathHelper.round((requiredWidth[k]
                                        - (currentPadding[k] - deltas[k])) / padCount)), 14);
                            }
                            // Every mode caps the result at the item's current component, so the
                            // new inset is never larger than the old one. For example, a share of
                            // 5 against a current value of 4 gives 4.
                            result[k] = MathHelper.min(TypeHelper.castToInt(Double.valueOf(deltas[k]), 14),
                                    currentPadding[k]);
                            break;
                        case 2:
                            {
                                double factor = factor1;
                                if (k != TypeHelper.castToInt(Byte.valueOf((byte) 0), 6)) {
                                    factor = factor2;
                                }
                                // Both branches keep the current value. The branch where the share
                                // falls below it also reduces requiredWidth and, once per item,
                                // the asymmetry total, so later items see a smaller requirement.
                                double delta = requiredWidth[k] * factor;
                                if (delta < currentPadding[k]) {
                                    if (requiredPaddingModeMet == 0) {
                                        horizontalpaddingsbefore1 -= (double) (padding.getSecond() - padding.getFirst());
                                        requiredPaddingModeMet = 1;
                                    }
                                    requiredWidth[k] -= (double) currentPadding[k];
                                    result[k] = currentPadding[k];
                                    break;
                                }
                                result[k] = MathHelper.min(TypeHelper.castToInt(Double.valueOf(delta), 14),
                                        currentPadding[k]);
                                break;
                            }
                        case 3:
                            // The requirement is scaled by this item's share of the second
                            // components and then truncated to an int.
                            result[k] = MathHelper.min(TypeHelper.castToInt(Double.valueOf(requiredWidth[k]
                                    * factor3), 14), currentPadding[k]);
                            break;
                        default:
                            break;
                    }
                }
                // The three computed components replace the item's inset, starting from
                // LayoutInset.EMPTY with each component set in turn.
                prev.setInset(LayoutInset.EMPTY.withFirst(TypeHelper.castToInt(Double.valueOf(result[TypeHelper.castToInt(Byte.valueOf((byte) 0),
                        6)]), 14))
                        .withSecond(TypeHelper.castToInt(Double.valueOf(result[TypeHelper.castToInt(Byte.valueOf((byte) 1),
                        6)]), 14))
                        .withThird(TypeHelper.castToInt(Double.valueOf(result[TypeHelper.castToInt(Byte.valueOf((byte) 2),
                        6)]), 14)));
            }
        }

        // The same position rules as in layoutSingleRun, except that i equals end minus 1 only for
        // a single span. For wider spans the middle branch is skipped.
        if (size == 0) {
            if (offset == null) {
                positionMap.set_Item(layoutItem, padX);
                layoutItem.position = padX;
                layoutItem.sizeByRow.set_Item(model.getIndex(), padX);
            }

        } else if (size < padX && i == end - 1 && offset != null) {
            positionMap.set_Item(layoutItem, padX);
            layoutItem.position = padX;
            layoutItem.sizeByRow.set_Item(model.getIndex(), padX);
            return TypeHelper.checkNotNull(offset, int.class).intValue() == padX;
        } else if (offset == null) {
            layoutItem.position = size;
            layoutItem.sizeByRow.set_Item(model.getIndex(), size);
        }

        return false;
    }

    /**
     * The call is placed before the OR so that every cell is sized even after relayout has become
     * true. Only TableModel cells are handled.
     */
    private boolean layoutBlock(TableBlock block) {
        boolean relayout = false;
        RowGroup rowGroup = block.getRowGroup();
        Cursor cursor = new ListCursor<>(rowGroup.getCells());
        while (cursor.moveNext()) {
            TableItem item = (TableItem) cursor.current();
            if (TypeHelper.isInstance2(item, TableModel.class)) {
                relayout = layoutSingleRun((TableModel) item) || relayout;
            }
        }
        return relayout;
    }

    /**
     * Every cursor element is cast to LayoutEntry. Only entries whose node is a TableBlock are
     * sized; any other node is skipped.
     */
    private boolean layoutEntries(Cursor<RenderContext2> cursor) {
        boolean relayout = false;
        while (cursor.moveNext()) {
            PageNode node = ((LayoutEntry) cursor.current()).getNode();
            if (TypeHelper.isInstance2(node, TableBlock.class)) {
                relayout = layoutBlock((TableBlock) node) || relayout;
            }
        }
        return relayout;
    }

    /**
     * Runs one sizing pass over a frame's entries: single-span models first, then the queued
     * spanning models. A relayout is reported only when some single-span model asked for one and
     * the CellLayout allows it.
     */
    private boolean layoutRuns(List<RenderContext2> list) {
        pendingItems.clear();
        CellLayout cellLayout = owner.getWidth();
        boolean relayout = layoutEntries(new ListCursor(list)) && cellLayout.allowsRelayout();
        // Spanning models are processed in ascending order of the first component of their cell
        // padding. For example, paddings 8, 3 and 5 are handled as 3, 5, 8.
        pendingItems.sort(new Comparison<TableModel>() {
            @Override
            public int compare(TableModel first, TableModel second) {
                return first.getCellInfo().getPadding().getFirst() - second.getCellInfo().getPadding().getFirst();
            }
        });
        Iterator iterator = pendingItems.iterator();
        try {
            while (iterator.hasNext()) {
                // The result of distributeSpacing is discarded, so spanning models never trigger a
                // relayout.
                distributeSpacing((TableModel) iterator.next());
            }
        } finally {
            // The iterator is disposed in the finally block when it implements IDisposable, even
            // if distributeSpacing throws.
            if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return relayout;
    }

    /**
     * Lays out the start-label frame, then the end-label frame, then the main frame. A relayout in
     * a later frame also rebuilds the earlier frames, and each relayout restarts through a
     * recursive call with the same arguments.
     */
    public final List<RenderContext2> layout(LayoutState state, int index) {
        FrameRunsEntry headAtStart = null;
        FrameRunsEntry headAtEnd = null;
        FrameRunsEntry tailEntry = null;
        // Only the call that lays out the start label fills headAtStart or headAtEnd. When
        // leftRuns is already cached, the returned list does not get that label entry.
        if (secondFrame != null && leftRuns == null) {
            leftRuns = layoutFrame(secondFrame, state, index, 1);
            if (layoutRuns(leftRuns)) {
                CellLayout cellLayout = owner.getWidth();
                secondFrame = new FrameSource(cellLayout, 1);
                leftRuns = null;
                // The fresh FrameSource reads the updated CellLayout again, and leftRuns is set to
                // null so that the recursive call rebuilds the list.
                return layout(state, index);
            }
            leftWidth = RunListHelper.measure(leftRuns);
            FrameRunsHolder holder = new FrameRunsHolder(getOwner(), true, leftRuns);
            FrameRunsEntry entry = new FrameRunsEntry(leftWidth, holder, false);
            // The start-label entry goes either at the front or at the back of the main list,
            // depending on the CellLayout.
            if (getOwner().getWidth().isStartLabelFirst()) {
                headAtStart = entry;
            } else {
                headAtEnd = entry;
            }
        }
        // A relayout here also discards a cached start-label list, because both label frames are
        // rebuilt from the same CellLayout.
        if (thirdFrame != null && rightRuns == null) {
            rightRuns = layoutFrame(thirdFrame, state, index, 2);
            if (layoutRuns(rightRuns)) {
                CellLayout cellLayout = owner.getWidth();
                if (secondFrame != null) {
                    secondFrame = new FrameSource(cellLayout, 1);
                    leftRuns = null;
                }
                thirdFrame = new FrameSource(cellLayout, 2);
                rightRuns = null;
                return layout(state, index);
            }
            rightWidth = RunListHelper.measure(rightRuns);
            FrameRunsHolder holder = new FrameRunsHolder(getOwner(), false, rightRuns);
            tailEntry = new FrameRunsEntry(rightWidth, holder, false);
        }
        List list = layoutFrame(firstFrame, state, index, 0);
        // A relayout in the main frame rebuilds all three frames before restarting.
        if (layoutRuns(list)) {
            CellLayout cellLayout = owner.getWidth();
            if (secondFrame != null) {
                secondFrame = new FrameSource(cellLayout, 1);
                leftRuns = null;
            }
            if (thirdFrame != null) {
                thirdFrame = new FrameSource(cellLayout, 2);
                rightRuns = null;
            }
            firstFrame = new FrameSource(cellLayout, 0);
            return layout(state, index);
        }
        // A pinned first entry stays first. For example, [P, a, b] with P pinned becomes [P, H, a,
        // b].
        if (headAtStart != null) {
            int position = 0;
            if (list.size() > 0 && ((LayoutEntry) list.get_Item(0)).isPinned()) {
                position++;
            }
            list.insertItem(position, headAtStart);
        } else if (headAtEnd != null) {
            int size = list.size();
            if (list.size() > 0 && ((LayoutEntry) list.get_Item(list.size() - 1)).isPinned()) {
                size--;
            }
            list.insertItem(size, headAtEnd);
        }
        // The end-label entry is inserted after any start-label entry that was placed at the end,
        // using the same pinned-last rule.
        if (tailEntry != null) {
            int size = list.size();
            if (list.size() > 0 && ((LayoutEntry) list.get_Item(list.size() - 1)).isPinned()) {
                size--;
            }
            list.insertItem(size, tailEntry);
        }
        return list;
    }

    /**
     * Pulls row groups from the frame until nextRows returns null. The first group is laid out on
     * the live state. Later groups are laid out between beginMeasure and endMeasure, and their
     * offset is stored as the gap on the entry before them. The position and mode from the first
     * group are restored on the state before returning.
     */
    private List<RenderContext2> layoutFrame(FrameSource frame, LayoutState state, int index, int frameKind) {
        List list = new List<>();
        RowGroup[] rowGroups = frame.nextRows();
        state.resetState();
        state.setMode(9);
        state.setBreakMode(9);
        Offset position = Offset.ZERO;
        int mode = 9;
        if (rowGroups != null) {
            // position and mode are captured right after the first group, so the later measured
            // groups do not change what the caller sees in the state at the end.
            List firstRuns = new RowGroupLayouter(getOwner(), rowGroups, builder).layout(state, index, frameKind);
            position = position.combine(state.getPosition());
            mode = state.getMode();
            int lastBreak = state.getLastBreak();
            list.addRange(firstRuns);
            RowGroup[] nextGroups;
            while ((nextGroups = frame.nextRows()) != null) {
                RowGroupLayouter layouter = new RowGroupLayouter(getOwner(), nextGroups, builder);
                Offset start = state.getStartPosition();
                state.beginMeasure();
                List runs = layouter.layout(state, index, frameKind);
                Offset moved = start.combine(state.getPosition());
                state.endMeasure();
                // The measured movement is shifted by the owner's page origin before it is split
                // into x and y.
                Offset shifted = moved.combine(getOwner().getPageOrigin());
                int x = shifted.getX();
                int y = shifted.getY();
                int breakGap = BreakRules.gapBetween(lastBreak, state.getMode());
                // When BreakRules.gapBetween returns anything other than 9, the break gap replaces
                // the measured values: x becomes -1000 and y becomes the gap.
                if (breakGap != 9) {
                    x = -1000;
                    y = breakGap;
                }
                // The gap before the next row group is stored on the last entry laid out so far
                ReverseCursor reverse = new ListCursor<>(list, list.size());
                LayoutEntry last = (LayoutEntry) reverse.previous();
                OffsetEntry gap;
                // The gap is written on the last OffsetEntry. When the last entry is an
                // AnchorEntry, the entry before it is used instead. Any other entry type fails the
                // cast.
                if (TypeHelper.isInstance2(last, AnchorEntry.class)) {
                    gap = (OffsetEntry) reverse.previous();
                } else {
                    gap = (OffsetEntry) last;
                }
                gap.setX(x);
                gap.setY(y);
                list.addRange(runs);
                lastBreak = state.getLastBreak();
            }
        }
        ReverseCursor reverse = new ListCursor<>(list, list.size());
        LayoutEntry last = reverse.hasPrevious() ? (LayoutEntry) reverse.previous() : null;
        // After the last group, the gap position is closed off. An entry before a trailing anchor
        // gets x = 1000; otherwise the last entry is removed. An empty list is left unchanged.
        if (last != null) {
            if (TypeHelper.isInstance2(last, AnchorEntry.class)) {
                ((OffsetEntry) reverse.previous()).setX(1000);
            } else {
                reverse.removeCurrent();
            }
        }
        state.setPosition(position);
        state.setMode(mode);
        int headSetting = getOwner().getWidth().getHeadSetting().getValue();
        // Head and tail settings apply only to the main frame (kind 0), and only when their value
        // is nonzero.
        if (headSetting != 0 && frameKind == 0) {
            RunListHelper.applyHead(list, headSetting);
        }
        int tailSetting = getOwner().getWidth().getTailSetting().getValue();
        if (tailSetting != 0 && frameKind == 0) {
            RunListHelper.applyTail(list, tailSetting);
        }
        return list;
    }

    public final int getRowTop(TableModel model) {
        return getRowTop(model.getStart());
    }

    /**
     * Asks the owner's newEmptyBreak result for the top of the next row and adds offset. For
     * example, offset 100 and row 2 query row 3 and add 100.
     */
    public final int getRowTop(int row) {
        return offset + getOwner().newEmptyBreak().getRowTop(row + 1, getOwner());
    }

    /**
     * Resets totalHeight, then sorts the page nodes into start-label runs, end-label runs and
     * table blocks. It writes them in that order through one BlockWriter, inside a scope opened
     * and closed with the CellLayout properties when there are any.
     */
    public final void write(Cursor<PageNode> cursor, LayoutState state) {
        totalHeight = 0;
        BlockWriter writer = new BlockWriter(this, state);
        List blocks = new List<>();
        List leading = null;
        List trailing = null;
        PageNode first = null;
        PageNode last = null;
        PageNode lastIndexed = null;
        while (cursor.moveNext()) {
            PageNode node = cursor.current();
            // Wrapped nodes are replaced by their inner node before any test. Wrappers with a null
            // inner node are skipped, and they are not counted as first or last.
            if (TypeHelper.isInstance2(node, NodeWrapping.Wrapper.class)) {
                node = ((NodeWrapping.Wrapper) node).getInner();
            }
            if (node == null) {
                continue;
            }
            if (first == null) {
                first = node;
            }
            last = node;
            // lastIndexed is the last node with a non-negative page index. It is used for the
            // scope end, while first, indexed or not, is used for the scope start.
            if (node.getPageIndex() >= 0) {
                lastIndexed = node;
            }
            if (TypeHelper.isInstance2(node, FrameRunsHolder.class)) {
                FrameRunsHolder holder = (FrameRunsHolder) node;
                // Each holder overwrites any earlier one of the same kind, so the last leading
                // holder and the last trailing holder seen are the ones written.
                if (holder.leading) {
                    leading = holder.runs;
                    continue;
                }
                trailing = holder.runs;
                continue;
            }
            // TrailingRunsNode instances are never collected as blocks, even when they also pass
            // the TableBlock test.
            if (TypeHelper.isInstance2(node, TrailingRunsNode.class)
                    || !TypeHelper.isInstance2(node, TableBlock.class)) {
                continue;
            }
            blocks.addItem(TypeHelper.asType(node, TableBlock.class));
        }
        // Only a TrailingRunsNode that is the very last node overrides the runs, and only for the
        // sides where it holds a non-null list.
        if (TypeHelper.isInstance2(last, TrailingRunsNode.class)) {
            TrailingRunsNode runsNode = (TrailingRunsNode) last;
            if (runsNode.leftRuns != null) {
                leading = runsNode.leftRuns;
            }
            if (runsNode.rightRuns != null) {
                trailing = runsNode.rightRuns;
            }
        }
        Dictionary properties = getOwner().getWidth().getProperties();
        if (properties != null) {
            getOwner().getScopeHandler().applyScope(properties, true, getOwner().startsScope(first),
                    getOwner().endsScope(lastIndexed));
        }
        if (leading != null) {
            writeFrameRuns(leading, owner.getWidth().getStartLabel(), writer, false);
        }
        if (blocks.size() != 0) {
            // The blocks count as the last group only when no end-label runs follow them.
            writeBlocks(new ListCursor(blocks), writer, trailing == null);
        }
        if (trailing != null) {
            writeFrameRuns(trailing, owner.getWidth().getEndLabel(), writer, true);
        }
        totalHeight += writer.getHeight();
        if (properties != null) {
            getOwner().getScopeHandler().applyScope(properties, false, getOwner().startsScope(first),
                    getOwner().endsScope(lastIndexed));
        }
    }

    /**
     * Keeps only the TableBlock entries of a label list and writes them as one group that is open
     * at the start, open at the end and closed.
     */
    private void writeFrameRuns(List<RenderContext2> list, LabelInfo label, BlockWriter writer, boolean isLast) {
        List blocks = new List<>(list.size());
        Cursor cursor = new ForwardCursor<>(list);
        while (cursor.moveNext()) {
            PageNode node = (PageNode) cursor.current();
            if (TypeHelper.isInstance2(node, TableBlock.class)) {
                blocks.addItem((TableBlock) node);
            }
        }
        writeGroup(blocks, writer, label, true, true, true, isLast);
    }

    /**
     * Splits the blocks into groups of consecutive entries that share the same label object,
     * compared by reference. For example, labels A, A, B give the groups [A, A] and [B].
     */
    private void writeBlocks(Cursor<TableBlock> cursor, BlockWriter writer, boolean isLast) {
        writer.begin();
        List group = new List<>();
        TableBlock block = cursor.current();
        // Only the first group takes its start flag from block flag 1 and the row-group boundary.
        // Every later group starts with atStart set to true.
        boolean atStart = block.hasFlag(1) && block.getRowGroup().isBoundary(0);
        LabelInfo label = block.getLabel();
        group.addItem(block);
        // Consecutive blocks with the same label are written as one group
        while (cursor.moveNext()) {
            block = cursor.current();
            if (block.getLabel() != label) {
                // A group closed here is marked as ending but not closing and not last. The final
                // group below closes and may be last.
                writeGroup(group, writer, label, atStart, true, false, false);
                atStart = true;
                group.clear();
                label = block.getLabel();
            }
            group.addItem(block);
        }
        // The end flag of the final group comes from flag 2 of its last block and the row-group
        // end boundary.
        writeGroup(group, writer, label, atStart, block.hasFlag(2) && block.getRowGroup().isBoundary(1), true, isLast);
        writer.end();
    }

    /**
     * The label's scope is opened before startLabel and closed before endLabel, with the same
     * start and end flags both times.
     */
    private void writeGroup(List<TableBlock> blocks, BlockWriter writer, LabelInfo label, boolean atStart,
            boolean atEnd, boolean closeGroup, boolean isLast) {
        getOwner().getScopeHandler().applyScope(label.getProperties(), true, atStart, atEnd);
        writer.startLabel(label);
        Cursor cursor = new ListCursor<>(blocks);
        while (cursor.moveNext()) {
            writer.write((TableBlock) cursor.current());
        }
        getOwner().getScopeHandler().applyScope(label.getProperties(), false, atStart, atEnd);
        writer.endLabel(closeGroup, isLast);
    }

    /**
     * Sets the base that getRowTop adds to every row top.
     */
    public final void setOffset(int value) {
        offset = value;
    }

    public final int getTotalHeight() {
        return totalHeight;
    }

    @Override
    public final int resolveLength(int value, FoElement element) {
        return owner.resolveLength(value, element);
    }
}
