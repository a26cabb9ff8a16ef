/*
 * Holds a magic value and a version that visit unpacks from a single int. setMagic rejects any
 * magic other than 900097. Because visit sets the magic before the version, a mismatched input
 * throws and leaves the version unchanged.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public final class PackedHeader extends ModelElement {
    private int version = 2;
    private int magic = 900097;


    public final int getMagic() {
        return magic;
    }

    private void setMagic(int value) {
        // Throws ArgumentOutOfRangeException before assigning, so magic only ever holds 900097.
        if (value != 900097)
            throw new ArgumentOutOfRangeException("value");
        magic = value;
    }

    public final int getVersion() {
        return version;
    }

    private void setVersion(int value) {
        version = value;
    }

    /**
     * Unpacks the magic number from the upper 20 bits and the version from the lower 12 bits.
     */
    @Override
    public void visit(Object value) {
        int v = TypeHelper.castTo(value, int.class).intValue();
        // The long mask keeps the result in 0 to 1048575 even when v is negative. That case is the
        // usual one here, because 900097 shifted left by 12 sets bit 31. For v = (900097 << 12) |
        // 2, this yields 900097 and the next line yields version 2.
        setMagic((int) ((v & 0xFFFFF000L) >> 12));
        setVersion(v & 0x00000FFF);
    }
}
