package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Provides methods and properties for working with code table.
 */
abstract class LzwCodeTable {
    /**
     * Maximum value of byte.
     */
    public static final int MAX_BYTE_VALUE = 255;

    /**
     * The literal count
     */
    private final int literalCount;

    /**
     * The clear code value.
     */
    private final int clearCode;

    /**
     * The end code value.
     */
    private final int endCode;

    /**
     * Maximum allowed code size.
     */
    public static final int MAX_CODE_SIZE = 12;

    private int tableBits;
    private final int earlyChange;
    private int codeSize;
    private int maxCode;

    /**
     * Initializes a new instance of the LzwCodeTable class.
     *
     * @param tableBitSize Size of the table bit.
     * @param earlyChange  The early change.
     */
    protected LzwCodeTable(int tableBitSize, int earlyChange) {
        // Accepts 1 to 8 bits. A value of 1 is promoted to a 2-bit table below.
        if (tableBitSize > 8) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    "Too big code size. The maximal allowed is 8 bits.");
        }

        if (tableBitSize < 1) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    "Too small code size. The minimal allowed is 1 bit.");
        }

        this.tableBits = tableBitSize;
        if (this.tableBits == 1) {
            this.tableBits = 2;
        }
        if (tableBitSize + 1 > MAX_CODE_SIZE) {
            throw new ArgumentOutOfRangeException(
                            "tableBitsSize",
                            StringUtils
                                    .format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits",
                                    MAX_CODE_SIZE));
        }

        if (this.tableBits < 2) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    "Too small code size. The minimal allowed is 2 bits.");
        }
        // Example: with tableBits 8, codeSize is 9, literalCount 256, clearCode 257 and endCode
        // 258.
        this.codeSize = this.tableBits + 1;

        this.literalCount = 1 << this.tableBits;

        this.clearCode = this.literalCount + 1;
        this.endCode = this.clearCode + 1;
        this.earlyChange = earlyChange;
    }

    /**
     * Gets the early change.
     *
     * @return The early change.
     */
    public int getEarlyChange() {
        return earlyChange;
    }

    /**
     * Gets the clear code.
     *
     * @return The clear code.
     */
    public int getClearCode() {
        return this.clearCode;
    }

    /**
     * Gets the literal count.
     *
     * @return The literal count.
     */
    public int getLiteralCount() {
        return this.literalCount;
    }

    /**
     * Gets the end code.
     *
     * @return The end code.
     */
    public int getEndCode() {
        return this.endCode;
    }

    /**
     * Gets the size of the table bits.
     *
     * @return The table bit size.
     */
    public int getTableBits()
    {
        return tableBits;
    }

    /**
     * Gets the size of the code.
     *
     * @return The code size.
     */
    protected int getCodeSize() {
        return codeSize;
    }

    /**
     * Sets the size of the code.
     *
     * @param value The new code size.
     * @throws ArgumentOutOfRangeException the invalid value
     */
    protected void setCodeSize(int value) {
        // Accepts 2 to 12 bits. The hook fires only when the size actually changes.
        if (value > MAX_CODE_SIZE)
        {
            throw new ArgumentOutOfRangeException(
                    "value",
                    StringUtils
                            .format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits",
                            MAX_CODE_SIZE));
        }

        if (value < 2)
        {
            throw new ArgumentOutOfRangeException("value",
                    "Too small code size. The minimal allowed is 2 bits.");
        }

        if (this.codeSize != value)
        {
            this.codeSize = value;
            onCodeSizeChanged();
        }
    }

    /**
     * Gets the max code.
     *
     * @return The max code.
     */
    protected int getMaxCode() {
        return maxCode;
    }

    /**
     * Resets the max code.
     */
    protected void resetMaxCode() {
        // Example: with codeSize 9 and endCode 258, maxCode is 512 - 258 = 254.
        maxCode = limitMaxCode((1 << getCodeSize()) - getEndCode());
    }

    /**
     * Resets the size initial.
     */
    protected void resetInitialSize() {
        int initialCodeSize = this.tableBits + 1;
        if (initialCodeSize > MAX_CODE_SIZE) {
            initialCodeSize = MAX_CODE_SIZE;
        }

        setCodeSize(initialCodeSize);

        // reset maxcode to a new value
        maxCode = limitMaxCode((1 << getCodeSize()) - getEndCode());
    }

    /**
     * Limits the max code.
     *
     * @param toLimit Value to limit.
     * @return Limitation result.
     */
    protected int limitMaxCode(int toLimit) {
        // Returns the value unchanged here; overrides can narrow it.
        return toLimit;
    }

    /**
     * Increases the size of the code.
     */
    protected void increaseCodeSize() {
        // At 12 bits the size stays 12 and no hook fires, but maxCode is still recomputed (4096 -
        // 258 = 3838 when tableBits is 8).
        int newCodeSize = codeSize + 1;
        if (newCodeSize > MAX_CODE_SIZE) {
            newCodeSize = MAX_CODE_SIZE;
        }

        setCodeSize(newCodeSize);

        // recalculate the max code for the new code size
        maxCode = limitMaxCode((1 << getCodeSize()) - getEndCode());
    }

    /**
     * Called when [code size changed].
     */
    protected void onCodeSizeChanged() {
    }
}
