/*
 * Offers byte reads, peeks and absolute seeks over a SeekableStream through an in-memory buffer.
 * For a seekable stream it holds a window of at most 64 KiB starting at bufferStart, and reloads
 * that window whenever a seek lands outside it. For a non-seekable stream bufferStart stays 0 and
 * the buffer grows as data is appended, so every byte read so far stays addressable. position is
 * relative to bufferStart, and getPosition adds the two to give the absolute offset.
 */
package com.belvovio.editor.internal.presentation;

class SeekableBuffer {

    public SeekableBuffer(com.belvovio.editor.internal.io2.SeekableStream stream, boolean leaveOpen) {
        this.stream = stream;
        this.leaveOpen = leaveOpen;
        if (this.stream.canSeek()) {
            streamLength = (int)this.stream.getLength();
            // A 100,000-byte stream gets a 65,536-byte window. bufferStart at Integer.MAX_VALUE
            // makes sure the first seek misses the window and loads it from the stream.
            bufferLength = com.belvovio.editor.internal.globalization.MathHelper.min(streamLength, 64 * 1024);
            bufferStart = Integer.MAX_VALUE;
        } else {
            bufferStart = 0;
            bufferLength = 0;
            streamLength = 0;
        }

        // A non-seekable or empty stream starts with a 1024-byte buffer.
        buffer = new byte[bufferLength > 0 ? bufferLength : 1024];

        if (streamLength > 0) {
            seek(0);
        } else {
            position = 0;
        }

        // When the whole stream fits in one window, seek(0) has already loaded all of it. The
        // stream can then be closed early, unless leaveOpen is set.
        if (bufferLength == streamLength && this.stream.canSeek())
        {
            closeStream();
        }
    }

    /**
     * Takes over the other buffer's stream and clears other.stream, so only the new instance can
     * close it. The byte array is shared, not copied.
     */
    protected SeekableBuffer(SeekableBuffer other) {
        buffer = other.buffer;
        bufferStart = other.bufferStart;
        bufferLength = other.bufferLength;
        streamLength = other.streamLength;
        position = other.position;
        stream = other.stream;
        other.stream = null;
        leaveOpen = other.leaveOpen;
    }

    protected final void closeStream() {
        if (!leaveOpen && stream != null) {
            stream.close();
            stream = null;
        }
    }

    /**
     * Returns a byte as 0 to 255, or 0x10000 at end of data, a value no byte can have.
     */
    public int read() {
        if (position < bufferLength) {
            return buffer[position++] & 0xff;
        } else if (getPosition() < streamLength) {
            // The absolute position lies outside the current window, so the window is reloaded
            // there first.
            seek(getPosition());
            return buffer[position++] & 0xff;
        } else if (stream != null && !stream.canSeek() && fillBuffer() > 0) {
            return buffer[position++] & 0xff;
        } else {
            // end of data marker
            return 0x10000;
        }
    }

    public final int peek() {
        // Restores the absolute position after reading. On a non-seekable stream, the read can
        // still append data to the buffer.
        int position = getPosition();
        int value = read();
        seek(position);
        return value;
    }

    public final int getPosition() {
        return position + bufferStart;
    }

    public final void seek(int newPosition) {
        // On a non-seekable stream, seeking past the known data pulls in more until the target is
        // covered or the stream is exhausted.
        if (newPosition >= streamLength && stream != null && !stream.canSeek()) {
            while (newPosition >= streamLength && fillBuffer() > 0);
        }
        // newPosition equal to streamLength is allowed; it marks end of data, where read returns
        // the end marker.
        if (newPosition < 0 || newPosition > streamLength) {
            throw new RenderException(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"buffer out of bounds access, position: ", com.belvovio.editor.internal.dotnet.System2.Int32.toStringValue(newPosition)}));
        } else if (newPosition >= bufferStart && newPosition < bufferStart + bufferLength) {
            position = newPosition - bufferStart;
        } else if (stream != null) {
            stream.seek(newPosition, 0);
            bufferLength = stream.read(buffer, 0, buffer.length);
            bufferStart = newPosition;
            position = 0;
        } else {
            // The stream is already closed and the target is outside the window. Since all data is
            // buffered, that can only be the end position, so position is pinned there.
            position = streamLength - bufferStart;
        }
    }

    // Appends more data from a non-seekable stream, doubling the buffer when it is full.
    private int fillBuffer() {
        // Counts the free space left in the buffer. A full buffer is doubled, so a full 1024-byte
        // buffer becomes 2048 bytes with 1024 free.
        int written = buffer.length - bufferLength;
        if (written == 0) {
            byte[] resizedBuffer = new byte[bufferLength * 2];
            com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.copy(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.boxArray(buffer), com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.boxArray(resizedBuffer), bufferLength);
            buffer = resizedBuffer;
            written = bufferLength;
        }

        int length = stream.read(buffer, bufferLength, written);
        if (length > 0) {
            // For a non-seekable stream, streamLength always equals bufferLength, because both
            // grow together here.
            streamLength = bufferLength += length;
        } else {
            length = 0;
        }
        return length;
    }

    private byte[] buffer;
    private int bufferStart;
    private int bufferLength;
    private int streamLength;
    private int position;
    private com.belvovio.editor.internal.io2.SeekableStream stream;
    private boolean leaveOpen;
}
