/*
 * Holds the decoder's bit buffer: `accumulator` collects bytes read from the scan and `bitCount`
 * says how many of its low bits are still unread. Callers pass copies through one-element arrays
 * and write them back with `copyTo`.
 */
package com.belvovio.editor.internal.c.a.e.internal.huffman;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;

class BitState extends Struct	{
    public int accumulator;
    public int bitCount;

    public BitState(){
    }

    /**
     * Overwrites both fields of the target. The decoders use this to write a state that went
     * through an array back into their own field.
     */
    public void copyTo(BitState copy) {
        copy.accumulator = this.accumulator;
        copy.bitCount = this.bitCount;
    }

    public BitState copy() {
        BitState copy = new BitState();
        copyTo(copy);
        return copy;
    }


    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean sameState(BitState other) {
        return (other.accumulator == this.accumulator) && (other.bitCount == this.bitCount);
    }

    /**
     * Two states are equal when both fields match. A null argument trips the assertion when
     * assertions are enabled; otherwise it returns false.
     */
    @Override
    public boolean equals(Object o) {
        assert o != null;
        if (ObjectExtensions.referenceEquals(null, o)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, o)) {
            return true;
        }
        if (!(o instanceof BitState)) {
            return false;
        }
        return sameState((BitState)((o instanceof BitState) ? o : null));
    }

    @Override
    public Object Clone()
    {
        return copy();
    }
}
