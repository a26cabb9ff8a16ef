/*
 * Opens a file through a wrapped CadObject and exposes it as a seekable stream driven by integer
 * mode and access codes. Every public constructor funnels into one private constructor that checks
 * path, mode, access and buffer size and rejects invalid mode and access pairs. It then opens the
 * file, deleting an existing file first for Create or Truncate and moving to the end for Append.
 * The readable, writable and seekable flags set there, plus the closed flag set by dispose, gate
 * later calls, which throw ObjectDisposedException or NotSupportedException before delegating to
 * the wrapped handle. The begin/end methods only validate arguments and then defer to
 * SeekableStream.
 */
package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.files.CadObject;
import com.belvovio.editor.internal.dotnet.System2.AsyncDelegate;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.io.streams.FileAccess;
import com.belvovio.editor.internal.io.streams.FileMode;
import com.belvovio.editor.internal.dotnet.System2.Enumerator;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.io.File;

// Mode values: 1 CreateNew, 2 Create, 3 Open, 4 OpenOrCreate, 5 Truncate, 6 Append.
// Access values: 1 Read, 2 Write, 3 ReadWrite.
public class FileStream2 extends SeekableStream {
	/**
	 * The underlying file handle, created in the private constructor; dispose closes it unless it
	 * is null or already closed.
	 */
	private CadObject fileStream;
	/**
	 * Set from the access code (1 read only, 2 write only, 3 both); dispose clears all three
	 * capability flags.
	 */
	private boolean readable;
	private boolean writable;
	private boolean seekable;
	/**
	 * Becomes true only at the end of dispose; I/O methods check it so use after disposal raises
	 * ObjectDisposedException.
	 */
	private boolean closed = false;
	private final String path;

	public FileStream2(String path, int mode) {
		// Append opens write-only, every other mode read-write
		this(path, mode, mode == 6 ? 2 : 3);
	}

	/**
	 * Passes -2 as the buffer size, which the private constructor treats as no explicit buffer.
	 */
	public FileStream2(String path, int mode, int access) {
		this(-2, path, mode, access);
	}

	public FileStream2(String path, int mode, int access, int share) {
		this(path, mode, access);
	}

	/**
	 * Routes the caller's buffer size into the private constructor, where it must be positive.
	 */
	public FileStream2(String path, int mode, int access, int share, int bufferSize) {
		this(bufferSize, path, mode, access);
	}

	// bufferSize of -2 means no explicit buffer size
	private FileStream2(int bufferSize, String path, int mode, int access) {
		// Only the sentinel -2 or a positive size passes: 0 or -1 throws here, while 4096 proceeds
		// with hasBuffer true.
		if (bufferSize != -2 && bufferSize <= 0) {
			throw new ArgumentOutOfRangeException("bufferSize", "Positive number required.");
		}
		boolean hasBuffer = bufferSize > 0;
		String accessMode;
		this.path = path;
		if (path == null) {
			throw new ArgumentNullException("path", "Path cannot be null.");
		}
		// A path of only whitespace, such as three spaces, trims to length 0 and is rejected.
		if (StringHelper.trim(path).length() == 0) {
			throw new ArgumentException("Empty path name is not legal.");
		}
		if (mode < 1 || mode > 6) {
			throw new ArgumentOutOfRangeException("mode", "Enum value was out of legal range.");
		}
		if (access < 1 || access > 3) {
			throw new ArgumentOutOfRangeException("access", "Enum value was out of legal range.");
		}
		// Only pure read access uses the "r" mode string; write-only and read-write both open the
		// handle with "rw".
		if (access == 1) {
			writable = false;
			readable = true;
			accessMode = "r";
		} else if (access == 2) {
			writable = true;
			readable = false;
			accessMode = "rw";
		} else {
			writable = true;
			readable = true;
			accessMode = "rw";
		}
		File _file_ = new File(path);
		// Append must be write-only: ReadWrite (3) and Read (1) each throw with their own message,
		// so only access 2 continues.
		if (mode == 6) {
			if (access == 3) {
				throw new ArgumentException("Append access can be requested only in write-only mode.");
			}
			if (access == 1) {
				throw new ArgumentException(StringHelper.format("Combining FileMode: {0} with FileAccess: {1} is invalid.",
						new Object[]{EnumHelper.getName(FileMode.class, mode), EnumHelper.getName(FileAccess.class, access)}));
			}
		}
		// Create, CreateNew and Truncate combined with Read (1) are rejected before the file
		// system is touched.
		if (((mode == 2 || mode == 1) || mode == 5) && access == 1) {
			throw new ArgumentException(StringHelper.format("Combining FileMode: {0} with FileAccess: {1} is invalid.",
					new Object[]{EnumHelper.getName(FileMode.class, mode), EnumHelper.getName(FileAccess.class, access)}));
		}
		// For an existing file, CreateNew fails, Create and Truncate delete the old file before
		// the handle is opened, and the other modes open it in place.
		if (_file_.exists()) {
			if (mode == 1) {
				throw new IOException("Can't create new file." + " File '" + path + "' already exist.");
			}
			if (mode == 2 || mode == 5) {
				_file_.delete();
			}
			if (hasBuffer) {
				fileStream = new CadObject(_file_, accessMode, bufferSize);
			} else {
				fileStream = new CadObject(_file_, accessMode);
			}
			// Append starts after the existing content; a 100-byte file leaves the position at
			// 100.
			if (mode == 6) {
				fileStream.setPosition(fileStream.getLength());
			}
		} else {
			// For a missing file, Open and Truncate throw, while CreateNew, Create, OpenOrCreate
			// and Append go on to open a handle for the path.
			if (mode == 3 || mode == 5) {
				throw new FileNotFoundException("Can't find file: " + path + ".", path);
			}
			if (hasBuffer) {
				fileStream = new CadObject(_file_, accessMode, bufferSize);
			} else if (accessMode.equals("r") && mode == 4) {
				fileStream = new CadObject(_file_, "rw");
				fileStream.setCreated(true);
			} else {
				fileStream = new CadObject(_file_, accessMode);
			}
		}
		// Every stream that gets this far is seekable; only dispose turns this off.
		seekable = true;
	}

