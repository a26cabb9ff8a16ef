package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * A JPEG Huffman table (one DHT entry): its class (0 DC, 1 AC), its id, the number of codes of
 * each length 1..16 and the symbols in code order, with the derived encoding and decoding tables.
 */
public class ScanResult {
    private byte tableClass;
    private byte tableId;
    private byte[] counts = new byte[16];
    private byte[] values = new byte[0];

    // encoding: code and code length of each symbol
    private int[] codes;
    private int[] codeLengths;

    // decoding: 8-bit lookahead, largest code of each length, value index offset of each length
    private int[] fastLengths;
    private int[] fastValues;
    private int[] maxCodes;
    private int[] valueOffsets;

    public ScanResult() {
        build();
    }

    /**
     * @param tableClass 0 for a DC table, 1 for an AC table.
     * @param tableId The table id (0..3).
     * @param counts The number of codes of each length 1..16 (a 17-entry array keeps them at 1..16).
     * @param values The symbols in the order of their codes.
     */
    public ScanResult(byte tableClass, byte tableId, byte[] counts, byte[] values) {
        this.tableClass = tableClass;
        this.tableId = tableId;
        this.counts = new byte[16];
        int start = counts.length > 16 ? counts.length - 16 : 0;
        System.arraycopy(counts, start, this.counts, 0, Math.min(16, counts.length));
        this.values = values.clone();
        build();
    }

    public byte getTableClass() {
        return tableClass;
    }

    public void setTableClass(byte value) {
        tableClass = value;
    }

    public byte getTableId() {
        return tableId;
    }

    public void setTableId(byte value) {
        tableId = value;
    }

    /**
     * The key of the table in a table map: class in the high nibble, id in the low one
     * (as the DHT "Tc Th" byte).
     */
    public byte getKey() {
        return (byte) ((tableClass << 4) | (tableId & 0x0F));
    }

    /** Whether the table holds no code. */
    public boolean isEmpty() {
        for (byte c : counts) {
            if (c != 0) {
                return false;
            }
        }
        return true;
    }

    /** The symbols in the order of their codes. */
    public byte[] getValues() {
        return values;
    }

    /** The code of each symbol (encoding). */
    public int[] getCodes() {
        return codes;
    }

    /** The code length of each symbol, 0 where the symbol has no code (encoding). */
    public int[] getCodeLengths() {
        return codeLengths;
    }

    /** For each 8-bit lookahead, the length of the code it starts with, 0 when longer than 8. */
    public int[] getFastLengths() {
        return fastLengths;
    }

    /** For each 8-bit lookahead, the symbol of the code it starts with. */
    public int[] getFastValues() {
        return fastValues;
    }

    /** The largest code of each length 1..16, -1 where there is none; entry 17 stops any search. */
    public int[] getMaxCodes() {
        return maxCodes;
    }

    /** For each length, the index of its first symbol minus its first code. */
    public int[] getValueOffsets() {
        return valueOffsets;
    }

    /**
     * Writes the tables as one DHT segment: marker, length, then for each table its class/id byte,
     * the 16 code counts and the symbols.
     */
    public static void writeResults(JpegDataWriter2 writer, ScanResult[] tables) {
        int length = 2;
        for (ScanResult table : tables) {
            length += 17 + table.values.length;
        }
        Stream2 stream = writer.getBaseStream();
        stream.writeByte((byte) 0xFF);
        stream.writeByte((byte) 0xC4);
        writer.writeUInt16(length);
        for (ScanResult table : tables) {
            stream.writeByte(table.getKey());
            stream.write(table.counts, 0, 16);
            stream.write(table.values, 0, table.values.length);
        }
    }

    /**
     * Reads one DHT segment whose marker has been read: the length, then for each table its class/id
     * byte, the 16 code counts and the symbols, as writeResults writes them.
     */
    public static ScanResult[] readAll(JpegDataReader reader) {
        int[] value = new int[1];
        reader.readUInt16(value);
        int remaining = value[0] - 2;
        java.util.List<ScanResult> tables = new java.util.ArrayList<ScanResult>();
        while (remaining > 0) {
            reader.readByte(value);
            int key = value[0];
            byte[] counts = new byte[16];
            reader.readBytes(counts, 0, 16);
            int total = 0;
            for (byte c : counts) {
                total += c & 0xFF;
            }
            byte[] values = new byte[total];
            reader.readBytes(values, 0, total);
            tables.add(new ScanResult((byte) (key >> 4), (byte) (key & 0x0F), counts, values));
            remaining -= 17 + total;
        }
        return tables.toArray(new ScanResult[0]);
    }

    public ScanResult copy() {
        return new ScanResult(tableClass, tableId, counts, values);
    }

    private void build() {
        codes = new int[256];
        codeLengths = new int[256];
        fastLengths = new int[256];
        fastValues = new int[256];
        maxCodes = new int[18];
        valueOffsets = new int[18];

        int code = 0;
        int index = 0;
        for (int length = 1; length <= 16; length++) {
            int n = counts[length - 1] & 0xFF;
            if (n == 0) {
                maxCodes[length] = -1;
            } else {
                valueOffsets[length] = index - code;
                for (int i = 0; i < n && index < values.length; i++, index++, code++) {
                    int symbol = values[index] & 0xFF;
                    codes[symbol] = code;
                    codeLengths[symbol] = length;
                    if (length <= 8 && code < (1 << length)) {
                        // every 8-bit lookahead that starts with this code
                        int shift = 8 - length;
                        int first = code << shift;
                        for (int j = 0; j < (1 << shift); j++) {
                            fastLengths[first + j] = length;
                            fastValues[first + j] = symbol;
                        }
                    }
                }
                maxCodes[length] = code - 1;
            }
            code <<= 1;
        }
        maxCodes[17] = 0xFFFFF;
    }
}
