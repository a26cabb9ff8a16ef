/*
 * Serves file reads through an 8192-byte window that is refilled from the file channel whenever a
 * request falls outside it. position holds the logical offset of the next byte, and bufferStart
 * and bufferLength record which file bytes the window holds. read copies out of the window and
 * advances position. seek and setPosition only move position and the channel, so the next read
 * decides whether to reload.
 */
package com.belvovio.editor.internal.streamadapters;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Buffered seekable input, backed by file
 * 
 *
 */
public class BufferedFileSeekableInput implements SeekableInput, Closeable {

    /**
     * read rejects any request longer than this, because a single fill of the window must cover
     * the whole request.
     */
    private final int bufferSize = 8192; 
    private final FileInputStream stream;
    private final FileChannel channel;
    private final ByteBuffer buffer;
    private int position = 0;
    private int bufferStart = 0;
    /**
     * Holds the value returned by the last channel read, which is -1 when the fill starts at or
     * past the end of the file.
     */
    private int bufferLength = 0;
    
    /**
     * Constructor.
     * 
     */
    public BufferedFileSeekableInput(FileInputStream stream) {
        this.stream = stream;
        this.channel = this.stream.getChannel();
        buffer = ByteBuffer.allocate(bufferSize);
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        if (length > bufferSize) {
            throw new IOException("Read length exceeds maximum buffer size");
        }
        
        int bytesRead = fillBuffer(b, offset, length);
        position += bytesRead;
        return bytesRead;        
    }

    private int fillBuffer(byte[] b, int offset, int length) throws IOException {
        int bufferOffset = 0;
        int bytesToRead = 0;
        // Reloads when position is before the window or the request reaches the window's end, for
        // example bufferStart 0, bufferLength 8192, position 8000, length 500: 8500 >= 8192, so
        // the window is refilled from 8000.
        if (position < bufferStart || (position + length) >= (bufferStart + bufferLength)) {
            channel.position(position);
            bufferStart = position;
            buffer.clear();
            bufferLength = channel.read(buffer);
        }

        bufferOffset = position - bufferStart;
        // With bufferStart 8000, bufferLength 300, position 8100 and length 500, this gives
        // min(200, 500) = 200 bytes.
        bytesToRead = Math.min(bufferLength - bufferOffset, length);
        // At end of file bufferLength is -1, or the offset is past the valid data, so this returns
        // 0 rather than -1.
        if (bytesToRead <= 0) {
            return 0;
        }
        // The absolute get(i) leaves the buffer's own position untouched between reads.
        for (int i = bufferOffset; i < bufferOffset + bytesToRead; i++) {
            b[offset + i - bufferOffset] = buffer.get(i);
        }

        return bytesToRead;        
    }

    @Override
    public long seek(long position, int origin) throws IOException {
        long newPosition = getPosition();
        // origin: 0 - begin, 1 - current, 2 - end
        switch (origin) {
        case 0:
            newPosition = position;
            break;
        case 1:
            newPosition += position;
            break;
        case 2:
            long length = getLength();
            newPosition = length + position;
            break;
        default:
            throw new IllegalArgumentException("Unknown origin: " + origin);
        }

        setPosition(newPosition);
        return newPosition;
    }

    @Override
    public void setPosition(long position) throws IOException {
        channel.position(position);
        // The channel gets the full long, but the logical position is narrowed to int.
        this.position = (int) position;
    }

    @Override
    public long getPosition() throws IOException {
        return this.position;
    }

    @Override
    public long getLength() throws IOException {
        return channel.size();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

}
