/*
 * Turns a byte stream into LZW codes using a flat int array as a trie whose rows are endCodeValue
 * ints wide. Slot 0 of a row holds the code of that string, and slot 1 + b holds the distance to
 * the row of the string extended by byte b. startEncoding must run before encode; it sets
 * 2^codeBits() root strings and builds their rows. encode walks the trie byte by byte and sends
 * the current string's code to the subclass's writeCode each time it meets a new extension.
 */
package com.belvovio.editor.internal.checksum;

import com.belvovio.editor.internal.c.a.e.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.RowProcessor;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public abstract class LzwCompressor extends LzwCodeBase
{
    private static final int MAX_TABLE_SIZE = 4095;

    /**
     * Stays -1 until startEncoding builds the table, and encode rejects calls while it is -1.
     */
    private int tableCount = -1;
    private int initialCodeCount;
    private int endCodeValue;

    private int[] codeTable;
    private int tableOffset;
    private boolean started;
    private int currentPrefix;

    private final RowProcessor bufferProcessor;

    protected LzwCompressor(final RowProcessor bufferProcessor, int baseCode, int analysisDepth)
    {
        super(baseCode, analysisDepth);

        if (bufferProcessor == null)
        {
            throw new ArgumentNullException("bufferProcessor");
        }

        this.bufferProcessor = bufferProcessor;
    }

    protected RowProcessor getBufferProcessor()
    {
        return bufferProcessor;
    }

    public void startEncoding()
    {
        this.setCodeSize(this.codeBits() + 1);
        this.initialCodeCount = 1 << this.codeBits();
        this.endCodeValue = this.initialCodeCount + 1;
        this.resetTable();

        this.resetCodeLimit();
        this.started = false;
    }

    public void flushCode(int code)
    {
        // Writes the code of the string still being built; the argument is left to overriding
        // methods.
        writeCode(this.codeTable[this.currentPrefix]);
    }

    public void encode(final byte[] source, int count)
    {
        if (source == null)
        {
            throw new ArgumentNullException("values");
        }

        //Check encoder state
        if (tableCount == -1)
        {
            throw new IllegalArgumentException("LzwCompressorException:StartEncoding method was not called first.");
        }

        int index = 0;
        if (count > 0)
        {
            if (!started)
            {
                writeCode(this.clearCode());
                // The first byte becomes the current string: with 8-bit codes, byte 5 points at
                // row 5 * 257 = 1285, whose slot 0 holds code 5.
                this.currentPrefix = (source[0] & 0xFF) * endCodeValue;
                index = 1;
                started = true;
            }

            while (index < count)
            {
                int paletteIndex = source[index] & 0xFF;

                //we have already seen this prefix + value, get the position
                int addressPrefix = this.currentPrefix + paletteIndex + 1;
                final int previousAddressOffset = this.codeTable[addressPrefix];

                // An existing child's offset is never zero, since new rows are always placed past
                // every row in use, so zero means this extension is new.
                if (previousAddressOffset != 0)
                {
                    this.currentPrefix = addressPrefix + previousAddressOffset;
                }
                else
                {
                    //encountered a new prefix value, save the code to the data stream
                    there:
                    {
                        // save to the next offset position
                        int newAddressOffset = this.tableOffset - addressPrefix;
                        //new prefix, save offset to compressed code
                        this.codeTable[addressPrefix] = newAddressOffset;

                        //new prefix value, assign new code
                        //get the position for the next byte offset - assuming color palette is 8 bit
                        this.codeTable[this.tableOffset] = this.firstCode() + tableCount++;
                        // Moves to the next free row; with 8-bit codes, after the first new string
                        // this is (256 + 1) * 257.
                        this.tableOffset = (initialCodeCount + tableCount) * endCodeValue;

                        //save the code for this prefix value
                        this.writeCode(this.codeTable[this.currentPrefix]);

                        // Once more strings exist than the base's limit for the current width, the
                        // width grows so the new codes fit.
                        if (tableCount > this.codeLimit())
                        {
                            this.growCodeSize();
                        }

                        // At 12-bit width, the table is cleared only when it has reached the limit
                        // exactly: a clear code is written, the width resets and the table
                        // restarts. Otherwise break there goes straight to starting a new string.
                        if (this.codeSize() == 12)
                        {
                            if (this.tableCount != this.codeLimit())
                            {
                                break there;
                            }

                            //write a clear code and start a new table
                            this.writeCode(this.clearCode());
                            this.resetCodeSize();
                            this.resetTable();
                        }
                    }

                    //set the current prefix
                    this.currentPrefix = (paletteIndex * endCodeValue);
                }

                index++;
            }
        }
    }

    /**
     * Allocates room for 4095 rows once and clears the array on later calls, then gives each root
     * row i the code i and points tableOffset just past the roots.
     */
    private void resetTable()
    {
        if (this.codeTable == null)
        {
            this.codeTable = new int[MAX_TABLE_SIZE * this.endCodeValue];
        }
        else
        {
            ArrayHelper2.clear(this.codeTable, 0, this.codeTable.length);
        }

        for (int i = 0; i < this.initialCodeCount; i++)
        {
            this.codeTable[this.endCodeValue * i] = i;
        }

        this.tableCount = 0;
        this.tableOffset = this.initialCodeCount * this.endCodeValue;
    }

    protected abstract void writeCode(int code);
}
