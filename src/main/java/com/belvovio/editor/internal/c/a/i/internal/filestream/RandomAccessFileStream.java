package com.belvovio.editor.internal.c.a.i.internal.filestream;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.RandomAccessFile;

/**
 * Provides a <code>Stream</code> over a {@link RandomAccessFile}.
 */
public class RandomAccessFileStream extends Stream
{
    private static final String nonNegativeMessage = "Non-negative number required.";
    private static final String closedMessage = "Cannot access a closed file.";
    
    private RandomAccessFile file;
    /**
     * File pointer at the time the stream was created; every position this stream reports or
     * accepts is relative to it. For example, origin 100 and file pointer 130 give position 30.
     */
    private final long origin;
    /**
     * Actual path.
     */
    protected String path = StringHelper.EMPTY;
    private boolean closed = false;
    /**
     * False only for streams made by wrap, which leave the file open on dispose.
     */
    private boolean ownsFile = true;
    
    /**
     * Initializes a new instance of the {@link RandomAccessFileStream} class.
     *
     * @param path the path.
     * @param mode Mode of file (read/write).
     */
    public RandomAccessFileStream(String path, String mode)
    {
        super();
        try
        {
            this.file = new RandomAccessFile(path, mode);
            // A file opened by path always starts at offset 0.
            this.origin = 0;
            this.path = path;
        }
        catch (java.io.FileNotFoundException ex)
        {
            // The checked exception is rethrown as the library's unchecked IO exception, as every
            // other file call here does.
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
        }
        
    }
    
    /**
     * Initializes a new instance of the {@link RandomAccessFileStream}
     * class.
     *
     * @param file the {@link RandomAccessFile} instance.
     */
    public RandomAccessFileStream(RandomAccessFile file)
    {
        super();
        this.file = file;
        try
        {
            // The file's current pointer becomes position 0 of this stream.
            this.origin = file.getFilePointer();
        }
        catch (java.io.IOException ex)
        {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
        }
    }

    public static RandomAccessFileStream wrap(RandomAccessFile file) {
        RandomAccessFileStream stream = new RandomAccessFileStream(file);
        // The caller keeps ownership of the file and must close it.
        stream.ownsFile = false;

        return stream;
    }


    /**
     * Gets the path of the file.
     *
     * @return the path.
     */
    public String getPath()
    {
        return this.path;
    }
    
    /**
     * Gets a value indicating whether the current {@link RandomAccessFileStream}
     * class supports reading.
     *
     * @return true if can read; otherwise, false.
     */
    @Override
    public boolean canRead()
    {
        // Reading, writing and seeking are always reported as supported, whatever mode the file
        // was opened with.
        return true;
    }
    
    /**
     * Gets a value indicating whether the current {@link RandomAccessFileStream}
     * class supports seeking.
     *
     * @return true if can seek; otherwise, false.
     */
    @Override
    public boolean canSeek()
    {
        return true;
    }
    
    /**
     * Gets a value indicating whether the current {@link RandomAccessFileStream}
     * class supports writing.
     *
     * @return true if can write; otherwise, false.
     */
    @Override
    public boolean canWrite()
    {
        return true;
    }

    /**
     * Gets the length of the stream.
     *
     * @return the length.
     */
    @Override
    public long getLength()
    {
        try
        {
            // This is the whole file's length, not reduced by origin, so it can differ from the
            // relative positions.
            return this.file.length();
        }
        catch (java.io.IOException ex)
        {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
        }
    }
    
    /**
     * Sets the length of the stream.
     *
     * @param length Value for a new length.
     */
    @Override
    public void setLength(long length)
    {
        if (length < 0)
        {
            throw new ArgumentOutOfRangeException("length", nonNegativeMessage);
        }
        // Long.MAX_VALUE is rejected before it reaches the file.
        if (length == Long.MAX_VALUE)
        {
            throw new ArgumentOutOfRangeException("length", "file length too big");
        }
        
        try
        {
            this.file.setLength(length);
        }
        catch (java.io.IOException ex)
        {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
        }
    }
    
    /**
     * Gets the position within the stream.
     *
     * @return the position.
     */
    @Override
    public long getPosition()
    {
        try
        {
            return this.file.getFilePointer() - this.origin;
        }
        catch (java.io.IOException ex)
        {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
        }
    }
    
