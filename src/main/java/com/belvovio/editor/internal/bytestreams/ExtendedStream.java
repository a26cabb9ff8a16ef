package com.belvovio.editor.internal.bytestreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A seekable byte stream (see BaseStream and ByteArrayStream): capabilities, length and position,
 * byte writes, and views of the content as an array or as java.io streams.
 */
public interface ExtendedStream {
    boolean canRead();

    boolean canSeek();

    boolean canWrite();

    long getLength();

    void setLength(long value);

    long getPosition();

    void setPosition(long value);

    long seek(long offset);

    void writeByte(byte b) throws IOException;

    void write(byte[] buffer, int offset, int count) throws IOException;

    void flush() throws IOException;

    byte[] toArray();

    InputStream asInputStream();

    OutputStream asOutputStream();
}
