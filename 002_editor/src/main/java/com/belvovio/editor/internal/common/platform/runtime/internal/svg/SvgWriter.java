package com.belvovio.editor.internal.common.platform.runtime.internal.svg;

import com.belvovio.editor.internal.common.platform.runtime.internal.formatting.ColorFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.common.platform.runtime.internal.util.CharUtils;
import com.belvovio.editor.internal.common.platform.runtime.internal.util.Environment2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.common.platform.runtime.internal.util.FloatMath;
import com.belvovio.editor.internal.common.platform.runtime.internal.streams.FilterStream;
import com.belvovio.editor.internal.common.platform.runtime.internal.streams.NoFilter;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Stack2;
import com.belvovio.editor.internal.common.platform.runtime.internal.xml.XmlEscaper;
import com.belvovio.editor.internal.common.platform.runtime.internal.text.CharBuffer;
import com.belvovio.editor.internal.common.platform.runtime.internal.text.Utf8Encoding;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.common.platform.runtime.system.io.StreamWriter;

/**
 * Writes SVG markup to a stream
 */
public class SvgWriter implements IDisposable {

    private final StreamWriter writer;

    private final Stack2<String> tagStack;

    /**
     * A fixed en-US culture keeps '.' as the decimal separator in every number written to markup.
     */
    private final CultureInfo2 culture = new CultureInfo2("en-US");

    private final boolean ownsStream;

    /**
     * Scratch copy buffer, created lazily by growBuffer and reused across copies.
     */
    private byte[] buffer;

    /**
     * Attributes writer
     */
    private final ObjectBuilder attrWriter;

    /**
     * Char writer (for formatted output)
     */
    private final CharBuilder charBuilder;

    /**
     * The format buffer
     */
    private final CharBuffer formatBuffer = new CharBuffer(128);

    /**
     * Set by writeChar, writeString, writeFormat and writeLine. writeNumber leaves it unchanged,
     * and empty strings keep the previous value. writeSeparator(true) reads it.
     */
    private boolean lastWhitespace;


    /**
     * Create new instance of svg writer.
     * Internal stream is a memory stream.
     */
    public SvgWriter() {
        this(256);
    }

    public SvgWriter(int capacity) {
        this(new MemoryStream(capacity), false);
    }

    public SvgWriter(Stream stream) {
        this(stream, false);
    }

    public SvgWriter(Stream stream, boolean ownsStream) {
        // Text buffer of 256 chars for memory streams and 4096 for other streams.
        int capacity = stream instanceof MemoryStream ? 256 : 4096;

        this.writer = createWriter(stream, capacity);
        this.tagStack = new Stack2<>();
        this.attrWriter = new ObjectBuilder(culture);
        this.charBuilder = new CharBuilder(culture);

        this.ownsStream = ownsStream;
    }


    public static StreamWriter createWriter(Stream stream, int capacity) {
        // UTF-8 without a byte order mark, so output does not start with a BOM.
        return new StreamWriter(stream, new Utf8Encoding(false), capacity);
    }


    /**
     * Gets string text
     */
    public final String getText() {
        return this.toString();
    }

    private byte[] growBuffer() {
        final long maxSize = 32768;

        // Sizing is based on this writer's own stream length. getStream flushes pending text
        // first.
        long inputSize = getStream().getLength();
        int outputSize = this.buffer != null ? this.buffer.length : 0;

        if (outputSize == 0) {
            // determines the initial size of buffer
            outputSize = (int) (inputSize < 131072L ? 4096L : FloatMath.min(maxSize, inputSize + (inputSize % 4L)));

            this.buffer = new byte[outputSize];
        } else {
            // grows the buffer when the stream is much larger than it
            double ratioSize = (maxSize - (double) outputSize) / maxSize;
            long dataRatio = inputSize / outputSize;

            if (ratioSize > 0.2 && dataRatio > 64) {
                // Quadruples the size, capped at 32768. Old contents are discarded because the
                // buffer is only scratch space.
                this.buffer = new byte[(int) Math.min(maxSize, (long) outputSize * 4)];
            }
        }
        return this.buffer;
    }


    /**
     * Gets the underlying stream
     */
    public final Stream getStream() {
        // forces write buffer to be flushed
        writer.flush();
        // Callers see a length and position that include text written so far, because of the flush
        // above.
        return writer.getBaseStream();
    }

    /**
     * Writes character to the current stream
     *
     * @param character The character to write
     */
    public final SvgWriter writeChar(char character) {
        this.writer.write(character);
        this.lastWhitespace = CharUtils.isWhiteSpace(character);
        return this;
    }


    /**
     * Writes string to the current stream
     *
     * @param value The string value
     */
    public final SvgWriter writeString(String value) {
        this.writer.write(value);
        // An empty string keeps the previous whitespace flag.
        if (!value.isEmpty()) {
            lastWhitespace = CharUtils.isWhiteSpace(value.charAt(value.length() - 1));
        }
        return this;
    }


