package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.core.System.IO.RandomAccessFileBuffered;

/**
 * A {@link Stream} wrapping a {@link RandomAccessFileBuffered}.
 */
public class FileStream extends Stream
{
	/**
	 * Initializes a new instance of the {@link FileStream} class for the specified file.
	 *
	 * @param fileName The file to access
	 * @param write    Whether the file is opened for writing ("rw") or read-only ("r").
	 * @param create   With write access, an existing file is deleted first; without write access,
	 *                 a missing file is not reported as {@link FileNotFoundException}.
	 */
	public FileStream(String fileName, boolean write, boolean create)
	{
		// The name is stored before any check, so getName reports the path exactly as it was
		// passed.
		this.fileName = fileName;
		// With write and create both set, an existing file is deleted so the stream always starts
		// empty. With write set and create clear, the file is opened "rw" as it is.
		if (write && create)
		{
			java.io.File file = new java.io.File(fileName);
			if (file.exists())
			{
				file.delete();
			}
		}
		else if (!write && !create && !new java.io.File(fileName).exists())
		{
			throw new FileNotFoundException("Can't find read-only file: " + fileName);
		}
		// Both modes allow reading, so canRead is true for every stream this constructor makes,
		// including write streams.
		mFile = new RandomAccessFileBuffered(fileName, write ? "rw" : "r");
		_canWrite = write;
		_canRead = true;
		_canSeek = true;
	}

	/**
	 * Initializes a new instance of the {@link FileStream} class with the specified file, creation mode, read/write permission, and buffer size.
	 *
	 * @param bufferSize The size of internal RandomAccessFile buffer; -2 means the default buffer.
	 * @param path       The file to access
	 * @param mode       constant from {@link FileMode}.
	 * @param access     constant from {@link FileAccess}.
	 */
	private FileStream(int bufferSize, String path, int mode, int access)
	{
		// check arguments
		if (bufferSize != -2 && bufferSize <= 0)
		{
			throw new ArgumentOutOfRangeException("bufferSize", "Positive number required.");
		}
		boolean useBuffer = bufferSize > 0;
		fileName = path;

		if (path == null)
		{
			throw new ArgumentNullException("path", "Path cannot be null.");
		}
		if (StringExtensions.trim(path).length() == 0)
		{
			throw new ArgumentException("Empty path name is not legal.");
		}

		if (mode < 1 || mode > 6)
		{
			throw new ArgumentOutOfRangeException("mode", "Enum value was out of legal range.");
		}

		String fileMode;
		// Access 1 opens "r" for reading only. Access 2 opens "rw" but reports no read support.
		// Access 3 allows both.
		if (access < 1 || access > 3)
		{
			throw new ArgumentOutOfRangeException("access", "Enum value was out of legal range.");
		}
		else if (access == 1)
		{
			_canWrite = false;
			_canRead = true;
			fileMode = "r";
		}
		else if (access == 2)
		{
			_canWrite = true;
			_canRead = false;
			fileMode = "rw";
		}
		else
		{
			_canWrite = true;
			_canRead = true;
			fileMode = "rw";
		}
		java.io.File file = new java.io.File(path);

		// Mode 6 (append) is accepted only with access 2 (write-only).
		if (mode == 6)
		{
			if (access == 3)
			{
				throw new ArgumentException("Append access can be requested only in write-only mode.");
			}
			if (access == 1)
			{
				throw new ArgumentException(StringExtensions.format("Combining FileMode: {0} with FileAccess: {1} is invalid.",
						com.belvovio.editor.internal.c.a.ms.System.Enum.getName(FileMode.class, mode),
						com.belvovio.editor.internal.c.a.ms.System.Enum.getName(FileAccess.class, access)));
			}
		}
		// Modes 1, 2 and 5 either need a new file or delete an existing one, so they cannot be
		// combined with read-only access.
		if ((mode == 2 || mode == 1 || mode == 5)
				&& access == 1)
		{
			throw new ArgumentException(StringExtensions.format("Combining FileMode: {0} with FileAccess: {1} is invalid.",
					com.belvovio.editor.internal.c.a.ms.System.Enum.getName(FileMode.class, mode),
					com.belvovio.editor.internal.c.a.ms.System.Enum.getName(FileAccess.class, access)));

		}

		// For an existing file, mode 1 fails and modes 2 and 5 delete it before opening. All other
		// modes open it unchanged.
		if (file.exists())
		{
			if (mode == 1)
			{
				throw new IOException("Can't create new file. File '" + path + "' already exist.");
			}
			else if (mode == 2 || mode == 5)
			{
				file.delete();
			}
			if (useBuffer)
			{
				mFile = new RandomAccessFileBuffered(file, fileMode, bufferSize);
			}
			else
			{
				mFile = new RandomAccessFileBuffered(file, fileMode);
			}
			// Append starts at the end of the existing content, e.g. a 100-byte file is positioned
			// at 100. A missing file starts at 0.
			if (mode == 6)
			{
				mFile.seek(mFile.length());
			}
		}
		else
		{
			// Modes 3 and 5 require an existing file. The other modes open the missing path.
			if (mode == 3 || mode == 5)
			{
				throw new FileNotFoundException("Can't find file: " + path + ".", path);
			}
			if (useBuffer)
			{
				mFile = new RandomAccessFileBuffered(file, fileMode, bufferSize);
			}
			else
			{
				// Only without an explicit buffer size: mode 4 with read-only access on a missing
				// file opens "rw" and then marks the stream read-only. With a buffer size, "r" is
				// used as given.
				if (fileMode.equals("r") && mode == 4)
				{
					mFile = new RandomAccessFileBuffered(file, "rw");
					mFile.setReadonly(true);
				}
				else
				{
					mFile = new RandomAccessFileBuffered(file, fileMode);
				}
			}
		}
		_canSeek = true;
	}

