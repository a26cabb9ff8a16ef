/*
 * Singly linked list of values kept through head and tail nodes: prepend and append link a node in
 * constant time, while size walks every node. ListEnumerator walks from head lazily, and toString
 * prints a count header followed by each value.
 */
package com.belvovio.editor.internal.c.a.s.internal.script;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ObjectList implements IGenericCollection<Object>, IGenericEnumerable<Object> {
    /**
     * head is null exactly when the list is empty; tail points at the last node once one exists.
     */
    private ListNode head, tail;

    @Override
    public final int size() {
        // Counted on each call rather than stored, so the cost grows with list length.
        int length = 0;
        ListNode node = head;
        while (node != null) {
            length++;
            node = node.getNext();
        }

        return length;
    }

    @Override
    public final boolean isReadOnly() {
        return false;
    }

    public final void prepend(Object value) {
        if (isEmpty()) {
            head = tail = new ListNode(value);
        } else {
            // tail is left alone because the new node goes in front of the old head.
            head = new ListNode(value, head);
        }
    }

    public final void append(Object value) {
        if (isEmpty()) {
            head = tail = new ListNode(value);
        } else {
            // Links after the current tail, then moves tail onto the new node so later appends
            // stay constant time.
            tail.setNext(new ListNode(value));
            tail = tail.getNext();
        }
    }

    public final boolean isEmpty() {
        return head == null;
    }

    @Override
    public String toString() {
        // An empty list gives an empty string with no header or braces; with two nodes the header
        // shows [2].
        TextBuilder builder = new TextBuilder(isEmpty() ? StringHelper.EMPTY : StringHelper.format("[{0}] = {{\n", new Object[]{Integer.valueOf(this.size())}));

        ListNode node = head;
        while (node != null) {
            // Values are joined with no separator, and a null value throws NullPointerException.
            builder.append(node.getValue().toString());
            node = node.getNext();
        }

        if (!isEmpty())
            builder.appendLine("}");
        return builder.toString();
    }

    private final Object lock = new Object();

    private static class ListEnumerator implements IGenericEnumerator<Object> {
        private ObjectList owner;
        private ListNode current;
        private boolean started;

        public ListEnumerator(ObjectList list) {
            owner = list;
            started = true;
        }

        @Override
        public final boolean hasNext() {
            // started makes the first hasNext load head, so the enumerator sees the head present
            // at that first call, not at creation.
            if (started) {
                current = owner.head;
                started = false;
                return current != null;
            }

            // At the last node this returns false without moving, leaving current on that node.
            if (current != null && current.getNext() != null) {
                current = current.getNext();
                return true;
            }

            return false;
        }

        @Override
        public final void reset() {
            started = true;
        }

        @Override
        public final Object next() {
            // Returns the current ListNode itself, not its value; it is null until hasNext has
            // been called, and stays null for an empty list.
            return current;
        }

        @Override
        public final void dispose() {
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final IGenericEnumerator<Object> iterator() {
        return new ListEnumerator(this);
    }

    @Override
    public final void addItem(Object item) {
        throw new NotImplementedException();
    }

    @Override
    public final void clear() {
        throw new NotImplementedException();
    }

    @Override
    public final boolean containsItem(Object item) {
        throw new NotImplementedException();
    }

    @Override
    public final boolean removeItem(Object item) {
        throw new NotImplementedException();
    }

    @Override
    public void copyToTArray(Object[] array, int index) {
        throw new NotImplementedException();
    }
}
