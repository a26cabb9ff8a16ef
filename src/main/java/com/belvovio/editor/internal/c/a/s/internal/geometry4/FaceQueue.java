/*
 * Wraps a generic queue of Triangle objects and exposes only enqueue and dequeue. Triangles come
 * out in the order they went in. The second constructor passes an initial capacity to the
 * underlying queue.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.Queue;
import com.belvovio.editor.internal.c.a.i.internal.layout.Triangle;

final class FaceQueue {
    private Queue<Triangle> queue;

    public FaceQueue() {
        queue = new Queue<Triangle>();
    }

    public FaceQueue(int capacity) {
        queue = new Queue<Triangle>(capacity);
    }

    public final void enqueue(Triangle tri) {
        queue.enqueue(tri);
    }

    public final Triangle dequeue() {
        return queue.dequeue();
    }
}
