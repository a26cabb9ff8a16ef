package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

import com.belvovio.editor.internal.c.a.e.internal.deflate.Token;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageOptions;

/**
 * The base LZW decoder (GIF/TIFF code stream). Ported from the c.a.e deflate LzwDecoderBase onto
 * this package's LzwCodeTable, whose names run one code higher: getLiteralCount is the clear code
 * (2^n), getClearCode the end code and getEndCode the first free code. The result is an
 * ImageOptions: enabled = success, count = value or bytes decoded, label = error message.
 */
@SuppressWarnings({"MagicNumber", "ParameterHidesMemberVariable"})
public abstract class LzwDecoderBase extends LzwCodeTable
{
    // Table holds only codes from the first free code up. Each Token keeps its last byte in flags
    // and its first byte in tag. length is the byte count minus 1, and offset is the backward
    // distance to its prefix entry.
    private int pendingCount;
    private int pendingIndex;
    private int tableCount;
    private int prevCode;
    private Token[] table;
    private int initialSize;
    // Bytes of an entry that did not fit in the caller's buffer are kept in pendingCount and
    // pendingIndex for the next call.
    private boolean atStart = true;

    /**
     * Initializes a new instance of the {@link LzwDecoderBase} class.
     *
     * @param tableBitSize The initial number of bits in value.
     * @param earlyChange  The early change.
     */
    protected LzwDecoderBase(int tableBitSize, int earlyChange)
    {
        super(tableBitSize, earlyChange);
    }

    /**
     * Resets the decoder.
     */
    public void reset()
    {
        // do nothing here
    }
    /**
     * Creates the table of tokens.
     *
     * @param size The number of tokens to allocate.
     * @return The allocated tokens' array.
     */
    private static Token[] createTable(int size)
    {
        Token[] newTable = new Token[size];
        for (int i = 0; i < size; i++)
        {
            newTable[i] = new Token();
        }
        return newTable;
    }

