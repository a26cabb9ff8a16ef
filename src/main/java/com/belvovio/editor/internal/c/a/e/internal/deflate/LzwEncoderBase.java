package com.belvovio.editor.internal.c.a.e.internal.deflate;

import com.belvovio.editor.internal.c.a.e.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.Codec;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * The base LZW encoder.
 */
@SuppressWarnings({"MagicNumber", "ParameterHidesMemberVariable", "ForLoopWithMissingComponent"})
public abstract class LzwEncoderBase extends LzwCodeTable
{
    // Stays -1 until startEncoding, which encode checks.
    private int nextCode = -1; // next free code to assign
    private int clearCode; // initial CC
    private int endCode; // end code
    // A flat table with one row of endCode slots per string. Slot 0 of a row holds the string's
    // code. Slot c+1 holds the distance to the row of that string followed by byte c, or 0 if
    // there is none.
    private int[] table; // encoder string table
    private int tableEnd; // first free entry
    private boolean started;            // if encoding already started
    private int prefix;                 // current prefix code
    private final Codec bufferProcessor;

    /**
     * Initializes a new instance of the {@link LzwEncoderBase} class.
     *
     * @param bufferProcessor  The LZW buffer processor.
     * @param initialCodeSize  The initial code size.
     * @param numberOfCompartments The number of compartments.
     * @exception ArgumentNullException Thrown when buffer processor is not specified.
     */
    protected LzwEncoderBase(Codec bufferProcessor, int initialCodeSize, int numberOfCompartments)
    {
        super(initialCodeSize, numberOfCompartments);

        if (bufferProcessor == null)
        {
            throw new ArgumentNullException("bufferProcessor");
        }

        this.bufferProcessor = bufferProcessor;
    }

    /**
     * Gets the buffer processor.
     */
    protected Codec getBufferProcessor()
    {
        return this.bufferProcessor;
    }

    /**
     * Starts encoding.
     */
    public void startEncoding()
    {
        this.setCodeSize(this.getInitialCodeSize() + 1);

        // These equal the base class's clear and end codes, since both come from the initial code
        // size.
        this.clearCode = 1 << this.getInitialCodeSize();
        this.endCode = this.clearCode + 1;

        this.resetTable();
        // Computed after the width is set, so it reflects the starting width.
        this.updateMaxCode();

        this.started = false;
    }

    /**
     * Flushes to stream an encoded code.
     *
     * @param code The code.
     */
    public void flushCode(int code)
    {
        // Emits the code of the string still being matched. Call it once, after the last encode.
        this.writeCode(this.table[this.prefix]);
    }

    /**
     * Encodes specified data.
     *
     * @param data  The data.
     * @param count The count.
     * @exception ArgumentNullException Thrown when values are not specified.
     * @exception IllegalArgumentException Thrown when {@link #startEncoding()} method was not previously called.
     */
    @SuppressWarnings("AssignmentToMethodParameter")
    public void encode(byte[] data, int count)
    {
        int start;

        if (data == null)
        {
            throw new ArgumentNullException("values");
        }

        if (this.nextCode == -1)
        {
            throw new IllegalArgumentException("LzwCompressorException:StartEncoding method was not called first.");
        }

        // An empty call leaves the state untouched, so the clear code is still written by the
        // first non-empty call.
        if (count <= 0)
        {
            return;
        }

        if (!this.started)
        {
            // The first data is preceded by a clear code, and the prefix starts at the first
            // byte's row.
            this.writeCode(this.getClearCode());
            this.prefix = (data[0] & 0xff) * this.endCode;
            start = 1;
            this.started = true;
        }
        else
        {
            start = 0;
        }

        for (int i = start; i < count; i++)
        {
            int c = data[i] & 0xff;
            int index = this.prefix + c + 1;
            int entry = this.table[index];

            if (entry != 0)
            {
                // The longer string exists, so the match continues at its row.
                this.prefix = index + entry;
            }
            else
            {
                // The new string gets the next free row, stored as a distance from this slot.
                entry = this.tableEnd-index; // unused section space
                this.table[index] = entry;
                this.table[this.tableEnd] = this.getFirstFreeCode() + (this.nextCode++);

                this.tableEnd = (this.clearCode + this.nextCode) * this.endCode;
                // Emits the code of the longest match before this byte.
                this.writeCode(this.table[this.prefix]);

                // getMaxCode counts free entries at this width, and nextCode counts the entries
                // added so far.
                if (this.nextCode > this.getMaxCode())
                {
                    // Table is full, increase number of bits per code.
                    this.increaseCodeSize();
                }

                // At 12 bits a full table is restarted. The clear code tells the decoder to do the
                // same.
                if (this.getCurrentCodeSize() == 12 && this.nextCode == this.getMaxCode())
                {
                    // Table is full and cannot hold any additional data.
                    // Reset it and increase codeSize.
                    // write the clear code
                    this.writeCode(this.getClearCode()); // clear table and reset.
                    this.resetCodeSize();
                    this.resetTable();
                }

                // Matching restarts from the single byte that had no entry.
                this.prefix = c * this.endCode;
            }
        }
    }

    /**
     * Writes the code.
     * @param code The code.
     */
    protected abstract void writeCode(int code);

    /**
     * Resets the table and fill it by initial values.
     */
    private void resetTable()
    {
        if (this.table == null)
        {
            // 4095 rows of endCode ints. For example, 8-bit data gives 4095 * 257 ints.
            this.table= new int[4095 * this.endCode];
        }
        else
        {
            ArrayHelper2.clear(this.table, 0, this.table.length); // reset
        }

        for (int i = 0; i < this.clearCode; i++)
        {
            // The first clearCode rows are the single-byte strings, each coded as its own value.
            this.table[this.endCode * i] = i;
        }

        this.nextCode = 0; // sequence number of characters
        // New strings start at the row after the literals.
        this.tableEnd = this.clearCode * this.endCode; //1st available code
    }
}
