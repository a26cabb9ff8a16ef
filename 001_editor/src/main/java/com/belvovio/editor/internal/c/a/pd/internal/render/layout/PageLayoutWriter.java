/*
 * Lays out a box for a Transform owner and writes its result into a Parent frame. getElements
 * clears the per-pass edge state, records whether this is the first pass and shifts the fragment
 * list by the owner's non-zero left and right margins. layout collects child elements from
 * container anchors, skipping any whose container is this box, lays each one out, and then writes
 * box metrics and margins into the frame. swapBorder builds the frame lazily from the edge flags
 * and first-pass setting recorded earlier, so those must be set before it runs. The setMargin and
 * setNull…Flag methods feed that state, and layout clears it when it finishes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render.layout;

import com.belvovio.editor.internal.c.a.pd.internal.common.LayoutFragment;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.LineItem;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Parent;
import com.belvovio.editor.internal.c.a.pd.internal.inline.InlineElement;
import com.belvovio.editor.internal.c.a.pd.internal.model.Transform;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.BorderSide2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContainerAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutElement2;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutIterator;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ListChecks;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.css2.InsetSpan;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class PageLayoutWriter extends LayoutBox implements LayoutElement2 {
    /**
     * Exists only between the first swapBorder call of a layout and the end of that layout.
     */
    private Parent frame;
    /**
     * These four flags are set by setNullLeftFlag and setNullRightFlag and read only when
     * swapBorder builds the frame.
     */
    private boolean hasLeftSpace;
    private boolean hasRightSpace;
    private boolean hasTopSpace;
    private boolean hasBottomSpace;
    /**
     * Set through setMargin and written by writeMargins at the end of layout.
     */
    private EdgeMetrics leftMargin;
    private EdgeMetrics rightMargin;
    /**
     * Used as the frame extent on the first pass instead of the width computed from the box.
     */
    public int columnIndex;
    /**
     * Copied from layoutState.isFirst() in getElements; swapBorder uses it to choose how to derive
     * the frame width.
     */
    private boolean isFirstPass;

    public PageLayoutWriter(Transform transform) {
        super(transform);
    }

    protected Transform getOwner() {
        return (Transform) this.owner;
    }

    @Override
    public void update() {
        // Refreshes the lookup result and decoration from the owner's tables; swapBorder later
        // attaches the decoration to the frame.
        this.lookupResult = getOwner().getTables().LookupTable.lookup(this);
        this.decoration = getOwner().getTables().factoryTable.createFor(this);
    }

    private void resetState() {
        this.hasLeftSpace = false;
        this.hasRightSpace = false;
        this.hasTopSpace = false;
        this.hasBottomSpace = false;
        this.leftMargin = null;
        this.rightMargin = null;
    }

    @Override
    public GenericList<LayoutFragment> getElements(LayoutState layoutState, int elementIndex) {
        // Clearing the edge state first keeps flags and margins from an earlier pass out of this
        // one.
        resetState();
        GenericList list = super.getElements(layoutState, elementIndex);
        this.isFirstPass = layoutState.isFirst();
        int leftMarginValue = getOwner().getLeftMargin().getValue();
        // A zero margin leaves the list unchanged; with left 12 and right 0, only applyLeft(list,
        // 12) runs.
        if (leftMarginValue != 0) {
            ListChecks.applyLeft(list, leftMarginValue);
        }
        int rightMarginValue = getOwner().getRightMargin().getValue();
        if (rightMarginValue != 0) {
            ListChecks.applyRight(list, rightMarginValue);
        }
        return list;
    }

    @Override
    public <T> void layout(LayoutIterator<T> resourceIterator, LayoutState parentState) {
        swapBorder(null);
        // A positive width limit becomes the right-hand argument of applyInsets, and a zero or
        // negative limit leaves the insets as they are.
        if (parentState.getWidthLimit() > 0) {
            applyInsets(0.0d, EdgeMetrics.fromValue(parentState.getWidthLimit()));
        }
        beginLayout();
        LayoutState newState = new LayoutState(0, parentState);
        LayoutElement firstElement = null;
        LayoutElement lastElement = null;
        Position2 firstPosition = null;
        Position2 lastPosition = null;
        GenericList elementList = new GenericList<>();
        while (resourceIterator.hasNext()) {
            Position2 currentPosition = resourceIterator.next();
            // Each position is dereferenced directly, so the iterator must not yield null.
            if (currentPosition.getIndex() >= 0) {
                if (firstPosition == null) {
                    firstPosition = currentPosition;
                }
                lastPosition = currentPosition;
            }
            // Anchors with no following element are skipped, as are anchors whose element belongs
            // to this box, so the box never becomes one of its own children.
            if ((currentPosition instanceof ContainerAnchor) && currentPosition.getNext() != null && currentPosition.getNext().getContainer() != this) {
                elementList.addItem(currentPosition.getNext());
                LayoutElement container = currentPosition.getNext().getContainer();
                lastElement = container;
                if (firstElement == null) {
                    firstElement = container;
                }
            }
        }
        setLayoutMode(true, startElement(firstPosition), endElement(lastPosition));
        LayoutIterator iterator = new LayoutIterator<>(new ListCursor<>(elementList));
        LayoutElement currentElement;
        while ((currentElement = iterator.advance()) != null) {
            // Parent flags are copied before bits 32 and 128 are set, so those two bits reflect
            // this child's place among the collected siblings.
            newState.setFlags(parentState.getFlags());
            // flag 32 marks the first child, flag 128 the last one
            newState.setFlag(32, currentElement == firstElement);
            newState.setFlag(128, currentElement == lastElement);
            newState.setMode(parentState.getMode());
            currentElement.layout(iterator, newState);
        }
        setLayoutMode(false, startElement(firstPosition), endElement(lastPosition));
        // Box metrics and margins go into the frame only after all children have written into it;
        // the frame is then dropped and the state reset.
        ContentWriter.writeLayoutBox(this.frame, getOwner().getMeasurer(), this);
        ContentWriter.writeMargins(this.frame, parentState.getFlags(), this.leftMargin, this.rightMargin);
        endLayout();
        this.frame = null;
        resetState();
        completeAt(lastPosition);
    }

    @Override
    public Element2 swapBorder(Element2 element) {
        int width;
        if (this.frame == null) {
            this.frame = new Parent();
            // The frame is registered before any content is written, and its extent is set only
            // after all the writes.
            this.layoutManager.register(this.frame);
            ContentWriter.writeNumber(this.frame, getOwner().getColumnCount());
            ContentWriter.writeEntriesSkipping(this.frame, getOwner().getMeasurer(), this.hasLeftSpace, this.hasRightSpace, false, false, this);
            ContentWriter.writeCountsWithFlags(this.frame, getOwner().getMeasurer(), this.hasTopSpace, this.hasBottomSpace, false, false, this);
            ContentWriter.writeAllEntries(this.frame, getOwner().getMeasurer(), getOwner().getTables(), this);
            ContentWriter.writeFontPair(this.frame, getOwner().getFontDefaults(), getOwner().getColorDefaults());
            Parent parent = this.frame;
            // On later passes the width is the total width minus the left offset; for example, 500
            // - 40 gives an extent of 460.
            if (this.isFirstPass) {
                width = this.columnIndex;
            } else {
                width = this.totalWidth - getLeftOffset();
            }
            parent.setExtent(width);
            attachGroup(this.frame);
        }
        // The decoration is attached on every call with a null element, including layout's opening
        // swapBorder(null), and not only when the frame is created.
        if (getDecoration() != null && element == null) {
            attachTo(this.frame, getDecoration(), getBounds());
        }
        return this.frame;
    }

    @Override
    public void setBorder(Element2 element) {
        LineItem lineItem;
        if (this.frame == null) {
            return;
        }
        Parent parent = TypeHelper.as(element, Parent.class);
        // A non-Parent element is cast to InlineElement and wrapped in a new LineItem whose totals
        // are computed before it joins the frame; any other type throws ClassCastException.
        if (parent == null) {
            lineItem = new LineItem();
            lineItem.addItem((InlineElement) element);
            lineItem.updateTotals();
            this.frame.addChild(lineItem);
            return;
        }
        // Each LineItem child gains this box's measured amount; a count of 3 and a measure of 2
        // give 5, and other children are left untouched.
        if (parent.getChildren() != null) {
            Iterator it = parent.getChildren().iterator();
            try {
                while (it.hasNext()) {
                    LineItem childLine = TypeHelper.as((Element2) it.next(), LineItem.class);
                    if (childLine != null) {
                        childLine.setLineCount(childLine.getLineCount() + getOwner().getMeasurer().measure(false, this));
                    }
                }
            } finally {
                // The iterator is disposed in finally, so it is released even if measuring throws.
                if (TypeHelper.isInstance(it, Disposable.class)) {
                    ((Disposable) it).dispose();
                }
            }
        }
        this.frame.addTo(parent);
    }

    @Override
    public InsetSpan getPadding() {
        return getOwner().getPaddingSpan();
    }

    @Override
    public InsetSpan getBorder() {
        return getOwner().getBorderSpan();
    }

    @Override
    public InsetSpan getMargin() {
        return getOwner().getMarginSpan();
    }

    public void setMargin(BorderSide2 side, EdgeMetrics metrics) {
        // Any side other than LEFT sets the right margin.
        if (BorderSide2.LEFT == side) {
            this.leftMargin = metrics;
        } else {
            this.rightMargin = metrics;
        }
    }

    public void setNullLeftFlag(BorderSide2 side, EdgeMetrics metrics) {
        // Acts only when metrics is null: LEFT sets the left flag and any other side sets the
        // right flag.
        if (metrics == null) {
            if (BorderSide2.LEFT == side) {
                this.hasLeftSpace = true;
            } else {
                this.hasRightSpace = true;
            }
        }
    }

    public void setNullRightFlag(BorderSide2 side, EdgeMetrics metrics) {
        // Acts only when metrics is null: LEFT sets the top flag and any other side sets the
        // bottom flag.
        if (metrics == null) {
            if (BorderSide2.LEFT == side) {
                this.hasTopSpace = true;
            } else {
                this.hasBottomSpace = true;
            }
        }
    }
}
