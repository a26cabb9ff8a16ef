package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SharedStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.javastreams.StreamToOutputStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.OutputStreamHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers.CadEntity;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.InputStream;
import java.io.OutputStream;

/*
* Contains data associated with another image - stream, stream position and etc.
*/
public class DxfEntityContext extends DisposableObject2 implements ISyncRootProvider
{
	/**
	 * Defines count of bytes which could be read and written by one pass.
	 */
	public static final int READ_WRITE_BYTES_COUNT = 8192;
	/** Start position in a base stream.*/
	protected final long startPosition;
	/** Source stream.*/
	private final Stream2 stream;
	/**
	 * Not final, because transfer() clears it so that only the new instance disposes the stream.
	 */
	private boolean disposeStreamOnClose;
	private final Object syncRoot;
	/**
	 * True when StreamManager returned a different stream. In that case disposeStream() releases
	 * the shared stream instead of disposing it when this instance does not own it.
	 */
	private final boolean wrapped;


	/** Initializes a new instance of the {@link DxfEntityContext} class.
	 * Creates data stream supporter on top of the base stream without disposing base stream on own disposing.
	 * @param stream Base source stream.
	 * */
	public DxfEntityContext(InputStream stream)
	{
		this(Stream2.fromJava(stream));
	}

	/** Initializes a new instance of the {@link DxfEntityContext} class.
	 * Creates data stream supporter on top of the base stream without disposing base stream on own disposing.
	 * @param stream Base source stream.
	 * */
	public DxfEntityContext(Stream2 stream)
	{
		this(stream, false);
	}

	/** Initializes a new instance of the {@link DxfEntityContext} class.
	 * Creates data stream supporter on top of the base stream.
	 * @param stream Base source stream.
	 * @param disposeStreamOnClose Do dispose base stream on own disposing.
	 * */
	public DxfEntityContext(InputStream stream, boolean disposeStreamOnClose)
	{
		this(Stream2.fromJava(stream), disposeStreamOnClose, false);
	}

	/** Initializes a new instance of the {@link DxfEntityContext} class.
	 * Creates data stream supporter on top of the base stream.
	 * @param stream Base source stream.
	 * @param disposeStreamOnClose Do dispose base stream on own disposing.
	 * */
	public DxfEntityContext(Stream2 stream, boolean disposeStreamOnClose)
	{
		this(stream, disposeStreamOnClose, false);
	}

	/** Initializes a new instance of the {@link DxfEntityContext} class.
	 * Creates data stream supporter on top of the base stream.
	 * @param innerStream Base source stream.
	 * @param disposeInnerStream Do dispose base stream on own disposing.
	 * @param isReadOnly Do not lock stream for write.
	 * */
	DxfEntityContext(Stream2 innerStream, boolean disposeInnerStream, boolean isReadOnly)
	{
		if (innerStream == null)
		{
			throw new ArgumentNullException("stream");
		}

		this.disposeStreamOnClose = disposeInnerStream;
		// The start is taken from the base stream's current position before any wrapping. All
		// positions and lengths below are relative to it.
		startPosition = innerStream.getPosition();
		// Streams that already implement ISyncRootProvider are used as they are. Others are acquired
		// through StreamManager, which can return a different stream object.
		Stream2 stream = (innerStream instanceof ISyncRootProvider) ? innerStream : StreamManager.getInstance()
				.acquire(innerStream, isReadOnly, disposeInnerStream);
		this.stream = stream;
		wrapped = stream != innerStream;
		syncRoot = SharedStream.syncRootOrDefault(stream, innerStream);
	}

	/** Initializes a new instance of the {@link DxfEntityContext} class.
	 * Creates data stream supporter on top of the base stream.
	 * @param stream Base source stream.
	 * @param startPosition The stream position which is considered as beginning of this data stream.
	 * @param disposeStreamOnClose Do dispose base stream on own disposing.
	 * */
	DxfEntityContext(Stream2 stream, long startPosition, boolean disposeStreamOnClose)
	{
		this(stream, startPosition, disposeStreamOnClose, false);
	}

