package com.belvovio.editor.internal.c.a.i.internal.jpeg3;

import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutil.ScanConstants;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutil.ZigZag;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents a quantization table.
 */
public class QuantTable {
    /**
     * Gets or sets data bit `precision` in bits/sample or 0(= 8-bit), 1(= 16-bit)
     */
    public byte getPrecision() {
        return (byte)((componentId & 0xFF) >> 4);
    }

    public void setPrecision(byte value) {
        componentId = (byte)((byte)(componentId & 0xFF) | (byte)((byte)(value & 0xFF) << 4));
    }

    /**
     * Gets or sets table identifier (= 0..3)
     */
    public byte getTableId() {
        return (byte)((byte)(componentId & 0xFF) & (byte)0xF);
    }

    public void setTableId(byte value) {
        componentId = (byte)((byte)((byte)(componentId & 0xFF) & (byte)0x168) | (byte)(value & 0xFF));
    }

    /**
     * Pq + Tq
     */
    public byte componentId;

    /**
     * Qk values
     */
    public int[] quantValues = new int[ScanConstants.BLOCK_SIZE];

    /**
     * Creates a quantization table and initializes it to the specified values multiplied by the specified scale.
     *
     * @param id        Table identifier.
     * @param values    Quantization values.
     * @param scale     The scale by which to multiply the specified values.
     * @param truncate  If set to false, the scale value will not be truncated to 255 maximum.
     * @return The newly created QuantTable object.
     */
    public static QuantTable createScaled(byte id, byte[] values, int scale, boolean truncate) {
        QuantTable qt = new QuantTable();

        qt.setTableId(id);
        qt.setPrecision((byte)0);

        for (int i = 0; i < ScanConstants.BLOCK_SIZE; i++) {
            int value = (((values[i] & 0xFF) * scale) + 50) / 100;

            if (value <= 0) value = 1;
            if (value > 0x7FFF) value = 0x7FFF;
            if (truncate && (value > 255)) value = 255;

            qt.quantValues[i] = (int)((int)(value & 65535));
        }

        return qt;
    }

    /**
     * Reads a QuantTable from a stream.
     *
     * @param buffer Buffer to read from.
     * @return The tables read from the buffer.
     */
    public static QuantTable[] readTables(DecodingBuffer buffer) {
        List<QuantTable> tableList = new List<QuantTable>();

        // Lq - Quantization table definition (define multiple QTs)
        int len = 0;
        int[] outInt = new int[]{len};
        buffer.readUInt16(outInt);
        len = outInt[0];
        len -= 2;

        QuantTable qtable;

        while (len > 0) {
            // Pq + Tq
            qtable = new QuantTable();
            outInt = new int[]{0};
            buffer.readByte(outInt);
            qtable.componentId = (byte)outInt[0];
            len -= 1;

            // Qk: one byte per value for 8-bit tables, two bytes otherwise
            int v;
            for (int i = 0; i < ScanConstants.BLOCK_SIZE; i++) {
                if ((qtable.getPrecision() & 0xFF) == 0) {
                    outInt = new int[]{0};
                    buffer.readByte(outInt);
                    v = outInt[0];
                    len -= 1;
                } else {
                    outInt = new int[]{0};
                    buffer.readUInt16(outInt);
                    v = outInt[0];
                    len -= 2;
                }

                qtable.quantValues[ZigZag.ZIGZAG_TO_NATURAL[i]] = (int)((int)(v & 65535));
            }

            tableList.addItem(qtable);
        }

        return tableList.toArray(new QuantTable[0]);
    }

    /**
     * Writes a list of quant tables.
     *
     * @param jpegStream Stream to write to.
     * @param tables     Tables to write.
     */
    static void writeTables(JpegStreamWriter jpegStream, QuantTable[] tables) {
        // Marker (0xFF 0xDB) + Lq + (Pq/Tq + Qk) for each table
        jpegStream.writeByte((byte)0xFF);
        jpegStream.writeByte((byte)0xDB);

        int len = 2;
        for (QuantTable tbl : tables)
            len = (65 + ScanConstants.BLOCK_SIZE * (tbl.getPrecision() & 0xFF) + (len & 0xFFFF)) & 0xFFFF;

        jpegStream.writeUInt16(len);

        for (QuantTable tbl : tables) {
            jpegStream.writeByte(tbl.componentId);
            for (int i = 0; i < ScanConstants.BLOCK_SIZE; i++) {
                if ((tbl.getPrecision() & 0xFF) == 0) {
                    jpegStream.writeByte((byte)(tbl.quantValues[ZigZag.ZIGZAG_TO_NATURAL[i]] & 0xFF));
                } else {
                    jpegStream.writeUInt16(tbl.quantValues[ZigZag.ZIGZAG_TO_NATURAL[i]]);
                }
            }
        }
    }
}
