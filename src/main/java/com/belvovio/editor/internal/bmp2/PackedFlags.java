/*
 * Wraps one byte and keeps two values taken from it: its top four bits and its bottom two bits.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.ms.System.ByteHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class PackedFlags {
    private byte value;
    private byte highNibble;
    private byte lowBits;

    public PackedFlags(byte value) {
        setValue(value);
    }

    public final byte getValue() {
        return this.value;
    }

    /**
     * Both parts are recomputed on every set, so they always match value; bits 2 and 3 show up
     * only in value. Example: 0xB6 gives high nibble 11 and low bits 2.
     */
    public final void setValue(byte value) {
        this.value = value;
        // Masking with 0xFF before the shift keeps a negative byte from sign-extending, so 0xB6
        // yields 11 and not a negative number.
        highNibble = (byte)(((int)(value & 0xFF)) >> (int)4);
        lowBits = (byte)(value & 0xFF & (int)3);
    }

    public final byte getHighNibble() {
        return highNibble;
    }

    public final byte getLowBits() {
        return lowBits;
    }

    protected final boolean equalsFlags(PackedFlags obj) {
        return value == obj.value && highNibble == obj.highNibble && lowBits == obj.lowBits;
    }

    @Override
    public boolean equals(Object tempVar) {
        PackedFlags right = (PackedFlags)((tempVar instanceof PackedFlags) ? tempVar : null);
        if (ObjectHelper.areSame(null, right)) {
            return false;
        }
        if (ObjectHelper.areSame(this, right)) {
            return true;
        }
        if (ObjectHelper.getType(right) != ObjectHelper.getType(this)) {
            return false;
        }
        return this.equalsFlags(right);
    }

    @Override
    public int hashCode() {
        // Mixes value and both parts by multiplying by 397 and XOR-ing; since the parts are
        // derived from value, value alone decides equality and hash.
        int hc = ByteHelper.hashByte(value);
        hc = (hc * 397) ^ (int)(highNibble & 0xFF);
        hc = (hc * 397) ^ (int)(lowBits & 0xFF);
        return hc;
    }
}
