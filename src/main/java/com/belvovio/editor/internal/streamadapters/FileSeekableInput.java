/*
 * Reads straight from the FileInputStream and moves through the file with that stream's channel.
 * Because the stream and its channel share one file position, every seek or setPosition changes
 * where the next read starts. No position is cached here, so getPosition always asks the channel.
 */
package com.belvovio.editor.internal.streamadapters;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Seekable input, backed by file.
 * 
 *
 */
public class FileSeekableInput implements SeekableInput, Closeable {

    private final FileInputStream stream;
    private final FileChannel channel;

    /**
     * Constructor.
     * 
     */
    public FileSeekableInput(FileInputStream stream) {
        this.stream = stream;
        this.channel = stream.getChannel();
    }

    @Override
    public int read(byte[] b, int offset, int length) throws IOException {
        // A negative length returns -1 here instead of reaching FileInputStream.read, which throws
        // IndexOutOfBoundsException for it.
        if (length < 0) {
            return -1;
        }
        // Returns -1 at end of file, as InputStream does.
        return stream.read(b, offset, length);
    }

    @Override
    public long seek(long position, int origin) throws IOException {
        // origin: 0 - begin, 1 - current, 2 - end
        switch (origin) {
        case 0:
            channel.position(position);
            break;
        case 1:
            // Relative seek, for example position 100 and offset -40 moves the channel to 60.
            long currentPos = channel.position();
            channel.position(currentPos + position); 
            break;
        case 2:
            long length = getLength();
            channel.position(length + position);
            break;
        default:
            // An unknown origin leaves the channel where it is and the current position is still
            // returned.
            break;
        }
        return channel.position();
    }

    @Override
    public void setPosition(long position) throws IOException { 
        channel.position(position);
    }

    @Override
    public long getPosition() throws IOException {
        return channel.position();
    }

    @Override
    public long getLength() throws IOException {
        return channel.size();
    }

    @Override
    public void close() throws IOException {
        // The channel is closed first, then the stream it came from.
        channel.close();
        stream.close();        
    }

}
