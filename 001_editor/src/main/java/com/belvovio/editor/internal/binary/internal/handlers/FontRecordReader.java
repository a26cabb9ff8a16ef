/*
 * Reads a TableFormat: four integers, a code array sized by the fourth, an optional label, a cell
 * size array and an optional header transform. Bits of the column count and the exact value of the
 * format flags decide which optional parts are present. The filled format replaces reader[0].
 */
package com.belvovio.editor.internal.binary.internal.handlers;

import com.belvovio.editor.internal.c.a.i.internal.emf.records.RecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.properties2.PropertyRecord;
import com.belvovio.editor.internal.c.a.i.internal.properties2.TableFormat;
import com.belvovio.editor.internal.c.a.i.internal.records2.RectArrayReader;
import com.belvovio.editor.internal.c.a.i.internal.records2.TransformReader;
import com.belvovio.editor.internal.emf.primitives.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Font record reader.
 * 
 */
public class FontRecordReader extends RecordHandler
{
    @Override
    public boolean parse(final PropertyRecord[] reader, final Stream source)
    {
        TableFormat format = new TableFormat(reader[0]);
        BinaryReader2 binaryReader = new BinaryReader2(source);
        format.setRowCount(binaryReader.readInt());
        format.setColumnCount(binaryReader.readInt());
        format.setFormatFlags(binaryReader.readInt());
        format.setDepth(binaryReader.readInt());
        // The depth gives the number of Int16 codes read, so a depth of 4 reads four codes.
        format.setCodes(PrimitiveArrayReader.readInt16Array(format.getDepth(), binaryReader));
        // Bit 1 of the column count enables the label. The label is built by passing in the codes
        // already read, and no reader is passed to that call.
        if ((format.getColumnCount() & 1) == 1)
        {
            format.setLabel(PrimitiveArrayReader.readInt16Array(format.getCodes()));
        }

        // With bit 4 set a single entry is read instead of one per code.
        int count = (format.getColumnCount() & 4) == 4 ? 1 : format.getDepth();
        // Example: a column count of 5 has bits 1 and 4 set, so a label is built and one cell size
        // is read. A column count of 2 has neither bit set, so depth sizes are read.
        format.setCells(RectArrayReader.readSizes(count, binaryReader));
        // This compares the whole flags value with 1 rather than testing a bit, so a value of 3
        // reads no header.
        if (format.getFormatFlags() == 1)
        {
            format.setHeader(TransformReader.readTransform(binaryReader));
        }

        reader[0] = format;
        return true;
    }
}
