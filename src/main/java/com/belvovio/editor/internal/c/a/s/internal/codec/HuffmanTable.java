/*
 * Holds one JPEG Huffman table as per-length code counts plus symbols, reads and writes it in DHT
 * segment form, and derives decoding and encoding tables from it. build runs five steps in a fixed
 * order: code lengths per symbol position, canonical codes, per-length maximum codes and value
 * offsets, a by-symbol code map, and an 8-bit fast lookup table. The second constructor and
 * readTables call build for each table. After counts or values change through a setter, build must
 * run again before the derived arrays match.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.pixels3.ObjectCloner;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.e.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public class HuffmanTable {
    /**
     * The high nibble is the table class and the low nibble the table id, so 0x11 reads as class
     * 1, id 1.
     */
    public byte classAndId;
    /**
     * Index 0 is unused; entry l, for l from 1 to 16, counts the codes that are l bits long.
     */
    private byte[] codeLengthCounts;
    /**
     * After build, codes and codeLengths are indexed by symbol value; a symbol not in the table
     * keeps length 0.
     */
    private int[] codes = new int[256];
    private int[] codeLengths = new int[256];
    /**
     * Holds the canonical code for each symbol position, in the same order as values and sizes.
     */
    private int[] codeValues;
    private byte[] values = new byte[256];
    /**
     * Holds the code length per symbol position, followed by a 0 terminator at sizeCount.
     */
    private byte[] sizes;
    private int sizeCount;
    /**
     * lookupLengths and lookupValues are indexed by the next 8 input bits; a length of 0 means no
     * code of 8 bits or fewer starts with those bits.
     */
    private int[] lookupLengths = new int[256];
    private int[] lookupValues = new int[256];
    private int[] maxCodes;
    private short[] lengthBuffer;
    private boolean built;
    private int[] valPtrs;

    public HuffmanTable() {
        // Has 17 entries so that lengths 1 to 16 index it directly.
        this.codeLengthCounts = new byte[17];
    }

    public HuffmanTable(byte classType, byte id, byte[] codeLengthCounts, byte[] values) {
        this.setId(id);
        this.setClassType(classType);
        this.codeLengthCounts = codeLengthCounts;
        this.values = values;
        this.build();
    }

    public final void setCodeLengthCounts(byte[] value) {
        this.codeLengthCounts = value;
    }

    public final byte getId() {
        return (byte)(this.classAndId & 255 & 15);
    }

    public final void setId(byte value) {
        this.classAndId = (byte)(this.classAndId & 255 & 240 | value & 255);
    }

    public final int[] getCodes() {
        return this.codes;
    }

    public final int[] getCodeLengths() {
        return this.codeLengths;
    }

    public final int[] getCodeValues() {
        return this.codeValues;
    }

    public final byte[] getValues() {
        return this.values;
    }

    /**
     * Returns the fast lookup lengths, not the per-position sizes array.
     */
    public final int[] getSizes() {
        return this.lookupLengths;
    }

    public final int[] getLookupValues() {
        return this.lookupValues;
    }

    public final int[] getMaxCodes() {
        return this.maxCodes;
    }

    public final boolean isBuilt() {
        return this.built;
    }

    public final byte getClassType() {
        return (byte)((this.classAndId & 255) >> 4);
    }

    public final void setClassType(byte value) {
        this.classAndId = (byte)(this.classAndId & 255 | (value & 255) << 4);
    }

    public final int[] getValPtrs() {
        return this.valPtrs;
    }

    public final HuffmanTable copy() {
        return (HuffmanTable) ObjectCloner.cloneObject(this);
    }

    public final void build() {
        // buildSizes must come first, because every later step reads sizes or the codes derived
        // from them.
        this.buildSizes();
        this.buildCodes();
        this.buildMaxCodes();
        this.buildCodeMapping();
        this.buildLookupTable();
    }

    public static HuffmanTable[] readTables(BufferedStreamReader reader) {
        List<HuffmanTable> tables = new List<>();
        // The segment length counts its own two bytes, so counting starts at 2; one table with 12
        // values gives a length of 2 + 1 + 16 + 12 = 31.
        int bytesRead = 2;
        int[] readData = new int[]{0};
        reader.readUInt16(readData);
        int length = readData[0];

        while (bytesRead < length) {
            HuffmanTable table = new HuffmanTable();
            int[] readByte = new int[]{0};
            reader.readUInt8(readByte);
            table.classAndId = (byte)readByte[0];
            ++bytesRead;
            int totVal = 0;

            for(int i = 1; i <= 16; ++i) {
                int[] readArr = new int[]{0};
                reader.readUInt8(readArr);
                table.codeLengthCounts[i] = (byte)readArr[0];
                totVal += table.codeLengthCounts[i] & 255;
            }

            bytesRead += 16;

            // values holds 256 entries, so a larger total is rejected before any value is read.
            if (totVal > table.values.length) {
                throw new ArgumentOutOfRangeException();
            }

            for(int i = 0; i < totVal; ++i) {
                int[] readArr = new int[]{0};
                reader.readUInt8(readArr);
                table.values[i] = (byte)readArr[0];
            }

            bytesRead += totVal;
            table.build();
            tables.addItem(table);
        }

        return (HuffmanTable[])tables.toArray(new HuffmanTable[0]);
    }

    public static void writeTables(MarkerWriter writer, HuffmanTable[] tables) {
        MemoryStream2 stream = null;

        try {
            // 0xFF 0xC4 is the DHT marker. Table bodies are buffered first because the length
            // field ahead of them must include their size.
            stream = new MemoryStream2();
            writer.writeByte5((byte) -1);
            writer.writeByte5((byte) -60);

            for (HuffmanTable t : tables) {
                stream.writeByte(t.classAndId);
                int totalValues = 0;

                int k;
                for(k = 1; k <= 16; ++k) {
                    stream.writeByte(t.codeLengthCounts[k]);
                    totalValues += t.codeLengthCounts[k] & 255;
                }

                for(k = 0; k < totalValues; ++k) {
                    stream.writeByte(t.values[k]);
                }

                t.built = true;
            }

            // Adds the length field's own two bytes: one table with 12 values gives 29 + 2 = 31.
            writer.writeUInt16((int)(stream.getLength() + 2L));
            writer.write(stream.toArray());
        } finally {
            if (stream != null) {
                stream.dispose();
            }

        }

    }

    // Assigns canonical Huffman codes in order of increasing code length
    private void buildCodes() {
        this.codeValues = new int[257];
        int code = 0;
        // Starting si at the first used length skips shorter lengths without shifting, so the
        // first code is 0.
        int si = this.sizes[0] & 255;
        int k = 0;
        byte[] sizes = this.sizes;
        int[] codeValues = this.getCodeValues();

        // The 0 terminator from buildSizes ends the loop. With 3 codes of length 2 and 1 of length
        // 3, the codes 00, 01 and 10 are assigned, code becomes 3 and shifts to 6, and the
        // length-3 symbol gets 110.
        while((sizes[k] & 255) != 0) {
            while((sizes[k] & 255) == si) {
                codeValues[k++] = code;
                code++;
            }

            code <<= 1;
            si++;
        }

    }

    // Fills the 8-bit fast lookup table for codes of up to 8 bits
    private void buildLookupTable() {
        // Only the lengths are cleared; a 0 length marks slots that no short code covers.
        ArrayHelper2.clear(this.getSizes(), 0, this.getSizes().length);
        int k = 0;
        int[] codeValues = this.codeValues;
        int[] lookupLengths = this.lookupLengths;
        int[] lookupValues = this.lookupValues;
        byte[] values = this.values;

        for(int l = 1; l <= 8; ++l) {
            // k runs on across lengths, so it stays in step with the symbol order of values.
            for(int i = 1; i <= (this.codeLengthCounts[l] & 255); ++k) {
                // Left-aligns the l-bit code in 8 bits and fills all 2^(8-l) slots that start with
                // it: code 10 of length 2 fills slots 128 to 191.
                int slot = codeValues[k] << 8 - l;

                for(int c = 1 << 8 - l; c > 0; ++slot) {
                    lookupLengths[slot] = (short)l;
                    lookupValues[slot] = values[k] & 255;
                    --c;
                }

                ++i;
            }
        }

    }

    private void buildSizes() {
        byte[] sizes = new byte[257];
        int k = 0;
        byte l = 1;

        while((l & 255) <= 16) {
            // Writes one entry per symbol, so k ends at the total count, which becomes sizeCount.
            for(int i = 1; i <= (this.codeLengthCounts[l & 255] & 255); ++i) {
                sizes[k++] = l;
            }

            ++l;
        }

        sizes[k] = 0;
        this.sizeCount = k;
        this.sizes = sizes;
    }

    private void buildMaxCodes() {
        this.lengthBuffer = new short[18];
        int[] maxCodes = new int[18];
        int[] valPtrs = new int[18];
        int[] codeValues = this.codeValues;
        byte[] codeLengthCounts = this.codeLengthCounts;
        int j = 0;

        for(int l = 1; l <= 16; ++l) {
            if ((codeLengthCounts[l] & 255) != 0) {
                // Gives the offset from a code to its symbol position. In the example above,
                // length 3 starts at position 3 with code 6, giving -3, so code 6 maps to position
                // 3.
                valPtrs[l] = j - codeValues[j];
                j += codeLengthCounts[l] & 255;
                maxCodes[l] = codeValues[j - 1];
            } else {
                // -1 is below every code, so no code of this length fits.
                maxCodes[l] = -1;
            }
        }

        // Entry 17 is an upper bound that every code satisfies.
        maxCodes[17] = 2147483647;
        this.maxCodes = maxCodes;
        this.valPtrs = valPtrs;
    }

    private void buildCodeMapping() {
        this.codes = new int[257];
        this.codeLengths = new int[257];

        // A symbol listed twice keeps the code of its later position.
        for(int k = 0; k < this.sizeCount; ++k) {
            int index = 255 & this.values[k];
            this.codes[index] = this.codeValues[k];
            this.codeLengths[index] = this.sizes[k] & 255;
        }

    }
}