	/**
	 * A factory method for a {@link DxfEntityContext}  instance.
	 *
	 * @param stream               Base source stream.
	 * @param startPosition        The stream position which is considered as beginning of this data stream.
	 * @param disposeStreamOnClose Do dispose base stream on own disposing.
	 * @return A new instance.
	 */
	public static DxfEntityContext create(
			Stream2 stream, long startPosition, boolean disposeStreamOnClose)
	{
		return new DxfEntityContext(stream, startPosition, disposeStreamOnClose);
	}

	/** Initializes a new instance of the {@link DxfEntityContext} class.
	 * Creates data stream supporter on top of the base stream.
	 * @param baseStream Base source stream.
	 * @param startPosition The stream position which is considered as beginning of this data stream.
	 * @param disposeStreamOnClose Do dispose base stream on own disposing.
	 * @param isReadOnly Do not lock stream for write.
	 * */
	DxfEntityContext(Stream2 baseStream, long startPosition, boolean disposeStreamOnClose, boolean isReadOnly)
	{
		if (baseStream == null)
		{
			throw new ArgumentNullException("stream");
		}

		// Start 0 is always accepted, even on an empty stream. Any other start must lie strictly
		// before the end. With length 100, starts 0 to 99 pass and 100 is rejected.
		if (startPosition < 0 || (startPosition != 0 && startPosition >= baseStream.getLength()))
		{
			throw new ArgumentOutOfRangeException("startPosition");
		}

		this.disposeStreamOnClose = disposeStreamOnClose;
		this.startPosition = startPosition;
		Stream2 stream = (baseStream instanceof ISyncRootProvider) ? baseStream : StreamManager.getInstance()
				.acquire(baseStream, isReadOnly, disposeStreamOnClose);
		this.stream = stream;
		wrapped = stream != baseStream;
		syncRoot = SharedStream.syncRootOrDefault(stream, baseStream);
	}

	/**
	 * Extracts the source stream of {@link DxfEntityContext}.
	 * @param supporter A stream supporter to extract stream from.
	 * @return The source stream.
	 */
	public static Stream2 to_Stream(DxfEntityContext supporter)
	{
		// A null supporter gives null. The result is the stored stream, which may be the
		// StreamManager wrapper rather than the stream passed in.
		Stream2 result = null;
		if (supporter != null)
		{
			result = supporter.stream;
		}

		return result;
	}

	/** Gets the sync root.*/
	public Object getSyncRoot()
	{
		verifyNotDisposed();
		Stream2 stream = getBaseStream();
		// Prefers the sync root of the stream itself and falls back to the one captured at
		// construction.
		return SharedStream.syncRootOrDefault(stream, syncRoot);
	}

	/** Gets regarded position in stream.*/
	public long getPosition()
	{
		verifyNotDisposed();
		// Example: base position 150 and start 100 give 50. If the base stream was moved before
		// the start, the result is negative.
		return stream.getPosition() - startPosition;
	}

	/** Sets regarded position in stream.*/
	public void setPosition(long value)
	{
		verifyNotDisposed();
		// The relative value is shifted by the start, so setPosition(0) moves to startPosition in
		// the base stream.
		stream.setPosition(value + startPosition);
	}

	/**
	 * Gets base stream. Must not be used for reading and writing, 
	 * but only for using in third-party API.
	 */
	public InputStream getStream()
	{
		return Stream2.toJava(getBaseStream());
	}

	/**
	 * Gets base stream. Must not be used for reading and writing, 
	 * but only for using in third-party API.
	 */
	public Stream2 getBaseStream()
	{
		verifyNotDisposed();
		return stream;
	}