    /**
     * Decodes the specified data count.
     * @param data      The data.
     * @param dataCount The data count.
     * @return Returns {@link ImageOptions}: enabled is true and count is the number of elements decoded, or enabled is false and label is error message.
     */
    @SuppressWarnings({"AssignmentToMethodParameter", "AccessingNonPublicFieldOfAnotherObject"})
    public ImageOptions decode(byte[] data, int dataCount)
    {
        ImageOptions tempResult;
        String errorMessage = null;
        boolean success = true;
        int dataOffset = 0;

        // if not started yet, try to populate decoder objects with 1st symbol
        if (this.atStart)
        {
            // read the 1st symbol, must be <CC> code
            tempResult = this.readValidCode().duplicate();
            if (!tempResult.enabled)
            {
                // some error occurred during reading
                success = false;
                errorMessage = tempResult.label;
            }
            else
            {
                int firstCode = tempResult.count;
                if (firstCode == this.getLiteralCount())
                {
                    this.resetInitialSize();

                    // One slot for every 12-bit code above the reserved ones.
                    this.table = createTable(4096 - this.getEndCode());
                    this.tableCount = 0;
                    // A prevCode of -1 means there is no previous code since the last clear.
                    this.prevCode = -1;
                    this.initialSize = 1 << this.getTableBits();
                }
                else if (firstCode == this.getClearCode())
                {
                    // A stream that starts with the end code decodes to nothing, and 0 is
                    // returned.
                    dataCount = 0; // skip all the symbols
                }
                else
                {
                    success = false;
                    errorMessage = "Failed to decode. The first compression code should be <CC>. Table is not ready.";
                }
            }

            // Cleared even on failure, so later calls never look for the first symbol again.
            this.atStart = false;
        }
        else
        {
            // emit the data left pending by the previous call
            int[] dataOffsetRef = new int[] { dataOffset };
            // Bytes left over from an entry that overran the last buffer are written first.
            this.emitPending(data, dataOffsetRef, dataCount);
            dataOffset = dataOffsetRef[0];
        }

        // read next symbols
        while (success && dataOffset < dataCount)
        {
            // check range and shift if needed
            if (this.tableCount >= this.getMaxCode())
            {
                this.increaseCodeSize();
            }

            // read symbol and continue if it is not a terminator symbol
            tempResult = this.readCode().duplicate();
            if (!tempResult.enabled)
            {
                // some error occurred during reading
                success = false;
                errorMessage = tempResult.label;
                break;
            }

            int nextCode = tempResult.count;
            if (nextCode == this.getLiteralCount())
            {
                // The tokens are kept and overwritten. Only the count and the previous code are
                // reset.
                this.resetInitialSize();
                this.prevCode = -1;
                this.tableCount = 0;
                continue;
            }
            else if (nextCode == this.getClearCode())
            {
                break; // at end of stream
            }

            // Codes below the clear code are single bytes. The new entry is the previous string
            // plus this byte.
            if (nextCode < this.getLiteralCount())
            {
                // literal value
                byte tag = (byte)nextCode;
                data[dataOffset++] = tag;

                // add the value to table
                int[] tableCountRef = new int[] { this.tableCount };
                addEntry(tag, this.table, tableCountRef, this.prevCode, this.initialSize);
                this.tableCount = tableCountRef[0];
                this.prevCode = nextCode;
                continue;
            }

            int tableIndex = nextCode - this.getEndCode();
            // For a known entry, the new table entry is the previous string plus this entry's
            // first byte.
            if (tableIndex < this.tableCount)
            {
                // there is already Lzw-entry for nextCode in table
                int[] dataOffsetRef2 = new int[] { dataOffset };
                byte tag = emitEntry(tableIndex, data, dataOffsetRef2, dataCount);
                dataOffset = dataOffsetRef2[0];

                // append the entry
                int[] tableCountRef = new int[] { this.tableCount };
                addEntry(tag, this.table, tableCountRef, this.prevCode, this.initialSize);
                this.tableCount = tableCountRef[0];
            }
            else
            {
                // there is no Lzw-entry for nextCode in table
                tableIndex = this.tableCount;
                if (this.prevCode >= this.initialSize)
                {
                    Token prevToken = this.table[this.prevCode - this.initialSize].duplicate();
                    int[] tableCountRef2 = new int[] { this.tableCount };
                    addEntry(prevToken.tag, this.table, tableCountRef2, this.prevCode, this.initialSize);
                    this.tableCount = tableCountRef2[0];
                }
                else if (this.prevCode < 0)
                {
                    success = false;
                    errorMessage = "The first compressed code is incorrect. String table is not created yet.";
                    break;
                }
                else
                {
                    int[] tableCountRef3 = new int[] { this.tableCount };
                    // If the previous code was a literal, its first byte is the literal itself.
                    addEntry((byte)this.prevCode, this.table, tableCountRef3, this.prevCode, this.initialSize);
                    this.tableCount = tableCountRef3[0];
                }

                int[] dataOffsetRef3 = new int[] { dataOffset };
                // Emits the entry just added, which is the string this code stands for.
                emitEntry(this.tableCount - 1, data, dataOffsetRef3, dataCount);
                dataOffset = dataOffsetRef3[0];
            }

            // Stored as initialSize plus the table index, not as the code read, to match addEntry.
            this.prevCode = this.initialSize + tableIndex;
        }

        ImageOptions finalResult = new ImageOptions();
        finalResult.enabled = success;
        finalResult.count = dataOffset;
        finalResult.label = errorMessage;
        return finalResult;
    }

    /**
     * Reads the next symbol from the stream.
     *
     * @return {@link ImageOptions}: enabled is true and count is the value read from the stream, or enabled is false and label is error message.
     */
    protected ImageOptions readValidCode()
    {
        return this.readCode().duplicate();
    }

    /**
     * Reads the next code from the stream.
     *
     * @return {@link ImageOptions}: enabled is true and count is the value read from the stream, or enabled is false and label is error message.
     */
    protected abstract ImageOptions readCode();

