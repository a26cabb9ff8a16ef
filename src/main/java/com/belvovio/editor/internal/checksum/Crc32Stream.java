package com.belvovio.editor.internal.checksum;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

/**
 * Wraps a stream and computes the CRC32 checksum of the data read from or
 * written to it, using the Crc32 class.
 */
class Crc32Stream extends Stream {

	/**
	 * The length of the stream is unknown.
	 */
	private static final long noLength = -99L;

	private final Crc32 crc32;
	private final Stream baseStream;
	private long length = noLength;
	private boolean leaveOpen;

	/**
	 * Initializes an instance of the Crc32Stream for computing the CRC
	 * checksum of a data stream.
	 * 
	 * @param stream
	 *            The data stream to wrap and compute the CRC checksum for.
	 */
	public Crc32Stream(Stream stream) {
		this(true, noLength, stream);
	}

	/**
	 * Initializes an instance of the Crc32Stream for computing the CRC
	 * checksum of a data stream.
	 * 
	 * @param stream
	 *            The data stream to wrap and compute the CRC checksum for.
	 * @param leaveOpen
	 *            If true (default) then the stream is left open when the CRC
	 *            wrapper is closed.
	 */
	public Crc32Stream(Stream stream, boolean leaveOpen) {
		this(leaveOpen, noLength, stream);
	}

	/**
	 * Initializes an instance of the Crc32Stream for computing the CRC
	 * checksum of a data stream that is read in a length-limited fashion.
	 * 
	 * @param stream
	 *            The data stream to wrap and compute the CRC checksum for.
	 * @param length
	 *            The length of the data to read.
	 */
	public Crc32Stream(Stream stream, long length) {
		this(true, length, stream);

		if (length < 0)
			throw new ArgumentException2("length");
	}

	/**
	 * Initializes an instance of the Crc32Stream for computing the CRC
	 * checksum of a data stream that is read in a length-limited fashion.
	 * 
	 * @param stream
	 *            The data stream to wrap and compute the CRC checksum for.
	 * @param length
	 *            The length of the data to read.
	 * @param leaveOpen
	 *            If true (default) then the stream is left open when the CRC
	 *            wrapper is closed.
	 */
	public Crc32Stream(Stream stream, long length, boolean leaveOpen) {
		this(leaveOpen, length, stream);

		if (length < 0)
			throw new ArgumentException2("length");
	}

	private Crc32Stream(boolean leaveOpen, long length, Stream stream) {
		baseStream = stream;
		crc32 = new Crc32();
        this.length = length;
        this.leaveOpen = leaveOpen;
	}

	/**
	 * canRead Returns true if the stream is readable.
	 * 
	 * @return true if the stream is readable.
	 */
	@Override
	public boolean canRead() {
		return baseStream.canRead();
	}

	/**
	 * canSeek Returns true if the stream allows seeking.
	 * 
	 * @return true if the stream allows seeking.
	 */
	@Override
	public boolean canSeek() {
		return baseStream.canSeek();
	}

	/**
	 * canWrite Returns true if the stream allows writing.
	 * 
	 * @return true if the stream allows writing.
	 */
	@Override
	public boolean canWrite() {
		return baseStream.canWrite();
	}

	/**
	 * Returns the CRC32 data checksum computed from the data bytes read
	 * through this Crc32Stream.
	 * 
	 * @return The current CRC32 checksum.
	 */
	public int getCrc() {
		return crc32.getCrc();
	}

	/**
	 * Gets a value indicating whether the base stream should be left opened
	 * after the Crc32Stream is closed.
	 *
	 * @return <b>true</b> if the base stream should be left open after the
	 *         Crc32Stream is closed; otherwise, <b>false</b>.
	 */
	public boolean isLeaveOpen() {
		return leaveOpen;
	}

	public void setLeaveOpen(boolean value) {
		leaveOpen = value;
	}

	/**
	 * Returns the length of data found on the stream.
	 * 
	 * @return The length of the data stream.
	 */
	@Override
	public long getLength() {

		if (length == noLength) {
			return baseStream.getLength();
		} else {
			return length;
		}
	}

	/**
	 * Returns the current position within the data stream.
	 *
	 * @return The current position in the stream.
	 */
	@Override
	public long getPosition() {
		return crc32.getByteCount();
	}

	@Override
	public void setPosition(long value) {
		throw new NotSupportedException3();
	}

	/**
	 * Returns the number of bytes passed through the stream wrapper so far.
	 * 
	 * @return The number of bytes counted so far.
	 */
	public long getBytesRead() {
		return crc32.getByteCount();
	}
	
	@Override
	public void close() {

		super.close();
		
		if (!leaveOpen)
			baseStream.close();
	}

	/**
	 * flush flushes the base stream.
	 */
	@Override
	public void flush() {
		baseStream.flush();
	}

	/**
	 * read reads once from the wrapped data stream, never past the configured
	 * length, and updates the CRC-32 checksum with the bytes read. The number
	 * of bytes returned should therefore always be checked before processing
	 * the data.
	 * 
	 * @param buffer
	 *            the buffer to store the data read from the input stream.
	 * @param offset
	 *            the starting offset in the data to store input data.
	 * @param count
	 *            the maximum number of bytes to read from the base stream.
	 * @return The number of bytes read from the wrapped stream, or 0 once the
	 *         configured length has been reached.
	 */
	@Override
	public int read(byte[] buffer, int offset, int count) {

		int curArgIsCount = count;
		if (length != noLength) {

			if (crc32.getByteCount() >= length)
				return 0;

			long remaining = length - crc32.getByteCount();
			if (remaining < count)
				curArgIsCount = (int) remaining;
		}

		int readBytes = baseStream.read(buffer, offset, curArgIsCount);
		if (readBytes > 0)
			crc32.update(buffer, offset, readBytes);

		return readBytes;
	}

	/**
	 * seek is not supported by this stream.
	 * 
	 * @param offset
	 *            the offset in bytes to move the sought read position.
	 * @param origin
	 *            the origin of the seek operation.
	 * @return never returns.
	 * @exception NotSupportedException3
	 *                always, seeking is not supported.
	 */
	@Override
	public long seek(long offset, int origin) {
		throw new NotSupportedException3();
	}

	@Override
	public void setLength(long value) {
		throw new NotSupportedException3();
	}

	/**
	 * write writes data to the underlying output stream. This method will
	 * update the CRC-32 checksum for the bytes written to the stream before
	 * writing data to the underlying output stream.
	 *
	 * @param buffer
	 *            the buffer of bytes to write to the stream.
	 * @param offset
	 *            the start index of the data in the input buffer.
	 * @param count
	 *            the number of bytes to write.
	 */
	@Override
	public void write(byte[] buffer, int offset, int count) {
		if (count > 0)
			crc32.update(buffer, offset, count);

		baseStream.write(buffer, offset, count);
	}
}
