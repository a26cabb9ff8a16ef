package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.vendor.mail.core.internal.encoding.TextBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

final class GrowableMemoryStream extends StreamCopier
{
	private final TextEncoding byteHelper = TextEncoding.getDefault();
	private final TextBuilder buffer;
	private int position;

	public GrowableMemoryStream()
	{
		this(16);
	}

	public GrowableMemoryStream(int capacity)
	{
		// Check arguments.
		if (capacity < 0)
		{
			throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}));
		}

		// Initialize the backing buffer.
		this.buffer = new TextBuilder(capacity);
	}

	@Override
	public String toString()
	{
		return this.buffer.toString();
	}

	@Override
	public boolean canRead()
	{
		// If we are at the end of the stream
		if (this.getPosition() >= this.getLength())
			// We can't read anymore
			return false;
		return true;
	}

	@Override
	public boolean canSeek()
	{
		return true;
	}

	@Override
	public boolean canWrite()
	{
		return true;
	}

	@Override
	public long getLength()
	{
		return this.buffer.charCount();
	}

	@Override
	public long getPosition()
	{
		return this.position;
	}

	@Override
	public void setPosition(long value)
	{
		// Is the specified value valid?
		if (value < 0 || value > this.buffer.length())
		{
			throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}));
		}

		// Set the position.
		this.position = (int)value;
	}

	@Override
	public int read(byte[] buffer, int offset, int count)
	{
		int index = 0;

		// Check arguments.
		if (buffer == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}
		if (offset < 0)
		{
			throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}));
		}
		if (count < 0)
		{
			throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}));
		}
		if ((buffer.length - offset) < count)
		{
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}

		// If we read past the end of the stream, return 0 bytes.
		if (this.position >= this.getLength())
		{
			return 0;
		}

		// Read bytes.
		for (index = 0; index < count; index++)
		{
			// If we are at the end of the stream, cancel.
			if (this.position >= this.getLength())
				return index;

			// Read data.
			buffer[offset + index] = (byte)this.buffer.charAt(this.position);

			// Update position in stream.
			this.setPosition(this.getPosition() + 1);
		}
		return index;
	}

	@Override
	public long seek(long offset, int seekOrigin)
	{
		// Set reference point according to the specified origin.
		switch (seekOrigin)
		{
		case 0:
			// From the beginning
			this.setPosition(offset);
			break;
		case 1:
			// From the current position
			this.position += (int)offset;
			break;
		case 2:
			// From the end
			this.position = this.buffer.charCount() + (int)offset;
			break;
		}
		return getPosition();
	}

	@Override
	public void setLength(long value)
	{
		// Check if value is valid
		if (value < 0 || value > this.buffer.length())
		{
			throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}));
		}
		this.buffer.setLength((int)value);
	}

	@Override
	public void flush()
	{
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		// Check arguments.
		if (buffer == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}
		if (offset < 0)
		{
			throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}));
		}
		if (count < 0)
		{
			throw new ArgumentOutOfRangeException(StringDecoder.decode(new byte[] {}));
		}
		if ((buffer.length - offset) < count)
		{
			throw new ArgumentException(StringDecoder.decode(new byte[] {}));
		}

		// Write a buffer to the instance of the TextBuilder class.
		this.buffer.appendString(this.byteHelper.getString(buffer, offset, count));

		// Update the position.
		this.position += count;
	}

}