    /**
     * Adds the entry to compression table.
     *
     * @param tag         The tag.
     * @param table       The compression table array.
     * @param tableCount  The table tags count
     * @param prevCode    The previous code.
     * @param initialSize The initial size of the table.
     */
    private static void addEntry(byte tag, Token[] table, int[] tableCount, int prevCode, int initialSize)
    {
        // if the table is full, do nothing
        if (tableCount[0] >= table.length)
        {
            // When the table is full, entries are dropped and codes stop growing.
            return;
        }

        // advanced entry (previous code is already stored in table)
        if (prevCode >= initialSize)
        {
            int prevTokenIdx = prevCode - initialSize;
            Token prevToken = table[prevTokenIdx].duplicate();

            Token newToken = new Token();
            newToken.flags = tag;
            newToken.length = prevToken.length + 1;

            // distance to the start of sequence
            newToken.offset = tableCount[0] - prevTokenIdx;
            newToken.tag = prevToken.tag;
            newToken.copyTo(table[tableCount[0]++]);
        }
        else
        {
            // previous code is a literal (not in table)
            if (prevCode >= 0)
            {
                // no chain sequences, set length to 1
                Token newToken = new Token();
                newToken.flags = tag;
                newToken.length = 1;
                // The offset takes the walk below index 0 right after this entry. For example, at
                // slot 0 with prevCode 65 the offset is 66, and 0 - 66 ends the chain.
                newToken.offset = tableCount[0] + prevCode + 1;
                newToken.tag = (byte)prevCode;
                newToken.copyTo(table[tableCount[0]++]);
            }
        }
    }

    /**
     * Emits the data left pending by the previous decoding call to the buffer.
     *
     * @param data             The data buffer.
     * @param writtenDataCount The count of data stored in the buffer.
     * @param dataCount        The maximal data count to decode.
     */
    private void emitPending(byte[] data, int[] writtenDataCount, int dataCount)
    {
        if (this.pendingCount > 0)
        {
            Token pendTok = this.table[this.pendingIndex].duplicate();
            int j = 0;
            int i = this.pendingIndex;
            // If the pending bytes still exceed the buffer, only the first dataCount are written.
            // The last j bytes of the same entry stay pending.
            while (this.pendingCount > dataCount)
            {
                --this.pendingCount;
                i -= pendTok.offset;
                ++j;
                if (i < 0)
                {
                    break;
                }

                this.table[i].copyTo(pendTok);
            }

            // The entry is walked from its end, filling the buffer backwards down to index 0.
            writtenDataCount[0] = this.pendingCount - 1;
            while (writtenDataCount[0] >= 0)
            {
                data[writtenDataCount[0]--] = pendTok.flags;
                i -= pendTok.offset;
                if (i < 0)
                {
                    break;
                }

                this.table[i].copyTo(pendTok);
            }

            // The caller resumes after the pending bytes that were written.
            writtenDataCount[0] = this.pendingCount;
            this.pendingCount = j;
        }
    }

    /**
     * Emits the entry from compression table to the buffer.
     *
     * @param code        The table index.
     * @param data        The data buffer.
     * @param offset      The data buffer start offset.
     * @param dataLength  The maximal data buffer length.
     */
    private byte emitEntry(int code, byte[] data, int[] offset, int dataLength)
    {
        Token parentToken = this.table[code].duplicate();
        // The entry fills indexes offset to offset + length. It is written backwards, with its
        // first byte placed last.
        int i = offset[0] + parentToken.length;
        int n = parentToken.length + 1;
        // Trailing bytes past the buffer become pending. For example, a 5-byte entry at offset 8
        // in a 10-byte buffer writes indexes 8 and 9 and leaves 3 bytes pending.
        if (i >= dataLength)
        {
            this.pendingCount = i - dataLength + 1;
            n -= this.pendingCount;
            this.pendingIndex = code;
            // Skip back over the tokens whose bytes do not fit.
            while (i >= dataLength)
            {
                i--;
                code -= parentToken.offset;
                if (code < 0)
                {
                    break;
                }

                this.table[code].copyTo(parentToken);
            }
        }
        else
        {
            this.pendingCount = 0;
            data[i--] = parentToken.flags;
            code -= parentToken.offset;
        }

        while (code >= 0)
        {
            this.table[code].copyTo(parentToken);
            data[i--] = parentToken.flags;
            code -= parentToken.offset;
        }

        // The entry's first byte, also returned so the caller can build the next table entry.
        data[offset[0]] = parentToken.tag;
        offset[0] += n;
        return parentToken.tag;
    }
}
