/*
 * Buffers the content of a PDF stream object in memory and later writes it out as a complete
 * indirect object. The constructor wraps an in-memory stream in a PdfWriter, and every write
 * method forwards to that writer, so content builds up until writeToPdf is called. writeToPdf
 * writes the dictionary and picks a compression filter through createFilter. It then copies the
 * buffer through optional encryption and that filter, and measures the bytes actually emitted.
 * That count is known only after the data is written, so /Length is written as a reference to a
 * separate length object, which is filled in and written after endstream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.pdf.encryption.PdfEncryptor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.streams.ImageFilter;
import com.belvovio.editor.internal.c.a.pd.internal.streams.FlateFilter;
import com.belvovio.editor.internal.c.a.pd.internal.streams.LzwFilter;
import com.belvovio.editor.internal.c.a.pd.internal.streams.PdfStreamLength;
import com.belvovio.editor.internal.c.a.pd.internal.streams.RunLengthFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

/**
 * Class PdfStream.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.PdfStream")
public class PdfStream extends PdfIndirectObject {
    /**
     * F:Aspose.Html.Rendering.Pdf.PdfStream.mStream.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfStream.mStream")
    private final MemoryStream2 stream = new MemoryStream2();
    /**
     * F:Aspose.Html.Rendering.Pdf.PdfStream.mStreamLength.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfStream.mStreamLength")
    private PdfStreamLength streamLength;
    /**
     * F:Aspose.Html.Rendering.Pdf.PdfStream.mWriter.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfStream.mWriter")
    private final PdfWriter writer;

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfStream.BaseStream")
    public final Stream getBaseStream() {
        // This is the same in-memory stream the writer fills; its length grows with each write
        // call, and createFilter uses it to decide whether to compress.
        return stream;
    }

    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfStream.StreamLength")
    protected final PdfStreamLength getStreamLength() {
        // Null until writeToPdf has run, because the length object is created there.
        return this.streamLength;
    }

    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfStream.Writer")
    public final PdfWriter getWriter() {
        // Anything written through this writer lands in the same buffer as the write methods of
        // this class.
        return writer;
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.#ctor(PdfContext)
     *
     * @param context context
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.#ctor(PdfContext)")
    public PdfStream(PdfContext context) {
        super(context);

        // The writer targets this object's own buffer, so all content written before writeToPdf is
        // held in memory rather than sent to the PDF output.
        this.writer = new PdfWriter(this.stream);
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.DoCreateFilter()
     *
     * @return ImageFilter
     */
    @ApiType
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.DoCreateFilter()")
    public ImageFilter createFilter() {
        // PDF/A output gets no filter here, whatever compression type the options set.
        if (this.context.isPdfaCompliant()) {
            return null;
        }

        // Short content is left uncompressed: a 150-byte buffer returns null at the next check,
        // while a buffer of 200 bytes or more goes on to the switch.
        int minLength = 200;
        if (this.stream.getLength() < minLength) {
            return null;
        }

        // Maps each PdfTextCompressionCore value to a filter; NONE yields null, just as the two
        // checks above do.
        switch (this.context.getOptions().getCompressionType()) {
            case PdfTextCompressionCore.NONE:
                return null;
            case PdfTextCompressionCore.RLE:
                return new RunLengthFilter();
            case PdfTextCompressionCore.LZW:
                return new LzwFilter();
            case PdfTextCompressionCore.FLATE:
                // Only the Flate filter needs the zip factory from the context.
                return new FlateFilter(this.context.getZipFactory());
        }

        // Reached only for a compression value outside the four constants handled above.
        throw new ArgumentException2("Unknown text compression filter type.");
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.Write(byte[],int,int)
     *
     * @param buffer buffer
     * @param offset offset
     * @param count  count
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.Write(byte[],int,int)")
    public final void writeBytes(byte[] buffer, int offset, int count) {
        // Copies count bytes starting at offset into the in-memory buffer; nothing reaches the PDF
        // output until writeToPdf.
        this.writer.write(buffer, offset, count);
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.Write(string)
     *
     * @param value value
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.Write(string)")
    public final void writeString(String value) {
        this.writer.write(value);
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.WriteByte(byte)
     *
     * @param value value
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.WriteByte(byte)")
    public final void writeByte(byte value) {
        this.writer.writeByte(value);
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.WriteDictionary(PdfIndirectObjectWriter)
     *
     * @param objectWriter objectWriter
     */
    @ApiType
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.WriteDictionary(PdfIndirectObjectWriter)")
    public void writeDictionary(PdfIndirectObjectWriter objectWriter) {
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.WriteEscaped16(int)
     *
     * @param glyph glyph
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.WriteEscaped16(int)")
    public final void writeEscaped16(int glyph) {
        // The glyph value is handed to the writer's escaping routine instead of being written as
        // plain text.
        this.writer.writeEscaped16(glyph);
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.WriteFloatArray(float[])
     *
     * @param values values
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.WriteFloatArray(float[])")
    public final void writeFloatArray(float[] values) {
        this.writer.writeFloatArray(values);
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.WriteLine(string)
     *
     * @param value value
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.WriteLine(string)")
    public final void writeLine(String value) {
        this.writer.writeLine(value);
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.WriteLine(string,string)
     *
     * @param value1 value1
     * @param value2 value2
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.WriteLine(string,string)")
    public final void writeLine(String value1, String value2) {
        this.writer.writeLine(value1, value2);
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.WriteLine(string,string,string)
     *
     * @param value1 value1
     * @param value2 value2
     * @param value3 value3
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.WriteLine(string,string,string)")
    public final void writeLine(String value1, String value2, String value3) {
        this.writer.writeLine(value1, value2, value3);
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.WriteMatrixOperator(IDrMatrix,string)
     *
     * @param matrix   matrix
     * @param operator operator
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.WriteMatrixOperator(IDrMatrix,string)")
    public final void writeMatrixOperator(DrawingMatrix matrix, String operator) {
        // Emits the matrix, then the operator, each followed by a space, so the next token written
        // is already separated from this one.
        this.writer.writeMatrix(matrix);
        this.writer.writeSpace();
        this.writer.write(operator);
        this.writer.writeSpace();
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.WritePoint(PointF)
     *
     * @param point point
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.WritePoint(PointF)")
    public final void writePoint(PointF2 point) {
        // Writes x and y separated by one space, with no trailing space, unlike
        // writeMatrixOperator.
        this.writer.writeFloat(point.getX());
        this.writer.writeSpace();
        this.writer.writeFloat(point.getY());
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.WriteText(string)
     *
     * @param text text
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.WriteText(string)")
    public final void writeText(String text) {
        // The text goes through the writer's escaping rather than write(String), which writes it
        // unchanged.
        this.writer.writeEscaped(text);
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.WriteToPdf(PdfIndirectObjectWriter)
     *
     * @param objectWriter objectWriter
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.WriteToPdf(PdfIndirectObjectWriter)")
    public void writeToPdf(PdfIndirectObjectWriter objectWriter) {
        // writeStartIndirect and writeEndIndirect bracket the whole object: the dictionary, the
        // stream keyword, the data and endstream all go between them.
        objectWriter.writeStartIndirect(this);
        objectWriter.writeDictionaryStart();

        // A new length object is made on each call, so its indirect reference can be written as
        // /Length now, before the byte count exists.
        this.streamLength = new PdfStreamLength(this.context);

        // writeDictionary writes nothing in this class; entries from an override land after the
        // dictionary start and before /Length.
        writeDictionary(objectWriter);
        objectWriter.writeDictionaryEntry("/Length", this.streamLength.getIndirectReference());

        // The filter is chosen once and used twice: it adds its entries to the dictionary and
        // wraps the output stream below, so the two always match.
        ImageFilter filter = createFilter();
        if (filter != null) {
            filter.writeToPdf(objectWriter);
        }

        objectWriter.writeDictionaryEnd();
        objectWriter.writeLine("stream");

        // The data skips objectWriter's formatting helpers and goes straight to its underlying
        // stream.
        Stream baseStream = objectWriter.getBaseStream();

        // When createEncryptor returns null, the data is written unencrypted.
        PdfEncryptor encryptor = createEncryptor();
        if (encryptor != null) {
            baseStream = encryptor.encrypt(baseStream);
        }

        // The filter is applied to the stream returned by the encryptor, so it is the outermost
        // wrapper the data is written into.
        if (filter != null) {
            baseStream = filter.apply(baseStream);
        }

        // The byte count is how much the wrapped stream grew: if it reports 500 before the write
        // and 812 after, /Length becomes 312.
        long length = baseStream.getLength();
        // The write is bounded by getLength(), so only that many bytes of getBuffer() are taken.
        baseStream.write(this.stream.getBuffer(), 0, (int) this.stream.getLength());
        long streamLength = baseStream.getLength() - length;

        // The newline and endstream are written after the measurement, so they are not counted in
        // /Length.
        objectWriter.writeLine();
        objectWriter.write("endstream");
        objectWriter.writeEndIndirect();

        // The length object is written after this object's endstream, which gives the earlier
        // /Length reference its value.
        this.streamLength.setLength((int) streamLength);
        this.streamLength.writeToPdf(objectWriter);
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.WriteWithSpace(string)
     *
     * @param value value
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.WriteWithSpace(string)")
    public final void writeWithSpace(String value) {
        // Forwards to the writer, which appends the value followed by a space.
        this.writer.writeWithSpace(value);
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.WriteWithSpace(string,string)
     *
     * @param value1 value1
     * @param value2 value2
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.WriteWithSpace(string,string)")
    public final void writeWithSpace(String value1, String value2) {
        // writeFormatted combines the two values, then a single space separates the result from
        // the next token.
        this.writer.writeFormatted(value1, value2);
        this.writer.writeSpace();
    }

    /**
     * M:Aspose.Html.Rendering.Pdf.PdfStream.WriteWithSpace(string,string,string)
     *
     * @param value1 value1
     * @param value2 value2
     * @param value3 value3
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfStream.WriteWithSpace(string,string,string)")
    public final void writeWithSpace(String value1, String value2, String value3) {
        // Same as the two-value form, with a third value passed to writeFormatted.
        this.writer.writeFormatted(value1, value2, value3);
        this.writer.writeSpace();
    }
}
