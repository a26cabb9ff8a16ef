/*
 * Accumulates content in an in-memory buffer through a PdfStreamWriter and then emits it as a PDF
 * stream object. The write helpers append text, numbers and operands to that buffer. writeTo hands
 * the buffer's bytes to writeStream, which writes the dictionary and passes the data through an
 * optional filter and encryption. It then emits the stream's length as a separate indirect object.
 * Subclasses add dictionary keys by overriding writeDictionaryEntries and can override
 * createFilter or getBufferLength to change compression.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.pdfsecurity.EncryptedData;
import com.belvovio.editor.internal.conversion.engine.presentation.internal.filters.DecodeFilter;
import com.belvovio.editor.internal.conversion.engine.presentation.internal.filters.FlateFilter;
import com.belvovio.editor.internal.conversion.engine.presentation.internal.filters.LzwFilter;
import com.belvovio.editor.internal.conversion.engine.presentation.internal.filters.PredictorOperand;
import com.belvovio.editor.internal.conversion.engine.presentation.internal.filters.RunLengthFilter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class PdfStream extends PdfObject {
    private final MemoryStream2 buffer = new MemoryStream2();
    /**
     * Bound to buffer, so every write helper below adds to the bytes that writeTo later emits.
     */
    private final PdfStreamWriter writer = new PdfStreamWriter(buffer);
    private PredictorOperand lengthObject;

    public PdfStream(PdfWriterContext document) {
        super(document);
    }

    public final SeekableStream getBuffer() {
        return buffer;
    }

    public final PdfStreamWriter getWriter() {
        return writer;
    }

    public final void writeText(String text) {
        writer.writeString(text);
    }

    public final void writeName(String name) {
        writer.writeStringLine(name);
    }

    public final void writeNameValue(String name, String value) {
        writer.writeLineFormatted(name, value);
    }

    public final void writeNameValueTriple(String name, String type, String value) {
        writer.writeLineFormatted(name, type, value);
    }

    public final void writeLine(String line) {
        writer.writeLine(line);
    }

    public final void writeLinePair(String text, String delimiter) {
        writer.writeFormatted(text, delimiter);
        writer.writeSpace();
    }

    public final void writeLineTriple(String firstLine, String text, String delimiter) {
        writer.writeFormatted(firstLine, text, delimiter);
        writer.writeSpace();
    }

    public final void writeBytes(byte[] buffer, int index, int count) {
        writer.writeBytes(buffer, index, count);
    }

    public final void writeByte(byte value) {
        writer.writeByte(value);
    }

    /**
     * Writes X and Y as two reals separated by one space, with no trailing space, unlike the pair
     * and triple helpers above.
     */
    public final void writeReference(PointF2 point) {
        writer.writeReal(point.getX());
        writer.writeSpace();
        writer.writeReal(point.getY());
    }

    public final void writeFloats(float[] values) {
        writer.writeRealArray(values);
    }

    public final void writeObjectAndText(Matrix2 matrix, String text) {
        writer.writeRectangle(matrix);
        writer.writeSpace();
        writer.writeString(text);
        writer.writeSpace();
    }

    public final void writeRaw(String value) {
        writer.writeEscapedString(value);
    }

    public void writeDictionaryEntries(PdfDictionaryWriter writer) {
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer) {
        writeStream(writer, buffer.getBuffer(), (int) buffer.getLength());
    }

    public final void writeStream(PdfDictionaryWriter writer, byte[] data, int count) {
        writer.beginObject(this);
        writer.beginDictionary();

        // The final length is unknown until the data has passed through the filter and encryption.
        // /Length therefore points to a separate object, whose number is reserved here and whose
        // value is set after writing.
        lengthObject = new PredictorOperand(document);
        // Subclass keys come before /Length and before any filter parameters.
        writeDictionaryEntries(writer);
        writer.writeEntry("/Length", lengthObject.getReference());
        DecodeFilter filter = createFilter();
        if (filter != null) {
            filter.writeParams(writer);
        }
        writer.endDictionary();

        writer.writeLine("stream");
        SeekableStream stream = writer.getStream();
        EncryptedData encoder = createEncoder();
        if (encoder != null) {
            // Encryption wraps the raw output and the filter wraps that, so data written below is
            // filtered first and then encrypted.
            stream = new PdfEncryptedStream(stream, encoder);
        }
        if (filter != null) {
            stream = filter.wrap(stream);
        }
        // The length is the growth of the outermost stream across the write, not count.
        long pos = stream.getLength();
        stream.write(data, 0, count);
        pos = stream.getLength() - pos;
        writer.writeNewLine();

        writer.writeString("endstream");
        writer.endObject();

        // Written after endObject, so the length object follows the stream in the output.
        lengthObject.setValue((int) pos);
        lengthObject.writeTo(writer);
    }

    public DecodeFilter createFilter() {
        // No filter is used for PDF/A-compliant contexts or for buffers under 200 bytes; for
        // example, a 150-byte buffer stays unfiltered whatever the option says. Otherwise the
        // option picks 0 none, 1 run-length, 2 LZW or 3 Flate, and any other value throws.
        if (document.isPdfACompliant()) {
            return null;
        }
        if (getBufferLength() < 200) {
            return null;
        }
        switch (document.getOptions().getTextCompression()) {
        case 0:
            return null;
        case 1:
            return new RunLengthFilter();
        case 2:
            return new LzwFilter();
        case 3:
            return new FlateFilter();
        default:
            throw new InvalidOperationException("Unknown text compression filter type.");
        }
    }

    /**
     * Measures the internal buffer, so createFilter decides by it even when writeStream is given
     * other data.
     */
    protected long getBufferLength() {
        return buffer.getLength();
    }
}