	/**
	 * Transfers an instance of the stream supporter 
	 * to a new one with preventing the base stream to be disposed with the old instance.
	 * @param dataSupporter The data supporter to transfer.
	 * @return A new instance which disposes the base stream.
	 */
	public static DxfEntityContext transfer(DxfEntityContext dataSupporter)
	{
		if (dataSupporter == null)
		{
			return null;
		}

		// Transfer "dispose stream" flag.
		boolean deleteStream = dataSupporter.disposeStreamOnClose;
		dataSupporter.clearDisposeStreamOnClose();
		return new DxfEntityContext(dataSupporter.stream, deleteStream);
	}

	private void clearDisposeStreamOnClose()
	{
		disposeStreamOnClose = false;
	}

	/** Checks if base stream disposing on disposing of this instance.*/
	public boolean isStreamDisposedOnClose()
	{
		verifyNotDisposed();
		return disposeStreamOnClose;
	}

	/** Gets the stream length adjusting it to the start and the end position in stream data stream is working on.*/
	public long getLength()
	{
		verifyNotDisposed();
		// Example: base length 500 and start 100 give 400.
		return stream.getLength() - startPosition;
	}

	/** Sets the stream length adjusting it to the start and the end position in stream data stream is working on.*/
	public void setLength(long value)
	{
		verifyNotDisposed();
		stream.setLength(value + startPosition);
	}

	/** 
	 * Gets a value indicating whether the current stream supports reading.
	 */
	public boolean canRead()
	{
		verifyNotDisposed();
		return stream.canRead();
	}

	/** 
	 * Gets a value indicating whether the current stream supports seeking.
	 */
	public boolean canSeek()
	{
		verifyNotDisposed();
		return stream.canSeek();
	}

	/** 
	 * Gets a value indicating whether the current stream supports writing.
	 */
	public boolean canWrite()
	{
		verifyNotDisposed();
		return stream.canWrite();
	}

	/**
	 * Flushes the stream.
	 */
	public void flush()
	{
		verifyNotDisposed();
		stream.flush();
	}

	/** Writes the bytes sequence to the end of the stream and advances its current position within the stream by bytes written.*/
	public void write(byte[] value)
	{
		verifyNotDisposed();
		if (value == null)
		{
			throw new ArgumentNullException("bytes");
		}

		stream.write(value, 0, value.length);
	}

	/** Writes a byte to the end of stream.*/
	public void writeByte(byte value)
	{
		verifyNotDisposed();
		stream.writeByte(value);
	}

	/** Reads bytes sequence and advances current position within stream by bytes Read.*/
	public int read(byte[] bytes)
	{
		verifyNotDisposed();
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		return stream.read(bytes, 0, bytes.length);
	}

	/**
	 * Reads all data from supporter from its beginning and returns it as bytes array.
	 * @return The bytes array.
	 */
	public byte[] toBytes()
	{
		verifyNotDisposed();
		return toBytes(0, getLength());
	}

