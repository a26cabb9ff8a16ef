package com.belvovio.editor.internal.function;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Read-only stream that reads a sequence of streams one after another. Length, position and seek
 * refer only to the current stream, never to totals across the chain.
 */
public class ChainedStream extends SeekableStream
{
	private IGenericEnumerator<SeekableStream> streams;
	private SeekableStream currentStream;

	/**
	 * Initializes a new instance of the ChainedStream class.
	 *
	 * @param streams The streams.
	 */
	public ChainedStream(IGenericEnumerable<SeekableStream> streams) 
	{
		this.streams = streams.iterator();
        // The first stream is loaded at once; an empty sequence leaves no current stream, so reads
        // return -1 immediately.
        this.loadCurrent();
	}

	private void advance() {

        if (this.currentStream != null) {
            // Each stream is disposed as soon as it is read to the end.
            this.currentStream.dispose();
        }

        this.loadCurrent();
    }

	private void loadCurrent() {
		if (streams.hasNext()) {
			this.currentStream = streams.next();
			// A null entry throws instead of ending the chain.
			if (this.currentStream == null) {
				throw new NullReferenceException("The next stream in the collection has null pointer");
			}
			// Each stream is rewound to its start when it becomes current.
			this.currentStream.seek(0, 0);
		}
		else {
			this.currentStream = null;
		}
	}

	/**
	 * Gets the can read.
	 */
	@Override
	public boolean canRead() 
	{
		if(currentStream == null) return false;
		return currentStream.canRead();
	}

	/**
	 * Gets the can seek.
	 */
	@Override
	public boolean canSeek() 
	{
		if(currentStream == null) return false;
		return currentStream.canSeek();
	}

	/**
	 * Gets the can write.
	 */
	@Override
	public boolean canWrite() 
	{
		return false;
	}

	/**
	 * Gets the length.
	 */
	@Override
	public long getLength() 
	{
		if (currentStream == null) return 0;
		return currentStream.getLength();
	}

	/**
	 * Gets and sets the position.
	 */
	@Override
	public long getPosition() 
	{
		if (currentStream == null) return 0;
		return currentStream.getPosition();
	}
	@Override
	public void setPosition(long value) 
	{
		if (currentStream != null)
			currentStream.setPosition(value);
	}

	/**
	 * Closes the current and all remaining streams.
	 */
	@Override
	public void close()
	{
		// Closes each remaining stream in turn; afterwards every query reports an empty stream.
		while (currentStream != null)
		{
			currentStream.close();
			this.loadCurrent();
		}
	}

	/**
	 * Flushes this instance.
	 */
	@Override
	public void flush() 
	{
		throw new NotImplementedException();
	}

	/**
	 * Reads byte from stream.
	 */
	@Override
	public int readByte() 
	{
		while (currentStream != null)
        {
            int ret = currentStream.readByte();
            if (ret != -1)
            {
                return ret;
            }

            // -1 from one stream moves to the next; -1 is returned only after the last stream.
            this.advance();
        }
        return -1;
	}

	/**
	 * Reads data to provided byte array from current position to 
	 * array size.
	 * 
	 * @param buffer byte array to read data into
	 * @param offset index in array to start reading from
	 * @param count -  number of bytes to read
	 * @return number of actually read bytes
	 */
	@Override
	public int read(byte[] buffer, int offset, int count) 
	{
		// With no stream left, -1 is returned before the arguments are checked.
		if (currentStream == null) return -1;

		if (buffer == null)
        {
            throw new NullReferenceException();
        }

		if (offset < 0 || count < 0 || count > buffer.length - offset)
		{
			throw new IndexOutOfRangeException();
		}

		// A zero count returns 0 without advancing, so 0 never means the end.
		if (count == 0)
		{
			return 0;
		}

		do
		{
			int read = currentStream.read(buffer, offset, count);
			// A read never spans two streams; a short count at a boundary is normal, so callers
			// must loop.
			if (read > 0) return read;

			// Zero or a negative result from the current stream is treated as its end.
			this.advance();
		}
		while (currentStream != null);

		return -1;
	}

	/**
	 * Sets the position within the current stream.
	 *
	 * @param offset The offset.
	 * @param loc The loc.
	 */
	@Override
	public long seek(long offset, int loc) 
	{
		if (currentStream == null) return 0;
		return currentStream.seek(offset, loc);
	}

	/**
	 * Sets the length of this stream.
	 *
	 * @param length The length.
	 */
	@Override
	public void setLength(long length) 
	{
		throw new NotImplementedException();
	}

	/**
	 * Writes a byte array to file stream.
	 *
	 * @param buffer The byte array to write from.
	 * @param offset The offset in data of byte to start with.
	 * @param count The number of bytes to write.
	 */
	@Override
	public void write(byte[] buffer, int offset, int count) 
	{
		throw new NotImplementedException();
	}
}
