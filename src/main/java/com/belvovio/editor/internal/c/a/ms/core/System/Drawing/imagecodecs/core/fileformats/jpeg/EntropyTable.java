/*
 * Holds one JPEG Huffman table: Ti packs the class and destination, bits[1..16] gives how many
 * codes have each length, and huffVal lists the symbols. From these it derives the encoder and
 * decoder arrays. read parses every table in a DHT segment and runs processTable on each one.
 * write puts tables back into a single DHT segment and marks them sent. processTable has to run
 * its steps in order, because each step reads arrays built by the one before it. The getters
 * return the internal arrays themselves.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ArrayHelper;

/**
 * Entropy table.
 */
public class EntropyTable {
    /**
     * Index 0 is unused. Entries 1 to 16 count the codes of each bit length and are read as
     * unsigned.
     */
    private byte[] bits;
    /**
     * The high nibble is the table class and the low nibble is the destination id.
     */
    public byte Ti;
    private int[] ehufco;
    private int[] ehufsi;
    private int[] huffCode;
    private byte[] huffSize;
    private byte[] huffVal;
    private byte lastK;
    /**
     * Indexed by the next 8 input bits, this gives the length of the code with that prefix. It
     * stays 0 when no code of 8 bits or fewer matches.
     */
    private int[] lookNbits;
    private int[] lookSym;
    /**
     * For each length, the largest code of that length, or -1 when there is none. Index 17 holds
     * Integer.MAX_VALUE.
     */
    private int[] maxCode;
    private short[] minCode;
    private boolean sent;
    /**
     * For each length, an offset that, added to a code, gives that code's index in huffVal.
     */
    private int[] valPtr;

    /**
     * Ctor.
     */
    public EntropyTable() {
        // bits gets 17 entries so read can fill indices 1 to 16. The derived arrays stay null
        // until processTable runs.
        this.ehufco = new int[256];
        this.ehufsi = new int[256];
        this.huffVal = new byte[256];
        this.lookSym = new int[256];
        this.lookNbits = new int[256];
        this.bits = new byte[17];
    }

    /**
     * Ctor.
     *
     * @param bits    The bits count.
     * @param huffval The huffman value.
     */
    public EntropyTable(byte[] bits, byte[] huffval) {
        this.ehufco = new int[256];
        this.ehufsi = new int[256];
        this.huffVal = new byte[256];
        this.lookSym = new int[256];
        this.lookNbits = new int[256];

        // The arrays passed in are stored by reference, replacing the huffVal allocated above.
        // This constructor does not call processTable.
        this.bits = bits;
        this.huffVal = huffval;
    }

    /**
     * ctor.
     *
     * @param acOrDC Table is ac or dc.
     * @param id                 Table id.
     * @param bits               Bits bounds.
     * @param huffval            Value.
     */
    public EntropyTable(byte acOrDC, byte id, byte[] bits, byte[] huffval) {

        this.ehufco = new int[256];
        this.ehufsi = new int[256];
        this.huffVal = new byte[256];
        this.lookSym = new int[256];
        this.lookNbits = new int[256];

        // Ti starts at 0, so setTableClass can OR the class into an empty high nibble.
        setDestination(id);
        setTableClass(acOrDC);
        this.bits = bits;
        this.huffVal = huffval;

        processTable();
    }

    /**
     * Gets The bits.
     */
    public byte[] getBits() {
        return bits;
    }

    public void setBits(byte[] bits) {
        this.bits = bits;
    }

    /**
     * Gets Destination identifier
     */
    public byte getDestination() {
        return (byte) (Ti & 0x0f);
    }

    public void setDestination(byte destination) {
        // The high (class) nibble is kept and the destination is ORed in. Values above 15 are not
        // masked and would set class bits.
        Ti = (byte) (Ti & 0xF0 | destination & 0xFF);
    }

    public int[] getEhufco() {
        return ehufco;
    }

    public void setEhufco(int[] ehufco) {
        this.ehufco = ehufco;
    }

    public int[] getEhufsi() {
        return ehufsi;
    }

    public void setEhufsi(int[] ehufsi) {
        this.ehufsi = ehufsi;
    }

    public int[] getHuffCode() {
        return huffCode;
    }

    public void setHuffCode(int[] huffCode) {
        this.huffCode = huffCode;
    }

    public byte[] getHuffSize() {
        return huffSize;
    }

    public void setHuffSize(byte[] huffSize) {
        this.huffSize = huffSize;
    }

