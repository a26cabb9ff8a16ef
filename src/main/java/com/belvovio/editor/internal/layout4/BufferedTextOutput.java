package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.TextFileWriter;

/**
 * Implements buffered text output.
 */
final class BufferedTextOutput extends TextWriterBase {

    private TextFileWriter buffer;

    /**
     * Initializes a new instance of the BufferedTextOutput class for the specified data stream.
     *
     * @param dataStream Destination data stream.
     */
    BufferedTextOutput(DataStream dataStream) throws Exception {
        // 4096 (0x1000) is the size the writer is always created with.
        this(dataStream, 0x1000);
    }

    /**
     * Initializes a new instance of the BufferedTextOutput class for the specified data stream.
     *
     * @param dataStream Destination data stream.
     * @param bufferSize Size of the buffer (not used; the writer is always created with 4096).
     */
    private BufferedTextOutput(DataStream dataStream, int bufferSize) throws Exception {
        // codePage comes from the base class and is read here, after the base constructor has run.
        this.buffer = new TextFileWriter(dataStream, this.codePage, 0x1000);
    }

    /**
     * Writes the specified byte stream to the stream of the underlying writer.
     *
     * @param value The byte stream to write.
     */
    @Override
    final void writeValue(ByteStream2 value) throws Exception {

        // These bytes go straight to the writer's stream instead of through writeChar or write, so
        // no code-page encoding is applied to them.
        value.writeTo(this.buffer.getStream());
    }

    /**
     * Writes a character to the output text stream.
     *
     * @param character The character to write.
     */
    @Override
    final void writeChar(char character) throws Exception {
        this.buffer.writeChar(character);
    }

    /**
     * Writes a string to the output text stream.
     *
     * @param text The string to write.
     */
    @Override
    final void write(String text) throws Exception {
        this.buffer.write(text);
    }

    /**
     * Flushes the modified content of the buffer to the underlying stream.
     */
    @Override
    final void flush() throws Exception {
        this.buffer.flush();
    }
}
