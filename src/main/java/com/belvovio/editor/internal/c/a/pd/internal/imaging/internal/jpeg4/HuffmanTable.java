package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.core.engine.pd.internal.imaging.internal.util.ArrayUtils;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Huffman table.
 */
public class HuffmanTable {
    public byte packedInfo;
    private byte[] bitCounts;
    private int[] codeByValue = new int[256];
    private int[] sizeByValue = new int[256];
    private int[] minCodes;
    private byte[] huffSizes;
    private byte[] huffValues = new byte[256];
    private byte codeCount;
    private int[] lookupBits = new int[256];
    private int[] lookupValues = new int[256];
    private int[] maxCodes;
    private short[] valPointers;
    private boolean written;
    private int[] valOffsets;

    /**
     * Initializes a new instance of the {@link HuffmanTable} class.
     */
    public HuffmanTable() {
        this.bitCounts = new byte[17];
        /* Index 0 is unused */
    }

    /**
     * Initializes a new instance of the {@link HuffmanTable} class.
     *
     * @param codeLengths the length of each code, expressed as number of bits per code.The total number of code lengths specifies the symbol count.
     * @param codeValues the code values in ascending order.
     */
    public HuffmanTable(byte[] codeLengths, byte[] codeValues) {
        this.bitCounts = codeLengths;
        this.huffValues = codeValues;
    }

    /**
     * Initializes a new instance of the {@link HuffmanTable} class.
     *
     * @param type         the type.
     * @param tableIndex  index of the table.
     * @param codeLengths  the length of each code, expressed as number of bits per code.The total number of code lengths specifies the symbol count.
     * @param codeValues   the code values in ascending order.
     */
    public HuffmanTable(byte type, byte tableIndex, byte[] codeLengths, byte[] codeValues) {
        this.setIndex(tableIndex);
        this.setType(type);
        this.bitCounts = codeLengths;
        this.huffValues = codeValues;
        this.build();
    }

    /**
     * Gets the huffman table bit counts.
     * bit_counts[i] is the number of symbols of length i.
     *
     * @return the huffman table bit counts.
     */
    public byte[] getBitCounts() {
        return this.bitCounts;
    }

    public void setBitCounts(byte[] value) {
        this.bitCounts = value;
    }

    /**
     * Gets the table index.
     *
     * @return the table index.
     */
    public byte getIndex() {
        return (byte) (((this.packedInfo & 0xff) >> 0) & 0xF);
    }

    public void setIndex(byte value) {
        this.packedInfo =
            (byte) (((this.packedInfo & 0xff) & 0xF0) | ((value & 0xff) << 0));
    }

    public int[] getCodeByValue() {
        return this.codeByValue;
    }

    public void setCodeByValue(int[] value) {
        this.codeByValue = value;
    }

    public int[] getSizeByValue() {
        return this.sizeByValue;
    }

    public void setSizeByValue(int[] value) {
        this.sizeByValue = value;
    }

    public int[] getMinCodes() {
        return this.minCodes;
    }

    public void setMinCodes(int[] value) {
        this.minCodes = value;
    }

    public byte[] getHuffSizes() {
        return this.huffSizes;
    }

    public void setHuffSizes(byte[] value) {
        this.huffSizes = value;
    }

    public byte[] getHuffValues() {
        return this.huffValues;
    }

    public void setHuffValues(byte[] value) {
        this.huffValues = value;
    }

    public byte getCodeCount() {
        return this.codeCount;
    }

    public void setCodeCount(byte value) {
        this.codeCount = value;
    }

    public int[] getLookupBits() {
        return this.lookupBits;
    }

    public void setLookupBits(int[] value) {
        this.lookupBits = value;
    }

    public int[] getLookupValues() {
        return this.lookupValues;
    }

    public void setLookupValues(int[] value) {
        this.lookupValues = value;
    }

    public int[] getMaxCodes() {
        return this.maxCodes;
    }

    public void setMaxCodes(int[] value) {
        this.maxCodes = value;
    }

    public short[] getValPointers() {
        return this.valPointers;
    }

    public void setValPointers(short[] value) {
        this.valPointers = value;
    }

    public boolean isWritten() {
        return this.written;
    }

    public void setWritten(boolean value) {
        this.written = value;
    }

    /**
     * Gets the table's destination.
     * 0 - DC table.
     * 1 - AC table.
     *
     * @return the table's destination.
     */
    public byte getType() {
        return (byte) ((this.packedInfo & 0xff) >> 4);
    }

    public void setType(byte value) {
        this.packedInfo =
            (byte) ((this.packedInfo & 0xff) |
                ((value & 0xff) << 4));
    }

    public int[] getValOffsets() {
        return this.valOffsets;
    }

    public void setValOffsets(int[] value) {
        this.valOffsets = value;
    }

    /**
     * Constructs the lookup tables and other tables necessary to speed the
     * derivation of the huffman codes.
     */
    public void build() {
        this.computeHuffSizes();

        this.computeMinCodes();
        this.computeMaxCodes();

        // Derive the huffman codes from the huffman table.
        this.computeCodeByValue();

        // Build lookup table for faster processing.
        this.buildLookup();
    }

