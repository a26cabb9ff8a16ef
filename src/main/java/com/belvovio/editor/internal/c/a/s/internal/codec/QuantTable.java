/*
 * Models a quantization table: one info byte with precision in its high nibble and identifier in
 * its low nibble, plus 64 values. create builds a table by scaling a base table by a quality
 * percentage. read parses every table in a DQT segment body, and write emits a DQT marker for a
 * set of tables. read and write convert between stream order and array order through
 * ZigZagOrder.order in opposite directions. Copies share the values array.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class QuantTable extends PropertyBase {
    public byte tableInfo;
    public int[] values;

    public final byte getPrecision() {
        // For tableInfo 0x13, the precision is 1 and the identifier below is 3.
        return (byte) ((tableInfo & 0xFF) >> 4);
    }

    public final void setPrecision(byte value) {
        // The new bits are ORed in without clearing the old high nibble, so the result equals the
        // given precision only when that nibble was zero, as on a new table.
        tableInfo = (byte) (tableInfo & 0xFF | (value & 0xFF) << 4);
    }

    public final byte getIdentifier() {
        return (byte) (tableInfo & 0xFF & 0x00F);
    }

    public final void setIdentifier(byte value) {
        tableInfo = (byte) (tableInfo & 0xFF & 0x0168 | value & 0xFF);
    }

    public static QuantTable create(byte quantIdentifier, byte[] baseQuantTable, int quality, boolean is8Bits) {
        final QuantTable quantTable = new QuantTable();

        quantTable.setIdentifier(quantIdentifier);
        quantTable.setPrecision((byte) 0);

        final int[] quantValues = new int[64];

        for (int index = 0; index < 64; index++) {
            // Each base value is scaled by quality / 100 with rounding, then clamped to at least 1
            // and at most 255 or 65535. Base 16 at quality 50 gives (800 + 50) / 100 = 8; at
            // quality 0 it gives 0, which becomes 1.
            int qw = ((baseQuantTable[index] & 0xFF) * quality + 50) / 100;
            qw = qw <= 0 ? 1 : qw;
            if (is8Bits) {
                qw = qw > 255 ? 255 : qw;
            } else {
                qw = qw > 65535 ? 65535 : qw;
            }
            quantValues[index] = (qw & 0xFFFF);
        }

        quantTable.values = quantValues;

        return quantTable;
    }

    public static QuantTable[] read(BufferedStreamReader bufferedStreamReader) {
        final List<QuantTable> result = new List<QuantTable>();

        final int dataLength;

        final int[] dataLength1 = {0};
        bufferedStreamReader.readUInt16(dataLength1);
        dataLength = dataLength1[0];

        // The length field counts its own two bytes, and each table adds 1 info byte plus 64
        // one-byte or 64 two-byte values. So length 67 holds one 8-bit table and 132 holds two,
        // and the loop stops once consumedBytes reaches the length.
        int consumedBytes = 2;

        while (consumedBytes < dataLength) {
            final QuantTable qtable = new QuantTable();

            final int[] dataTableInfo = {0};
            bufferedStreamReader.readUInt8(dataTableInfo);
            qtable.tableInfo = (byte) dataTableInfo[0];

            consumedBytes++;

            final int[] tableValues = new int[64];

            for (int index = 0; index < 64; index++) {
                final int dataTableValues;

                if ((qtable.getPrecision() & 0xFF) == 0) {
                    final int[] dataTableValues1 = {0};
                    bufferedStreamReader.readUInt8(dataTableValues1);
                    dataTableValues = dataTableValues1[0];

                    consumedBytes += 1;
                    // The i-th stored value lands at index ZigZagOrder.order[i].
                    tableValues[ZigZagOrder.order[index]] = dataTableValues & 0xFFFF;
                } else {
                    final int[] dataTableValues1 = {0};
                    bufferedStreamReader.readUInt16(dataTableValues1);
                    dataTableValues = dataTableValues1[0];

                    consumedBytes += 2;
                    tableValues[ZigZagOrder.order[index]] = dataTableValues & 0xFFFF;
                }
            }

            qtable.values = tableValues;

            // The stored copy shares tableValues with qtable, because copyTo passes the array
            // reference.
            result.addItem(qtable.copy());
        }

        return result.toArray(new QuantTable[0]);
    }

    static void write(MarkerWriter writer, QuantTable[] tables) {
        final byte markerByte = (byte) 0xFF;
        writer.writeByte(markerByte);  // Marker (0xff)

        final byte markerSign = (byte) 0xDB;
        writer.writeByte(markerSign);  // Marker Sign (0xDB)

        int segmentSize = 2;  // size var

        for (QuantTable table : tables) {
            // Each table adds 65 bytes at precision 0 and 129 at precision 1 to the 2 length
            // bytes, so two 8-bit tables give 132; the sum is kept to 16 bits.
            segmentSize = (segmentSize + (65 + (64 * (table.getPrecision() & 0xFF)))) & 0xFFFF;
        }

        writer.writeUInt16(segmentSize);

        for (QuantTable table : tables) {
            writer.writeByte(table.tableInfo);  // QT information (id, precision)

            final int[] values = table.values;

            if ((table.getPrecision() & 0xFF) == 0) {
                // Use 8-bit values of quantization table
                for (int valIndex = 0; valIndex < 64; valIndex++) {
                    // Reading through ZigZagOrder.order inverts read's placement, so a table that
                    // is read and written back emits its values in their stream order.
                    writer.writeByte((byte) values[ZigZagOrder.order[valIndex]]);
                }
            } else {
                // Use 16-bit values of quantization table
                for (int valIndex = 0; valIndex < 64; valIndex++) {
                    writer.writeUInt16(values[ZigZagOrder.order[valIndex]]);
                }
            }
        }
    }

    public void copyTo(QuantTable quantTable) {
        // Only tableInfo and the values reference are copied, so both tables then share one values
        // array and a changed element shows in both.
        final QuantTable qTable = quantTable == null ? new QuantTable() : quantTable;
        qTable.tableInfo = this.tableInfo;
        qTable.values = this.values;
    }

    public QuantTable copy() {
        final QuantTable result = new QuantTable();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean equalsTable(QuantTable tbl) {
        return tbl.tableInfo == this.tableInfo && ObjectHelper.areEqual(tbl.values, this.values);
    }

    /**
     * null and non-QuantTable objects are unequal and the same instance is equal. Otherwise
     * tableInfo and values are compared through ObjectHelper.areEqual.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (!(obj instanceof QuantTable)) {
            return false;
        }

        return this.equalsTable((QuantTable) obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    /**
     * obj is cast to QuantTable, so passing any other type throws ClassCastException.
     */
    @Override
    public void CloneTo(Object obj) {
        copyTo((QuantTable) obj);
    }
}
