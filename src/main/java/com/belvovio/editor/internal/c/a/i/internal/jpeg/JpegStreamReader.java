/*
 * Reads a shared stream through a 4096-byte window. It tracks the stream offset of the window
 * start in basePosition, the index within the window in position, and the bytes left in available.
 * Each refill seeks the container under its sync root before reading, so other users may move it
 * between refills. readMarker skips to the next marker code, and pending lets a caller put one
 * marker back.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.JpegMarker;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class JpegStreamReader implements ISyncRootProvider
{
	protected byte[] buffer;
	private static final int BUFFER_SIZE = 0x1000;
	private final StreamContainer container;
	protected int position;
	protected int available;
	private boolean suspended;
	private int pending;
	private int basePosition;
	private int lastRead;
	private final Object lock = new Object();

	public StreamContainer getContainer()
	{
		return container;
	}

	public JpegStreamReader(StreamContainer container)
	{
		synchronized (container.getSyncRoot())
		{
			this.container = container;
			// Positions count from the container's offset at construction, and lastRead 0 makes
			// the first refill read from there.
			basePosition = (int)container.getPosition();
			lastRead = 0;
		}
		buffer = new byte[BUFFER_SIZE];
	}

	@Override
	public Object getSyncRoot()
	{
		return container != null ? container.getSyncRoot() : lock;
	}

	public int getPosition()
	{
		return basePosition + position;
	}

	public boolean isSuspended()
	{
		return suspended;
	}

	public void setSuspended(boolean suspended)
	{
		this.suspended = suspended;
	}

	public int getPending()
	{
		return pending;
	}

	public void setPending(int pending)
	{
		this.pending = pending;
	}

	/**
	 * Whole buffers are discarded while the length exceeds what is left; if the stream ends,
	 * position is left unchanged. A length of zero or less just moves position within the current
	 * buffer.
	 */
	public void skip(int length)
	{
		if (length > 0)
		{
			while (length > available)
			{
				length -= available;
				if (!fillBuffer())
				{
					return;
				}
			}
		}

		position += length;
		available -= length;
	}

	public boolean hasData()
	{
		return available != 0 || fillBuffer();
	}

	public boolean fillBuffer()
	{
		synchronized (container.getSyncRoot())
		{
			// Adds the previous read's size to reach the offset of the next block.
			basePosition += lastRead;
			container.setPosition(basePosition);
			lastRead = container.read(buffer, 0, BUFFER_SIZE);
		}

		if (lastRead <= 0)
		{
			available = 0;
			return false;
		}

		available = lastRead;
		position = 0;
		return true;
	}

	/**
	 * Reads big-endian into value[0]; if only the first byte exists, value[0] keeps it shifted
	 * left 8 and false is returned.
	 */
	public boolean readUInt16(int[] value)
	{
		if (!hasData())
		{
			value[0] = 0;
			return false;
		}

		available--;
		value[0] = (buffer[position++] & 0xFF) << 8;

		if (!hasData())
		{
			return false;
		}

		available--;
		value[0] |= (buffer[position++] & 0xFF);
		return true;
	}

	public boolean readUInt8(int[] values)
	{
		if (!hasData())
		{
			values[0] = 0;
			return false;
		}

		available--;
		values[0] = buffer[position++] & 0xFF;
		return true;
	}

	public int read(byte[] buffer, int offset, int length)
	{
		if (available == 0 && !fillBuffer())
		{
			return 0;
		}

		int remainingLength = length;
		// Copies across refills, where fillBuffer resets position to 0; at stream end the count
		// copied so far is returned.
		while (remainingLength > available)
		{
			System.arraycopy(this.buffer, position, buffer, offset, available);
			offset += available;
			remainingLength -= available;

			if (!fillBuffer())
			{
				return length - remainingLength;
			}
		}

		System.arraycopy(this.buffer, position, buffer, offset, remainingLength);
		position += remainingLength;
		available -= remainingLength;
		return length;
	}

	public byte readMarker()
	{
		if (pending != 0)
		{
			byte currentByte = (byte)pending;
			pending = 0;
			return currentByte;
		}

		if (!hasData())
		{
			// 0xD9: end of image marker
			return -39;
		}

		int[] temp = new int[] { 0 };
		boolean error = !readUInt8(temp); int currentByte = temp[0];
		if (error)
		{
			return 1;
		}

		// Bytes before the next 0xFF are skipped and repeated 0xFF fill bytes are passed over, so
		// the first other byte is the marker code.
		while (currentByte != 0xFF)
		{
			error = !readUInt8(temp); currentByte = temp[0];
			if (error)
			{
				return 1;
			}
		}

		do
		{
			error = !readUInt8(temp); currentByte = temp[0];
			if (error)
			{
				return 1;
			}
		}
		while (currentByte == 0xFF);

		// Codes not defined in JpegMarker return 1, as read failures do.
		if (com.belvovio.editor.internal.c.a.e.system.Enum.isDefinedAny(TypeHelper.getType(JpegMarker.class), (byte) currentByte))
		{
			return (byte)currentByte;
		}

		return 1;
	}

	public void rewind()
	{
		synchronized (container.getSyncRoot())
		{
			// Offsets count from the stream's start after this, and clearing available forces the
			// next read to refill.
			container.seekBegin();
			basePosition = 0;
			lastRead = 0;
		}
		available = 0;
		position = 0;
	}
}
