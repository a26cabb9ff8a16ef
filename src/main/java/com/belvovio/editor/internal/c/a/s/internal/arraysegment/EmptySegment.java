/*
 * Segment standing in for absent data; every instance shares one placeholder object as its data.
 */
package com.belvovio.editor.internal.c.a.s.internal.arraysegment;

class EmptySegment extends Segment
{
    private static final Object sentinel = new Object();

    public EmptySegment(int key, int offset) {
        super(sentinel, key, offset);
    }
}