	@Override
	public boolean canRead() {
		return readable;
	}

	@Override
	public boolean canSeek() {
		return seekable;
	}

	@Override
	public boolean canWrite() {
		return writable;
	}

	@Override
	public long getLength() {
		// Disposal is checked before seekability, so a disposed stream reports
		// ObjectDisposedException even though dispose also clears seekable.
		if (closed) {
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (!canSeek()) {
			throw new NotSupportedException("Stream does not support seeking.");
		}
		return fileStream.getLength();
	}

	@Override
	public long getPosition() {
		if (closed) {
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (!canSeek()) {
			throw new NotSupportedException("Stream does not support seeking.");
		}
		return fileStream.getPosition();
	}

	@Override
	public void setPosition(long value) {
		// The negative check runs first, so setPosition(-1) on a closed stream throws
		// ArgumentOutOfRangeException rather than ObjectDisposedException.
		if (value < 0) {
			throw new ArgumentOutOfRangeException("value", "Non-negative number required.");
		}
		if (closed) {
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (!canSeek()) {
			throw new NotSupportedException("Stream does not support seeking.");
		}
		fileStream.setPosition(value);
	}

	@Override
	public void flush() {
		if (closed) {
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		fileStream.flush();
	}

	// origin: 0 Begin, 1 Current, 2 End
	@Override
	public long seek(long offset, int origin) {
		if (origin < 0 || origin > 2) {
			throw new ArgumentException("Invalid seek origin.");
		}
		if (closed) {
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (!canSeek()) {
			throw new NotSupportedException("Stream does not support seeking.");
		}
		// Computes the absolute target and delegates: from position 10, seek(-3, 1) moves to 7;
		// with length 100, seek(-4, 2) moves to 96.
		switch (origin) {
			case 0:
				fileStream.setPosition(offset);
				break;
			case 1:
				fileStream.setPosition(fileStream.getPosition() + offset);
				break;
			case 2:
				fileStream.setPosition(fileStream.getLength() + offset);
				break;
		}
		// The returned position is read back from the handle rather than taken from the computed
		// target.
		return fileStream.getPosition();
	}

	@Override
	protected void dispose(boolean disposing) {
		// Closing happens inside try so the flags are cleared and closed is set in finally even if
		// close throws; closed is set only after super.dispose returns.
		try {
			if (fileStream != null) {
				if (!fileStream.isClosed()) {
					fileStream.close();
				}
			}
		} finally {
			readable = false;
			writable = false;
			seekable = false;
			super.dispose(disposing);
			closed = true;
		}
	}

	@Override
	public void setLength(long length) {
		if (length < 0) {
			throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
		}
		// Long.MAX_VALUE is rejected apart from negatives, so the accepted range is 0 to
		// Long.MAX_VALUE - 1.
		if (length == Long.MAX_VALUE) {
			throw new ArgumentOutOfRangeException("length", "file length too big");
		}
		if (closed) {
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (!canSeek()) {
			throw new NotSupportedException("Stream does not support seeking.");
		}
		// Seekability is checked first, so a read-only open stream reaches this check and throws
		// NotSupportedException.
		if (!writable) {
			throw new NotSupportedException("Stream does not support writing.");
		}
		fileStream.setLength(length);
	}

	@Override
	public int read(byte[] buffer, int offset, int count) {
		if (buffer == null) {
			throw new ArgumentNullException("array", "Buffer cannot be null.");
		}
		if (offset < 0) {
			throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
		}
		if (count < 0) {
			throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
		}
		// Written as a subtraction so offset plus count cannot overflow: length 10, offset 8,
		// count 3 leaves 2, which is less than 3, so it throws.
		if ((buffer.length - offset) < count) {
			throw new ArgumentException(
					"Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		}
		if (closed) {
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (readable) {
			int br = fileStream.read(buffer, offset, count);
			// An end-of-stream result of -1 from the handle is reported to callers as 0 bytes
			// read.
			if (br == -1) {
				return 0;
			}
			return br;
		} else {
			throw new NotSupportedException("Stream does not support reading.");
		}
	}

	@Override
	public int readByte() {
		if (closed) {
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (readable) {
			return fileStream.readByte();
		} else {
			throw new NotSupportedException("Stream does not support reading.");
		}
	}

	@Override
	public void write(byte[] buffer, int offset, int count) {
		if (buffer == null) {
			throw new ArgumentNullException("array", "Buffer cannot be null.");
		}
		// Count is checked before offset here, the reverse of read, which only decides which
		// exception a call with both negative receives.
		if (count < 0) {
			throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
		}
		if (offset < 0) {
			throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
		}
		if ((buffer.length - offset) < count) {
			throw new ArgumentException(
					"Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		}
		if (closed) {
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (writable) {
			fileStream.write(buffer, offset, count);
		} else {
			throw new NotSupportedException("Stream does not support writing.");
		}
	}

	@Override
	public void writeByte(byte value) {
		if (closed) {
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		if (writable) {
			fileStream.write(value);
		} else {
			throw new NotSupportedException("Stream does not support writing.");
		}
	}

	public String getPath() {
		return path;
	}

	@Override
	public Enumerator beginRead(byte[] array, int offset, int numBytes,
			AsyncDelegate userCallback, Object stateObject) {
		if (array == null) {
			throw new ArgumentNullException("buffer");
		}
		if (offset < 0) {
			throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
		}
		if (numBytes < 0) {
			throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
		}
		if ((array.length - offset) < numBytes) {
			throw new ArgumentException(
					"Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		}
		if (closed) {
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		// Arguments and disposal are checked as in read; the transfer itself is left to
		// SeekableStream.beginRead.
		return super.beginRead(array, offset, numBytes, userCallback, stateObject);
	}

	@Override
	public int endRead(Enumerator asyncResult) {
		// Only a null token is rejected; disposal is not checked before delegating.
		if (asyncResult == null) {
			throw new ArgumentNullException("asyncResult");
		}
		return super.endRead(asyncResult);
	}

	@Override
	public Enumerator beginWrite(byte[] array, int offset, int numBytes,
			AsyncDelegate userCallback, Object stateObject) {
		if (array == null) {
			throw new ArgumentNullException("array");
		}
		if (offset < 0) {
			throw new ArgumentOutOfRangeException("offset", "Non-negative number required.");
		}
		if (numBytes < 0) {
			throw new ArgumentOutOfRangeException("numBytes", "Non-negative number required.");
		}
		if ((array.length - offset) < numBytes) {
			throw new ArgumentException(
					"Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
		}
		if (closed) {
			throw new ObjectDisposedException("Cannot access a closed file.");
		}
		return super.beginWrite(array, offset, numBytes, userCallback, stateObject);
	}

	@Override
	public void endWrite(Enumerator asyncResult) {
		// Like endRead, this only rejects a null token before handing completion to
		// SeekableStream.
		if (asyncResult == null) {
			throw new ArgumentNullException("asyncResult");
		}
		super.endWrite(asyncResult);
	}
}
