package com.belvovio.editor.htmlcss.symbols;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * The <strong>LookaheadReader</strong> class buffers bytes read from a stream, so that a certain number of leading
 * bytes can be peeked repeatedly.
 */
public final class LookaheadReader {
    private Stream source;
    private BinaryReader binaryReader;
    private Byte[] buffer;

    private int _maxSize;

    public final int getCount() {
        return count;
    }

    private void setCount(int value) {
        count = value;
    }

    private int count;

    public LookaheadReader(Stream source, int bufferSize) {
        if (source == null)
            throw new NullPointerException("source");
        if (!source.canRead())
            throw new ArgumentException("Stream should be readable", "source");
        // At least two bytes must remain after the current position. With length 10, position 8 is
        // accepted and position 9 throws.
        if (source.getPosition() >= source.getLength() - 1)
            throw new ArgumentException("Stream position points to the last byte", "source");
        if (bufferSize < 1)
            throw new IllegalArgumentException("initialSize");

        this.source = source;

        // bufferSize is only the starting capacity, because grab enlarges the buffer whenever more
        // bytes are requested.
        buffer = new Byte[bufferSize];
    }

    /**
     * This method tries to increase count of bytes stored in the buffer.
     *
     * @param countBytesToGrab Number of bytes to grab into the buffer.
     * @return true, if additional bytes have been grabbed, otherwise - false.
     */
    public final boolean grab(int countBytesToGrab) {
        try {
            // A negative count throws. A count already covered by the buffer returns false without
            // reading anything.
            if (countBytesToGrab < 0)
                throw new IllegalArgumentException("bytesToGrab");
            else if (countBytesToGrab <= getCount())
                return false;
            else if (_maxSize > 0 && countBytesToGrab > _maxSize)
                throw new Exception(StringExtensions.format("Number of requested bytes to grab ({0}) exceeds the max size of buffer ({1})", countBytesToGrab, _maxSize));

            // Resizing keeps the bytes already buffered, because the loop below appends after them
            // starting at getCount().
            if (buffer.length < countBytesToGrab) {

                Byte[][] buffer_ref = new Byte[][]{buffer};
                Array.resize(buffer_ref, countBytesToGrab);
                buffer = buffer_ref[0];
            }

            // Only the missing bytes are read. With 3 bytes buffered and 5 requested, indexes 3
            // and 4 are filled.
            for (int i = getCount(); i < countBytesToGrab; i++) {

                if (this.source != null) {
                    int b = this.source.readByte();
                    // If the end is reached partway, this throws before setCount runs, so count
                    // never covers a partial fill.
                    if (b == -1) {

                        throw new EndOfStreamException("Cannot read byte from source - end was reached");

                    }
                    buffer[i] = (byte) b;
                } else {
                    byte b = this.binaryReader.readByte();
                    buffer[i] = b;
                }
            }

            setCount(countBytesToGrab);

            return true;
        } catch (Exception ex) {
            // Every failure, including the argument checks above, reaches the caller as
            // BelvoVioException wrapping the cause.
            throw new BelvoVioException(ex);
        }
    }

    /**
     * Peeks specified number of bytes from the stream.
     *
     * @param maxBytesToPeek Number of bytes to be peeked.
     * @return Copy of the first <em>maxBytesToPeek</em> buffered bytes.
     */
    public final byte[] peekBytes(int maxBytesToPeek) {
        // Nothing is consumed, so repeated calls return the same leading bytes. If the stream has
        // fewer bytes left than requested, grab throws rather than returning a short array.
        grab(maxBytesToPeek);

        byte[] ret = new byte[maxBytesToPeek];
        // buffer contains maxBytesToPeek bytes at this point
        Array.copy(Array.boxing(buffer), 0, Array.boxing(ret), 0, maxBytesToPeek);

        return ret;
    }
}
