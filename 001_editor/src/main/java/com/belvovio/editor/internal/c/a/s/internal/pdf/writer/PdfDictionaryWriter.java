package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.binary.SortedPairList;
import com.belvovio.editor.internal.c.a.s.internal.convert.Formats;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes indirect objects to the file stream and records the offset of each, so the
 * cross-reference table can be written at the end.
 */
public class PdfDictionaryWriter extends PdfStreamWriter
{
    private final SortedPairList objects = new SortedPairList();

    public PdfDictionaryWriter(SeekableStream stream)
    {
        super(stream);
        // Entry 0 is the free head of the xref table, so getObjectCount includes it.
        objects.add(0, 0);
    }

    public final int getObjectCount()
    {
        return objects.getCount();
    }

    public final void beginObject(PdfObject obj)
    {
        // The offset is taken before the "obj" header, as the xref points at the header itself.
        objects.add(obj.getObjectNumber(), (int) getStream().getPosition());
        writeLineFormatted("{0} 0 obj", Formats.formatInt(obj.getObjectNumber()));
    }

    public final void endObject()
    {
        writeNewLine();
        writeStringLine("endobj");
    }

    public final void writeEntry(String name, String value)
    {
        writeNameValue(name, value);
    }

    public final void writeEntry(String name, int value)
    {
        writeNameInt(name, value);
    }

    public final void writeEntry(String name, RectangleF2 value)
    {
        writeNameMatrix(name, value);
    }

    /**
     * A text string: UTF-16BE with byte order mark, hex-encoded once an encryptor is set.
     */
    public final void writeTextEntry(String name, String value)
    {
        writeNameHexString(name, value);
    }

    public final void writeDateEntry(String name, DateTimeValue value)
    {
        writeNameDate(name, value);
    }

    /**
     * Writes the cross-reference table in object-number order and returns the offset of its
     * "xref" keyword, for the trailer's startxref.
     */
    public final int writeXref()
    {
        int offset = (int) getStream().getPosition();
        writeStringLine("xref");
        writeLineFormatted("0 {0}", Formats.formatInt(objects.getCount()));
        writeStringLine("0000000000 65535 f");
        for (int i = 1; i < objects.getCount(); i++)
        {
            writeLineFormatted("{0} 00000 n", Formats.formatIntDecimal(((Integer) objects.getValueAt(i)).intValue()));
        }
        return offset;
    }
}
