/*
 * Abstract base for block-level boxes that turn their children into one flat list of render items
 * (margins, border edges, break fragments and the children's own output) and later route width
 * adjustments back to the boxes that made those items. layoutFragments is the main path: it sizes
 * the box from the incoming constraints, emits leading items, lays out each child in a derived
 * child context, widens itself when a locked layout needs more room, joins each child's result
 * onto the previous ones through EdgeScan.mergeEdges, and ends with trailing edges and breaks.
 * adjustWidth and adjustFloat accept width changes for items, keeping widths of unowned float
 * boxes in pendingLeftFloat and pendingRightFloat. collectRenders then places those widths around
 * the regrouped child output. Border and margin settings are read from the owner node by its
 * concrete type, and the started and positioned flags hold between layout calls until reset clears
 * them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout14;

import com.belvovio.editor.internal.c.a.pd.internal.border.BorderEdges;
import com.belvovio.editor.internal.c.a.pd.internal.border.BorderInsets;
import com.belvovio.editor.internal.c.a.pd.internal.debug.DebugFacade;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.Decorator;
import com.belvovio.editor.internal.c.a.pd.internal.flow.FloatMarker;
import com.belvovio.editor.internal.c.a.pd.internal.flow.FlowLayouter;
import com.belvovio.editor.internal.c.a.pd.internal.layout15.ParagraphLayouter;
import com.belvovio.editor.internal.c.a.pd.internal.flow.ReplacedBox;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.BlockContainer;
import com.belvovio.editor.internal.c.a.pd.internal.fo.FoBlock;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.BorderSpec;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.BoxRect;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.LengthSpec;
import com.belvovio.editor.internal.html.rendering.ChildList;
import com.belvovio.editor.internal.html.rendering.ListCursor;
import com.belvovio.editor.internal.html.rendering.RenderItem;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.LayoutEngine;
import com.belvovio.editor.internal.c.a.pd.internal.lengths.LayoutOptions;
import com.belvovio.editor.internal.c.a.pd.internal.lengths.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.LineBreakUtil;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.StackUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout17.TableCellBox;
import com.belvovio.editor.internal.c.a.pd.internal.table.TableGridBox;
import com.belvovio.editor.internal.c.a.pd.internal.table.TableWrapperBox;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsContentNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.ApsFrameNode;
import com.belvovio.editor.internal.c.a.pd.internal.tree.NodeContainer;
import com.belvovio.editor.internal.c.a.pd.internal.state3.Dimension2;

import java.util.Iterator;

public abstract class BlockBox extends BaseBox implements Positionable {
    /**
     * Side spaces taken from availableWidth to get the content width; layoutWithinWidth can push
     * trailingSpace below its start by adding a negative overflow to it.
     */
    public int leadingSpace;
    public int trailingSpace;
    /**
     * Parent context position and y as of the last createChildContext call; reset sets both back
     * to zero.
     */
    public int boxWidth;
    public int boxHeight;
    protected NodeContainer style;
    /**
     * Divisor in toPixels and multiplier in adjustWidth, so range sums in adjustWidth snap to
     * multiples of this value.
     */
    protected int pixelsPerUnit;
    /**
     * Float widths summed by adjustWidth for boxes with no source, zeroed per side by adjustFloat,
     * and emitted as AtomicBox items by collectRenders.
     */
    protected int pendingLeftFloat;
    protected int pendingRightFloat;
    /**
     * Items addressed by index through IndexedRange start and end in adjustWidth.
     */
    protected GenericList<LayoutItem> children;
    /**
     * Set on the first beginLayout call and cleared only by reset, so the break-before check runs
     * once per layout cycle.
     */
    protected boolean started;
    /**
     * Set by emitLeadingItems; while false, the next layout adds start margin spacing and sets
     * clearance from the height constraint.
     */
    protected boolean positioned;
    protected int availableWidth;
    protected int siblingIndex;
    /**
     * Created lazily by getOwnerContext and then shared by every edge, margin and break item this
     * box emits.
     */
    private LayoutSource cachedOwner;
    private int lineWidth;
    private int verticalOffset;
    /**
     * Tells a stored zero apart from no value, so the first addVerticalOffset replaces the offset
     * instead of adding to it.
     */
    private boolean verticalOffsetSet;

    /**
     * A new box starts flagged as needing layout.
     */
    public BlockBox(Decorator decorator) {
        super(decorator);
        setRequiresLayout(true);
    }

    /**
     * Walks up from the parent of start and returns the first ancestor that passes one of the
     * tests below, checked in order for each ancestor; returns null when the root is reached. For
     * a BlockContainerBox, display 1 always qualifies, while display 51 or 215 qualify only when
     * the float kind or the clear kind is not 9. Example: a container with display 51, float kind
     * 9 and clear kind 3 is returned; with both kinds 9 the other tests decide.
     */
    public static BaseBox findLayoutOwner(Box start) {
        for (Box current = start.getParent(); current != null; current = current.getParent()) {
            BlockContainerBox container = TypeHelper.as(current, BlockContainerBox.class);
            if (container != null) {
                int display = container.getStyleInfo().display;
                boolean noFloat = container.getStyleInfo().floatKind.getKind() == 9 && container.getStyleInfo().clearKind.getKind() == 9;
                if (display == 1 || display == 51 && !noFloat || display == 215 && !noFloat
                        || TypeHelper.isInstance(container, FloatMarker.class)) {
                    return container;
                }

                // A clipped container yields its grandparent, cast to BlockContainerBox; if the
                // grandparent is some other type the cast gives null and the search ends with
                // null.
                if (container.getFormatContext().isClipped()) {
                    return TypeHelper.as(container.getParent().getParent(), BlockContainerBox.class);
                }

                // A container whose own parent is a TableBox is returned as it is.
                if (TypeHelper.isInstance(current.getParent(), TableBox.class)) {
                    return container;
                }

                // Any container whose left or right edge value differs from 159 also ends the
                // search.
                if (container.getLeftEdge() != 159 || container.getRightEdge() != 159) {
                    return container;
                }
            }

            // Checks that apply to any ancestor, container or not: table cell, then flow layouter,
            // then table, then table row.
            TableCellBox cell = TypeHelper.as(current, TableCellBox.class);
            if (cell != null) {
                return cell;
            }

            FlowLayouter layouter = TypeHelper.as(current, FlowLayouter.class);
            if (layouter != null) {
                return layouter;
            }

            if (TypeHelper.isInstance(current, TableBox.class)) {
                return TypeHelper.as(current, TableBox.class);
            }

            if (TypeHelper.isInstance(current, TableRowBox.class)) {
                return TypeHelper.as(current, TableRowBox.class);
            }
        }

        return null;
    }

    protected int getAvailableWidth() {
        return this.availableWidth;
    }

    protected void setAvailableWidth(int value) {
        this.availableWidth = value;
    }

    private int getLineWidth() {
        return this.lineWidth;
    }

    private void setLineWidth(int value) {
        this.lineWidth = value;
    }

    public NodeContainer getStyle() {
        return this.style;
    }

    protected void setStyle(NodeContainer value) {
        this.style = value;
    }

    public boolean isBreakable() {
        return true;
    }

    /**
     * Converts the point value to units with the multiplier; a result of zero adds nothing, so no
     * empty spacer node is queued.
     */
    public void addSpacing(double pt, Dimension2 withMultiplier) {
        int px = UnitConverter.toUnits(pt, withMultiplier);
        if (px != 0) {
            ApsContentNode spacer = new ApsContentNode();
            spacer.setSize(px);
            this.pendingNodes.add(spacer);
        }
    }

    /**
     * The node must really be an ApsContentNode or the cast throws ClassCastException; after the
     * child is added, the style container is queued in pendingNodes.
     */
    protected void attachNode(ApsFrameNode node, NodeContainer parent) {
        parent.addChild((ApsContentNode) node);
        this.emitStyle();
    }

    @Override
    public void applyStyle(ApsFrameNode node) {
        this.attachNode(node, this.getStyle());
    }

    /**
     * A null style is skipped, so nothing null reaches pendingNodes.
     */
    protected void emitStyle() {
        if (this.getStyle() != null) {
            this.pendingNodes.add(this.getStyle());
        }
    }

    /**
     * Lazily builds one LayoutContext with no parent context, so every item built from it shares
     * the same source object.
     */
    protected LayoutSource getOwnerContext() {
        LayoutSource source = this.cachedOwner;
        if (source == null) {
            this.cachedOwner = source = new LayoutContext(this, null);
        }

        return source;
    }

    /**
     * Divides in float by pixelsPerUnit, rounds with MathUtil.round and then passes the result to
     * TypeHelper.roundTo with 14; for example 260 with 100 per unit gives 2.6 before rounding.
     */
    protected int toPixels(int value) {
        return TypeHelper.roundTo(MathUtil.round((double) ((float) value / this.pixelsPerUnit)), 14);
    }

    /**
     * Content width is availableWidth minus both side spaces: 500 available with 20 and 30 gives
     * 450. A negative result such as 40 - (20 + 30) = -10 is reported to LayoutOverflow with the
     * context's fragment and width spec and then set to 0.
     */
    protected int computeContentWidth() {
        int available = this.getAvailableWidth() - (this.leadingSpace + this.trailingSpace);
        if (available < 0) {
            LayoutOverflow.of(this.getContext().getOwner().getSource()).report(this, this.getContext().getFragment(), available, this.getContext().getWidthSpec());
            available = 0;
        }

        this.setWidth(available);
        return available;
    }

    protected int layoutWithin(int width) {
        return this.layoutWithinWidth(width, false);
    }

    /**
     * overflow is the room left after the requested width and both spaces. When it is negative and
     * includeEdges is set, the width is cut to fit. Otherwise the overflow is reported and added
     * to trailingSpace so the parts still sum to availableWidth. Example: 300 available, spaces 10
     * and 10, width 300 gives overflow -20; with includeEdges the width becomes 280, without it
     * trailingSpace becomes -10 and the width stays 300.
     */
    protected int layoutWithinWidth(int width, boolean includeEdges) {
        int overflow = this.getAvailableWidth() - width - this.leadingSpace - this.trailingSpace;
        if (overflow < 0) {
            if (includeEdges) {
                int limit = this.getAvailableWidth() - this.leadingSpace - this.trailingSpace;
                this.setWidth(limit);
                return limit;
            }

            LayoutOverflow.of(this.getContext().getOwner().getSource()).report(this, this.getContext().getFragment(), overflow, this.getContext().getWidthSpec());
            this.trailingSpace += overflow;
        }

        this.setWidth(width);
        return width;
    }

    /**
     * end acts as a lower bound and start as an upper bound, and only one of them is applied, end
     * first; a bound of kind 9 is skipped. Example: room 100 with end measuring 150 gives 150,
     * otherwise start measuring 80 gives 80; a negative room ends at 0.
     */
    protected void clampWidthBetweenItems(LengthValue start, LengthValue end) {
        int available = this.getAvailableWidth() - this.leadingSpace - this.trailingSpace;
        if (end.getKind() != 9 && available < end.measure(this)) {
            available = end.measure(this);
        } else if (start.getKind() != 9 && available > start.measure(this)) {
            available = start.measure(this);
        }

        if (available < 0) {
            available = 0;
        }

        this.setWidth(available);
    }

    /**
     * A fresh layout with no resume trail, source or marker.
     */
    @Override
    public GenericList<RenderItem> layoutLines(LayoutConstraints context, int stackIndex) {
        return this.layoutFragments(context, stackIndex, null, null, null);
    }

    public void setStartMargin(boolean value) {
        this.firstLine = value;
    }

    public void setEndMargin(boolean value) {
        this.lastLine = value;
    }

    /**
     * The stored top offset is the given value plus each positive top spacing width (plain and
     * box-dependent) plus the edge spec's lead box measure. Example: value 5, plain width 2, box
     * width 0, lead box 3 gives 10.
     */
    @Override
    public void setTopOffset(int value) {
        this.topOffset = value;
        BorderInsets spec = this.getBorderSpacing();
        if (spec != null) {
            if (spec.getTopWidth(false) > 0) {
                this.topOffset += spec.getTopWidth(false);
            }

            if (spec.getTopWidth(false, this) > 0) {
                this.topOffset += spec.getTopWidth(false, this);
            }
        }

        BorderEdges border = this.getEdgeSpec();
        if (border != null) {
            this.topOffset += border.leadBox.measure(this);
        }
    }

    /**
     * Same as the top offset but only with the two bottom spacing widths; no edge spec measure is
     * added here.
     */
    @Override
    public void setBottomOffset(int value) {
        this.bottomOffset = value;
        BorderInsets spec = this.getBorderSpacing();
        if (spec != null) {
            if (spec.getBottomWidth(false) > 0) {
                this.bottomOffset += spec.getBottomWidth(false);
            }

            if (spec.getBottomWidth(false, this) > 0) {
                this.bottomOffset += spec.getBottomWidth(false, this);
            }
        }
    }

    /**
     * resumeTrail null means a fresh pass. A non-null empty trail resumes at marker, and a
     * non-empty trail pops the saved child and passes the rest down. The width is recomputed from
     * the constraints on every call, and a false beginLayout returns only the break item it added.
     */
    @Override
    public GenericList<RenderItem> layoutFragments(LayoutConstraints context, int position, ObjectStack<Box> resumeTrail, LayoutSource resumeFrom, Box marker) {
        this.setAvailableWidth(context.getAvailableWidth());
        this.computeContentWidth();
        boolean resuming = resumeTrail != null;
        boolean resumed = !resuming || resumeTrail.size() == 0;
        // lines collects the merged child output; result is what gets returned and receives
        // leading items, flattened lines and trailing items.
        GenericList lines = new GenericList<>();
        GenericList result = new GenericList<>();
        if (!this.beginLayout(context, result)) {
            return result;
        }

        this.emitLeadingItems(result, context, position);
        // Holds a break fragment from a child that breaks before it; it is finished and emitted at
        // the end in place of the trailing leaf break.
        BoxFragment pendingBreak = null;
        Box child;
        // When resuming, continue with the saved child instead of the first one
        if (resuming) {
            if (resumed) {
                child = marker;
            } else {
                child = resumeTrail.pop();
            }

            // Makes nextSibling continue after the resumed child instead of from the first child.
            this.setCurrentChild(child);
        } else {
            child = this.nextSibling();
        }

        // Each pass gets a fresh child context derived from the current state of context, so any
        // width limit raised by an earlier child applies.
        for (; child != null; child = this.nextSibling()) {
            LayoutConstraints childContext = this.createChildContext(context);
            GenericList childResult;
            // Only the first child of a resumed pass gets the trail and marker; later children in
            // that pass are reset and laid out fresh.
            if (resuming && !resumed) {
                childResult = this.layoutChildBox(child, context, childContext, position, resumeTrail, resumeFrom, marker);
                resumed = true;
            } else {
                if (resuming) {
                    child.reset();
                }

                childResult = this.layoutChildBox(child, context, childContext, position, null, null, null);
            }

            // Read before bounds are merged, for the widening checks below.
            int childWidth = childContext.getAvailableWidth();
            // The parent's bounds take the child's X and Y. When the child width is -1 and the
            // merged width is 0, the child's bounds are used whole.
            Dimension2 bounds = context.getBounds().setX(childContext.getBounds().getX()).setY(childContext.getBounds().getY());
            if (childContext.getBounds().getWidth() == -1 && bounds.getWidth() == 0) {
                bounds = childContext.getBounds();
            }

            // A table wrapper with zero-width bounds gets its X set to the child's available
            // width.
            if (TypeHelper.as(child, TableWrapperBox.class) != null && bounds.getWidth() == 0) {
                bounds = bounds.setX(childContext.getAvailableWidth());
            }

            context.setBounds(bounds);
            TableGridBox table = TypeHelper.as(child, TableGridBox.class);
            // Tables decide the width this box must reach. Locked tables sum the column specs plus
            // per-column padding (collapsed borders) or half the border spacing; other tables use
            // the content width minus the last column's border spacing.
            if (table != null) {
                int requiredWidth;
                if (table.isLayoutLocked()) {
                    boolean collapse = table.getTableStyle().isBorderCollapse();
                    int count = table.getColumns().getCount();
                    Dimension2 total = Dimension2.ZERO;
                    // Columns are read with 1-based indexes from 1 to count.
                    for (int index = 1; index <= count; index++) {
                        CellSpec cell = table.getColumns().getCell(index);
                        Dimension2 cellSpec = cell.getSpec();
                        if (cellSpec != null) {
                            total = total.add(cellSpec);
                        }

                        if (collapse) {
                            total = total.addSpacing(cell.getPadding().getLeftWidth(false)
                                    + cell.getPadding().getLeftWidth(false, LayoutOptions.getDefault())
                                    + cell.getPadding().getRightWidth(false)
                                    + cell.getPadding().getRightWidth(false, LayoutOptions.getDefault()));
                        } else {
                            total = total.addSpacing(cell.borderSpacing / 2);
                        }
                    }

                    // The required width is the Y part of the summed spec.
                    requiredWidth = total.getY();
                    // If the table width resolves to a BorderSpec, the enclosing cell is checked,
                    // or its parent when the cell has zero content width. When that content width
                    // lies strictly between total X and total width, the required width becomes X
                    // plus the table's outer width.
                    if (TypeHelper.as(table.getTableStyle().getWidth().resolve(this), BorderSpec.class) != null) {
                        Box cellBox = TypeHelper.as(this.getParent(), TableCellBox.class);
                        if (cellBox != null && cellBox.getContentWidth() == 0) {
                            cellBox = cellBox.getParent();
                        }

                        if (cellBox != null && cellBox.getContentWidth() != 0 && cellBox.getContentWidth() < total.getWidth() && cellBox.getContentWidth() > total.getX()) {
                            requiredWidth = total.getX() + table.getOuterWidth();
                        }
                    }

                    // With collapsed borders, the table's left and right plain padding widths are
                    // added on top.
                    if (table.getTableStyle().isBorderCollapse()) {
                        requiredWidth = requiredWidth + table.getTableStyle().getPadding().getLeftWidth(false) + table.getTableStyle().getPadding().getRightWidth(false);
                    }
                } else {
                    CellSpec lastCell = table.getColumns().getCell(table.getColumns().getCount());
                    requiredWidth = table.getContentWidth() - lastCell.borderSpacing;
                }

                // Only locked boxes widen. The new width is recomputed and written back as the
                // context's width limit, so later siblings see it.
                if (this.isLayoutLocked() && this.getContentWidth() < requiredWidth) {
                    this.setAvailableWidth(requiredWidth);
                    this.computeContentWidth();
                    context.setWidthLimit(this.getAvailableWidth());
                }
            } else if (TypeHelper.isInstance(child, ParagraphLayouter.class)) {
                // For paragraphs, availableWidth becomes the child width plus both spaces, so the
                // content width equals the child width: spaces 10 and 10 with a 400 child give 420
                // available and 400 content.
                if (this.getContentWidth() < childWidth && this.isLayoutLocked()) {
                    this.setAvailableWidth(this.leadingSpace + childWidth + this.trailingSpace);
                    this.computeContentWidth();
                    context.setWidthLimit(this.getAvailableWidth());
                }
            } else if (this.getAvailableWidth() < childWidth && this.isLayoutLocked()) {
                // Here the child width is compared with availableWidth itself, not with the
                // content width.
                this.setAvailableWidth(childWidth);
                this.computeContentWidth();
                context.setWidthLimit(this.getAvailableWidth());
            }

            // Clearance is taken only from children laid out before any lines were collected.
            if (lines.size() == 0) {
                context.setClearance(childContext.getClearance());
            }

            if (childResult != null && childResult.size() != 0) {
                // A separator is added between non-empty results unless the new result already has
                // a break. It is also skipped when the new result is a single zero-length break
                // owned by a fixed-height container.
                if (lines.size() != 0 && !FlowHelper.containsBreak(childResult)) {
                    boolean addBreak = true;
                    if (childResult.size() == 1) {
                        LineBreakItem lineBreak = TypeHelper.as(childResult.get_Item(0), LineBreakItem.class);
                        if (lineBreak != null && lineBreak.getLength() == 0) {
                            BlockContainerBox breakOwner = TypeHelper.as(lineBreak.getNode(), BlockContainerBox.class);
                            if (breakOwner != null && breakOwner.isFixedHeight()) {
                                addBreak = false;
                            }
                        }
                    }

                    if (addBreak) {
                        this.addFinalBreak(lines, context, childContext);
                    }
                }

                // A result made only of a break forces a break. If the child breaks before and
                // this box has no leading break, the fragment is kept and the loop stops;
                // otherwise the lines are returned at once, without trailing edges or flushLines.
                if (childResult.size() == 1 && FlowHelper.containsBreak(childResult)) {
                    if (child.isBreakBefore() && !this.hasLeadingBreak()) {
                        pendingBreak = (BoxFragment) childResult.get_Item(0);
                        context.clearPending();
                        break;
                    }

                    // Nothing collected yet, so a final break goes ahead of the child's break.
                    if (lines.size() == 0) {
                        result.addItem(this.newFinalBreak());
                    }

                    EdgeScan.mergeEdges(lines, childResult);
                    this.appendLeaves(lines, result);
                    return result;
                }

                EdgeScan.mergeEdges(lines, childResult);
                // A result ending in a break is handled the same way, except the kept fragment is
                // popped from lines after merging.
                if (FlowHelper.endsWithBreak(childResult)) {
                    if (child.isBreakBefore() && !this.hasLeadingBreak()) {
                        pendingBreak = (BoxFragment) StackUtil.pop(lines);
                        context.clearPending();
                        break;
                    }

                    this.appendLeaves(lines, result);
                    return result;
                }

                // A child that did not break passes its pending clear up to the parent context.
                context.setPendingClear(childContext.getPendingClear());
            }
        }

        // The first and last edge spans supply the margin flags and the top and bottom offsets;
        // with no spans both offsets are reset through the setters, so spacing widths are still
        // added.
        if (this.edgeSpans.size() != 0) {
            this.firstLine = this.edgeSpans.get_Item(0).hasStartMargin();
            this.lastLine = this.edgeSpans.get_Item(this.edgeSpans.size() - 1).hasEndMargin();
            this.setTopOffset(this.edgeSpans.get_Item(0).getTop());
            this.setBottomOffset(this.edgeSpans.get_Item(this.edgeSpans.size() - 1).getBottom());
        } else {
            this.setTopOffset(0);
            this.setBottomOffset(0);
        }

        // With no lines, a final break is added unless a break fragment is being held back.
        if (lines.size() == 0) {
            if (pendingBreak == null) {
                result.addItem(this.newFinalBreak());
            }
        } else {
            this.appendLeaves(lines, result);
        }

        // Trailing edges and margins come before the trailing break, so the break closes the box's
        // output.
        this.flushLines(result, context, position);
        if (pendingBreak == null) {
            this.addTrailingLeafBreak(result, context);
        } else {
            pendingBreak.finish();
            result.addItem(pendingBreak);
        }

        // The bottom constraint becomes the pending clear seen by the next sibling.
        context.setPendingClear(this.getBottomConstraint());
        this.setLastLine(true);
        return result;
    }

    /**
     * Builds the context one child is laid out in. It records the parent position and y, shifts
     * the new context by them and by left border spacing, plus edge lead space, in position. Right
     * spacing and edge trail space go into y. The width limit is this box's availableWidth.
     */
    protected LayoutConstraints createChildContext(LayoutConstraints context) {
        LayoutConstraints childContext = new LayoutConstraints(0, context);
        // Stored before the child context is adjusted; reset is the only other place that writes
        // these.
        this.boxWidth = context.getPosition();
        this.boxHeight = context.y;
        // Adds to whatever the new context starts with. Example: context position 10, left spacing
        // 2 and 0, lead space 3 add 15 in total.
        childContext.setPosition(childContext.getPosition() + context.getPosition());
        childContext.y += context.y;
        BorderInsets spec = this.getBorderSpacing();
        if (spec != null) {
            childContext.setPosition(childContext.getPosition() + (spec.getLeftWidth(false) + spec.getLeftWidth(false, this)));
            childContext.y += spec.getRightWidth(false) + spec.getRightWidth(false, this);
        }

        BorderEdges border = this.getEdgeSpec();
        if (border != null) {
            childContext.setPosition(childContext.getPosition() + border.leadSpace.measure(this));
            childContext.y += border.trailSpace.measure(this);
        }

        // Parent and float context are shared with the child so floats placed by the child are
        // seen by the parent.
        childContext.setParent(context);
        childContext.setFloatContext(context.getFloatContext());
        childContext.setWidthLimit(this.getAvailableWidth());
        return childContext;
    }

    /**
     * On the first call this adds start margin spacing and sets clearance from the height
     * constraint. Every call adds the leading border edge, flagged only the first time, and
     * registers edge items on the context.
     */
    protected void emitLeadingItems(GenericList<RenderItem> target, LayoutConstraints context, int position) {
        if (!this.positioned) {
            this.addFloatSpacing(target, position);
            context.setClearance(this.getHeightConstraint());
        }

        this.addLeadingEdge(target, !this.positioned);
        this.positioned = true;
        this.addEdgeItems(context);
    }

    /**
     * Order matters: trailing border edge, then end margin, then the context's pending items are
     * cleared.
     */
    protected void flushLines(GenericList<RenderItem> target, LayoutConstraints context, int position) {
        this.addTrailingEdge(target, true);
        this.addTrailingFloatSpacing(target, position);
        context.clearPending();
    }

    /**
     * The first call marks the box started. When the context is not at a first line and a forced
     * break-before was added, it returns false so the caller returns just that break. Later calls
     * always return true.
     */
    protected boolean beginLayout(LayoutConstraints context, GenericList<RenderItem> target) {
        if (!this.started) {
            this.started = true;
            if (!context.isFirstLine() && this.addLeafBreak(target, context)) {
                return false;
            }
        }

        return this.started;
    }

    /**
     * Zero-length break, not final, with a fresh context for this box.
     */
    private LineBreakItem newEmptyBreak() {
        return new LineBreakItem(0, new LayoutContext(this, null), false);
    }

    /**
     * Zero-length final break whose source passes through resolveSource.
     */
    private LineBreakItem newFinalBreak() {
        return new LineBreakItem(0, this.resolveSource(new LayoutSource(this)), true);
    }

    /**
     * Zero-width segment run of the given kind, sourced to this box.
     */
    private SegmentRun newSpacer(int kind) {
        return new SegmentRun(0, kind, false, new LayoutContext(this, null), false);
    }

    /**
     * Carries a float width for one side; the closing flag is passed through to the AtomicBox.
     */
    private AtomicBox adjustWidthOf(int width, LookupTable side, boolean closing) {
        return new AtomicBox(width, 0, 0, side, new LayoutContext(this, null), closing);
    }

    /**
     * The child equal to the first edge span gets flag 16 on its context. A null trail means a
     * fresh layoutLines; otherwise the resume arguments go on to layoutFragments.
     */
    protected GenericList<RenderItem> layoutChildBox(Box child, LayoutConstraints owner, LayoutConstraints childContext, int position, ObjectStack<Box> resumeTrail, LayoutSource resumeFrom, Box marker) {
        if (child == this.edgeSpans.get_Item(0)) {
            childContext.setFlag(16);
        }

        return resumeTrail == null ? child.layoutLines(childContext, position) : child.layoutFragments(childContext, position, resumeTrail, resumeFrom, marker);
    }

    protected void addFinalBreak(GenericList<RenderItem> lines, LayoutConstraints layout, LayoutConstraints child) {
        // In the bounded case a plain separator fragment (values 0 and 9) is added unless the last
        // item is already a box or the lines end with a fragment.
        if (!this.isWidthUnbounded() && !layout.isPrintPending() && !child.isSuppressed()) {
            FragmentEntry last = null;

            // The last entry is looked up one level deep when the tail is itself a list; any
            // runtime failure while peeking or casting is logged and treated as having no last
            // entry.
            try {
                RenderItem tail = StackUtil.peek(lines);
                if (TypeHelper.isInstance(tail, GenericList.class)) {
                    last = (FragmentEntry) StackUtil.peek((GenericList) tail);
                } else {
                    last = (FragmentEntry) StackUtil.peek(lines);
                }
            } catch (RuntimeException e) {
                DebugFacade.log(e);
            }

            if ((last == null || !last.isBox()) && !FlowHelper.endsWithFragment(lines)) {
                lines.addItem(new BoxFragment(new LayoutSource(this), 0, 9, layout));
            }

            return;
        }

        // In the other cases the box width constraint is merged with the pending clear and then
        // the child's clearance. Both sources are cleared so they are not applied twice, and the
        // merged start and end go into the fragment.
        ClearMode pending = this.getWidthConstraint().merge(layout.getPendingClear());
        layout.clearPendingClear();
        ClearMode merged = pending.merge(child.getClearance());
        child.clearFlags();
        lines.addItem(new BoxFragment(new LayoutSource(this), merged.getStart(), merged.getEnd(), layout));
    }

    /**
     * Routes a width change for one item. An unowned box adds to the pending float of its side and
     * gets the full amount. An IndexedRange spreads it over its children, and a source owned by
     * another box is sent on to that box. Anything else returns 0.
     */
    @Override
    public int adjustWidth(int requested, LayoutItem sink) {
        LayoutSource src = sink.getLayoutContext().getSource();
        if (src == null && sink.isBox()) {
            if (((AtomicBox) sink).getKind() == LookupTable.LEFT) {
                this.pendingLeftFloat += requested;
            } else {
                this.pendingRightFloat += requested;
            }

            return requested;
        }

        // Range sources cover children from start to end, both inclusive.
        if (src != null && TypeHelper.isInstance(src, IndexedRange.class)) {
            IndexedRange range = (IndexedRange) src;
            if (sink.isBox()) {
                // Each box in the range gets what is still unassigned, requested minus the sum so
                // far, so earlier children take their share first.
                ListCursor cursor = new ChildList<>(this.children, range.getStart());
                int adjusted = 0;
                while (cursor.getNextIndex() <= range.getEnd()) {
                    LayoutItem item = (LayoutItem) cursor.next();
                    if (item.isBox()) {
                        adjusted += ((Positionable) item.getNode()).adjustWidth(requested - adjusted, item);
                    }
                }

                // The sum is snapped through toPixels and scaled back by pixelsPerUnit; negative
                // sums are snapped by magnitude and negated, so rounding is symmetric around zero.
                return adjusted > 0 ? this.pixelsPerUnit * this.toPixels(adjusted) : -this.pixelsPerUnit * this.toPixels(-adjusted);
            }

            // For non-box sinks only the segment run at the range end counts: a positive length is
            // forwarded as the request; otherwise the request comes back unchanged.
            SegmentRun run = (SegmentRun) this.children.get_Item(range.getEnd());
            if (run.getLength() > 0) {
                return ((Positionable) run.getNode()).adjustWidth(run.getLength(), run);
            }

            return requested;
        }

        // The sink's source is swapped in for the call and the saved context is put back
        // afterwards, so the sink ends with its own context again.
        if (src != null && src.getOwner() != this) {
            LayoutContext saved = (LayoutContext) sink.getLayoutContext();
            sink.setSource(src);
            int adjusted = ((Positionable) sink.getNode()).adjustWidth(requested, sink);
            sink.setSource(saved);
            return adjusted;
        }

        return 0;
    }

    /**
     * A source owned by another box is sent on with the same temporary swap; otherwise the float
     * on the box's side is cleared so collectRenders no longer emits it.
     */
    @Override
    public void adjustFloat(AtomicBox origin) {
        LayoutSource src = origin.getLayoutContext().getSource();
        if (src != null && src.getOwner() != this) {
            LayoutContext saved = (LayoutContext) origin.getLayoutContext();
            origin.setSource(src);
            ((Positionable) origin.getNode()).adjustFloat(origin);
            origin.setSource(saved);
        } else if (origin.getKind() == LookupTable.LEFT) {
            this.pendingLeftFloat = 0;
        } else {
            this.pendingRightFloat = 0;
        }
    }

    /**
     * The first pass gives every item a source, its own or this box. The second splits the items
     * into runs of equal node and hands each run owned by another box to that box's
     * collectRenders. The rendered output is then framed by the pending left and right float
     * widths.
     */
    @Override
    public GenericList<RenderItem> collectRenders(GenericList<RenderItem> items, int allocation) {
        ListCursor cursor = new ChildList<>(items);
        LayoutItem current = null;
        LayoutItem previous = null;
        GenericList rendered = new GenericList<>();
        GenericList result = new GenericList<>();
        int rangeStart = 0;
        while (cursor.hasNext()) {
            LayoutItem item = (LayoutItem) cursor.next();
            LayoutSource source = item.getLayoutContext().getSource();
            if (source != null) {
                item.setSource(source);
            } else {
                item.setSource(new LayoutSource(this));
            }
        }

        // Hand each run of items back to the box that owns it
        ListCursor groups = new ChildList<>(items);
        // A run closes when the node changes; the range passed to the owner starts at rangeStart
        // and takes the count from the cursor index.
        while (groups.hasNext()) {
            current = (LayoutItem) groups.next();
            if (previous != null && previous.getNode() != current.getNode()) {
                Positionable previousOwner = (Positionable) previous.getNode();
                Positionable currentOwner = (Positionable) current.getNode();
                boolean collected = false;
                // Runs owned by this box are not forwarded and their items are not copied into
                // rendered.
                if (previousOwner != this) {
                    Iterator iterator = previousOwner.collectRenders(items.getRange(rangeStart, groups.getIndex() - rangeStart + 1), allocation).iterator();

                    try {
                        while (iterator.hasNext()) {
                            rendered.addItem((RenderItem) iterator.next());
                        }
                    } finally {
                        if (TypeHelper.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }

                    collected = true;
                }

                rangeStart = groups.getIndex();
                // After a forwarded run a spacer follows when a width or edge constraint is
                // unbounded, or when the last rendered item is not a box.
                if (collected && (this.isWidthUnbounded() || previousOwner.isBottomUnbounded() || currentOwner.isHeightUnbounded())) {
                    rendered.addItem(this.newSpacer(SegmentRun.KIND_SPACER));
                } else if (collected && !((LayoutItem) StackUtil.peek(rendered)).isBox()) {
                    rendered.addItem(this.newSpacer(SegmentRun.KIND_SPACER));
                }
            }

            previous = current;
        }

        // The last run has no node change to close it, so it is handled after the loop.
        if (current != null) {
            Box lastNode = current.getNode();
            if (lastNode != this) {
                Iterator iterator = lastNode.collectRenders(items.getRange(rangeStart, items.size() - rangeStart + 1), allocation).iterator();

                try {
                    while (iterator.hasNext()) {
                        rendered.addItem((RenderItem) iterator.next());
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            } else if (rendered.size() != 0) {
                // When the last run belongs to this box, the last rendered item, for example a
                // spacer added after the previous run, is removed.
                StackUtil.pop(rendered);
            }
        }

        // Owners other than FoBlock count as collapsed, so no extra break or spacer is added
        // before the left float.
        boolean leadingCollapsed = true;
        if (TypeHelper.isInstance(this.ownerNode, FoBlock.class)) {
            leadingCollapsed = this.getMarginRule().isCollapsed();
        }

        // A non-zero left float becomes an AtomicBox ahead of the content, led by an empty break
        // and a spacer when the start margin is not collapsed.
        if (this.pendingLeftFloat != 0) {
            if (!leadingCollapsed) {
                result.addItem(this.newEmptyBreak());
                result.addItem(this.newSpacer(SegmentRun.KIND_SPACER));
            }

            result.addItem(this.adjustWidthOf(this.pendingLeftFloat, LookupTable.LEFT, false));
        }

        Iterator iterator = rendered.iterator();

        try {
            while (iterator.hasNext()) {
                LayoutItem item = (LayoutItem) iterator.next();
                // Each item's context is wrapped in a new one owned by this box, with the old
                // context kept inside it.
                item.setSource(new LayoutContext(this, item.getLayoutContext()));
                result.addItem(item);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        boolean trailingCollapsed = true;
        if (TypeHelper.isInstance(this.ownerNode, FoBlock.class)) {
            trailingCollapsed = this.getSecondaryMarginRule().isCollapsed();
        }

        // A non-zero right float follows the content; when the end margin is not collapsed it is
        // framed by a spacer before and an empty break after.
        if (this.pendingRightFloat != 0) {
            if (!trailingCollapsed) {
                result.addItem(this.newSpacer(SegmentRun.KIND_SPACER));
            }

            result.addItem(this.adjustWidthOf(this.pendingRightFloat, LookupTable.RIGHT, trailingCollapsed));
            if (!trailingCollapsed) {
                result.addItem(this.newEmptyBreak());
            }
        }

        return result;
    }

    /**
     * A Positionable parent passes its width constraint down; a floating replaced parent gives
     * FORCED; any other parent gives NONE.
     */
    protected ClearMode getWidthBase() {
        ClearMode mode = ClearMode.NONE;
        if (TypeHelper.isInstance(this.getParent(), Positionable.class)) {
            mode = ((Positionable) this.getParent()).getWidthConstraint();
        } else if (TypeHelper.isInstance(this.getParent(), ReplacedBox.class) && ((ReplacedBox) this.getParent()).isFloating()) {
            mode = ClearMode.FORCED;
        }

        return mode;
    }

    /**
     * These three checks rely on the value getters below, so they throw unless a subclass
     * overrides them.
     */
    @Override
    public boolean isWidthUnbounded() {
        return !this.getWidthConstraint().isBounded();
    }

    @Override
    public boolean isHeightUnbounded() {
        return !this.getHeightConstraint().isBounded();
    }

    @Override
    public boolean isBottomUnbounded() {
        return !this.getBottomConstraint().isBounded();
    }

    /**
     * The box's own width value is merged with the base inherited from its parent.
     */
    @Override
    public ClearMode getWidthConstraint() {
        return ClearMode.of(this.getWidthValue()).merge(this.getWidthBase());
    }

    @Override
    public ClearMode getHeightConstraint() {
        return ClearMode.of(this.getHeightValue());
    }

    @Override
    public ClearMode getBottomConstraint() {
        return ClearMode.of(this.getBottomValue());
    }

    /**
     * Each value getter throws here; a subclass must override it before any constraint or
     * unbounded check is called on it.
     */
    @Override
    public BoxRect getWidthValue() {
        throw new InvalidOperationException2();
    }

    @Override
    public BoxRect getHeightValue() {
        throw new InvalidOperationException2();
    }

    @Override
    public BoxRect getBottomValue() {
        throw new InvalidOperationException2();
    }

    /**
     * Edge items are registered on the context as leading or trailing items rather than added to a
     * result list; index 0 is the top edge, 1 the bottom.
     */
    protected void addEdgeItems(LayoutConstraints context) {
        BorderInsets spec = this.getBorderSpacing();
        if (spec != null) {
            if (spec.getTopWidth(false) > 0) {
                context.addLeadingItem(new EdgeItem(this.getOwnerContext(), spec.getEdge(0).getValue(), EdgeKind.START, false, false, this));
            }

            if (spec.getTopWidth(false, this) > 0) {
                context.addLeadingItem(new InlineBoxItem(this.getOwnerContext(), spec.getEdgeBox(0), EdgeKind.START, false, false, this));
            }

            if (spec.getBottomWidth(false) > 0) {
                context.addTrailingItem(new EdgeItem(this.getOwnerContext(), spec.getEdge(1).getValue(), EdgeKind.END, false, false, this));
            }

            if (spec.getBottomWidth(false, this) > 0) {
                context.addTrailingItem(new InlineBoxItem(this.getOwnerContext(), spec.getEdgeBox(1), EdgeKind.END, false, false, this));
            }
        }
    }

    /**
     * Picks the size properties by the owner node's type; other owners give null, which makes
     * every border edge helper add nothing.
     */
    private BorderInsets getBorderSpacing() {
        if (TypeHelper.isInstance(this.ownerNode, FoBlock.class)) {
            return ((FoBlock) this.ownerNode).getSizeProps();
        } else if (TypeHelper.isInstance(this.ownerNode, BlockContainer.class)) {
            return ((BlockContainer) this.ownerNode).getSizeProps();
        } else if (TypeHelper.isInstance(this.ownerNode, Annotation2.class)) {
            return ((Annotation2) this.ownerNode).getSizeProps();
        } else if (TypeHelper.isInstance(this.ownerNode, ElementList.class)) {
            return ((ElementList) this.ownerNode).getSizeProps();
        } else {
            return TypeHelper.isInstance(this.ownerNode, LayoutEngine.class) ? ((LayoutEngine) this.ownerNode).getSizeProps() : null;
        }
    }

    /**
     * Space-before rule by owner type; null for other owners, which addFloatSpacing checks for.
     */
    protected LengthSpec getMarginRule() {
        if (TypeHelper.isInstance(this.ownerNode, FoBlock.class)) {
            return ((FoBlock) this.ownerNode).getStyleHolder().spaceBefore;
        } else if (TypeHelper.isInstance(this.ownerNode, BlockContainer.class)) {
            return ((BlockContainer) this.ownerNode).getStyleHolder().spaceBefore;
        } else if (TypeHelper.isInstance(this.ownerNode, Annotation2.class)) {
            return ((Annotation2) this.ownerNode).getStyleHolder().spaceBefore;
        } else if (TypeHelper.isInstance(this.ownerNode, ElementList.class)) {
            return ((ElementList) this.ownerNode).getStyleHolder().spaceBefore;
        } else {
            return TypeHelper.isInstance(this.ownerNode, LayoutEngine.class) ? ((LayoutEngine) this.ownerNode).getStyleHolder().spaceBefore : null;
        }
    }

    /**
     * The owner's style holder itself serves as the edge spec; null for other owner types.
     */
    private BorderEdges getEdgeSpec() {
        if (TypeHelper.isInstance(this.ownerNode, FoBlock.class)) {
            return ((FoBlock) this.ownerNode).getStyleHolder();
        } else if (TypeHelper.isInstance(this.ownerNode, BlockContainer.class)) {
            return ((BlockContainer) this.ownerNode).getStyleHolder();
        } else if (TypeHelper.isInstance(this.ownerNode, Annotation2.class)) {
            return ((Annotation2) this.ownerNode).getStyleHolder();
        } else if (TypeHelper.isInstance(this.ownerNode, ElementList.class)) {
            return ((ElementList) this.ownerNode).getStyleHolder();
        } else {
            return TypeHelper.isInstance(this.ownerNode, LayoutEngine.class) ? ((LayoutEngine) this.ownerNode).getStyleHolder() : null;
        }
    }

    /**
     * Space-after rule, looked up the same way as the space-before rule.
     */
    protected LengthSpec getSecondaryMarginRule() {
        if (TypeHelper.isInstance(this.ownerNode, FoBlock.class)) {
            return ((FoBlock) this.ownerNode).getStyleHolder().spaceAfter;
        } else if (TypeHelper.isInstance(this.ownerNode, BlockContainer.class)) {
            return ((BlockContainer) this.ownerNode).getStyleHolder().spaceAfter;
        } else if (TypeHelper.isInstance(this.ownerNode, Annotation2.class)) {
            return ((Annotation2) this.ownerNode).getStyleHolder().spaceAfter;
        } else if (TypeHelper.isInstance(this.ownerNode, ElementList.class)) {
            return ((ElementList) this.ownerNode).getStyleHolder().spaceAfter;
        } else {
            return TypeHelper.isInstance(this.ownerNode, LayoutEngine.class) ? ((LayoutEngine) this.ownerNode).getStyleHolder().spaceAfter : null;
        }
    }

    /**
     * Plain spacing edge first, then the box-dependent one; each appears only when its width is
     * positive.
     */
    protected void addLeadingEdge(GenericList<RenderItem> target, boolean trailing) {
        BorderInsets spec = this.getBorderSpacing();
        if (spec != null) {
            if (spec.getTopWidth(false) > 0) {
                target.addItem(new EdgeItem(this.getOwnerContext(), spec.getEdge(0).getValue(), EdgeKind.START, trailing, false, this));
            }

            if (spec.getTopWidth(false, this) > 0) {
                target.addItem(new InlineBoxItem(this.getOwnerContext(), spec.getEdgeBox(0), EdgeKind.START, trailing, false, this));
            }
        }
    }

    /**
     * Reverse order of the leading edge, box-dependent first and plain second, so the two sides
     * mirror each other.
     */
    protected void addTrailingEdge(GenericList<RenderItem> target, boolean leading) {
        BorderInsets spec = this.getBorderSpacing();
        if (spec != null) {
            if (spec.getBottomWidth(false, this) > 0) {
                target.addItem(new InlineBoxItem(this.getOwnerContext(), spec.getEdgeBox(1), EdgeKind.END, false, leading, this));
            }

            if (spec.getBottomWidth(false) > 0) {
                target.addItem(new EdgeItem(this.getOwnerContext(), spec.getEdge(1).getValue(), EdgeKind.END, false, leading, this));
            }
        }
    }

    /**
     * Only break values 104, 28, 44 and 100 add a forced break fragment with a negative
     * BREAK_PENALTY; the return value tells beginLayout whether one was added.
     */
    protected boolean addLeafBreak(GenericList<RenderItem> target, LayoutConstraints layout) {
        int breakBefore = this.getRenderFlags();
        if (breakBefore != 104 && breakBefore != 28 && breakBefore != 44 && breakBefore != 100) {
            return false;
        }

        target.addItem(new BoxFragment(this.getOwnerContext(), 0, -LayoutItem.BREAK_PENALTY, breakBefore, layout));
        return true;
    }

    /**
     * Merges the owner node's break-before with that of the BlockBox returned by nextSibling,
     * recursively, through LineBreakUtil.merge; the chain ends at the first result that is null or
     * not a BlockBox.
     */
    public int getRenderFlags() {
        int flags = this.ownerNode.getBreakBefore();
        BlockBox child = TypeHelper.as(this.nextSibling(), BlockBox.class);
        if (child != null) {
            flags = LineBreakUtil.merge(flags, child.getRenderFlags());
        }

        return flags;
    }

    /**
     * Same four values as the leading break, but read only from the owner's break-after with no
     * merging.
     */
    protected boolean addTrailingLeafBreak(GenericList<RenderItem> target, LayoutConstraints layout) {
        int breakAfter = this.ownerNode.getBreakAfter();
        if (breakAfter != 104 && breakAfter != 28 && breakAfter != 44 && breakAfter != 100) {
            return false;
        }

        target.addItem(new BoxFragment(this.getOwnerContext(), 0, -LayoutItem.BREAK_PENALTY, breakAfter, layout));
        return true;
    }

    /**
     * A start margin item is added only when a rule exists and either its top or bottom box
     * measures non-zero.
     */
    protected void addFloatSpacing(GenericList<RenderItem> target, int position) {
        LengthSpec rule = this.getMarginRule();
        if (rule != null && (rule.getTop(this).getBox().measure(this) != 0 || rule.getBottom(this).getBox().measure(this) != 0)) {
            target.addItem(new MarginItem(this.getOwnerContext(), rule, EdgeKind.START, true, false, this));
        }
    }

    /**
     * End margin item under the same non-zero test, with the flags in the opposite places from the
     * start item.
     */
    protected void addTrailingFloatSpacing(GenericList<RenderItem> target, int position) {
        LengthSpec rule = this.getSecondaryMarginRule();
        if (rule != null && (rule.getTop(this).getBox().measure(this) != 0 || rule.getBottom(this).getBox().measure(this) != 0)) {
            target.addItem(new MarginItem(this.getOwnerContext(), rule, EdgeKind.END, false, true, this));
        }
    }

    /**
     * Appends without re-sourcing entries this box already owns.
     */
    protected void appendLeaves(GenericList<RenderItem> leaves, GenericList<RenderItem> target) {
        this.appendLeavesTo(leaves, target, false);
    }

    /**
     * Each entry is unwrapped to its leading or trailing part; entries that are neither are
     * dropped.
     */
    protected void appendLeavesTo(GenericList<RenderItem> leaves, GenericList<RenderItem> target, boolean enroll) {
        Iterator iterator = leaves.iterator();

        try {
            while (iterator.hasNext()) {
                RenderItem item = (RenderItem) iterator.next();
                if (item.isLeading()) {
                    this.appendOwnedItem(item.getLeading(), target, enroll);
                } else if (item.isTrailing()) {
                    this.appendOwnedItem(item.getTrailing(), target, enroll);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Entries from other boxes, or every entry when owned is true, get a context wrapped by this
     * box and passed through resolveSource.
     */
    protected void appendOwnedItem(FragmentEntry entry, GenericList<RenderItem> target, boolean owned) {
        if (owned || entry.getNode() != this) {
            entry.setSource(this.resolveSource(new LayoutContext(this, entry.getLayoutContext())));
        }

        target.addItem(entry);
    }

    /**
     * Sum of both side spaces, without the content width.
     */
    public int getOuterWidth() {
        return this.leadingSpace + this.trailingSpace;
    }

    /**
     * Set through setWidth by computeContentWidth, layoutWithinWidth and clampWidthBetweenItems.
     */
    @Override
    public int getContentWidth() {
        return this.getLineWidth();
    }

    public void setWidth(int value) {
        this.setLineWidth(value);
    }

    @Override
    public int getBreakPriority() {
        return -1;
    }

    /**
     * Clearing started and positioned lets the next layout check break-before again and emit start
     * margins.
     */
    @Override
    public void reset() {
        this.boxWidth = 0;
        this.boxHeight = 0;
        super.reset();
        this.started = false;
        this.positioned = false;
    }

    public int getVerticalOffset() {
        return this.verticalOffset;
    }

    public void setVerticalOffset(int value) {
        this.verticalOffsetSet = true;
        this.verticalOffset = value;
    }

    /**
     * Example: with no offset yet, a delta of 5 gives 5; after setting 3, a delta of 5 gives 8.
     */
    public void addVerticalOffset(int delta) {
        this.setVerticalOffset(this.verticalOffsetSet ? MathUtil.add(this.getVerticalOffset(), delta) : delta);
    }

    /**
     * The parent's offset grows by this box's offset and is marked as set, even if it was not
     * before.
     */
    protected void propagateVerticalOffset() {
        BlockBox parent = TypeHelper.as(this.getParent(), BlockBox.class);
        if (parent != null) {
            parent.setVerticalOffset(MathUtil.add(parent.getVerticalOffset(), this.getVerticalOffset()));
        }
    }

    /**
     * Inclusive range of child indexes of the owner box; adjustWidth spreads width changes over
     * the items in it.
     */
    public static class IndexedRange extends LayoutSource {
        private int start;
        private int end;

        public IndexedRange(Box owner, int start, int end) {
            super(owner);
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return this.start;
        }

        public int getEnd() {
            return this.end;
        }
    }

    /**
     * Scans one item list for its first START margin and the last END margin that follows every
     * line break. The list stays eligible for collapsing only while no edge has a non-zero value
     * and no break has a non-zero length.
     */
    private static class EdgeScan {
        private MarginItem firstEdge;
        private MarginItem lastEdge;
        private boolean eligible = true;

        private EdgeScan(GenericList<RenderItem> source) {
            ChildList cursor = new ChildList<>(source);
            while (cursor.hasNext()) {
                Object item = cursor.next();
                MarginItem margin = TypeHelper.as(item, MarginItem.class);
                if (margin != null) {
                    // Only the first START margin is kept; later ones are skipped.
                    if (margin.getEdgeKind().equals(EdgeKind.START)) {
                        if (this.firstEdge == null) {
                            this.firstEdge = margin;
                        }
                        continue;
                    }

                    if (margin.getEdgeKind().equals(EdgeKind.END)) {
                        this.lastEdge = margin;
                    }
                    continue;
                }

                EdgeItem edge = TypeHelper.as(item, EdgeItem.class);
                // Once an edge with a non-zero value is seen the list can no longer merge, even if
                // margins come later.
                if (edge != null && this.eligible && edge.getEdge().getValue() != 0) {
                    this.eligible = false;
                }

                LineBreakItem lineBreak = TypeHelper.as(item, LineBreakItem.class);
                if (lineBreak != null) {
                    if (this.eligible && lineBreak.getLength() != 0) {
                        this.eligible = false;
                    }

                    // A break clears lastEdge, so only an END margin after the last break counts.
                    this.lastEdge = null;
                }
            }
        }

        // Collapses adjoining margins of the two lists, then appends the second list to the first
        public static void mergeEdges(GenericList<RenderItem> previous, GenericList<RenderItem> next) {
            EdgeScan nextScan = new EdgeScan(next);
            EdgeScan previousScan = new EdgeScan(previous);
            // Nothing is merged unless the new list is eligible and has both margins. Sizes are
            // compared by width and the larger spec survives on the new list's last margin, with
            // the other margins zeroed.
            if (nextScan.canMerge()) {
                // Example: previous last 6, next first 4, next last 10. The next first margin
                // becomes 0 and the next last stays 10; then max(6, 10) = 10 stays there and the
                // previous last becomes 0.
                if (previousScan.canMerge()) {
                    Dimension2 larger = nextScan.firstEdge.getSpec();
                    Dimension2 other = nextScan.lastEdge.getSpec();
                    if (larger.getWidth() < other.getWidth()) {
                        larger = other;
                    }

                    nextScan.firstEdge.setSpec(Dimension2.ZERO);
                    nextScan.lastEdge.setSpec(larger);
                    Dimension2 previousLast = previousScan.lastEdge.getSpec();
                    Dimension2 nextLast = nextScan.lastEdge.getSpec();
                    if (previousLast.getWidth() < nextLast.getWidth()) {
                        previousLast = nextLast;
                    }

                    previousScan.lastEdge.setSpec(Dimension2.ZERO);
                    nextScan.lastEdge.setSpec(previousLast);
                } else if (previousScan.lastEdge != null) {
                    // The previous list cannot merge but has an END margin, so the largest of
                    // three widths goes to the next list's last margin and the other two are
                    // zeroed.
                    Dimension2 larger = previousScan.lastEdge.getSpec();
                    Dimension2 nextFirst = nextScan.firstEdge.getSpec();
                    if (larger.getWidth() < nextFirst.getWidth()) {
                        larger = nextFirst;
                    }

                    Dimension2 nextLast = nextScan.lastEdge.getSpec();
                    if (larger.getWidth() < nextLast.getWidth()) {
                        larger = nextLast;
                    }

                    previousScan.lastEdge.setSpec(Dimension2.ZERO);
                    nextScan.firstEdge.setSpec(Dimension2.ZERO);
                    nextScan.lastEdge.setSpec(larger);
                } else {
                    // No earlier END margin, so only the new list's own first and last margins
                    // collapse.
                    Dimension2 larger = nextScan.firstEdge.getSpec();
                    Dimension2 other = nextScan.lastEdge.getSpec();
                    if (larger.getWidth() < other.getWidth()) {
                        larger = other;
                    }

                    nextScan.firstEdge.setSpec(Dimension2.ZERO);
                    nextScan.lastEdge.setSpec(larger);
                }
            }

            // The new items are appended even when no margins were merged.
            StackUtil.addAll(previous, next);
        }

        /**
         * Merging needs an eligible list with both a start and an end margin.
         */
        private boolean canMerge() {
            return this.eligible && this.firstEdge != null && this.lastEdge != null;
        }
    }
}
