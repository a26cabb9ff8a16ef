/*
 * Raster storage whose pixel bytes pass through a deflate stream over a memory buffer: a null
 * source starts an empty stream for writing behind a two-byte header, and existing bytes are read
 * after skipping their first two bytes. isCompressed returns false, so setPixels hands the
 * caller's array to writeBytes without cloning it.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class ZlibRasterBuffer extends RasterBuffer
{
	private MemoryStream memory;
	private DeflateStream deflateStream;

	public ZlibRasterBuffer(byte[] source, Size size, int bitsPerPixel)
	{
		super(size, bitsPerPixel);

		if (source == null)
		{
			initNewStream();
		}
		else
		{
			initFromBytes(source);
		}
	}

	@Override
	protected boolean isCompressed()
	{
		return false;
	}

	@Override
	public byte[] getBytes()
	{
		// Closed first so pending compressed output reaches memory; a length of 2 means only the
		// header is there, and an empty array is returned instead.
		deflateStream.close();
		return memory.getLength() == 2 ? new byte[0] : memory.toArray();
	}

	@Override
	public void readInto(byte[] array)
	{
		long length = (long) getSize().getHeight() * getStride();
		PsdIoHelper.checkByteArrayLength(length);
		// One read call must return all stride * height bytes; a short count throws.
		int actuallyRead = deflateStream.read(array, 0, (int)length);
		if (actuallyRead != length)
		{
			throw new Exception("ZIP stream was not fully decompressed.");
		}
	}

	@Override
	public void writeBytes(byte[] rawBytes)
	{
		deflateStream.write(rawBytes, 0, rawBytes.length);
	}

	private void initNewStream()
	{
		memory = new MemoryStream();
		// Two-byte zlib header ahead of the deflate data
		memory.writeByte((byte) 72);
		memory.writeByte((byte) -119);
		deflateStream = new DeflateStream(memory, 0, true);
	}

	private void initFromBytes(byte[] compressedData)
	{
		memory = new MemoryStream(compressedData);
		memory.readByte();
		memory.readByte();

		deflateStream = new DeflateStream(memory, 1, true);
	}
}
