/*
 * Reads a byte range of a stream, starting at a given position, into a buffer sized to the whole
 * range when the reader is built. Each readChunk call seeks to the current position, reads as much
 * of the rest of the range as fits, and moves position forward by the bytes actually read. The
 * result reports status 0 with data, 1 when the range is used up, or 2 when the stream yields
 * nothing. Its data is the reader's own buffer, which the next call overwrites, and only the first
 * length bytes are valid.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

public class StreamChunkReader {
	private final Stream2 stream;
	private final long endOffset;
	private final byte[] buffer;
	private int bytesRead;
	private long position;

	public StreamChunkReader(Stream2 stream, long position, long bytesCount) {
		if (stream == null)
			throw new ArgumentNullException("stream");
		if (bytesCount < 0)
			throw new ArgumentOutOfRangeException("bytesCount",
			        "Must be positive number.");
		this.stream = stream;
		this.position = position;

		// A zero count sets endOffset equal to position, so the first readChunk returns status 1.
		if (bytesCount == 0)
			this.buffer = new byte[0];
		else
			this.buffer = MemoryHelper.allocateBytes(bytesCount);

		this.endOffset = this.position + bytesCount;
	}

	public ColorSpace2 readChunk() {
		int status = 0;
		String errorMessage = null;
		this.bytesRead = 0;

		int bufferLength = this.buffer.length;

		// Takes the smaller of the buffer size and what is left of the range. For example,
		// position 100 and count 50 ask for 50 bytes. If the stream returns 30, the next call
		// reads 20 from offset 130.
		int bytesToRead = (int) ExtendedMath.min(bufferLength,
		        this.endOffset - this.position);
		if (bytesToRead > 0) {
			// seek from the beginning of the stream
			this.stream.seek(this.position, 0);
			int byteReadCount = this.stream.read(this.buffer, 0, bytesToRead);
			if (byteReadCount > 0) {
				this.position += byteReadCount;
				this.bytesRead = byteReadCount;
			} else {
				errorMessage = StringUtils.concat(new String[] { "Cannot read ",
				        IntUtils.formatInt(bytesToRead),
				        " bytes from stream." });
				status = 2;
			}
		} else if (bytesToRead == 0) {
			status = 1;
			errorMessage = "There is no more data to read.";
		}

		final ColorSpace2 result = new ColorSpace2();
		result.message = errorMessage;
		result.status = status;
		result.data = this.buffer;
		result.length = this.bytesRead;
		return result;
	}
}
