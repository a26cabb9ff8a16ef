/*
 * Serializes a fill description into this record's byte buffer, sizing it first and then writing
 * either a gradient or a fill type with foreground and background values. Values go through
 * writeFormulaValue with the workbook given at construction.
 */
package com.belvovio.editor.internal.core.rendering.shapes;

import com.belvovio.editor.internal.shapes.common.util.ByteConverter;

/**
 * Fill record.
 */
class FillRecord extends BaseRecord {
    protected Workbook workbook;

    /**
     * Initialize instance.
     */
    FillRecord(Workbook workbook) {
        this.recordId = 45;
        this.workbook = workbook;
    }

    /**
     * Write fill.
     */
    void writeFill(FillSpec f) {
        // Each gradient stop adds 16 bytes, an 8-byte value plus an 8-byte position, so three
        // stops give 116 bytes.
        int dataLen = 68;
        if (f.gradientFill != null) {
            dataLen += 16 * f.gradientFill.stops.length;
        }
        this.data = new byte[dataLen];
        if (f.gradientFill != null) {
            this.data[0] = 40;
            this.data[5] = 64;
            this.data[13] = 64;
            GradientFillFormat g = f.gradientFill;
            // Gradient fields start at byte 20: a 4-byte path flag, then five doubles at 24
            // through 56, the stop count at 64 and stops from 68.
            int offset = 5 + 5 + 8 + 2;

            // Any other pathType, null included, writes 0.
            this.data[offset] = (byte) ("path".equals(g.pathType) ? 1 : 0);
            offset += 4;

            System.arraycopy(ByteConverter.getBytes((double) g.angle), 0, this.data, offset, 8);
            offset += 8;

            System.arraycopy(ByteConverter.getBytes(g.left), 0, this.data, offset, 8);
            offset += 8;

            System.arraycopy(ByteConverter.getBytes(g.top), 0, this.data, offset, 8);
            offset += 8;

            System.arraycopy(ByteConverter.getBytes(g.right), 0, this.data, offset, 8);
            offset += 8;

            System.arraycopy(ByteConverter.getBytes(g.bottom), 0, this.data, offset, 8);
            offset += 8;

            int count = g.stops.length;

            System.arraycopy(ByteConverter.getBytes(count), 0, this.data, offset, 4);
            offset += 4;

            // stopPositions must hold at least as many entries as stops.
            for (int i = 0; i < count; i++) {
                this.writeFormulaValue(this.data, offset, g.stops[i], 64, workbook);
                offset += 8;

                System.arraycopy(ByteConverter.getBytes(g.stopPositions[i]), 0, this.data, offset, 8);
                offset += 8;
            }
        } else {
            // Without a gradient, solidFill must be set; only bytes 0 to 19 are written.
            System.arraycopy(ByteConverter.getBytes(EnumMapper.mapFillType(
                    CellRangeFormatter.getFillTypeIndex(f.solidFill.fillType))), 0, this.data, 0, 4);
            if (!"none".equals(f.solidFill.fillType)) {
                this.writeFormulaValue(this.data, 4, f.solidFill.foreground, 64, workbook);
                // Fill type index 1 writes only the foreground, leaving the slot at 12 zeroed.
                if (CellRangeFormatter.getFillTypeIndex(f.solidFill.fillType) != 1) {
                    this.writeFormulaValue(this.data, 12, f.solidFill.background, 65, workbook);
                }
            } else {
                this.writeBlankCell(this.data, 4, 64, false);
                this.writeBlankCell(this.data, 12, 65, false);
            }
        }
    }
}
