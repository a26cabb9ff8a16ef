/*
 * Immutable pair: a ConnectionInfo built from begin and end, plus a long value.
 */
package com.belvovio.editor.internal.shapes;

class RangeRef {

    public final ConnectionInfo position;
    public final long value;
    
    public RangeRef(long begin, long end, long val) {
        this.position = new ConnectionInfo(begin, end);
        this.value = val;
    }
}
