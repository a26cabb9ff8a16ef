/*
 * Holds a start, an end, a depth and an arbitrary value, all set once by the constructor; the
 * class offers only getters, so an instance never changes after it is built.
 */
package com.belvovio.editor.internal.layout4;

final class IndexedValue3
{
    private int start;
    private int end;
    private int depth;
    private Object value;
    
    IndexedValue3(int start, int end, int depth, Object value)
    {
        this.start = start;
        this.end = end;
        this.depth = depth;
        this.value = value;
    }
    
    final int getStart()
    {
        return start;
    }
    
    final int getEnd()
    {
        return end;
    }

    final int getDepth()
    {
        return depth;
    }

    final Object getValue()
    {
        return value;
    }
}
