/*
 * Holds pending layout nodes and builds one row at a time. buildResultRow fills a fresh clone of
 * the root row by offering the head to the dispatcher until it is refused, then drops a LineBreak
 * left at the head. It returns null when nothing was placed.
 */
package com.belvovio.editor.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout.ElementGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.markers.LineBreak;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.ObjectStack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class NodeQueue {
    protected ObjectStack items = new ObjectStack();

    public boolean isEmpty() {
        return items.size() == 0;
    }

    protected LayoutContext context;

    public NodeQueue(LayoutContext context) {
        this.context = context;
    }

    public void enqueue(CadEntity item) {
        items.enqueue(item);
    }

    public CadEntity dequeue()
    {
        return (CadEntity) items.dequeue();
    }

    public ElementGroup buildResultRow() {
        ElementGroup row = context.cloneRootRow();
        NodeDispatcher dispatcher = context.getDispatcher();

        while ((items.size() > 0) && (dispatcher.placeNode(row, (CadEntity) items.peek()))) {
            dequeue();
        }

        // A LineBreak left at the head is consumed here so that it does not also cut the next row.
        if ((items.size() > 0) && (TypeHelper.is(items.peek(), LineBreak.class))) {
            dequeue();
        }

        // Null tells buildNodeArray to stop. Null also comes back when the queue is not empty but
        // its head cannot enter an empty row.
        return row.getCount() > 0 ? row : null;

    }
}
