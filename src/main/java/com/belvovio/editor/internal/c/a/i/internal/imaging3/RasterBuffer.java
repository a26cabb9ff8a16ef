/*
 * Base for pixel storage of a fixed size and bit depth, with the row length in bytes computed once
 * by PsdIoHelper.getRowSize. getPixels and setPixels work on exactly stride times height bytes and
 * pass the array to the subclass's readInto or writeBytes; a wrong length in setPixels throws
 * ArgumentException.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public abstract class RasterBuffer
{
	private final int bitsPerPixel;
	private final int stride;
	private final Size size = new Size();

	protected RasterBuffer(Size size, int bitsPerPixel)
	{
		// The size is copied into this object's own Size, so later changes to the caller's Size do
		// not affect stride or the length checks.
		copySize(size);
		this.bitsPerPixel = bitsPerPixel;
		this.stride = PsdIoHelper.getRowSize(size, bitsPerPixel);
	}

	public final int getBitsPerPixel()
	{
		return this.bitsPerPixel;
	}

	/**
	 * @return Row length in bytes
	 */
	public final int getStride()
	{
		return this.stride;
	}

	/**
	 * @return Image size
	 */
	public final Size getSize()
	{
		return this.size;
	}

	/**
	 * @param value Image size
	 */
	private void copySize(Size value)
	{
		value.CloneTo(this.size);
	}

	protected abstract boolean isCompressed();

	/**
	 * @return Pixel bytes, <code>stride * height</code> of them.
	 */
	public byte[] getPixels()
	{
		// Multiplied as long so a large image cannot wrap around in int; checkByteArrayLength runs
		// before the narrowing cast.
		long length = (long) this.getStride() * this.getSize().getHeight();
		PsdIoHelper.checkByteArrayLength(length);
		byte[] array = new byte[(int) length];
		readInto(array);
		return array;
	}

	public abstract byte[] getBytes();

	public final void setPixels(byte[] array)
	{
		long tsize = (long) this.getStride() * this.getSize().getHeight();
		if (array.length != tsize)
		{
			throw new ArgumentException(
					"Array length is not equal to image length.",
					"array"
			);
		}

		byte[] finalArr = isCompressed() ? TypeHelper.cast((byte[]) array.clone(), byte[].class) : array;
		writeBytes(finalArr);
	}

	public abstract void writeBytes(byte[] rawBytes);

	public abstract void readInto(byte[] array);
}