	/**
	 * Initializes a new instance of the {@link FileStream} class with the specified file, creation mode and read/write permission.
	 *
	 * @param path The file to access
	 * @param mode constant from {@link FileMode}.
	 * @param access constant from {@link FileAccess}.
	 */
	public FileStream(String path, int mode, int access)
	{
		this(-2, path, mode, access);
	}

	/**
	 * Initializes a new instance of the {@link FileStream} class with the specified file, creation mode, read/write and sharing permission.
	 *
	 * @param path The file to access
	 * @param mode constant from {@link FileMode}.
	 * @param access constant from {@link FileAccess}.
	 * @param share Constant from {@link FileShare}. Ignored.
	 */
	public FileStream(String path, int mode, int access, int share)
	{
		this(path, mode, access);
	}

	/**
	 * Initializes a new instance of the {@link FileStream} class with the specified file, creation mode, read/write and sharing permission, and buffer size.
	 *
	 * @param path The file to access
	 * @param mode constant from {@link FileMode}.
	 * @param access constant from {@link FileAccess}.
	 * @param share Constant from {@link FileShare}. Ignored.
	 * @param bufferSize file buffer size
	 */
	public FileStream(String path, int mode, int access, int share, int bufferSize)
	{
		this(bufferSize, path, mode, access);
	}

	/**
	 * Initializes a new instance of the {@link FileStream} class with the specified file and creation mode.
	 * Append mode (6) opens the file write-only, any other mode read/write.
	 */
	public FileStream(String path, int mode)
	{
		// Append gets write-only access because read/write access is rejected for mode 6.
		this(path, mode, mode == 6 ? 2 : 3);
	}

	@Override
	public boolean canRead()
	{
		return _canRead;
	}

	@Override
	public boolean canSeek()
	{
		return _canSeek;
	}

	@Override
	public boolean canWrite()
	{
		return _canWrite;
	}

