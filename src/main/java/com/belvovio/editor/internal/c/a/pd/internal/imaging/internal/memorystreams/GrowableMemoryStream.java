package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memorystreams;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.nio.ByteBuffer;

/**
 * Class GrowableMemoryStream. This class cannot be inherited.
 */
public final class GrowableMemoryStream extends ByteBufferStream {

	//The allocation granularity
	private long granularity;

	//The allocated size
	private long allocatedSize;


	//Initializes a new instance of the {@link GrowableMemoryStream} class.
	public GrowableMemoryStream() {
		super();

		this.setStreamLength( 0 );
		this.allocatedSize = 0;
		this.setBuffer((ByteBuffer) null);
		// The default granularity is 64 KiB; storage grows in whole multiples of it.
		this.granularity = 64 * 1024;
	}

	/**
	 * Initializes a new instance of the {@link GrowableMemoryStream}
	 * class.
	 *
	 * @param allocationGranularity
	 *            The allocation granularity.
	 */
	public GrowableMemoryStream(long allocationGranularity) {
		this();

		// A zero or negative granularity would break the rounding in setLength.
		if (allocationGranularity <= 0) {
			throw new ArgumentOutOfRangeException("allocationGranularity",
					"allocation granularity is less or equals zero.");
		}

		this.granularity = allocationGranularity;
	}

	/**
	 * Gets a value indicating whether the current stream supports writing.
	 *
	 * @return true if the stream supports writing; otherwise, false.
	 */
	@Override
	public boolean canWrite() {
		return true;
	}

	/**
	 * Clears the buffer.
	 */
	public final void clearBuffer() {
		if (this.getBuffer() != null) {
			this.setBuffer((ByteBuffer) null);
		}

		this.allocatedSize = 0;
		this.setStreamLength( 0 );
	}

	/**
   * Sets the length of the current stream to the specified value.
   *
   * @param newLength The value at which to set the length.
   * @throws ArgumentOutOfRangeException Thrown if newLength is less than zero.
   */
	@Override
	public void setLength(long newLength) {
		if (newLength < 0) {
			throw new ArgumentOutOfRangeException("newLength", "length is less than zero.");
		}

		this.setStreamLength( newLength );
		// Rounded up to whole granules. With 65536, a length of 100000 gives 131072 and a length
		// of 0 gives 0.
		long newAllocatedSize = TypeHelper.toLong(ExtendedMath.ceiling((double)newLength / this.granularity) * this.granularity, 14);

		ByteBuffer temp = this.getBuffer();

		// With the same allocation only the visible limit changes, and the contents are kept.
		if (newAllocatedSize == this.allocatedSize) {
			if (temp != null) {
				temp.limit((int)newLength);
			}
			return;
		}
		else if(newAllocatedSize==0){
			// A length of zero releases the buffer entirely.
			this.clearBuffer();
			return;
		} else {
			this.allocatedSize = newAllocatedSize;
		}

		// Shrinking to a smaller allocation keeps the existing buffer and only lowers its limit.
		// Capacity is never reduced here.
		if (this.getBuffer() != null && temp.capacity()>=newAllocatedSize){
			this.getBuffer().limit((int)newLength);
		} else {
			ByteBuffer res =ByteBuffer.allocateDirect((int)newAllocatedSize);
			if (temp != null) {
				// put copies from position to limit, so rewinding copies the old content, up to
				// the old length, into the start of the new buffer.
				temp.position(0);
				res.put(temp);
			}
			res.limit((int)newLength)	;
			this.setBuffer(res);
		}

	}

	/**
	 * Writes to the stream.
	 *
	 * @param buffer
	 *            The buffer.
	 * @param offset
	 *            The offset.
	 * @param count
	 *            The count.
	 */
	@Override
	public void write(byte[] buffer, int offset, int count) {
		this.checkBuffer(buffer, offset, count);
		if (count == 0) {
			return;
		}
		// The stream grows first to make room for put. The stream position is then advanced
		// explicitly, since put moves only the buffer's own position.
		if (this.getPosition() + count > this.getLength()) {
			this.setLength(this.getPosition() + count);
		}

		long curPosition = this.getPosition();
		ByteBuffer temp = this.getBuffer();
		temp.position((int)curPosition);
		temp.put(buffer, offset, count);
		this.setPosition(curPosition + count);
	}


	/**
	 * Releases unmanaged and - optionally - managed resources.
	 *
	 * @param disposing
	 *            <c>true</c> to release both managed and unmanaged resources;
	 *            <c>false</c> to release only unmanaged resources.
	 */
	@Override
	protected void dispose(boolean disposing) {
		// Drops the buffer before base disposal, so length and allocation read zero afterwards.
		this.clearBuffer();
		super.dispose(disposing);
	}
}
