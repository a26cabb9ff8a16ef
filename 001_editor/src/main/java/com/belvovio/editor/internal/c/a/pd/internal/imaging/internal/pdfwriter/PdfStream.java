/*
 * Buffers a PDF stream's body in memory and writes it as an indirect stream object, with its
 * length held in a separate object. The write helpers append text, numbers and bytes to the buffer
 * through one PdfStreamWriter. write then emits the dictionary, the buffered bytes passed through
 * an optional encoder and compression filter, and finally the length object. Subclasses add
 * dictionary entries by overriding writeContent and choose compression by overriding createFilter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

/** <summary>Represents PDF stream object.</summary> */
public class PdfStream extends PdfResource
{
    /**
     * Holds the stream body until write copies it out; the writer declared on the next line
     * appends to it.
     */
    private final PagedMemoryStream buffer = new PagedMemoryStream();
    private final PdfStreamWriter writer = new PdfStreamWriter(this.buffer);
    /**
     * Created anew on each write, so it is null before the first write call.
     */
    private LengthObject lengthObject;

    public PdfStream(ContentContext context)
    {
        super(context);
    }

    Stream2 getBuffer()
    {
        return this.buffer;
    }

    PdfStreamWriter getWriter()
    {
        return this.writer;
    }

    void writeText(String content)
    {
        this.writer.writeString(content);
    }

    public void writeName(String content)
    {
        this.writer.writeLine(content);
    }

    void writeKeyValue(String key, String value)
    {
        this.writer.writeFormattedLine(key, value);
    }

    void writeKeyValues(String key, String value1, String value2)
    {
        this.writer.writeFormattedLine(key, value1, value2);
    }

    void writeOperator(String value)
    {
        this.writer.writeStringLine(value);
    }

    void writeEntry(String item1, String item2)
    {
        this.writer.writeFormatted(item1, item2);
        this.writer.writeSpace();
    }

    void writeEntries(String item1, String item2, String item3)
    {
        this.writer.writeFormatted(item1, item2, item3);
        this.writer.writeSpace();
    }

    void writeBytes(byte[] buffer, int offset, int length)
    {
        this.writer.writeBytes(buffer, offset, length);
    }

    void writeByte(byte byteValue)
    {
        this.writer.writeByte(byteValue);
    }

    /**
     * Writes the two coordinates separated by a space, with no trailing space, unlike writeEntry.
     */
    void writeRange(PointF2 point)
    {
        this.writer.writeFloat(point.getX());
        this.writer.writeSpace();
        this.writer.writeFloat(point.getY());
    }

    void writeFloats(float[] items)
    {
        this.writer.writeFloatArray(items);
    }

    void writeFilteredString(Matrix2 matrix, String word)
    {
        this.writer.writeMatrix(matrix);
        this.writer.writeSpace();
        this.writer.writeString(word);
        this.writer.writeSpace();
    }

    void writeHex(String content)
    {
        this.writer.writeLiteralString(content);
    }

    public void writeInt(int value)
    {
        this.writer.writeShort(value);
    }

    /**
     * Empty by default. Subclasses write their own dictionary entries here, and these come before
     * /Length and the filter entries.
     */
    void writeContent(PdfObjectWriter writer)
    {
    }

    @Override
    public void write(PdfObjectWriter writer)
    {
        writer.beginObject(this);
        writer.beginDictionary();
        // The length is not known until the body is written, so /Length refers to a separate
        // object that is filled in and written after endobj.
        this.lengthObject = new LengthObject(this.context);
        this.writeContent(writer);
        writer.writeNameEntry("/Length", this.lengthObject.getReference());
        ResourceVisitor filter = this.createFilter();
        if (filter != null)
        {
            filter.writeContent(writer);
        }

        writer.endDictionary();
        writer.writeKeyword("stream");

        Stream2 stream = writer.getStream();
        // The chain is built from the inside out: the filter wraps the encoder, which wraps the
        // output, so bytes are compressed first and then passed through the encoder.
        FilterEncoder mask = this.getSoftMask();
        if (mask != null)
        {
            stream = mask.createEncoder(stream);
        }

        if (filter != null)
        {
            stream = filter.mapResource(stream);
        }

        // The recorded length is how much the outermost stream grew during the copy; for example,
        // 1000 before and 1350 after records 350.
        long savedLength = stream.getLength();
        // A PixelSource reads directly from the paged buffer, while any other stream receives a
        // copied array.
        if (TypeHelper.isInstanceOf(stream, PixelSource.class))
        {
            ((PixelSource)stream).writeTo(this.buffer, 0, (int)this.buffer.getLength());
        }
        else
        {
            stream.write(this.buffer.toArray(), 0, (int)this.buffer.getLength());
        }

        long len = stream.getLength() - savedLength;
        writer.writeNewLine();
        writer.writeLine("endstream");
        writer.endObject();
        // Set only after the copy, so the written length matches the bytes actually produced.
        this.lengthObject.setLength((int)len);
        this.lengthObject.write(writer);
    }

    ResourceVisitor createFilter()
    {
        if (this.context.isFilterDisabled())
        {
            return null;
        }

        // Buffers under 200 bytes are left uncompressed. For example, a 150-byte body gets no
        // filter entries, while one of 200 bytes goes on to the configured type.
        if (buffer.getLength() < 200)
        {
            return null;
        }

        switch (this.context.getCompressionOptions().getFilterType())
        {
            case CompressionFilter.NONE:
                return null;
            case CompressionFilter.RLE:
                return new CellStyle();
            case CompressionFilter.LZW:
                return new LzwDecodeParams();
            case CompressionFilter.FLATE:
                return new FlateFilter();
        }

        // Reached for any filter type outside the four constants.
        throw new InvalidOperationException("Unknown text compression filter type.");
    }

    protected LengthObject getLengthObject()
    {
        return this.lengthObject;
    }
}
