/*
 * Reads text metrics as eight unsigned 16-bit values followed by four signed 16-bit values, 24
 * bytes in total. The values are read in order: box edges, ascent, descent, leading, internal
 * leading, weight, style, stretch and charset.
 */
package com.belvovio.editor.internal.emf.records3;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.TextMetric;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * Contains basic information about a physical font.
 */
public class InfoHeaderReader extends RecordReader {

    public FontStructure read(BinaryReader2 reader) {
        TextMetric metric;
        metric = new TextMetric();
        metric.setLeft(reader.readUInt16());
        metric.setTop(reader.readUInt16() & 0xFFFF);
        metric.setRight(reader.readUInt16() & 0xFFFF);
        metric.setBottom(reader.readUInt16());
        metric.setAscent(reader.readUInt16());
        metric.setDescent(reader.readUInt16());
        metric.setLeading(reader.readUInt16());
        metric.setInternalLeading(reader.readUInt16());
        // From here on the values are read as signed 16-bit numbers.
        metric.setWeight(reader.readInt16());
        metric.setStyle(reader.readInt16());
        metric.setStretch(reader.readInt16());
        metric.setCharSet(reader.readInt16());
        return metric;
    }
}
