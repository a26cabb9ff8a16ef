/*
 * Writes text metrics: four bounding values and four vertical metrics, each masked to 16 bits,
 * then weight, style, stretch and character set as they are.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.TextMetric;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class TextMetricsWriter extends RecordWriter {
    public void write(BinaryWriter writer, FontStructure book) {
        TextMetric record = (TextMetric) book;

        // Masking with 0xFFFF keeps the low 16 bits, so a top of -3 is written as 65533.
        writer.write(record.getLeft() & 0xFFFF);
        writer.write(record.getTop() & 0xFFFF);
        writer.write(record.getRight() & 0xFFFF);
        writer.write(record.getBottom() & 0xFFFF);

        writer.write(record.getAscent() & 0xFFFF);
        writer.write(record.getDescent() & 0xFFFF);
        writer.write(record.getLeading() & 0xFFFF);
        writer.write(record.getInternalLeading() & 0xFFFF);

        // These four are passed unmasked, so their widths follow the getters' types.
        writer.write(record.getWeight());
        writer.write(record.getStyle());
        writer.write(record.getStretch());
        writer.write(record.getCharSet());
    }
}
