package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.Constants;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class QuantizationTable {
    public int[] coefficients;

    public byte packedInfo;

    /**
     * Initializes a new instance of the {@link QuantizationTable} class.
     */
    public QuantizationTable() {
        this.coefficients = new int[Constants.BLOCK_SIZE];
    }

    /**
     * Gets the precision.
     * 0 - 8bit
     * 1 - 16bit
     *
     * @return the precision.
     */
    public byte getPrecision() {
        return (byte) ((this.packedInfo & 0xff) >> 4);
    }

    public void setPrecision(byte precision) {
        this.packedInfo =
            (byte) ((this.packedInfo & 0xff) |
                ((precision & 0xff) << 4));
    }

    /**
     * Gets the table index.
     *
     * @return the table index.
     */
    public byte getIndex() {
        return (byte) (((this.packedInfo & 0xff) >> 0) & 0xF);
    }

    public void setIndex(byte index) {
        this.packedInfo =
            (byte) (((this.packedInfo & 0xff) & 0x168) | ((index & 0xff) << 0));
    }

    /**
     * Creates a new quantization table with the given scale applied.
     * The input values must be in natural, not zigzag, order.
     *
     * @param index    the index
     * @param values   the values
     * @param scale    the scale
     * @param is8Bit   if set to {@code true} then the precision should be limited to 8 bit baseline
     * @return the scaled quantization table.
     */
    public static QuantizationTable createScaled(byte index, byte[] values, int scale, boolean is8Bit) {
        QuantizationTable qt = new QuantizationTable();
        qt.setIndex(index);
        qt.setPrecision((byte) 0);
        for (int i = 0; i < Constants.BLOCK_SIZE; i++) {
            int temp = (((values[i] & 0xff) * scale) + 50) / 100;
            if (temp <= 0) {
                temp = 1;
            }

            if (temp > 32767) {
                temp = 32767;
            }

            if (is8Bit && temp > 255) {
                temp = 255;
            }

            qt.coefficients[i] = (temp) & 0xffff;
        }

        return qt;
    }

    /**
     * Reads quantization tables from the source.
     *
     * @param decoder the decoder
     * @return the decoded quantization tables.
     */
    public static QuantizationTable[] readTables(EntropyReader decoder) {
        int Pq;
        int[] p;
        int k;
        int temp;
        int length; // Quantization Table Definition Length

        ObjectList<QuantizationTable> tables = new ObjectList<QuantizationTable>();

        // Read Quantization Table parameters
        p = new int[]{0};
        decoder.readUint16(p);
        length = p[0]; // Quantization Table Definition Length

        for (int remaining = 2; remaining < length; ) // length has 2 bytes, so remaining < length.
        {
            QuantizationTable qt = new QuantizationTable();
            p = new int[]{0};
            decoder.readUint8(p);
            qt.packedInfo = (byte) p[0];
            remaining++;

            Pq = (qt.getPrecision() & 0xff); // Quantization table element precision: 0 - 8 bits; 1 - 16 bits

            for (k = 0; k < Constants.BLOCK_SIZE; k++) {
                if (Pq == 0) {
                    p = new int[]{0};
                    decoder.readUint8(p);
                    temp = p[0];
                    remaining++;
                } else {
                    p = new int[]{0};
                    decoder.readUint16(p);
                    temp = p[0];
                    remaining += 2;
                }

                qt.coefficients[ZigZagOrder.order[k]] = temp & 0xffff;
            }

            tables.addItem(qt);
        }

        return (QuantizationTable[]) tables.toArray(new QuantizationTable[0]);
    }

    /**
     * Writes quantization tables to the stream.
     *
     * @param writer the writer
     * @param quantTables the quantization tables
     */
    static void writeTables(JpegStreamWriter writer, QuantizationTable[] quantTables) {
        int Pq;
        int k;
        int length = 2; // Quantization Table Definition Length

        // Marker
        writer.writeByte((byte) 0xff);
        writer.writeByte((byte) 0xdb);

        for (QuantizationTable qt : quantTables) {
            length = ((65 + (Constants.BLOCK_SIZE * (qt.getPrecision() & 0xff))) + (length & 0xffff)) & 0xffff;
        }

        // Length
        writer.writeUInt16(length);

        for (QuantizationTable qt : quantTables) {
            writer.writeByte(qt.packedInfo);
            Pq = (qt.getPrecision() & 0xff); // Quantization table element precision

            for (k = 0; k < Constants.BLOCK_SIZE; k++) {
                if (Pq == 0) {
                    writer.writeByte((byte) (qt.coefficients[ZigZagOrder.order[k]] & 0xff));
                } else {
                    writer.writeUInt16(qt.coefficients[ZigZagOrder.order[k]]);
                }
            }
        }
    }
}
