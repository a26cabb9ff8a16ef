package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegConstants;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegMarkers;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;

/**
 * Quantization table class.
 */
public class QTable {
    /**
     * Gets 0-3, precision 0 = 8 bit, 1 = 16 bit.
     *
     * @return Precision stored in the upper four bits.
     */
    public byte getPrecision() {
        // Qi packs precision in the high nibble and destination in the low nibble. Masking with
        // 0xff before the shift keeps a negative byte from sign-extending into the result.
        return (byte) ((this.Qi & 0xff) >> 4);
    }

    /**
     * Sets 0-3, precision 0 = 8 bit, 1 = 16 bit.
     *
     * @param value Value.
     */
    public void setPrecision(byte value) {
        // Keeps the destination nibble and replaces only the high nibble. Bits of value above the
        // fourth are dropped by the byte cast.
        this.Qi =
                (byte) ((this.Qi & 0x0F) | ((value & 0xff) << 4));
    }

    /**
     * Gets 0-3, table destination specifier.
     *
     * @return Table destination stored in the lower four bits.
     */
    public byte getTableDestination() {
        return (byte) ((this.Qi & 0xff) & 0x0F);
    }

    /**
     * Sets 0-3, table destination specifier.
     *
     * @param value Value.
     */
    public void setTableDestination(byte value) {
        // Clears the low nibble and ORs in value unmasked, so value must be 0-15 or it overwrites
        // the precision nibble.
        this.Qi =
                (byte) ((this.Qi & 0xff & 0xF0) | ((value & 0xff)));
    }

    public byte Qi;
    public int[] Table;

    public QTable() {
        this.Table = new int[(JpegConstants.BlockSize2)];
    }

    /**
     * Prepare a quantization table for the given compression quality.
     *
     * @param which_tbl  Which table is this?
     * @param basicTable Basic quantization table.
     * @param quality    Quality parameter.
     * @param forceBW    Force quantization baseline values.
     * @return The prepared quantization table.
     */
    public static QTable prepareQuantizationTable(byte which_tbl, byte[] basicTable, int quality, boolean forceBW) {
        QTable result = new QTable();
        result.setTableDestination(which_tbl);
        result.setPrecision((byte) 0); // 8-bit precision

        for (int i = 0; i < JpegConstants.BlockSize2; i++) {
            // Scales the basic entry by quality as a percentage and rounds to nearest: entry 16 at
            // quality 50 gives (800 + 50) / 100 = 8.
            int temp = ((basicTable[i] & 0xff) * quality + 50) / 100;
            /* limit the values to the valid range */
            if (temp <= 0) {
                temp = 1;
            }
            // 32767 keeps the entry within a signed 16-bit value. The 255 cap below keeps it
            // within one byte.
            if (temp > 32767) {
                temp = 32767;
            }
            if (forceBW && temp > 255) {
                temp = 255; /* limit to baseline range if requested */
            }
            result.Table[i] = temp & 0xffff;
        }

        return result;
    }

    /**
     * Reads quantization tables information.
     *
     * @param reader Jpeg raw data reader.
     * @return Quantization tables.
     */
    public static QTable[] read(JpegRawDataReader reader) {
        List<QTable> list = new List<QTable>();

        // The segment length counts its own two bytes, so readed starts at 2. One 8-bit table
        // needs 2 + 1 + 64 = 67.
        int[] length = new int[]{0};
        reader.getTwoBytes(length);

        int count = length[0];
        int readed = 2;

        // One segment can carry several tables, read until the declared length is used up. A
        // length of 2 returns an empty array.
        while (readed < count) {
            QTable table = new QTable();

            int[] temp0 = new int[]{0};
            reader.getByte(temp0);
            table.Qi = (byte) temp0[0];

            readed++;

            for (int i = 0; i < JpegConstants.BlockSize2; i++) {
                int x;

                if ((table.getPrecision() & 0xff) == 0) {
                    int[] temp1 = new int[]{0};
                    reader.getByte(temp1);
                    x = temp1[0];
                    readed++;
                } else {
                    int[] temp1 = new int[]{0};
                    reader.getTwoBytes(temp1);
                    x = temp1[0];
                    readed += 2;
                }

                // The entry at stream position i goes to index NaturalOrder[i]. write uses the
                // same mapping, so reading then writing keeps the layout.
                table.Table[ZigZagOrder.order[i]] = x & 0xffff;
            }

            list.addItem(table);
        }

        return (QTable[]) list.toArray(new QTable[0]);
    }

    /**
     * Writes quantization tables to jpeg stream.
     *
     * @param stream Jpeg output stream.
     * @param tables Quantization tables.
     */
    static void write(JpegStream stream, QTable[] tables) {
        // marker prefix
        stream.writeByte((byte) 0xFF);
        stream.writeByte(JpegMarkers.DQT);

        int size = 2;
        for (QTable table : tables) {
            // Each table takes one info byte and 64 entries, plus 64 more bytes when precision is
            // 1. Two 8-bit tables give 2 + 65 + 65 = 132.
            size = (size & 0xffff) + 65 + (JpegConstants.BlockSize2 * (table.getPrecision() & 0xff));
            size = size & 0xffff;
        }

        stream.writeShort(size);

        for (QTable table : tables) {
            // table info
            stream.writeByte(table.Qi);

            // write table items in natural order
            for (int i = 0; i < JpegConstants.BlockSize2; i++) {
                // Entry width follows precision exactly as in read, so the size written above must
                // match what this loop emits.
                if ((table.getPrecision() & 0xff) == 0) {
                    stream.writeByte((byte) (table.Table[ZigZagOrder.order[i]] & 0xff));
                } else {
                    stream.writeShort(table.Table[ZigZagOrder.order[i]]);
                }
            }
        }
    }
}
