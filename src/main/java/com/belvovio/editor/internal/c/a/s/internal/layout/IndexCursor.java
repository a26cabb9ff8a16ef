/*
 * Walks an offset array forward, skipping offsets at or below base; nextGap returns the distance
 * from base to the next larger offset, or -1 when none remains, and hasNextGap only tests for one.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

public class IndexCursor
{
    private int[] offsets;
    private int base;
    private int position;
    
    /**
     * With offsets 5 and 12 and base 6, the 5 is skipped permanently and the gap is 6.
     */
    public final int nextGap() {
        while (this.position < this.offsets.length) {
            if (this.offsets[this.position] > this.base) {
                return this.offsets[this.position] - this.base;
            }
            ++this.position;
        }
        return -1;
    }
    
    public final boolean hasNextGap() {
        while (this.position < this.offsets.length) {
            if (this.offsets[this.position] > this.base) {
                return true;
            }
            ++this.position;
        }
        return false;
    }
    
    public final void advance(final int value) {
        this.base += value;
    }
}