    /**
     * Writes string to the current stream with format
     *
     * @param format A string with format
     * @param args   The optional arguments
     */
    public final SvgWriter writeFormat(String format, Object... args) {
        // formatBuffer and charBuilder are shared per instance, so one writer must not format from
        // two threads at once.
        CharBuffer buffer = formatBuffer;

        buffer.setLength(0);
        buffer.appendFormat(this.culture, format, args);

        int length = buffer.getLength();
        if (length > 0) {
            lastWhitespace = CharUtils.isWhiteSpace(buffer.charAt(length - 1));
        }

        // copyTo sets charBuilder's length to length. Only the first length chars of its array are
        // written, even if the array is larger.
        this.writer.write((char[]) ((CharBuilder) charBuilder.reset()).copyTo(length, buffer).getArray(), 0, length);
        return this;
    }

    /**
     * Writes formatted float
     *
     * @param value The value to write
     */
    public final SvgWriter writeNumber(float value) {
        // The whitespace flag is not updated here.
        this.writer.write(Single.toText(value, this.culture));
        return this;
    }


    /**
     * Writes line of text
     *
     * @param value The string value
     */
    public final SvgWriter writeLine(String value) {
        this.writer.writeLine(value);
        // The flag follows the last char of value, not the line terminator.
        if (!value.isEmpty()) {
            lastWhitespace = CharUtils.isWhiteSpace(value.charAt(value.length() - 1));
        }
        return this;
    }


    /**
     * Appends text to previous
     *
     * @param value The new text
     */
    public final SvgWriter appendText(String value) {
        return this.writeString(value);
    }


    /**
     * @param format The format
     * @param args   Optional arguments
     */
    public final SvgWriter appendFormat(String format, Object... args) {
        return this.writeFormat(format, args);
    }


    /**
     * Escape text before output
     *
     * @param value The string to escape
     */
    public final SvgWriter writeEscaped(String value) {
        this.writeString(XmlEscaper.escape(value));
        return this;
    }


    /**
     * Writes a single space to the stream
     */
    public final SvgWriter writeSpace() {
        return this.writeChar(' ');
    }


    /**
     * Appends a new-line character
     */
    public final SvgWriter writeNewLine() {
        return this.writeString(Environment2.getNewLine());
    }


    /**
     * Appends characters from other writer to this writer
     *
     * @param other The other writer
     */
    public final SvgWriter appendWriter(SvgWriter other) {
        // Goes through this writer's getStream so pending text is flushed before other's bytes
        // land. other's own position is restored after the copy.
        other.copyTo(this.getStream());
        return this;
    }


    /**
     * Appends characters from other stream to this writer
     *
     * @param inputStream The stream to copy from
     */
    public final SvgWriter appendStream(Stream inputStream) {

        // Flushes and rewinds inputStream, so its whole content is copied whatever its position
        // was. The stream is left at its end.
        inputStream.flush();
        inputStream.setPosition(0);

        copyStream(inputStream, this.getStream(), growBuffer());
        return this;
    }


    /**
     * Writes indents to stream
     */
    public final SvgWriter writeIndent(int depth) {
        for (int i = 0; i < depth; ++i) {
            this.writeChar('\t');
        }
        return this;
    }


    /**
     * Writes attribute separator
     */
    public final SvgWriter writeSeparator(boolean force) {
        // With force, a space is written only when the last char was not whitespace. Without
        // force, a space is always written.
        if (force) {
            if (!lastWhitespace) {
                this.writeChar(' ');
            }
        } else {
            this.writeChar(' ');
        }
        return this;
    }


    /**
     * Writes svg attribute
     *
     * @param name  Attribute name
     * @param value Attribute value
     */
    public final SvgWriter writeAttribute(String name, float value) {
        return writeAttribute(name, Single.toText(value, this.culture));
    }


    /**
     * Writes svg attribute
     *
     * @param name  Attribute name
     * @param value Attribute value
     */
    public final SvgWriter writeAttribute(String name, String value) {
        writeSeparator(true);
        // attrWriter is reset and refilled with name then value. The array may hold stale slots
        // beyond two, which the format string never references.
        writeFormat("{0}=\"{1}\"", (Object[]) ((ObjectBuilder) this.attrWriter.reset()).append2(name).append2(value).getArray());
        return this;
    }

    /**
     * Writes transform attribute
     *
     * @param transform Transform matrix
     */
    public final SvgWriter writeTransform(Matrix2 transform) {
        writeSeparator(true);
        // Six matrix values in SVG matrix(a b c d e f) order, formatted with the en-US culture.
        writeFormat("transform=\"matrix({0} {1} {2} {3} {4} {5})\"", transform.getM11(), transform.getM12(), transform.getM21(), transform.getM22(),
                transform.getOffsetX(), transform.getOffsetY());
        return this;
    }


    /**
     * Writes color attribute
     */
    public final SvgWriter writeColor(Color2 color) {
        // RGB hex only, with alpha dropped. StyleBuilder writes opacity separately.
        writeFormat("#{0}{1}{2}", ColorFormatter.toHex(color.getR()), ColorFormatter.toHex(color.getG()),
                ColorFormatter.toHex(color.getB()));
        return this;
    }