    /**
     * Sets the position within the stream.
     *
     * @param position the position.
     */
    @Override
    public void setPosition(long position)
    {
        if (this.origin < 0)
        {
            throw new ArgumentOutOfRangeException("newLength", nonNegativeMessage);
        }
        if (this.closed)
        {
            throw new ObjectDisposedException(closedMessage);
        }
        
        try
        {
            // The requested position is relative to origin.
            this.file.seek(this.origin + position);
        }
        catch (java.io.IOException ex)
        {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
        }
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be
     * written to the underlying device.
     *
     */
    @Override
    public void flush()
    {
        //No operation for flush in RandomAccessFile
    }
    
    /**
     * Reads bytes from the stream and advances the position within the stream
     * by the number of bytes read.
     *
     * @param buffer The buffer.
     * @param offset Offset in the buffer at which to begin storing data from
     * the stream.
     * @param count Maximum number of bytes to read.
     * @return Total number of bytes read into the buffer. This can be less than
     * the number of bytes requested if that many bytes are not currently
     * available, or zero (0) if the end of the stream is reached.
     */
    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        if (this.closed)
        {
            throw new ObjectDisposedException(closedMessage);
        }
        if (buffer == null)
        {
            throw new ArgumentNullException("buffer", "Buffer cannot be null.");
        }
        if (offset < 0)
        {
            throw new ArgumentOutOfRangeException("offset", nonNegativeMessage);
        }
        if (count < 0)
        {
            throw new ArgumentOutOfRangeException("count", nonNegativeMessage);
        }
        // Rejects a range that would run past the end of the buffer, for example length 10, offset
        // 8, count 4.
        if ((buffer.length - offset) < count)
        {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        
        try
        {
            int retVal;
            retVal = this.file.read(buffer, offset, count);
            // RandomAccessFile returns -1 at end of file; the Stream contract expects 0.
            if (retVal == -1)
            {
                retVal = 0;
            }
            return retVal;
        }
        catch (java.io.IOException ex)
        {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
        }
    }
    
    /**
     * Sets the position within the stream.
     *
     * @param offset A byte offset relative to the {@code origin} parameter.
     * @param seekOrigin A value of type {@code SeekOrigin} indicating the
     * reference point used to obtain the new position.
     * @return The new position within the stream, calculated by combining the
     * initial reference point and the offset.
     */
    @Override
    public long seek(long offset, int seekOrigin)
    {
        try
        {
            // Origins are 0 for start, 1 for current and 2 for end; any other value throws before
            // the closed check.
            if (seekOrigin < 0 || seekOrigin > 2)
            {
                throw new ArgumentException("Invalid seek origin.");
            }
            if (this.closed)
            {
                throw new ObjectDisposedException(closedMessage);
            }
            
            switch(seekOrigin)
            {
                case 0:
                    // Start means origin, not the start of the file.
                    this.file.seek(this.origin + offset);
                    break;
                case 1:
                    this.file.seek(this.file.getFilePointer() + offset);
                    break;
                case 2:
                    // End is the absolute file length, not adjusted by origin.
                    this.file.seek(this.file.length() + offset);
                break;
            }
            
            // The result is relative to origin, like getPosition.
            return this.file.getFilePointer() - this.origin;
        }
        catch (java.io.IOException ex)
        {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
        }
    }
    
    /**
     * Writes a block of bytes to the stream using data read from
     * <code>buffer</code>.
     *
     * @param buffer A buffer.
     * @param offset Offset in {@code buffer} at which to begin copying
     * bytes.
     * @param count Maximum number of bytes to write.
     */
    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        if (this.closed)
        {
            throw new ObjectDisposedException(closedMessage);
        }
        if (buffer == null)
        {
            throw new ArgumentNullException("buffer", "Buffer cannot be null.");
        }
        if (count < 0)
        {
            throw new ArgumentOutOfRangeException("count", nonNegativeMessage);
        }
        if (offset < 0)
        {
            throw new ArgumentOutOfRangeException("offset", nonNegativeMessage);
        }
        if ((buffer.length - offset) < count)
        {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        
        try
        {
            this.file.write(buffer, offset, count);
        }
        catch (java.io.IOException ex)
        {
            throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(ex.getMessage(), ex);
        }
    }
    
    @Override
    protected void dispose(boolean disposing)
    {
        try 
        {
            // Closes only a file this stream owns and has not yet closed.
            if (!this.closed && this.file != null && this.ownsFile) 
            {
                this.file.close();
            }
        } 
        catch (java.io.IOException ex) 
        {
            // A failed close is logged, not thrown, so disposing never fails.
            Trace.writeException(ex);
        } 
        finally 
        {
            // Runs even if close throws, so the stream is always marked closed and the file
            // reference dropped.
            this.file = null;
            super.dispose(disposing);
            this.closed = true;
        }
    }
}
