/*
 * First-in first-out queue of ValueResolver items over a LinkedList; dequeue on an empty queue
 * throws NoSuchElementException.
 */
package com.belvovio.editor.internal.layout4;

import java.util.LinkedList;

final class ObjectQueue {
    private LinkedList<ValueResolver> queue = new LinkedList<>();

    final void enqueue(ValueResolver info) {
        queue.addLast(info);
    }

    final ValueResolver dequeue() {
        return queue.removeFirst();
    }

    final int getCount() {
        return queue.size();
    }
}
