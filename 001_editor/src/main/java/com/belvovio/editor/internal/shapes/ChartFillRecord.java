/*
 * On construction, gives the chart area an automatic border, fill type 2 and a white foreground.
 * It then reads and writes a 16-bit value at the stream's current offset.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

class ChartFillRecord extends ChartRecordBase {

    ChartFillRecord(ChartContext context, RecordStream3 recordStream, WorksheetCollection worksheets, Worksheet sheet, Chart chart) {
        super(context, recordStream, worksheets, sheet, chart);
        chart.getChartArea().getBorder().setAuto(true);
        chart.getChartArea().getArea().getFillFormat().setFillType(2);
        chart.getChartArea().getArea().setForegroundColor(Color.getWhite());
    }

    @Override
    void readBody(ArrayList chartRecords) throws Exception {
        // Masking with 0xffff writes a negative short as its unsigned 16-bit form.
        value = stream.readShortAt(offset);
        stream.writeShort(value & 0xffff);
    }

    @Override
    void writeBody(RecordStream output) throws Exception {
        value = stream.readShortAt(offset);
        // A zero value is not written again before record type 63 is emitted.
        if ((value & 0xffff) != 0)
            stream.writeShort(value & 0xffff);
        output.writeRecordType(63);
    }
}
