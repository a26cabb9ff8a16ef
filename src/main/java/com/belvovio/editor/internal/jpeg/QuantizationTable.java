package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.BlockConstants;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The quantization table item class.
 */
public class QuantizationTable {
    /**
     * Table info, such as indexes.
     */
    public byte tableInfo;

    /**
     * Quantization table values.
     */
    public int[] values = new int[BlockConstants.blockSize];

    /**
     * A table precision. 0 is 8-bit values. 1 is 16-bit values.
     *
     * @return The precision stored in the high nibble.
     */
    public byte getPrecision() {
        // The high nibble holds precision and the low nibble the id. For example, 0x11 gives
        // precision 1 and id 1.
        return (byte) ((tableInfo & 0xFF) >> 4);
    }

    public void setPrecision(byte value) {
        tableInfo = (byte) ((tableInfo & 0xFF) | ((value & 0xFF) << 4));
    }

    /**
     * A table identifier and is stored in the low nibble.
     *
     * @return The table identifier.
     */
    public byte getTableId() {
        return (byte) ((tableInfo & 0xFF) & 0xF);
    }

    public void setTableId(byte value) {
        tableInfo = (byte) ((tableInfo & 0xFF) & 0x168 | (value & 0xFF));
    }

    /**
     * Creates the scaled quantization item table.
     * @param tableId The table Id.
     * @param baseValues The base values.
     * @param scaleFactor The scale factor.
     * @param baseline Whether to limit the values to 8 bits.
     * @return The quantization item table.
     */
    public static QuantizationTable createScaled(byte tableId, byte[] baseValues, int scaleFactor, boolean baseline) {
        QuantizationTable info = new QuantizationTable();
        info.setTableId(tableId);
        info.setPrecision((byte) 0);
            // Scale the base values by the percentage factor, rounding to the nearest integer.
            for (int i = 0; i < BlockConstants.blockSize; i++) {
                // This scales by a percentage with rounding. For example, base 16 at scale 50
                // gives (800 + 50) / 100 = 8.
                int value = (((int) (baseValues[i] & 0xff) * scaleFactor) + 50) / 100;

                // Values are kept within 1..32767, so the char cast below never wraps.
                if (value <= 0)
                    value = 1;
                if (value > 32767) // max 16-bit signed value
                    value = 32767;

                // Limit the values to 8-bit in baseline mode.
                if (baseline && value > 255)
                    value = 255;
                info.values[i] = (char) value;
            }
        return info;
    }

    /**
     * Reads quantization tables.
     * @param reader The reader.
     * @return The quantization tables.
     */
    public static QuantizationTable[] readTables(JpegScanReader reader) {
        List<QuantizationTable> tables = new List<QuantizationTable>();

            int[] res = {0};
            reader.readUint16(res);
            int length = res[0];

            // The 2 counts the length field itself, which is included in length.
            int readBytes = 2;
            // Read until all the quantization tables are read.
            while (readBytes < length) {
                QuantizationTable table = new QuantizationTable();
                res[0] = 0;
                reader.readUint8(res);
                table.tableInfo = (byte) res[0];
                readBytes += 1;

                for(int t = 0; t < BlockConstants.blockSize; t++) {
                    int value = 0;

                    // Precision 0 stores one byte per entry. Any other precision stores two bytes.
                    if (table.getPrecision() == 0) {
                        res[0] = value;
                        reader.readUint8(res);
                        value = res[0];
                        readBytes += 1;
                    } else {
                        res[0] = value;
                        reader.readUint16(res);
                        value = res[0];
                        readBytes += 2;
                    }
                    // Entries arrive in zigzag order and are stored at the position
                    // ZigZagOrder.order gives. writeTables uses the same mapping, so a read-write
                    // round trip preserves the values.
                    table.values[ZigZagOrder.order[t]] = (char) (value);
                }

                tables.addItem(table);
            }

        return (QuantizationTable[]) tables.toArray(new QuantizationTable[0]);
    }

    /**
     * Writes the quantization tables.
     *
     * @param sw The {@see JpegSegmentWriter} Instance.
     * @param tables The tables.
     */
    static void writeTables(JpegSegmentWriter sw, QuantizationTable[] tables) {
        sw.writeByte((byte) 0xFF);
        sw.writeByte((byte) 0xDB);

        int lenght = 2;
        for (QuantizationTable table: tables){
            // Each table adds 1 info byte plus its entries, assuming 64-entry blocks. For example,
            // two 8-bit tables give 2 + 65 + 65 = 132.
            lenght += 65 + (BlockConstants.blockSize * (table.getPrecision() & 0xFF));
            // The length field is 16 bits wide, so the sum is kept to its low 16 bits.
            lenght = (lenght & 0xFFFF);
        }

        sw.writeUint16(lenght);
        for(QuantizationTable table: tables) {
            sw.writeByte(table.tableInfo);
            for(int t = 0; t < BlockConstants.blockSize; t++) {
                if ((table.getPrecision() & 0xFF) == 0) {
                    sw.writeByte((byte)(table.values[ZigZagOrder.order[t]] & 0xFF));
                } else {
                    sw.writeUint16(table.values[ZigZagOrder.order[t]]);
                }
            }
        }
    }
}
