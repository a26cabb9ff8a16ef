/*
 * Adapts a RandomAccessFile to Stream2, counting positions from the file pointer captured at
 * construction, so a stream opened at byte 100 reports position 0 there. Checked IOExceptions from
 * the file are rethrown as the library's unchecked IOException, keeping the message and cause.
 * After dispose the file is closed and dropped, and read, write, seek and setPosition throw
 * ObjectDisposedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessStream extends Stream2 {
    private static final String nonNegativeMessage = "Non-negative number required.";

    private RandomAccessFile file;
    /**
     * The absolute file offset that position 0 maps to; every position that is read or set has it
     * added or subtracted.
     */
    private final long startPosition;
    private boolean disposed = false;

    public RandomAccessStream(RandomAccessFile file) {
        this.file = file;
        try {
            this.startPosition = file.getFilePointer();
        } catch (IOException e) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
        }
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    /**
     * Reports the length of the whole file, including bytes before startPosition; setLength
     * likewise takes an absolute length.
     */
    @Override
    public long getLength() {
        try {
            return file.length();
        } catch (IOException e) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
        }
    }

    @Override
    public void setLength(long value) {
        try {
            file.setLength(value);
        } catch (IOException e) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
        }
    }

    /**
     * With startPosition 100 and the file pointer at 160, this returns 60.
     */
    @Override
    public long getPosition() {
        try {
            return file.getFilePointer() - startPosition;
        } catch (IOException e) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
        }
    }

    @Override
    public void setPosition(long value) {
        if (startPosition < 0) {
            throw new ArgumentOutOfRangeException("value", nonNegativeMessage);
        }

        if (disposed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }

        try {
            file.seek(startPosition + value);
        } catch (IOException e) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
        }
    }

    /**
     * Nothing is buffered at this level: write hands bytes straight to RandomAccessFile.
     */
    @Override
    public void flush() {
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        if (disposed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }

        if (buffer == null) {
            throw new ArgumentNullException("buffer", "Buffer cannot be null.");
        }

        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", nonNegativeMessage);
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", nonNegativeMessage);
        }

        // Rejects a range that runs past the array; with length 10 and offset 8 only 2 bytes fit,
        // so a count of 3 throws.
        if ((buffer.length - offset) < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        try {
            final int result = file.read(buffer, offset, count);
            // RandomAccessFile signals end of file with -1, which is reported here as 0 bytes
            // read.
            return result == -1 ? 0 : result;
        } catch (IOException e) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
        }
    }

    /**
     * Mode 2 measures from the absolute file end, not from startPosition, and the result is the
     * new pointer minus startPosition. With startPosition 100 and length 500, seek(-10, 2) moves
     * the pointer to 490 and returns 390.
     */
    @Override
    public long seek(long offset, int mode) {
        try {
            // The mode is checked before the disposed flag, so a bad mode throws ArgumentException
            // even on a closed stream.
            if ((mode < 0) || (mode > 2)) {
                throw new ArgumentException("Invalid seek origin.");
            }

            if (disposed) {
                throw new ObjectDisposedException("Cannot access a closed file.");
            }

            // 0 = from the start position, 1 = from the current position, 2 = from the end
            switch (mode) {
                case 0:
                    file.seek(startPosition + offset);
                    break;

                case 1:
                    file.seek(file.getFilePointer() + offset);
                    break;

                case 2:
                    file.seek(file.length() + offset);
                    break;
            }

            return file.getFilePointer() - startPosition;
        } catch (IOException e) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (disposed) {
            throw new ObjectDisposedException("Cannot access a closed file.");
        }

        if (buffer == null) {
            throw new ArgumentNullException("buffer", "Buffer cannot be null.");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", nonNegativeMessage);
        }

        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", nonNegativeMessage);
        }

        if ((buffer.length - offset) < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }

        try {
            // Writing past the current end makes RandomAccessFile extend the file.
            file.write(buffer, offset, count);
        } catch (IOException e) {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
        }
    }

    /**
     * Closes the file only on the first call, and a close failure goes to Diagnostics.report
     * instead of being rethrown. The finally block always drops the file, runs the base dispose
     * and sets disposed, so a repeat call only repeats those steps.
     */
    @Override
    protected void dispose(boolean disposing) {
        try {
            if (!disposed && file != null) {
                file.close();
            }
        } catch (IOException e) {
            Diagnostics.report(e);
        } finally {
            file = null;
            super.dispose(disposing);
            disposed = true;
        }
    }
}