    /**
     * Reads huffman tables from the input stream.
     *
     * @param decoder the entropy reader.
     * @return the parsed huffman tables.
     */
    public static HuffmanTable[] read(EntropyReader decoder) {
        int p;
        int i;
        int num_symbols;
        int length = 0; // Huffman table length

        ObjectList<HuffmanTable> tables = new ObjectList<HuffmanTable>();

        // Read the Huffman Table parameters
        int[] v = new int[]{0};
        decoder.readUint16(v);
        length = v[0]; // Huffman Table Definition Length

        // The length field itself takes 2 bytes
        for (int remaining = 2; remaining < length; ) {
            HuffmanTable table = new HuffmanTable();

            v = new int[]{0};
            decoder.readUint8(v);
            table.packedInfo = (byte) v[0];
            remaining++;

            num_symbols = 0;

            // read number of Huffman codes for each of the 16 bit lengths
            for (i = 1; i <= 16; i++) {
                v = new int[]{0};
                decoder.readUint8(v);
                p = v[0];
                table.bitCounts[i] = (byte) p;
                num_symbols += ((int) table.bitCounts[i] & 0xff);
            }

            remaining += 16;

            // read in Huffman symbol values
            for (i = 0; i < num_symbols; i++) {
                v = new int[]{0};
                decoder.readUint8(v);
                p = v[0];
                table.huffValues[i] = (byte) p;
            }

            remaining += num_symbols;

            table.build();

            tables.addItem(table);
        }

        return (HuffmanTable[]) tables.toArray(new HuffmanTable[0]);
    }

    /**
     * Writes huffman tables to the target writer.
     *
     * @param writer the writer
     * @param tables the table
     */
    public static void write(JpegStreamWriter writer, HuffmanTable[] tables) {
        int i;
        int num_symbols;
        MemoryStream2 data = new MemoryStream2();
        writer.writeByte((byte) 0xff);
        writer.writeByte((byte) 0xc4);

        for (HuffmanTable hfTable : tables) {
            data.writeByte(hfTable.packedInfo);
            num_symbols = 0;
            for (i = 1; i <= 16; i++) {
                data.writeByte(hfTable.bitCounts[i]);
                num_symbols = num_symbols + ((int) hfTable.bitCounts[i] & 0xff);
            }

            for (i = 0; i < num_symbols; i++) {
                data.writeByte(hfTable.huffValues[i]);
            }

            hfTable.written = true;
        }

        writer.writeUInt16((int) ((data.getLength() + 2L) & 0xffffL));
        writer.writeBlock(data.getBuffer(), 0, (int) data.getLength());
    }

    private void computeMinCodes() {
        this.minCodes = new int[257];

        int code = 0;
        int si = this.huffSizes[0] & 0xff;
        int k = 0;
        while ((this.huffSizes[k] & 0xff) != 0) {
            while ((this.huffSizes[k] & 0xff) == si) {
                this.minCodes[k++] = code;
                code++;
            }

            code <<= 1;
            si++;
        }
    }

    /**
     * Fills the fast lookup tables.
     */
    private void buildLookup() {
        int i;
        int j;
        int k = 0;
        int p;
        int codePos = 0;
        int n;

        ArrayUtils.clearInts(this.getLookupBits(), 0, this.getLookupBits().length);

        for (i = 1; i <= 8; i++) {
            j = 1;
            while (j <= (this.bitCounts[i] & 0xff)) {
                p = this.minCodes[codePos] << 8 - i;
                for (n = 1 << 8 - i; n > 0; n--) {
                    this.lookupBits[p] = (short) i;
                    this.lookupValues[p] = this.huffValues[k] & 0xff;
                    p++;
                }

                j++;
                codePos++;
                k++;
            }
        }
    }

    /**
     * Fills in the huffSizes array and codeCount.
     */
    private void computeHuffSizes() {
        byte i = 1;
        byte p = 0;
        int j;

        this.huffSizes = new byte[257];

        while ((i & 0xff) <= 16) {
            for (j = 1; j <= (this.bitCounts[i & 0xff] & 0xff); j++) {
                this.huffSizes[p++ & 0xff] = i;
            }

            i++;
        }

        this.huffSizes[p & 0xff] = 0;
        this.codeCount = p;
    }

    /**
     * Fills in the maxCodes and valOffsets arrays.
     */
    private void computeMaxCodes() {
        int n_bits;
        int maxCode;

        this.valPointers = new short[18];
        this.maxCodes = new int[18];
        this.valOffsets = new int[18];

        int offset = 0;
        for (n_bits = 1; n_bits <= 16; n_bits++) {
            if ((this.bitCounts[n_bits] & 0xff) != 0) {
                this.valOffsets[n_bits] = offset - this.minCodes[offset];
                offset = offset + (this.bitCounts[n_bits] & 0xff);
                maxCode = this.minCodes[offset - 1];
                this.maxCodes[n_bits] = maxCode;
            } else {
                maxCode = -1;
                this.maxCodes[n_bits] = maxCode;
            }
        }

        this.maxCodes[17] = 0x7FFFFFFF;
    }

    /**
     * Stores the derived codes into two arrays that are indexed by the code
     * value. This makes the lookup of a code more efficient.
     */
    private void computeCodeByValue() {
        this.codeByValue = new int[257];
        this.sizeByValue = new int[257];

        for (int k = 0; k < (this.codeCount & 0xff); k++) {
            int index = this.huffValues[k] & 0xff;
            this.codeByValue[index] = this.minCodes[k];
            this.sizeByValue[index] = this.huffSizes[k] & 0xff;
        }
    }
}
