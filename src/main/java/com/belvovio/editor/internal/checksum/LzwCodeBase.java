package com.belvovio.editor.internal.checksum;

import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * LZW code table base.
 */
abstract class LzwCodeBase {
    /**
     * Maximum number of bits in a code. LZW does not allow compression sizes to be greater than 12 bits.
     */
    public static final int MAX_CODE_BITS = 12;
    /**
     * Value should be less than 256.
     */
    public static final int MAX_BYTE_VALUE = 255;
    private final int maxCodes;
    private final int clearCodeValue;
    private final int endCodeValue;
    private final int firstCodeValue;
    private int codeBits;
    private int codeSize;
    private int codeLimit;

    /**
     * Accepts 1 to 8 initial bits. Codes 0 to 2^codeBits-1 stand for single bytes, and the next
     * two values are the clear and end codes. For example, 8 bits gives clear 256, end 257, first
     * table code 258 and a starting code size of 9.
     */
    protected LzwCodeBase(int initialCodeBits, int maxCodes) {
        if (initialCodeBits > 8) throw new ArgumentOutOfRangeException2("tableBitsSize", "Too big code size. The maximal allowed is 8 bits.");

        if (initialCodeBits < 1) throw new ArgumentOutOfRangeException2("tableBitsSize", "Too small code size. The minimal allowed is 1 bit.");

        codeBits = initialCodeBits;
        // A 1-bit root set is widened to 2 bits, so the clear code is never below 4.
        if (codeBits == 1) {
            codeBits = 2;
        }
        if (initialCodeBits + 1 > MAX_CODE_BITS)
            throw new ArgumentOutOfRangeException2("tableBitsSize", StringUtil.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", new Object[]{TypeHelper.box(MAX_CODE_BITS)}));
        if (codeBits < 2) throw new ArgumentOutOfRangeException2("tableBitsSize", "Too small code size. The minimal allowed is 2 bits.");

        // The code size starts one bit wider than the root codes so that the clear and end codes
        // fit.
        codeSize = codeBits + 1;
        clearCodeValue = 1 << codeBits;
        // EOI Code
        endCodeValue = clearCodeValue + 1;
        // First code free for table entries.
        firstCodeValue = endCodeValue + 1;
        this.maxCodes = maxCodes;
    }

    /**
     * The maximum number of codes.
     *
     * @value The max codes.
     */
    public int maxCodes() {
        return maxCodes;
    }

    /**
     * The code that marks the end of the data.
     *
     * @value The end code.
     */
    public int endCode() {
        return endCodeValue;
    }

    /**
     * Special value which instructs the decompressor to clear the string table and
     * reset to default state.
     *
     * @value The clear code.
     */
    public int clearCode() {
        return clearCodeValue;
    }

    /**
     * The first code available for new table entries.
     *
     * @value The first code.
     */
    public int firstCode() {
        return firstCodeValue;
    }

    /**
     * Gets the initial bits' size of the codes.
     *
     * @value The number of bits for initial codes in the compression table.
     */
    public int codeBits() {
        return codeBits;
    }

    /**
     * The current number of bits used for codes.
     * The value can vary from 2 to {@link #MAX_CODE_BITS}.
     *
     * @value The size of the code in bits.
     */
    protected int codeSize() {
        return codeSize;
    }

    /**
     * Accepts 2 to MAX_CODE_BITS. The hook runs only when the size actually changes.
     */
    protected void setCodeSize(int value) {
        if (value > MAX_CODE_BITS)
            throw new ArgumentOutOfRangeException2("value", StringUtil.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", new Object[]{TypeHelper.box(MAX_CODE_BITS)}));

        if (value < 2) throw new ArgumentOutOfRangeException2("value", "Too small code size. The minimal allowed is 2 bits.");

        if (codeSize != value) {
            codeSize = value;
            onCodeSizeChanged();
        }
    }

    protected void onCodeSizeChanged() {
    }

    /**
     * Gets the number of table entries allowed for the current code size.
     *
     * @value The code limit.
     */
    protected int codeLimit() {
        return codeLimit;
    }

    protected void resetCodeLimit() {
        // The limit is how many table entries fit in the current code width after the reserved
        // codes. For example, 9 bits with first code 258 gives 512 - 258 = 254, before
        // adjustLimit.
        codeLimit = adjustLimit((1 << codeSize()) - firstCode());
    }

    protected void resetCodeSize() {
        int newSize = codeBits + 1;
        if (newSize > MAX_CODE_BITS) {
            newSize = MAX_CODE_BITS;
        }
        setCodeSize(newSize);
        codeLimit = adjustLimit((1 << codeSize()) - firstCode());
    }

    /**
     * Hook for subclasses to shift the point at which the code size grows.
     */
    protected int adjustLimit(int limit) {
        return limit;
    }

    /**
     * Increases the size of the code bits.
     */
    protected void growCodeSize() {
        int newSize = codeSize + 1;
        // At 12 bits the size no longer grows: setCodeSize makes no change and the limit stays the
        // same.
        if (newSize > MAX_CODE_BITS) {
            newSize = MAX_CODE_BITS;
        }
        setCodeSize(newSize);
        codeLimit = adjustLimit((1 << codeSize()) - firstCode());
    }
}
