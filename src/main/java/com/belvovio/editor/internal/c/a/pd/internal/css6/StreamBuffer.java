/*
 * Reads a Stream byte by byte through an in-memory window, and tracks the absolute position as the
 * window start plus an offset into it. Seekable streams are loaded in windows of at most 65536
 * bytes, which seek reloads on demand. Non-seekable streams are accumulated from offset zero in a
 * growing array, so earlier bytes stay reachable. peekByte and readString are built on readByte
 * and seek, and they restore the position they started from.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css6;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class StreamBuffer {
    public static final int CHUNK_SIZE = 65536;

    private static final int MIN_BUFFER_SIZE = 1024;
    private static final int MAX_BUFFER_SIZE = 65536;

    private byte[] buffer;

    private int basePosition;
    private int bufferLength;
    private int streamLength;
    private int bufferPos;

    private Stream stream;
    private boolean leaveOpen;

    public StreamBuffer(Stream stream, boolean leaveOpen) {
        this.stream = stream;
        this.leaveOpen = leaveOpen;
        if (this.stream.canSeek()) {
            streamLength = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt32(this.stream.getLength(), 11);
            bufferLength = MathUtil.min(streamLength, MAX_BUFFER_SIZE);
            // Set past every valid position so that the seek(0) below cannot find position 0 in
            // the empty window and loads it from the stream instead.
            basePosition = Integer.MAX_VALUE;
        } else {
            basePosition = 0;
            bufferLength = 0;
            streamLength = 0;
        }
        this.buffer = new byte[bufferLength > 0 ? bufferLength : MIN_BUFFER_SIZE];
        if (streamLength > 0) {
            seek(0);
        } else {
            bufferPos = 0;
        }
        // When the window holds the whole stream, as with a 40000-byte stream in a 40000-byte
        // buffer, nothing more needs reading, so the stream is closed unless leaveOpen is set.
        if (bufferLength == streamLength && this.stream.canSeek()) {
            closeStream();
        }
    }

    /**
     * Shares the byte array and takes over the stream by nulling the source's reference, so the
     * source can no longer close it.
     */
    protected StreamBuffer(StreamBuffer buffer) {
        this.buffer = buffer.buffer;
        this.basePosition = buffer.basePosition;
        this.bufferLength = buffer.bufferLength;
        this.streamLength = buffer.streamLength;
        this.bufferPos = buffer.bufferPos;
        this.stream = buffer.stream;
        buffer.stream = null;
        this.leaveOpen = buffer.leaveOpen;
    }

    protected void closeStream() {
        if (!leaveOpen && stream != null) {
            stream.close();
            stream = null;
        }
    }

    public int readByte() {
        if (bufferPos < bufferLength) {
            return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt32(buffer[bufferPos++], 6);
        } else if (getPosition() < streamLength) {
            seek(getPosition());
            return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt32(buffer[bufferPos++], 6);
        } else if (stream != null && !stream.canSeek() && fillBuffer() > 0) {
            return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt32(buffer[bufferPos++], 6);
        } else {
            // 0x10000 cannot come from a single byte, whether it is read as signed or unsigned, so
            // callers can tell end of data apart from any byte.
            return 0x10000; // end-of-data marker
        }
    }

    public int peekByte() {
        int pos = getPosition();
        int result = readByte();
        seek(pos);
        return result;
    }

    /**
     * Builds one char per byte from start up to end and then seeks back, so start and end must lie
     * within the data.
     */
    public String readString(int start, int end) {
        char[] chars = new char[end - start];
        int index = 0;
        int pos = getPosition();
        seek(start);
        while (getPosition() < end) {
            chars[index++] = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToChar(readByte(), 9);
        }
        seek(pos);
        return StringUtil.fromChars(chars, 0, index);
    }

    public int getPosition() {
        return bufferPos + basePosition;
    }

    public void seek(int position) {
        // get all data, if stream head contains insufficient amount of data.
        if (position >= streamLength && stream != null && !stream.canSeek()) {
            while (position >= streamLength && fillBuffer() > 0) {
                // keep calling fillBuffer until enough data has been loaded.
            }
        }

        // A position equal to streamLength is accepted and means end of data, where readByte
        // returns the end marker.
        if (position < 0 || position > streamLength) {
            throw new BufferException(StringUtil.concat(new String[]{"buffer out of bounds access, position: ", Int32Helper.toText(position)}));
        }
        // A position inside the window only moves the offset. Otherwise a seekable stream is
        // reread into the whole buffer starting at that absolute position.
        if (position >= this.basePosition && position < this.basePosition + bufferLength) {
            bufferPos = position - this.basePosition;
        } else if (stream != null) {
            // origin 0: from the beginning of the stream
            stream.seek(position, 0);
            bufferLength = stream.read(buffer, 0, buffer.length);
            this.basePosition = position;
            bufferPos = 0;
        } else {
            // With no stream left, nothing more can be loaded, so the offset is parked at end of
            // data, for example at 40000 for a 40000-byte stream held with base 0.
            bufferPos = streamLength - this.basePosition;
        }
    }

    private int fillBuffer() {
        // Appends the next read after the bytes already held. When the array is full, its capacity
        // doubles, for example from 1024 to 2048, and the free half becomes the read size.
        int length = buffer.length - bufferLength;
        if (length == 0) {
            byte[] langHold = new byte[bufferLength * 2];
            Array2.copy(Array2.wrap(buffer), Array2.wrap(langHold), bufferLength);
            buffer = langHold;
            length = bufferLength;
        }

        int readSize = stream.read(buffer, bufferLength, length);
        if (readSize > 0) {
            // With base 0, the count of loaded bytes is both the window length and the known
            // stream length.
            streamLength = bufferLength = bufferLength + readSize;
            return readSize;
        } else {
            return 0;
        }
    }
}
