/*
 * Holds a PDF stream object's body in an owned buffer and serializes it as a dictionary, the
 * stream keyword and the data. Content helpers append operators, names, numbers and matrices
 * through a ContentWriter over that buffer. Subclasses add keys through writeDictionaryEntries and
 * may override createFilter. writeTo writes /Length as a reference to a separate StreamDictionary
 * object, pipes the buffer through optional encryption and compression wrappers, counts the bytes
 * that reach the output, and then writes that length object. dispose releases the buffer, after
 * which writeTo can no longer read it.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.vendor.engine.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shared.vendor.lib.internal.streams.StreamHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class StreamObject extends PdfObject implements IDisposable {
    private Stream stream;
    protected final ContentWriter writer;
    private StreamDictionary dictionary;

    public StreamObject(DocumentContext context) {
        super(context);
        stream = new TempFileStream();
        writer = new ContentWriter(stream);
    }

    /**
     * Unlike the default constructor, which buffers in a TempFileStream, this one gets its buffer
     * from StreamHelper.create with a capacity hint.
     */
    public StreamObject(DocumentContext context, long capacity) {
        super(context);
        stream = StreamHelper.create(capacity, true);
        writer = new ContentWriter(stream);
    }

    Stream getStream() {
        return stream;
    }

    ContentWriter getWriter() {
        return writer;
    }

    void writeText(String value) {
        writer.write(value);
    }

    public void writeName(String value) {
        writer.writeName(value);
    }

    void writeEntry(String key, String value) {
        writer.writeKeyValue(key, value);
    }

    void writeEntryWithOperator(String key, String value, String op) {
        writer.writeKeyValue(key, value, op);
    }

    void writeOperator(String op) {
        writer.writeOperator(op);
    }

    void writeOperatorPair(String arg, String op) {
        writer.write(arg, op);
        writer.endLine();
    }

    void writeOperatorTriple(String arg1, String arg2, String op) {
        writer.write(arg1, arg2, op);
        writer.endLine();
    }

    void writeBytes(byte[] content, int offset, int count) {
        writer.write(content, offset, count);
    }

    void writeByte(byte value) {
        writer.write(value);
    }

    /**
     * Writes X, a line break, then Y, with no operator after them, so the caller must append the
     * path operator itself.
     */
    void writePoint(PathPoint point) {
        writer.write(point.getX());
        writer.endLine();
        writer.write(point.getY());
    }

    void writeFloats(float[] values) {
        writer.write(values);
    }

    void writeMatrixAndName(Matrix2 matrix, String name) {
        writer.write(matrix);
        writer.endLine();
        writer.write(name);
        writer.endLine();
    }

    void writeRaw(String value) {
        writer.writeRaw(value);
    }

    public void writeInt(int value) {
        writer.write(value);
    }

    void writeDictionaryEntries(PdfWriter2 pdfWriter) {
    }

    /**
     * Serializes the object using the specified {@link PdfWriter2}.
     * Before serializing, invokes the {@link #writeDictionaryEntries} method
     * to write the dictionary entries and performs compression.
     *
     * @param pdfWriter The object to serialize this instance using.
     */
    @Override
    public void writeTo(PdfWriter2 pdfWriter) {
        pdfWriter.beginObject(this);

        pdfWriter.beginDictionary();
        // A fresh StreamDictionary is made on each write, so getDictionary returns null until
        // writeTo has run.
        dictionary = new StreamDictionary(context);

        // write dictionary entries
        writeDictionaryEntries(pdfWriter);

        // /Length
        pdfWriter.writeEntry("/Length", dictionary.getReference());

        // createFilter is called once here, and the same filter supplies both the dictionary
        // parameters and the wrapping stream, so the declared filter matches the encoding.
        StreamFilter filter = createFilter();
        if (filter != null) {
            filter.writeParams(pdfWriter);
        }

        pdfWriter.endDictionary();
        pdfWriter.writeKeyword("stream");

        // stream data
        Stream temp = pdfWriter.getStream();

        // apply encryption
        ObjectKey key = getObjectKey();
        // Encryption wraps the raw output first and compression wraps that, so data is compressed
        // before it is encrypted.
        if (key != null) {
            temp = key.createEncryptingStream(temp);
        }

        // apply compression filter
        if (filter != null) {
            temp = filter.wrapStream(temp);
        }

        // The length is sampled before and after the copy, and the difference is the encoded byte
        // count, e.g. 1000 before and 1350 after gives a /Length of 350.
        long headerLength = temp.getLength();

        if (TypeHelper.isInstance(temp, PassThroughStream.class)) {
            // Rewinding makes the copy start from the first byte, wherever the content writer left
            // the position.
            stream.setPosition(0L);

            ((PassThroughStream) temp).copyFrom(stream);
        } else {
            stream.setPosition(0L);

            StreamHelper.copy(stream, temp);
        }

        long dataLength = temp.getLength() - headerLength;

        pdfWriter.endStreamData();
        pdfWriter.writeLine("endstream");
        pdfWriter.endObject();

        // The length object is written after endobj, which works because /Length was written as a
        // reference; the cast limits lengths to the int range.
        dictionary.setLength((int) dataLength);
        dictionary.writeTo(pdfWriter);

        // Only the wrappers created above are disposed; the writer's own output stream stays open.
        if (temp != pdfWriter.getStream()) {
            temp.dispose();
        }
    }

    StreamFilter createFilter() {
        // No filter is used when the context reports compressed, when the buffer holds under 200
        // bytes, or for setting 0; e.g. a 150-byte buffer is always written unfiltered. Settings 1
        // to 3 pick one of three filters and any other value throws.
        if (context.isCompressed()) {
            return null;
        }

        // small content is left uncompressed
        if (stream.getLength() < 200L) {
            return null;
        }

        switch (context.getSettings().getTextCompression()) {
            case 0:
                return null;

            case 1:
                return new FlateFilter();

            case 2:
                return new LzwPredictorFilter();

            case 3:
                return new CcittFilter();

            default:
                throw new InvalidOperationException("Unknown text compression filter type.");
        }
    }

    protected StreamDictionary getDictionary() {
        return dictionary;
    }

    @Override
    public void dispose() {
        // Nulling the field makes a second dispose call do nothing.
        if (stream != null) {
            stream.dispose();
            stream = null;
        }
    }
}