	@Override
	public long getLength()
	{
		if (this._disposed)
		{
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (!this.canSeek())
		{
			throw new NotSupportedException("Stream does not support seeking.");
		}

		return this.mFile.length();
	}

	@Override
	public long getPosition()
	{
		if (this._disposed)
		{
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (!this.canSeek())
		{
			throw new NotSupportedException("Stream does not support seeking.");
		}

		return this.mFile.getFilePointer();
	}

	@Override
	public void setPosition(long value)
	{
		// Argument errors are reported before the disposed check, so a closed stream still rejects
		// a negative position with ArgumentOutOfRangeException.
		if (value < 0)
		{
			throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
		}
		if (this._disposed)
		{
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (!this.canSeek())
		{
			throw new NotSupportedException("Stream does not support seeking.");
		}

		this.mFile.seek(value);
	}

	@Override
	public void flush()
	{
		if (this._disposed)
		{
			throw new ObjectDisposedException("Cannot access a closed file.");
		}

		this.mFile.flush();
	}

	@Override
	public long seek(long offset, int loc)
	{

		// loc 0 is relative to the start, 1 to the current position, and 2 to the end. Example:
		// with length 100, seek(-10, 2) moves to 90 and returns 90.
		if (loc < 0 || loc > 2)
		{
			throw new ArgumentException("Invalid seek origin.");
		}
		if (this._disposed)
		{
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (!this.canSeek())
		{
			throw new NotSupportedException("Stream does not support seeking.");
		}
		switch (loc)
		{
			case 0:

				this.mFile.seek(offset);
				break;

			case 1:

				this.mFile.seek(this.mFile.getFilePointer() + offset);
				break;

			case 2:

				this.mFile.seek(this.mFile.length() + offset);
				break;
		}

		// Returns the new absolute position.
		return this.mFile.getFilePointer();

	}

	@Override
	protected void dispose(boolean disposing)
	{
		try
		{
			// Disposing twice is allowed; a file that is already closed is not closed again.
			if (this.mFile != null && !this.mFile.isClosed())
			{
				this.mFile.close();
			}
		}
		finally
		{
			_canRead = false;
			_canWrite = false;
			_canSeek = false;

			super.dispose(disposing);
			_disposed = true;
		}
	}

	/**
	 * See {@link Stream#setLength(long)}.
	 */
	@Override
	public void setLength(long value)
	{
		if (value < 0)
		{
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		// Long.MAX_VALUE is refused outright, along with negative lengths.
		if (value == Long.MAX_VALUE)
		{
			throw new ArgumentOutOfRangeException("length", "file length too big");
		}
		if (this._disposed)
		{
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (!this.canSeek())
		{
			throw new NotSupportedException("Stream does not support seeking.");
		}
		// Seek support alone is not enough; changing the length also needs write access.
		if (!_canWrite)
		{
			throw new NotSupportedException("Stream does not support writing.");
		}
		this.mFile.setLength(value);
	}


	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		// Arguments check
		if (buffer == null)
		{
			throw new ArgumentNullException("array", "Buffer cannot be null.");
		}
		if (offset < 0)
		{
			throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
		}
		if (count < 0)
		{
			throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
		}
		// Written as a subtraction so a large offset plus count cannot overflow. Example: a
		// 10-byte buffer with offset 8 allows count up to 2.
		if (buffer.length - offset < count)
		{
			throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		}
		if (this._disposed)
		{
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (!_canRead)
		{
			throw new NotSupportedException("Stream does not support reading.");
		}

		int result = this.mFile.read(buffer, offset, count);
		// End of file is returned as 0, not -1, so callers loop until 0.
		return result == -1 ? 0 : result;
	}

	/**
	 * See {@link Stream#readByte()}.
	 */
	@Override
	public int readByte()
	{
		if (this._disposed)
		{
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (!_canRead)
		{
			throw new NotSupportedException("Stream does not support reading.");
		}

		// The underlying read result is passed through unchanged; only read() of a byte array maps
		// -1 to 0.
		return this.mFile.read();
	}

	/**
	 * See {@link Stream#write(byte[], int, int)}.
	 */
	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		// Arguments check
		if (buffer == null)
		{
			throw new ArgumentNullException("array", "Buffer cannot be null.");
		}
		if (count < 0)
		{
			throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
		}
		if (offset < 0)
		{
			throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
		}
		if (buffer.length - offset < count)
		{
			throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		}
		if (this._disposed)
		{
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (!_canWrite)
		{
			throw new NotSupportedException("Stream does not support writing.");
		}

		// The whole requested range is handed to the file in one call.
		this.mFile.write(buffer, offset, count);
	}

	/**
	 * See {@link Stream#writeByte(byte)}.
	 */
	@Override
	public void writeByte(byte value)
	{
		if (this._disposed)
		{
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (!_canWrite)
		{
			throw new NotSupportedException("Stream does not support writing.");
		}

		// Writes one byte at the current position and advances it.
		this.mFile.write(value);
	}

	public String getName()
	{
		return fileName;
	}

	/**
	 * See {@link Stream#beginRead(byte[], int, int, AsyncCallback, Object)}.
	 */
	@Override
	public IAsyncResult beginRead(byte[] buffer, int offset, int count, AsyncCallback callback,
								  Object state)
	{
		// Check arguments
		if (buffer == null)
		{
			throw new ArgumentNullException("buffer");
		}
		if (offset < 0)
		{
			throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
		}
		if (count < 0)
		{
			throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
		}
		if (buffer.length - offset < count)
		{
			throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		}
		if (this._disposed)
		{
			throw new ObjectDisposedException("Cannot access a closed file.");
		}

		// Read permission is not checked here; only arguments and disposal are.
		return super.beginRead(buffer, offset, count, callback, state);
	}

	/**
	 * See {@link Stream#endRead(IAsyncResult)}.
	 */
	@Override
	public int endRead(IAsyncResult result)
	{

		if (result == null)
		{
			throw new ArgumentNullException("asyncResult");
		}

		return super.endRead(result);
	}


	/**
	 * See {@link Stream#beginWrite(byte[], int, int, AsyncCallback, Object)}.
	 */

	@Override
	public IAsyncResult beginWrite(byte[] buffer, int offset, int count, AsyncCallback callback, Object state)
	{
		// Check arguments
		if (buffer == null)
		{
			throw new ArgumentNullException("array");
		}
		if (offset < 0)
		{
			throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
		}
		if (count < 0)
		{
			throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
		}
		if (buffer.length - offset < count)
		{
			throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		}
		if (this._disposed)
		{
			throw new ObjectDisposedException("Cannot access a closed file.");
		}

		// Write permission is not checked here; only arguments and disposal are.
		return super.beginWrite(buffer, offset, count, callback, state);

	}

	/**
	 * See {@link Stream#endWrite(IAsyncResult)}.
	 */
	@Override
	public void endWrite(IAsyncResult result)
	{
		// Arguments check
		if (result == null)
		{
			throw new ArgumentNullException("asyncResult");
		}

		super.endWrite(result);
	}

	private RandomAccessFileBuffered mFile;
	/**
	 * Whether stream was disposed or not
	 */
	private boolean _disposed = false;
	/**
	 * Whether stream supports read operations
	 */
	private boolean _canRead;
	/**
	 * Whether stream supports write operations
	 */
	private boolean _canWrite;
	/**
	 * Whether stream supports seek operations
	 */
	private boolean _canSeek;
	/**
	 * Path of the opened file
	 */
	private final String fileName;
}
