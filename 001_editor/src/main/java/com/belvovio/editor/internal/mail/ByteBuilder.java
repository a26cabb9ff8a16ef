package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class ByteBuilder
{
	protected int count = 0;
	protected byte[] buffer = new byte[16];

	public ByteBuilder() { }

	/**
	 * Sets the number of written bytes to zero.
	*/

	public final void reset()
	{
		this.count = 0;
	}

	public int size()
	{
		return this.count;
	}

	/**
	 * Adds a byte to the buffer.
	 * @param firstParam The byte to add
	*/

	public final void writeByte(byte firstParam)
	{
		this.ensureCapacity(this.count + 1);
		this.buffer[this.count] = firstParam;
		this.count++;
	}

	/**
	 * Returns decoded data with the specified text encoder.
	 * @param encoding Text decoder
	*/

	public final String decode(TextEncoding encoding)
	{
		if (encoding == null)
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));

		if (this.count > 0)
			return encoding.getString(this.buffer, 0, this.count);

		return "";
	}

	/**
	 * Ensures that buffer size is enough.
	 * @param value Required size
	*/

	protected final void ensureCapacity(int value)
	{
		if (value <= this.buffer.length)
			return;

		if (value < TypeHelper.castToInt(Double.valueOf(this.buffer.length * 1.5), 14))
			value = TypeHelper.castToInt(Double.valueOf(this.buffer.length * 1.5), 14);

		byte[] target = new byte[value];
		ArrayCopier.copy(Array.wrap(this.buffer), 0, Array.wrap(target), 0, this.buffer.length);
		this.buffer = target;
	}
}
