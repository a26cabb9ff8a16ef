/*
 * Minimal file-access contract that InputStreamBackedStream uses for FileInputStream sources. In
 * seek, origin 0 means start, 1 means current and 2 means end.
 */
package com.belvovio.editor.internal.streamadapters;

import java.io.IOException;

/**
 * Interface for seekable input data source.
 * 
 */
interface SeekableInput {

    public int read(byte[] b, int offset, int length) throws IOException;

    public long seek(long position, int origin) throws IOException;

    public void setPosition(long position) throws IOException;

    public long getPosition() throws IOException;

    public long getLength() throws IOException;
}
