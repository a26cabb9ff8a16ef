package com.belvovio.editor.internal.c.a.ms.core.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * A {@link RandomAccessFile} behind one buffer, the store of FileStream. Reads are served from a
 * buffered window of the file, writes are gathered while they stay contiguous; any other access
 * writes them out first. I/O failures surface as the unchecked IOException of System.IO.
 */
public class RandomAccessFileBuffered
{
	private static final int DEFAULT_BUFFER_SIZE = 4096;

	private final RandomAccessFile file;
	private final byte[] buffer;
	// Logical file pointer.
	private long position;
	// Read window: buffer[0, readLength) holds the file bytes at readStart.
	private long readStart;
	private int readLength;
	// Pending writes: buffer[0, writeLength) go to the file at writeStart.
	private long writeStart;
	private int writeLength;
	private boolean closed;
	private boolean readonly;

	public RandomAccessFileBuffered(String fileName, String mode)
	{
		this(new File(fileName), mode, DEFAULT_BUFFER_SIZE);
	}

	public RandomAccessFileBuffered(File file, String mode)
	{
		this(file, mode, DEFAULT_BUFFER_SIZE);
	}

	public RandomAccessFileBuffered(File file, String mode, int bufferSize)
	{
		try
		{
			this.file = new RandomAccessFile(file, mode);
		}
		catch (java.io.FileNotFoundException e)
		{
			throw new FileNotFoundException(e.getMessage(), file.getPath(), e);
		}
		this.buffer = new byte[Math.max(1, bufferSize)];
	}

	public long getFilePointer()
	{
		return position;
	}

	public void seek(long pos)
	{
		if (pos < 0)
		{
			throw new IOException("Negative seek offset.");
		}
		position = pos;
	}

	public long length()
	{
		try
		{
			return Math.max(file.length(), writeLength > 0 ? writeStart + writeLength : 0);
		}
		catch (java.io.IOException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	public void setLength(long newLength)
	{
		flushWrites();
		readLength = 0;
		try
		{
			file.setLength(newLength);
		}
		catch (java.io.IOException e)
		{
			throw new IOException(e.getMessage(), e);
		}
		if (position > newLength)
		{
			position = newLength;
		}
	}

	/**
	 * Reads up to count bytes at the file pointer; -1 at the end of the file.
	 */
	public int read(byte[] b, int offset, int count)
	{
		if (count == 0)
		{
			return 0;
		}
		flushWrites();
		if (position < readStart || position >= readStart + readLength)
		{
			if (count >= buffer.length)
			{
				// A large read bypasses the buffer.
				int n = readAt(position, b, offset, count);
				if (n > 0)
				{
					position += n;
				}
				return n;
			}
			readLength = 0;
			int n = readAt(position, buffer, 0, buffer.length);
			if (n <= 0)
			{
				return -1;
			}
			readStart = position;
			readLength = n;
		}
		int from = (int) (position - readStart);
		int n = Math.min(count, readLength - from);
		System.arraycopy(buffer, from, b, offset, n);
		position += n;
		return n;
	}

	/**
	 * Reads the byte at the file pointer; -1 at the end of the file.
	 */
	public int read()
	{
		byte[] one = new byte[1];
		return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
	}

	public void write(byte[] b, int offset, int count)
	{
		checkWritable();
		readLength = 0;
		if (writeLength > 0 && (position != writeStart + writeLength || writeLength + count > buffer.length))
		{
			flushWrites();
		}
		if (count >= buffer.length)
		{
			// A large write goes straight to the file.
			writeAt(position, b, offset, count);
			position += count;
			return;
		}
		if (writeLength == 0)
		{
			writeStart = position;
		}
		System.arraycopy(b, offset, buffer, writeLength, count);
		writeLength += count;
		position += count;
	}

	public void write(int value)
	{
		write(new byte[] { (byte) value }, 0, 1);
	}

	/**
	 * Writes the pending bytes to the file.
	 */
	public void flush()
	{
		flushWrites();
	}

	public void close()
	{
		if (closed)
		{
			return;
		}
		try
		{
			flushWrites();
		}
		finally
		{
			closed = true;
			readLength = 0;
			try
			{
				file.close();
			}
			catch (java.io.IOException e)
			{
				throw new IOException(e.getMessage(), e);
			}
		}
	}

	public boolean isClosed()
	{
		return closed;
	}

	/**
	 * A read-only store refuses writes even when the file was opened for writing.
	 */
	public void setReadonly(boolean value)
	{
		readonly = value;
	}

	private void checkWritable()
	{
		if (readonly)
		{
			throw new IOException("The file is read-only.");
		}
	}

	private void flushWrites()
	{
		if (writeLength == 0)
		{
			return;
		}
		int n = writeLength;
		writeLength = 0;
		writeAt(writeStart, buffer, 0, n);
	}

	private int readAt(long pos, byte[] b, int offset, int count)
	{
		try
		{
			file.seek(pos);
			return file.read(b, offset, count);
		}
		catch (java.io.IOException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	private void writeAt(long pos, byte[] b, int offset, int count)
	{
		try
		{
			file.seek(pos);
			file.write(b, offset, count);
		}
		catch (java.io.IOException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}
}