    public byte[] getHuffVal() {
        return huffVal;
    }

    public void setHuffVal(byte[] huffVal) {
        this.huffVal = huffVal;
    }

    /**
     * Gets k = # of codes
     */
    public byte getLastK() {
        return lastK;
    }

    public void setLastK(byte lastK) {
        this.lastK = lastK;
    }

    public int[] getLookNbits() {
        return lookNbits;
    }

    public void setLookNbits(int[] lookNbits) {
        this.lookNbits = lookNbits;
    }

    public int[] getLookSym() {
        return lookSym;
    }

    public void setLookSym(int[] lookSym) {
        this.lookSym = lookSym;
    }

    public int[] getMaxCode() {
        return maxCode;
    }

    public void setMaxCode(int[] maxCode) {
        this.maxCode = maxCode;
    }

    public short[] getMinCode() {
        return minCode;
    }

    public void setMinCode(short[] minCode) {
        this.minCode = minCode;
    }

    /**
     * Gets Have we sent this table?
     */
    public boolean getSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    /**
     * Gets Table class (DC/AC).
     */
    public byte getTableClass() {
        // For example, Ti 0x11 gives class 1 and destination 1.
        return (byte) ((Ti & 0xFF) >> 4);
    }

    public void setTableClass(byte tableClass) {
        // The old class bits are not cleared, so the result equals tableClass only when the high
        // nibble was 0.
        Ti = (byte) (Ti & 0xFF | (tableClass & 0xFF) << 4);
    }

    public int[] getValPtr() {
        return valPtr;
    }

    public void setValPtr(int[] valPtr) {
        this.valPtr = valPtr;
    }

    // / <summary>
    // / Process table.
    // / This method is used by decoder!
    // / </summary>
    public void processTable() {
        // The steps run in this order: sizes, then codes from sizes, then decoder bounds from
        // codes, then the encoder arrays, then the 8-bit lookup.
        this.generateSizeTable();
        this.generateCodeTable();
        this.generateValsTable();
        this.orderCodes();
        this.generateLookTables();
    }

    // / <summary>
    // / Read Huffman tables.
    // / </summary>
    // / <returns>Entropy tables</returns>
    public static EntropyTable[] read(JpegRawDataReader reader) {
        // The segment length includes its own two bytes, so i starts at 2 and counts bytes
        // consumed until it reaches n. For example, n=31 is 2+1+16+12, one table with 12 symbols.
        int[] readed = new int[] { 0 };
        List<EntropyTable> tables = new List<EntropyTable>();
        reader.getTwoBytes(readed);
        int n = readed[0];
        int i = 2;
        while (i < n) {
            EntropyTable table = new EntropyTable();
            readed[0] = 0;
            reader.getByte(readed);
            table.Ti = (byte) readed[0];
            i++;
            int count = 0;
            for (int k = 1; k <= 16; k++) {
                readed[0] = 0;
                reader.getByte(readed);
                table.bits[k] = (byte) readed[0];
                // Each count byte is masked to unsigned before summing, and the sum decides how
                // many symbol bytes follow.
                count += table.bits[k] & 0xFF;
            }
            i += 16;
            for (int k = 0; k < count; k++) {
                readed[0] = 0;
                reader.getByte(readed);
                table.huffVal[k] = (byte) readed[0];
            }
            i += count;
            table.processTable();
            tables.addItem(table);
        }

        return (EntropyTable[]) tables.toArray(new EntropyTable[0]);
    }

    // / <summary>
    // / Write Huffman tables.
    // / </summary>
    public static void write(JpegStream jpegStream, EntropyTable[] jpegEntropyTables) {
        // The table bodies are buffered first because the length field written before them must
        // include their size.
        MemoryStream tableStream = new MemoryStream();
        jpegStream.writeByte((byte) 0xFF); // marker prefix
        jpegStream.writeByte((byte) 0xC4); // DHT
        for (EntropyTable jpegEntropyTable : jpegEntropyTables) {
            tableStream.writeByte((byte) jpegEntropyTable.Ti);
            int count = 0;
            for (int i = 1; i <= 16; i++) {
                tableStream.writeByte(jpegEntropyTable.bits[i]);
                count += jpegEntropyTable.bits[i] & 0xFF;
            }
            for (int i = 0; i < count; i++) {
                tableStream.writeByte(jpegEntropyTable.huffVal[i]);
            }
            // Every table written is marked sent.
            jpegEntropyTable.sent = true;
        }

        // The length field is the body length plus its own 2 bytes, truncated to 16 bits.
        int packetSize = (int) ((2 + tableStream.getLength()) & 0xFFFF);
        jpegStream.writeShort(packetSize);
        byte[] data = tableStream.toArray();
        jpegStream.write(data);
    }