	/** 
	 * Reads required part of all data from supporter from the given position and returns it as bytes array.
	 * @param startPosition The start position to read stream from.
	 * @param bytesCount Count of bytes to read.
	 * @return The bytes array.
	*/
	public byte[] toBytes(long startPosition, long bytesCount)
	{
		verifyNotDisposed();
		// A start equal to the length is rejected, so toBytes() on empty data (length 0) throws.
		if (startPosition >= getLength() || startPosition < 0)
		{
			throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
		}

		if (bytesCount > getLength())
		{
			throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
		}

		// Example: length 100, start 90 and count 20 give 110 > 100, which is rejected. A zero
		// count skips this check.
		if ((bytesCount + startPosition) > getLength() && bytesCount > 0)
		{
			throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
		}

		// A non-seekable stream is accepted only if it already sits at the requested position.
		if (stream.canSeek())
		{
			setPosition(startPosition);
		}
		else if (getPosition() != startPosition)
		{
			throw new ArgumentFormatException("Cannot seek to the desired position. The stream does not support seeking.");
		}

		// The count must fit in an int, because the whole result is held in one array.
		byte[] initialData = new byte[(int) bytesCount];
		int offset = 0;
		int bufferSize = READ_WRITE_BYTES_COUNT;
		byte[] buffer = new byte[bufferSize];
		long leftToCopy = bytesCount;
		while (leftToCopy > 0)
		{
			// Reads in chunks of at most 8192 bytes. For example, 20000 bytes are read as 8192,
			// 8192 and 3616.
			int actualSize = (int) ExtendedMath.min(buffer.length, leftToCopy);
			int read = stream.read(buffer, 0, actualSize);
			// Any short read aborts the copy. Partial reads are not retried.
			if (read != actualSize)
			{
				throw new ArgumentFormatException(StringUtils.concat(new String[] {"Copy operation cannot complete. Cannot read ",
						IntUtils.formatInt(actualSize), " bytes."}));
			}

			System.arraycopy(buffer, 0, initialData, offset, actualSize);
			offset += actualSize;
			leftToCopy -= actualSize;
		}

		return initialData;
	}

	/** Reads bytes sequence and advances current position within stream by bytes Read.*/
	public int read(byte[] buffer, int offset, int count)
	{
		verifyNotDisposed();
		return stream.read(buffer, offset, count);
	}

	/** Reads one byte from stream and advances current position within stream.*/
	public int readByte()
	{
		verifyNotDisposed();
		return stream.readByte();
	}

	/** Sets the current position of this stream to the given value.*/
	public long seek(long offset, int origin)
	{
		verifyNotDisposed();

		// origin: 0 - begin, 1 - current, 2 - end
		switch (origin)
		{
			case 0:
				// Only origin 0 is shifted by the start. Origins 1 and 2 are relative to the
				// current position and to the base stream end, so they pass through unchanged. Any
				// other origin does not move the stream.
				stream.seek(offset + startPosition, 0);
				break;
			case 1:
				stream.seek(offset, 1);
				break;
			case 2:
				stream.seek(offset, 2);
				break;
			default:
				break;
		}

		// Returns the position relative to the start, not the base stream position.
		return getPosition();
	}

	/** Sets the stream position to the beginning.*/
	public void seekBegin()
	{
		verifyNotDisposed();
		stream.seek(startPosition, 0);
	}

	/**  Writes the bytes sequence to the end of the stream and advances its current position within the stream by bytes written.*/
	public void write(byte[] buffer, int offset, int count)
	{
		verifyNotDisposed();
		stream.write(buffer, offset, count);
	}

	/**
	 * Saves the stream to another stream.
	 * @param destinationStream The stream to save to.
	 */
	public void save(OutputStream destinationStream)
	{
		// A StreamOutputStream is unwrapped to its Stream2. Any other OutputStream goes through an
		// OutputStreamHandler whose handle() receives the Stream2 to copy into.
		if (destinationStream instanceof StreamToOutputStream)
		{
			saveInternal(((StreamToOutputStream) destinationStream).getStream());
		}
		else
		{
			CadEntity.invoke(new OutputStreamHandler(destinationStream)
			{
				@Override
				public void handle(Stream2 stream)
				{
					saveInternal(stream);
				}
			});
		}
	}

	void saveInternal(Stream2 destinationStream)
	{
		// Copies getLength() bytes from the base stream's current position. The caller is
		// responsible for positioning the stream first.
		saveInternal(destinationStream, READ_WRITE_BYTES_COUNT, getLength());
	}

	/**
	 * Saves the stream to another stream.
	 * @param destinationStream The stream to save to.
	 * @param bufferSize Size of the buffer.
	 */
	public void save(final OutputStream destinationStream, final int bufferSize)
	{
		if (destinationStream instanceof StreamToOutputStream)
		{
			saveInternal(((StreamToOutputStream) destinationStream).getStream(), bufferSize);
		}
		else
		{
			CadEntity.invoke(new OutputStreamHandler(destinationStream)
			{
				@Override
				public void handle(Stream2 stream)
				{
					saveInternal(stream, bufferSize);
				}
			});
		}
	}

