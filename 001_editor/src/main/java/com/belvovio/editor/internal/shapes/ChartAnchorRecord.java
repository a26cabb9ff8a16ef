/*
 * Builds the 16-byte chart anchor record, type 0x1002, as four 16.16 fixed-point values: x at
 * offset 0, y at 4, width at 8, height at 12.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ChartAnchorRecord extends RecordBase2 {
    ChartAnchorRecord(Chart chart) {
        setType(0x1002);
        setLengthInt(16);
        data = new byte[16];
        // The position is filled only for worksheet type 0x02; otherwise bytes 0 to 7 stay zero.
        if (chart.getWorksheet().getType() == 0x02) {
            writeOffset(chart, chart.getChartObject().getLeftToCorner(), 0);
            writeOffset(chart, chart.getChartObject().getTopToCorner(), 4);
        }
        if (chart.getWidthInPoints() != 0) {
            double w = chart.getWidthInPoints();
            // The whole points go into bytes 10 to 11 and the rounded-up fraction into bytes 8 to
            // 9. A width of 100.5 gives 100 and ceil(0.5 * 65536) = 32768.
            System.arraycopy(ByteConverter2.getBytes((int)w), 0, data, 10, 2);
            System.arraycopy(ByteConverter2.getBytes((int)Math.ceil((w - (int)w) * 65536)), 0, data, 8, 2);
        } else {
            writeOffset(chart, chart.getChartObject().getWidth(), 8);
        }
        if (chart.getHeightInPoints() != 0) {
            double h = chart.getHeightInPoints();
            System.arraycopy(ByteConverter2.getBytes((int)h), 0, data, 14, 2);
            System.arraycopy(ByteConverter2.getBytes((int)Math.ceil((h - (int)h) * 65536)), 0, data, 12, 2);
        } else {
            writeOffset(chart, chart.getChartObject().getHeight(), 12);
        }
    }

    // writes the pixel value as points in 16.16 fixed-point form
    void writeOffset(Chart chart, int value, int pos) {
        // Converts pixels to points at 72 per device inch, so 96 pixels at 96 dpi give 72.0
        // points.
        double output = value * 72.0F / UnitConverter.getDeviceDpi();
        // The integer part goes into the upper two bytes of the slot and the fraction times 65536,
        // rounded up, into the lower two.
        System.arraycopy(ByteConverter2.getBytes((int)output), 0, data, pos + 2, 2);
        System.arraycopy(ByteConverter2.getBytes((int)Math.ceil((output - (int)output) * 65536)), 0, data, pos, 2);
    }
}