    // / <summary>
    // / Generate code table.
    // / Figure C.2
    // / </summary>
    private void generateCodeTable() {
        // Codes are assigned canonically: consecutive within a length, then shifted left for the
        // next length. For example, bits[2]=1 and bits[3]=5 give sizes 2,3,3,3,3,3. That yields
        // code 0 (00), then 2 to 6 (010 to 110). The loop stops at the zero size that
        // generateSizeTable writes after the last code.
        this.huffCode = new int[257];
        int code = 0;
        // Starting si at the first code's size skips the lengths that have no codes.
        int si = huffSize[0] & 0xFF;
        int p = 0;
        while ((huffSize[p] & 0xFF) != 0) {
            while ((huffSize[p] & 0xFF) == si) {
                huffCode[p++] = code;
                code++;
            }
            code <<= 1;
            si++;
        }
    }

    // / <summary>
    // / Generate the look_nbits[] array, which contains code lengths,
    // / and the look_sym[] array, which contains the symbol values.
    // / </summary>
    private void generateLookTables() {
        // Clearing first leaves entries 0 for prefixes that belong only to codes longer than 8
        // bits.
        ArrayHelper.clear(getLookNbits(), 0, getLookNbits().length);

        int p = 0;
        for (int l = 1; l <= 8; l++) {
            for (int i = 1; i <= (bits[l] & 0xFF); i++) {
                // A code of length l is left-aligned to 8 bits, and all 2^(8-l) entries sharing
                // that prefix are filled. For example, code 00 of length 2 fills entries 0 to 63
                // with length 2.
                int lookbits = huffCode[p] << 8 - l;
                int ctr = 1 << 8 - l;
                while (ctr > 0) {
                    lookNbits[lookbits] = (short) l;
                    lookSym[lookbits] = huffVal[p] & 0xFF;
                    lookbits++;
                    ctr--;
                }
                p++;
            }
        }
    }

    // / <summary>
    // / Generate size table.
    // / Figure C.1
    // / </summary>
    private void generateSizeTable() {
        // Lists each code's length in code order, followed by a 0 terminator, and records the
        // total count in lastK.
        int k = 0;
        this.huffSize = new byte[257];
        for (byte l = 1; (l & 0xFF) <= 16; l++) {
            for (int i = 1; i <= (bits[l & 0xFF] & 0xFF); i++) {
                huffSize[(k++) & 0xFF] = l;
            }
        }
        this.huffSize[k & 0xFF] = 0;

        this.lastK = (byte) k;
    }

    // / <summary>
    // / Generate the decoding tables (max code and value pointers).
    // / </summary>
    private void generateValsTable() {
        // The arrays have 18 entries so that index 17 is valid for the sentinel.
        this.minCode = new short[17 + 1];
        this.maxCode = new int[17 + 1];
        this.valPtr = new int[17 + 1];

        int p = 0;
        for (int l = 1; l <= 16; l++) {
            if ((bits[l] & 0xFF) != 0) {
                // valPtr[l] is the index of the first code of length l minus that code. In the
                // earlier example, length 3 starts at index 1 with code 2, so valPtr is -1 and
                // code 4 maps to huffVal[3].
                valPtr[l] = p - huffCode[p];
                p += (bits[l] & 0xFF);
                maxCode[l] = huffCode[p - 1];
            } else {
                // -1 marks a length that has no codes, since every code value is at least 0.
                maxCode[l] = -1;
            }
        }
        // The sentinel at length 17 is larger than any code.
        maxCode[17] = Integer.MAX_VALUE;
    }

    // / <summary>
    // / Order the codes in sequential order by their byte value.
    // / </summary>
    private void orderCodes() {
        // The codes are inverted by symbol for encoding: ehufco[symbol] is the code and
        // ehufsi[symbol] is its length. Symbols not in the table stay at 0.
        ehufco = new int[257];
        ehufsi = new int[257];

        for (int k = 0; k < (lastK & 0xFF); k++) {
            int i = huffVal[k] & 0xFF;
            this.ehufco[i] = huffCode[k];
            this.ehufsi[i] = huffSize[k] & 0xFF;
        }
    }
}