	void saveInternal(Stream2 destinationStream, int bufferSize)
	{
		saveInternal(destinationStream, bufferSize, getLength());
	}

	/**
	 * Saves the stream to another stream.
	 * @param destinationStream The stream to save to.
	 * @param bufferSize Size of the buffer.
	 * @param bytesToWriteCount Count of bytes to save.
	 */
	public void save(final OutputStream destinationStream, final int bufferSize, final long bytesToWriteCount)
	{
		if (destinationStream instanceof StreamToOutputStream)
		{
			saveInternal(((StreamToOutputStream) destinationStream).getStream(), bufferSize, bytesToWriteCount);
		}
		else
		{
			CadEntity.invoke(new OutputStreamHandler(destinationStream)
			{
				@Override
				public void handle(Stream2 stream)
				{
					saveInternal(stream, bufferSize, bytesToWriteCount);
				}
			});
		}
	}

	void saveInternal(Stream2 destinationStream, int bufferSize, long bytesToWriteCount)
	{
		verifyNotDisposed();

		if (destinationStream == null)
		{
			throw new ArgumentNullException("destinationStream");
		}

		// Copying a stream onto itself is refused, because reading and writing would share one
		// position.
		if (destinationStream == stream)
		{
			throw new ArgumentFormatException("Saving to the same stream is not allowed.");
		}

		if (bufferSize <= 0)
		{
			throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
		}

		// The beforeSave hook runs before any byte is copied.
		beforeSave(destinationStream.toOutputStream());
		long bytesToWrite = bytesToWriteCount;
		// The buffer is capped at the byte count, so a small copy does not allocate the full
		// buffer size. A count of 0 gives an empty buffer and nothing is copied.
		byte[] buffer = new byte[(int) ExtendedMath.min(bufferSize, bytesToWrite)];
		while (bytesToWrite > 0)
		{
			int count = stream.read(buffer, 0, (int) ExtendedMath.min(buffer.length, bytesToWrite));
			// End of data ends the copy early without an error, unlike toBytes(), which throws on
			// a short read.
			if (count <= 0)
			{
				break;
			}

			destinationStream.write(buffer, 0, count);
			bytesToWrite -= count;
		}
	}

	/**
	 * Saves the stream to a file.
	 *
	 * @param filePath The file to save to.
	 */
	public void save(String filePath)
	{
		save(filePath, READ_WRITE_BYTES_COUNT, getLength());
	}

	/**
	 * Saves the stream to a file.
	 *
	 * @param filePath   The file to save to.
	 * @param bufferSize The buffer size.
	 */
	public void save(String filePath, int bufferSize)
	{
		save(filePath, bufferSize, getLength());
	}

	/**
	 * Saves the stream to a file.
	 *
	 * @param filePath          The file to save to.
	 * @param bufferSize        The buffer size.
	 * @param bytesToWriteCount Bytes to write count.
	 */
	public void save(String filePath, int bufferSize, long bytesToWriteCount)
	{
		verifyNotDisposed();

		if (filePath == null)
		{
			throw new ArgumentNullException("filePath");
		}

		// Position 0 is set on the base stream itself, so the file copy starts at absolute offset
		// 0 regardless of startPosition.
		stream.setPosition(0);
		FileStream2 destinationStream = FileOperations.createFile(filePath);
		try
		{
			saveInternal(destinationStream, bufferSize, bytesToWriteCount);
		}
		finally
		{
			// The file stream is disposed even when the copy throws.
			destinationStream.dispose();
		}
	}

