/*
 * Lays out one group box for a Transform2 owner by first scanning the incoming positions and then
 * laying out the children it collected. The scan records the first and last positions with a
 * non-negative index and builds a list of child items from container anchors and inline positions.
 * A second loop walks that list with a fresh iterator and a derived child state. swapBorder lazily
 * builds a single Parent buffer, registers it to obtain its width and attaches it. layout clears
 * the buffer when it finishes, so the next pass builds a new one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render.layout;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Parent;
import com.belvovio.editor.internal.c.a.pd.internal.model.Bookmark;
import com.belvovio.editor.internal.c.a.pd.internal.model.Marker;
import com.belvovio.editor.internal.c.a.pd.internal.model.Transform2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.AxisAlignment;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContainerAnchor;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutIterator;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.LayoutState;
import com.belvovio.editor.internal.c.a.pd.internal.layout4.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.PositionTypes;
import com.belvovio.editor.internal.c.a.pd.internal.css2.InsetSpan;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class PageLayoutGroupWriter extends LayoutBox {
    /**
     * Created on demand by swapBorder and set back to null at the end of layout; setBorder ignores
     * calls while it is null.
     */
    private Parent lineBuffer;
    /**
     * Read only when swapBorder creates the buffer, so setStartIndex must run before that call to
     * have any effect.
     */
    private int startIndex;
    private int lineCount;

    public PageLayoutGroupWriter(Marker marker) {
        super(marker);
    }

    public PageLayoutGroupWriter(Bookmark bookmark) {
        super(bookmark);
    }

    Transform2 getOwner() {
        // The cast throws ClassCastException if the owner is not a Transform2.
        return (Transform2) this.owner;
    }

    public void setStartIndex(int value) {
        this.startIndex = value;
    }

    @Override
    public <T> void layout(LayoutIterator<T> layoutIterator, LayoutState layoutState) {
        // Calling swapBorder first makes sure the buffer exists and is attached before any child
        // is laid out.
        swapBorder(null);
        beginLayout();
        LayoutState childState = new LayoutState(0, layoutState);
        LayoutElement firstElement = null;
        LayoutElement lastElement = null;
        Position2 firstPosition = null;
        Position2 lastPosition = null;
        GenericList elementList = new GenericList<>();
        // Null positions are skipped. Only indexed positions set first and last, so for
        // [anchor(-1), inline(0), anchor(3)] the first is inline(0) and the last is anchor(3),
        // while both anchors still add their next item.
        while (layoutIterator.hasNext()) {
            Position2 currentPosition = layoutIterator.next();
            if (currentPosition != null) {
                if (currentPosition.getIndex() >= 0) {
                    if (firstPosition == null) {
                        firstPosition = currentPosition;
                    }
                    lastPosition = currentPosition;
                }
                if (currentPosition instanceof ContainerAnchor) {
                    elementList.addItem(currentPosition.getNext());
                    LayoutElement container = currentPosition.getNext().getContainer();
                    lastElement = container;
                    if (firstElement == null) {
                        firstElement = container;
                    }
                } else if (TypeHelper.isInstance(currentPosition, PositionTypes.Inline.class)) {
                    elementList.addItem(currentPosition);
                }
            }
        }
        // The start and end elements come from the first and last indexed positions and may be
        // null if none was indexed; the same pair closes the mode below.
        setLayoutMode(true, startElement(firstPosition), endElement(lastPosition));
        // Children run over the collected list, not the original iterator, and each child receives
        // this new iterator.
        LayoutIterator childIterator = new LayoutIterator<>(new ListCursor<>(elementList));
        while (true) {
            LayoutElement currentElement = childIterator.advance();
            if (currentElement != null) {
                // Bits 32 and 128 are set when this child is the container of the first or last
                // collected anchor.
                childState.setFlag(32, currentElement == firstElement);
                childState.setFlag(128, currentElement == lastElement);
                childState.setFlags(layoutState.getFlags());
                childState.setMode(layoutState.getMode());
                currentElement.layout(childIterator, childState);
            } else {
                // When the list is exhausted, the mode is closed and the buffer is dropped before
                // completion is recorded at the last indexed position.
                setLayoutMode(false, startElement(firstPosition), endElement(lastPosition));
                endLayout();
                this.lineBuffer = null;
                completeAt(lastPosition);
                return;
            }
        }
    }

    @Override
    public Element2 swapBorder(Element2 element) {
        if (this.lineBuffer == null) {
            this.lineBuffer = new Parent();
            this.lineBuffer.setType(2);
            this.lineBuffer.setFlags(this.startIndex, false, false);
            this.lineBuffer.setExtent(this.lineCount);
            ContentWriter.writeNumber(this.lineBuffer, getOwner().getColumnCount());
            Parent parent = this.lineBuffer;
            // The width comes from registering the buffer with the layout manager, so registration
            // must happen before the final setExtent; it replaces the lineCount extent set above.
            int width = this.layoutManager.register(parent).getWidth();
            this.lineBuffer.setExtent(width);
            attachGroup(this.lineBuffer);
        }
        return this.lineBuffer;
    }

    @Override
    public void setBorder(Element2 element) {
        if (this.lineBuffer != null) {
            this.lineBuffer.addTo((Parent) element);
        }
    }

    @Override
    public InsetSpan getPadding() {
        // Padding is taken from the owner's insets, and alignment and orientation are both fixed
        // at DEFAULT.
        return getOwner().getInsets();
    }

    @Override
    public AxisAlignment getAlignment() {
        return AxisAlignment.DEFAULT;
    }

    @Override
    public AxisAlignment getOrientation() {
        return AxisAlignment.DEFAULT;
    }
}
