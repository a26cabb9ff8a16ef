package com.belvovio.editor.internal.c.a.e.internal.deflate;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * The LZW code table.
 */
@SuppressWarnings({"MagicNumber", "ParameterHidesMemberVariable"})
abstract class LzwCodeTable
{
    private int codeSize; // initial code size (bits per value)
    private final int clearCode; // initial CC
    private final int endCode; // end code
    private final int firstFreeCode; // initial free code
    private final int earlyChange;
    private int currentCodeSize; // current code size (increased if needed)
    private int maxCode; // maximal code for the current code size

    /**
     * Initializes a new instance of the {@link LzwCodeTable} class.
     *
     * @param bitsPerValue     The initial number of bits in value to encode.
     * @param initialCodeSize  The initial code size.
     * @throws ArgumentOutOfRangeException Thrown when some of parameters is incorrect.
     */
    protected LzwCodeTable(int bitsPerValue, int initialCodeSize)
    {
        // Values may use 1 to 8 bits.
        if (bitsPerValue > 8)
        {
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too big code size. The maximal allowed is 8 bits.");
        }
        if (bitsPerValue < 1)
        {
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too small code size. The minimal allowed is 1 bit.");
        }

        this.codeSize = bitsPerValue;
        // 1-bit data is coded as 2-bit. For example, bitsPerValue 1 gives clear code 4, end code
        // 5, first free code 6, and 3-bit codes.
        if (this.codeSize == 1)
        {
            this.codeSize = 2;
        }


        if (bitsPerValue + 1 > 12)
        {
            throw new ArgumentOutOfRangeException(
                    "tableBitsSize",
                    StringHelper.format(
                            "Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits",
                            new Object[]{TypeConverter.box(12)}));
        }
        if (this.codeSize < 2)
        {
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too small code size. The minimal allowed is 2 bits.");
        }

        // Codes start one bit wider than values. For example, 8-bit data gives clear code 256, end
        // code 257, first free code 258, and 9-bit codes.
        this.currentCodeSize = this.codeSize + 1;
        this.clearCode = 1 << this.codeSize;
        this.endCode = this.clearCode + 1;
        this.firstFreeCode = this.endCode + 1;
        this.earlyChange = initialCodeSize;
    }

    /**
     * Gets the end code.
     */
    public int getEndCode()
    {
        return this.endCode;
    }

    /**
     * Gets the clear code.
     */
    public int getClearCode()
    {
        return this.clearCode;
    }

    /**
     * Gets the first free code allowed (F).
     */
    public int getFirstFreeCode()
    {
        return this.firstFreeCode;
    }

    /**
     * Gets the initial code size (bits per value).
     */
    public int getInitialCodeSize()
    {
        return this.codeSize;
    }

    /**
     * Gets the current code size.
     */
    protected int getCurrentCodeSize()
    {
        return this.currentCodeSize;
    }

    /**
     * Sets the current code size and update maximal value to fill.
     *
     * @param size The code size.
     * @exception ArgumentOutOfRangeException Thrown when size is too big or too small.
     */
    protected void setCodeSize(int size)
    {
        // Widths range from 2 to 12 bits, so there are at most 4096 codes.
        if (size > 12)
        {
            throw new ArgumentOutOfRangeException(
                    "value",
                    StringHelper.format(
                            "Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits",
                            new Object[]{TypeConverter.box(12)}));
        }
        if (size < 2)
        {
            throw new ArgumentOutOfRangeException("value", "Too small code size. The minimal allowed is 2 bits.");
        }

        // onCodeSizeChanged runs only on a real change, so subclasses recompute their masks only
        // then.
        if (this.currentCodeSize != size)
        {
            this.currentCodeSize = size;
            this.onCodeSizeChanged();
        }
    }

    /**
     * Gets the maximal code for the current table size.
     */
    protected int getMaxCode()
    {
        return this.maxCode;
    }

    /**
     * Updates the maximal code for the current code size.
     */
    protected void updateMaxCode()
    {
        // The maximum is the number of table entries that fit at the current width. For example, 9
        // bits with first free code 258 gives 512 - 258 = 254.
        this.maxCode = this.adjustMaxCode((1 << this.getCurrentCodeSize()) - this.getFirstFreeCode());
    }

    /**
     * Resets the code size to the initial code size and updates maximal value to fill.
     */
    protected void resetCodeSize()
    {
        // Capped at 12, the largest width allowed.
        int size = this.codeSize + 1;
        if (size > 12)
        {
            size = 12;
        }

        this.setCodeSize(size);
        // Recomputed even when setCodeSize saw no change in width.
        this.maxCode = this.adjustMaxCode((1 << this.getCurrentCodeSize()) - this.getFirstFreeCode());
    }

    /**
     * Adjusts maximal code value.
     *
     * @param value Initial value of maximal code.
     * @return Maximal code for the current code size.
     */
    @SuppressWarnings("EmptyMethod")
    protected int adjustMaxCode(int value)
    {
        return value;
    }

    /**
     * Increases the code size and updates maximal value to fill.
     */
    protected void increaseCodeSize()
    {
        // At 12 bits the width stays the same, so maxCode does not change.
        int size = this.currentCodeSize + 1;
        if (size > 12)
        {
            size = 12;
        }

        this.setCodeSize(size);
        this.maxCode = this.adjustMaxCode((1 << this.getCurrentCodeSize()) - this.getFirstFreeCode());
    }

    /**
     * Called when code size changes.
     */
    @SuppressWarnings("EmptyMethod")
    protected void onCodeSizeChanged()
    {
        // use in inherited implementation
    }
}