	/**
	 * Writes a data of this supporter to cloned supporter.
	 * @param stream The stream to write to.
	 */
	public void writeTo(DxfEntityContext stream)
	{
		// The count is the number of bytes remaining after the current position.
		long bytesToCopy = getLength() - getPosition();
		writeTo(stream, bytesToCopy);
	}

	/**
	 * Writes the data of this supporter to a given stream supporter.
	 * @param destination The stream to write to.
	 * @param bytesCountToCopy Count of bytes to writeTo.
	 */
	public void writeTo(DxfEntityContext destination, long bytesCountToCopy)
	{
		// toBytes() reads from relative 0, so the bytes copied are the first bytesCountToCopy
		// bytes of the data, not the bytes after the current position. This also moves the source
		// to its end and throws on empty data.
		MemoryStream2 memoryStream = new MemoryStream2(toBytes());
		try
		{
			byte[] buffer = new byte[READ_WRITE_BYTES_COUNT];
			long leftToCopy = bytesCountToCopy;
			while (leftToCopy > 0)
			{
				int actualSize = (int) ExtendedMath.min(buffer.length, leftToCopy);
				int read = memoryStream.read(buffer, 0, actualSize);
				// A count larger than the data length fails here with a short read.
				if (read != actualSize)
				{
					throw new ArgumentFormatException(StringUtils.concat(new String[] {"Copy operation cannot complete. Cannot read ",
							IntUtils.formatInt(actualSize), " bytes."}));
				}

				leftToCopy -= actualSize;
				destination.write(buffer, 0, actualSize);
			}
		}
		finally
		{
			memoryStream.dispose();
		}
	}

	/**
	 * Called on after stream disposed.
	 */
	protected void afterStreamDisposed()
	{
	}

	/**
	 * Called on before stream disposed.
	 */
	protected void beforeStreamDisposed()
	{
	}

	void beforeSaveInternal(Stream2 destinationStream)
	{
	}

	/**
	 * Called on before the stream is saved.
	 * @param destinationStream The destination stream.
	 */
	protected void beforeSave(OutputStream destinationStream)
	{
		if (destinationStream instanceof StreamToOutputStream)
		{
			beforeSaveInternal(((StreamToOutputStream) destinationStream).getStream());
		}
		else
		{
			CadEntity.invoke(new OutputStreamHandler(destinationStream)
			{
				@Override
				public void handle(Stream2 stream)
				{
					beforeSaveInternal(stream);
				}
			});
		}
	}

	/**
	 * Releases managed resources.
	 */
	protected void releaseManagedResources()
	{
		// The base class release runs even if disposing the stream throws.
		try
		{
			// dispose stream.
			disposeStream();
		}
		finally
		{
			super.releaseManagedResources();
		}
	}

	/**
	 * Disposes the base stream.
	 */
	protected void disposeStream()
	{
		// This instance owns the stream, so the two hooks bracket the dispose call.
		// afterStreamDisposed runs even if dispose throws.
		if (disposeStreamOnClose)
		{
			// Call before stream disposed.
			beforeStreamDisposed();

			try
			{
				// try to get shared stream
				SharedStream sharedStream = TypeHelper.tryCast(stream, SharedStream.class);
				// A shared stream that is already disposed is skipped, so it is not disposed
				// twice.
				if (sharedStream == null || !sharedStream.isDisposed())
				{
					stream.dispose();
				}
			}
			finally
			{
				// Call after stream disposed.
				afterStreamDisposed();
			}

		}
		else if (wrapped)
		{
			// The one-element array serves as an out parameter for findSharedStream.
			SharedStream[] stream = new SharedStream[] {null};
			boolean isSharedStream = SharedStream.findSharedStream(this, stream);
			SharedStream sharedStream = stream[0];
			if (isSharedStream)
			{
				// The stream is not owned but was acquired through StreamManager, so it is
				// released back to the manager instead of being disposed.
				StreamManager.getInstance().release(sharedStream);
			}
		}
	}
}
