package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents quantization table.
 */
public class QuantizationTable extends CloneableBase {
    /**
     * Precision sits in the upper nibble (0 means 8-bit entries, anything else 16-bit) and the
     * table id in the lower nibble.
     */
    private byte packedInfo;
    private int[] values;

    /**
     * Gets the packed info.
     *
     * @return The packed info.
     */
    public byte getPackedInfo() {
        return this.packedInfo;
    }

    /**
     * Gets The values.
     *
     * @return The values.
     */
    public int[] getValues() {
        // Entries are in natural order, because reading undoes the zigzag order.
        return this.values;
    }

    /**
     * Creates the scaled quantization table.
     *
     * @param identifier    Table identifier.
     * @param base          Base quantization table to scale.
     * @param scale         The scale to apply.
     * @param maximumBytes  if set to {@code true} scaled values must not exceed 255.
     * @return New scaled quantization table.
     */
    public static QuantizationTable createScaledTable(byte identifier, byte[] base, int scale,
                                                      boolean maximumBytes) {
        QuantizationTable quantizationTable = new QuantizationTable();
        quantizationTable.setTableId(identifier);

        // 8-bit precision
        quantizationTable.setPrecision((byte) 0);

        // base must hold at least 64 entries. They are used in the order given, with no zigzag
        // applied.
        int[] tempValues = new int[64];
        for (int i = 0; i < 64; i++) {
            // Rounds to the nearest integer. For example, base 16 at scale 50 gives (800 + 50) /
            // 100 = 8.
            int scaled = (((base[i]) & ((int) 255)) * scale + 50) / 100;
            // Keeps every entry at least 1, even when the scale rounds it to 0.
            if (scaled <= 0) {
                scaled = 1;
            }

            if (maximumBytes) {
                // All table values must be between 1 and 255,
                scaled = scaled > 255 ? 255 : scaled;
            } else {
                // All table values must be between 1 and 65535
                scaled = scaled > 65535 ? 65535 : scaled;
            }

            tempValues[i] = (scaled) & ((int) 65535);
        }

        quantizationTable.values = tempValues;
        return quantizationTable;
    }

    /**
     * Reads quantization tables of the image.
     *
     * @param r The reader.
     * @return Array of quantization tables.
     */
    public static QuantizationTable[] readTables(JpegStreamReader r) {
        List<QuantizationTable> tables = new List<QuantizationTable>();

        int[] marker = new int[]{0};
        // The length counts its own two bytes, so consumption starts at 2. Each table takes 1 + 64
        // bytes at 8-bit precision or 1 + 128 bytes otherwise.
        r.readUInt16(marker);
        int length = marker[0];
        int i = 2;

        // Get bytes of the table
        int[] tableByte = new int[]{0};

        // Read all existing tables
        while (i < length) {
            QuantizationTable quantizationTable = new QuantizationTable();

            tableByte[0] = 0;
            r.readUInt8(tableByte);
            quantizationTable.packedInfo = (byte) tableByte[0];

            i += 1;
            int[] qTable = new int[64];

            // Precision 0 reads one byte per entry; any other precision reads two.
            if (((quantizationTable.getPrecision()) & ((int) 255)) == 0) // only 8-bit values
            {
                // read normal table
                for (int z = 0; z < 64; z++) {
                    tableByte[0] = 0;
                    r.readUInt8(tableByte);
                    int temp = tableByte[0];

                    i++;

                    // Set quantization table value from entropy one
                    qTable[ZigZagOrder.order[z]] = ((temp)) & ((int) 65535);
                }
            } else {
                // Read extended table
                for (int z = 0; z < 64; z++) {
                    tableByte[0] = 0;
                    r.readUInt16(tableByte);
                    int temp = tableByte[0];

                    i += 2;

                    // Set quantization table value from entropy one
                    qTable[ZigZagOrder.order[z]] = ((temp)) & ((int) 65535);
                }
            }

            quantizationTable.values = qTable;
            tables.addItem(quantizationTable);
        }

        return tables.toArray(new QuantizationTable[0]);
    }

    /**
     * Writes quantization tables of the image.
     *
     * @param decoderState The state.
     * @param tables       Quantization tables to write.
     */
    public static void writeTables(JpegStreamWriter decoderState, QuantizationTable[] tables) {
        // 0xFF 0xDB is the DQT marker.
        decoderState.writeByte((byte) 255);
        decoderState.writeByte((byte) 219);

        int count = 2;
        for (QuantizationTable quantizationTable : tables) {
            // Each table is 1 + 64 * (precision + 1) bytes. For example, two 8-bit tables give 2 +
            // 65 + 65 = 132.
            count += 64 * (((quantizationTable.getPrecision()) & ((int) 255)) + 1) + 1;
        }

        decoderState.writeUInt16(count);

        for (QuantizationTable lTable : tables) {
            decoderState.writeByte(lTable.packedInfo);

            int[] qTable = lTable.values;

            if (((lTable.getPrecision()) & ((int) 255)) == 0) // only 8-bit values
            {
                // write normal table
                for (int z = 0; z < 64; z++) {
                    // Only the low byte is written, so 8-bit tables must hold values up to 255.
                    decoderState.writeByte((byte) qTable[ZigZagOrder.order[z]]);
                }
            } else {
                // write extended table
                for (int z = 0; z < 64; z++) {
                    decoderState.writeUInt16(qTable[ZigZagOrder.order[z]]);
                }
            }
        }
    }

    /**
     * Gets the precision.
     *
     * @return The precision.
     */
    public byte getPrecision() {
        // Masks before shifting so a negative packed byte still yields 0-15.
        return (byte) ((((int) this.packedInfo) & 255) >> 4);
    }

    /**
     * Sets the precision.
     *
     * @param value The value.
     */
    public void setPrecision(byte value) {
        // ORs into the upper nibble without clearing it.
        this.packedInfo = (byte) (((int) this.packedInfo & 255) | (((int) value & 255) << 4));
    }

    /**
     * Gets the identifier.
     *
     * @return The identifier.
     */
    public byte getTableId() {
        return (byte) ((((int) this.packedInfo) & 255) & 15);
    }

    /**
     * Sets the identifier.
     *
     * @param value The value.
     */
    private void setTableId(byte value) {
        this.packedInfo = (byte) ((((int) this.packedInfo & 255) & 360) | ((int) value & 255));
    }

    /**
     * Copies table to the specified destination.
     *
     * @param target Target table to copy to.
     */
    public void copyTo(QuantizationTable target) {
        target.packedInfo = this.packedInfo;
        // The values array is shared, not copied, so duplicate and Clone return tables backed by
        // the same array.
        target.values = this.values;
    }

    /**
     * Makes a copy of this instance.
     *
     * @return Copy of this quantization table.
     */
    public QuantizationTable duplicate() {
        QuantizationTable target = new QuantizationTable();
        copyTo(target);
        return target;
    }

    private boolean isEqual(QuantizationTable other) {
        return other.packedInfo == this.packedInfo && ReferenceHelper.areEqual(other.values, this.values);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof QuantizationTable)) {
            return false;
        }

        return isEqual((QuantizationTable) obj);
    }

    /**
     * A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     *
     * @return A hash code for this instance.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Creates a new object that is a copy of the current instance.
     *
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Object Clone() {

        return duplicate();

    }

    /**
     * Copies all values to the specified instance.
     *
     * @param obj The OBJ.
     */
    @Override
    public void CloneTo(Object obj) {

        copyTo((QuantizationTable) obj);

    }

}
