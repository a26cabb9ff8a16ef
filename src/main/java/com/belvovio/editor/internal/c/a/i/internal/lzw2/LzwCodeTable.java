/*
 * Holds the code layout shared by the LZW encoders and the decoder. This covers the clear code,
 * end code and first free code derived from the table bit count, the current code width of 2 to 12
 * bits, and the code limit that tells a subclass when to widen codes. Subclasses change the width
 * through resetCodeBits and increaseCodeBits, which also recompute the limit. They may override
 * adjustCodeLimit to shift the limit and onCodeBitsChanged to react to a new width.
 */
package com.belvovio.editor.internal.c.a.i.internal.lzw2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

abstract class LzwCodeTable {
    public final static int MAX_BYTE_VALUE = 255;
    public static final int MAX_CODE_BITS = 12;

    private final int firstFreeCode;
    private final int clearCode;
    private final int endCode;
    private final int mode;
    private int tableBits;
    private int codeBits;
    /**
     * Stays 0 until one of the methods that recompute it runs.
     */
    private int codeLimit;

    protected LzwCodeTable(int codeSize, int mode) {
        if (codeSize > 8) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    "Too big code size. The maximal allowed is 8 bits.");
        }
        if (codeSize < 1) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    "Too small code size. The minimal allowed is 1 bit.");
        }

        this.tableBits = codeSize;

        // A one-bit table is widened to two bits.
        if (this.tableBits == 1)
            this.tableBits = 2;

        if (codeSize + 1 > MAX_CODE_BITS) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    StringHelper.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", new Object[]{Integer.valueOf(MAX_CODE_BITS)}));
        }
        if (this.tableBits < 2) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    "Too small code size. The minimal allowed is 2 bits.");
        }

        this.codeBits = this.tableBits + 1;

        // Example: 8 table bits give clear code 256, end code 257, first free code 258 and 9-bit
        // codes.
        this.clearCode = 1 << this.tableBits;
        this.endCode = this.clearCode + 1;
        this.firstFreeCode = this.endCode + 1;
        this.mode = mode;
    }

    public int getMode() {
        return this.mode;
    }

    public int getEndCode() {
        return this.endCode;
    }

    public int getClearCode() {
        return this.clearCode;
    }

    public int getFirstFreeCode() {
        return this.firstFreeCode;
    }

    public int getTableBits() {
        return this.tableBits;
    }

    protected int getCodeBits() {
        return this.codeBits;
    }

    /**
     * Throws outside 2 to 12, and calls onCodeBitsChanged only when the width actually changes, so
     * setting the current width again notifies nobody.
     */
    protected void setCodeBits(int value) {
        if (value > MAX_CODE_BITS) {
            throw new ArgumentOutOfRangeException("value",
                    StringHelper.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", new Object[]{Integer.valueOf(MAX_CODE_BITS)}));
        }

        if (value < 2)
            throw new ArgumentOutOfRangeException("value",
                    "Too small code size. The minimal allowed is 2 bits.");

        if (this.codeBits != value) {
            this.codeBits = value;
            this.onCodeBitsChanged();
        }
    }

    protected int getCodeLimit() {
        return this.codeLimit;
    }

    protected void updateCodeLimit() {
        // The limit counts the new codes that fit at the current width before adjustCodeLimit, for
        // example 512 - 258 = 254 for 9-bit codes with 8 table bits.
        this.codeLimit = this.adjustCodeLimit((1 << this.getCodeBits()) - this.getFirstFreeCode());
    }

    protected void resetCodeBits() {
        // The width is capped at 12, so setCodeBits never throws from here.
        int cb = this.tableBits + 1;
        if (cb > MAX_CODE_BITS) {
            cb = MAX_CODE_BITS;
        }
        this.setCodeBits(cb);
        this.codeLimit = this.adjustCodeLimit((1 << this.getCodeBits()) - this.getFirstFreeCode());
    }

    protected void increaseCodeBits() {
        int cb = this.codeBits + 1;
        // At 12 bits the width stays the same and the limit is recomputed to the same value.
        if (cb > MAX_CODE_BITS) {
            cb = MAX_CODE_BITS;
        }
        this.setCodeBits(cb);
        this.codeLimit = this.adjustCodeLimit((1 << this.getCodeBits()) - this.getFirstFreeCode());
    }

    protected int adjustCodeLimit(int value) {
        return value;
    }

    protected void onCodeBitsChanged() {
        // do nothing here
    }
}
