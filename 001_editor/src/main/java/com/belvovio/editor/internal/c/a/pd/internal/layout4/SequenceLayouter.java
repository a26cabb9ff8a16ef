/*
 * Lays out a sequence of positions for an optional parent box. Items are scanned once to record
 * the first and last indexed positions and to collect chunks, keeping only the inner positions of
 * ContainerAnchors and InlineTextBox.TextPosition items. Each chunk's element is then laid out
 * from a shared enumerator with one reused LayoutState, between parent notifications.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SequenceLayouter {
    private SequenceLayouter() {
    }

    public static <T> void layoutSequence(LayoutBox parent, LayoutIterator<T> items, LayoutState state) {
        // partialState is created with the outer state as its parent and is reused for every
        // element.
        LayoutState partialState = new LayoutState(0, state);
        LayoutElement firstPartial = null;
        LayoutElement lastPartial = null;
        Position2 first = null;
        Position2 last = null;
        if (parent != null) {
            parent.prepareLayout();
        }

        GenericList<Position2> chunks = new GenericList();

        Position2 item;
        while (items.hasNext()) {
            item = items.next();
            if (item != null) {
                if (item.getIndex() >= 0) {
                    if (first == null) {
                        first = item;
                    }

                    last = item;
                }

                // Only anchor elements count as first or last partial elements; text positions
                // never do.
                if (item instanceof ContainerAnchor) {
                    chunks.addItem(item.getInner());
                    lastPartial = item.getInner().getElement();
                    if (firstPartial == null) {
                        firstPartial = lastPartial;
                    }
                } else if (TypeHelper.isInstance(item, InlineTextBox.TextPosition.class)) {
                    chunks.addItem(item);
                }
            }
        }

        // With no indexed position nothing is laid out and no notification is sent, although
        // prepareLayout has already run.
        if (first == null) {
            return;
        }

        if (parent != null) {
            parent.notifyLayout(true, parent.startsAt(first), parent.endsAt(last));
        }

        LayoutIterator<Position2> enumerator = new LayoutIterator(new ListCursor(chunks));

        LayoutElement element;
        while ((element = enumerator.nextElement()) != null) {
            // Flags 32 and 128 mark the first and last anchor elements, and only the first
            // receives the outer start offset.
            partialState.setFlag(32, element == firstPartial);
            partialState.setFlag(128, element == lastPartial);
            partialState.setDirection(state.getDirection());
            partialState.setStartOffset(element == firstPartial ? state.getStartOffset() : 0);
            partialState.setIndent(state.getIndent());
            partialState.setPageInfo(state.getPageInfo());
            if (parent != null) {
                partialState.setLimit(parent.getContentHeight());
            }

            element.layoutLines(enumerator, partialState);
        }

        if (parent != null) {
            parent.notifyLayout(false, parent.startsAt(first), parent.endsAt(last));
            parent.completeAt(last);
        }

    }
}
