/*
 * Builds the pixel buffer for one tile. It allocates height × width × bytesPerPixel bytes from the
 * shared allocator and then lets the injected PixelRowConverter fill that buffer, from either
 * planar or interleaved source data. Each call returns a newly allocated buffer.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

public class TileDecoder
{
	private final com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter transform;
	private final com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.ArrayAllocator<java.lang.Byte> bufferAllocator;
	private final int componentCount;
	private final int bytesPerPixel;

	TileDecoder(com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter transform, int bytesPerPixel, int componentCount, com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.ArrayAllocator<java.lang.Byte> bufferAllocator)
	{
		this.transform = transform;
		this.bytesPerPixel = bytesPerPixel;
		this.componentCount = componentCount;
		this.bufferAllocator = bufferAllocator;
	}

	public byte[] decodePlanarTile(byte[][] planes, com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle extent)
	{
		byte[] buffer;
		try
		{
			buffer = (byte[]) bufferAllocator.allocate(extent.getHeight() * extent.getWidth() * bytesPerPixel);
		}
		catch (ArithmeticException ex)
		{
			// An ArithmeticException raised while allocating is rethrown as OutOfMemoryError, so
			// callers only see one kind of failure when a tile buffer cannot be created.
			throw new java.lang.OutOfMemoryError();
		}

		// componentCount tells the converter how many source planes to read. Both the source and
		// the buffer are read or written from offset 0.
		transform.convert(extent, planes, 0, buffer, 0, componentCount);

		return buffer;
	}

	public final byte[] decodeTile(byte[] src, com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle extent)
	{
		byte[] buffer;
		try
		{
			buffer = (byte[]) bufferAllocator.allocate(extent.getHeight() * extent.getWidth() * bytesPerPixel);
		}
		catch (ArithmeticException ex)
		{
			throw new java.lang.OutOfMemoryError();
		}

		transform.convert(extent, src, 0, buffer, 0);

		return buffer;
	}
}