    /**
     * Write tag end
     */
    public final SvgWriter writeTagEnd() {
        return this.writeChar('>');
    }


    private void openTag(String name) {
        // The name is pushed so closeTag can pop it. The tag is left open without '>' so
        // attributes can follow before writeTagEnd.
        this.tagStack.push(name);
        this.writeFormat("<{0}", name);
    }


    /**
     * Close current open element
     */
    public final SvgWriter closeTag() {
        String name = this.tagStack.pop();
        return writeFormat("</{0}>", name);
    }


    /**
     * Calls open tag with "g" keyword
     */
    public final SvgWriter openGroup() {
        this.openTag("g");
        return this;
    }


    /**
     * Calls open tag with "text" keyword
     */
    public final SvgWriter openText() {
        this.openTag("text");
        return this;
    }


    /**
     * Begins style writing
     */
    public final StyleBuilder startStyle() {
        StyleBuilder builder = new StyleBuilder(this);
        return builder.beginStyle();
    }


    /**
     * Move to point
     */
    public final SvgWriter moveTo(PointF2 point) {
        // The point is copied and written as two slots: X then Y.
        this.writeFormat("M{0} {1}", (Object[]) ((ObjectBuilder) this.attrWriter.reset()).appendPoint(point.copy()).getArray());
        return this;
    }


    /**
     * Line to point
     */
    public final SvgWriter lineTo(PointF2 point) {
        this.writeFormat("L{0} {1}", (Object[]) ((ObjectBuilder) this.attrWriter.reset()).appendPoint(point.copy()).getArray());
        return this;
    }


    /**
     * Curve to point with bezier points
     */
    public final SvgWriter curveTo(PointF2 curNode, PointF2 sp1, PointF2 sp2, PointF2 endNode, boolean single) {
        // When single is false, a move to curNode is written first. When true, the curve continues
        // from the current point.
        if (!single) {
            this.moveTo(curNode.copy());
        }

        // Three points give six values: the two control points, then the end point.
        return this.writeFormat("C {0} {1} {2} {3} {4} {5}",
                (Object[]) ((ObjectBuilder) this.attrWriter.reset())
                        .appendPoint(sp1.copy())
                        .appendPoint(sp2.copy())
                        .appendPoint(endNode.copy())
                        .getArray());
    }

    /**
     * @return Returns full text content of this
     */
    @Override
    public String toString() {
        // Flushes, reads everything from the start, and then puts the position back so later
        // writes append.
        this.writer.flush();

        Stream stream = getStream();
        long length = stream.getPosition();
        stream.setPosition(0);

        String result = new StreamReader(getStream()).readToEnd();
        stream.setPosition(length);
        return result;
    }

    /**
     * Copies all content to the other stream
     *
     * @param output Output stream to copy to
     */
    public final void copyTo(Stream output) {
        Stream stream = this.getStream();

        // Copies from the start to the end of the stream, then restores the position so later
        // writes still append.
        long length = stream.getPosition();

        stream.setPosition(0);
        copyStream(stream, output, growBuffer());
        stream.setPosition(length);
    }


    private static void copyStream(Stream src, Stream dest, byte[] buffer) {
        // 32768 is kept when the source cannot report its length.
        long srcLength = 32768L;

        // keeps the default size when the length is not available
        try {
            srcLength = src.getLength();
        } catch (RuntimeException ignored) {
        }

        if (buffer == null) {
            // Sized to the length rounded up by length % 4, capped at 32768. For example, length
            // 10 gives 12.
            buffer = new byte[(int) FloatMath.min(srcLength + (srcLength % 4L), 32768L)];
        }

        try {
            // Pre-extends dest by the bytes remaining in src. Failures are ignored for streams
            // that cannot change length.
            dest.setLength(dest.getLength() + (srcLength - src.getPosition()));
        } catch (RuntimeException ignored) {
        }

        // Reads until read returns 0 or less.
        for (int readSize; (readSize = src.read(buffer, 0, buffer.length)) > 0; ) {
            dest.write(buffer, 0, readSize);
        }

        dest.flush();
    }

    /**
     * Copies the given stream into this writer through a filter stream
     *
     * @param stream Input stream to copy from
     */
    public final SvgWriter copyStreamFiltered(Stream stream) {
        // Content passes through a FilterStream with NoFilter onto this writer's flushed base
        // stream.
        Stream s = new FilterStream(this.getStream(), new NoFilter(), 1);
        copyStream(stream, s, growBuffer());
        return this;
    }


    /**
     * Escapes text for output
     *
     * @param text Original text
     * @return Escaped version
     */
    public static String escapeText(String text) {
        return XmlEscaper.escape(text);
    }

    /**
     * Disposes writers and streams
     */
    @Override
    public final void dispose() {
        // An owned stream goes through writer.dispose. Otherwise the writer only flushes, so the
        // caller's stream stays usable.
        if (this.ownsStream) {
            this.writer.dispose();
        } else {
            this.writer.flush();
        }
    }
}
