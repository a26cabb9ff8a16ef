package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Abstract ByteRasterSink-based class that forwards converted ints to a PixelWriter.
 */
public abstract class RasterReader implements ByteRasterSink {

	/**
	 * The internal sink - PixelWriter.
	 */
	private PixelWriter pixelSink = null;
	private ImageHeader format = null;

	/**
	 * Initializes a new instance of the RasterReader class.
	 *
	 * @param sink The underlying PixelWriter.
	 * @param abstractBaseChunk The HeaderChunk.
	 */
	public RasterReader(PixelWriter sink, ImageHeader abstractBaseChunk) {

		this.pixelSink = sink;
        this.format = abstractBaseChunk;
	}

	/**
	 * Takes bytes and writes them as ints to underlying PixelWriter.
	 *
	 * @param bounds      The bounds.
	 * @param data        The data.
	 * @param entryPoint  The origin entry point.
	 * @param size        The size.
	 */
	@Override
	public void write(Rectangle2 bounds, byte[] data, Point2 entryPoint, Point2 size)
	{
		// Each subclass's toInts fixes how many input bytes make one pixel.
		int[] result = toInts(data);

		this.pixelSink.write(bounds.copy(), result, entryPoint.copy(), size.copy());
	}

	/**
	 * Takes bytes and writes them as ints to underlying PixelWriter.
	 *
	 * @param bounds      The bounds.
	 * @param data        The data.
	 * @param entryPoint  The origin entry point.
	 * @param size        The size.
	 * @param loadOptions options
	 */
	@Override
	public void write(Rectangle2 bounds, byte[] data, Point2 entryPoint, Point2 size, ImageLoadOptions loadOptions)
	{
		int[] result = null;
		// A null options object takes the plain path, so subclasses without toIntsWithOptions
		// still work here.
		if (loadOptions == null)
		{
			result = toInts(data);
		}
		else
		{
			// This throws NotImplementedException unless the subclass overrides toIntsWithOptions.
			result = toIntsWithOptions(data, loadOptions);
		}

		this.pixelSink.write(bounds.copy(), result, entryPoint.copy(), size.copy());
	}



	/**
	 * Converts byte array to ints.
	 *
	 * @param bytes The bytes.
	 * @return returns ints.
	 */
	protected abstract int[] toInts(byte[] bytes);

	/**
	 * Converts byte array to ints with load options.
	 *
	 * @param bytes The bytes.
	 * @param loadOptions options.
	 * @return returns ints.
	 */
	protected int[] toIntsWithOptions(byte[] bytes, ImageLoadOptions loadOptions)
	{
		// Base behaviour for readers that have no option-aware conversion.
		throw new NotImplementedException();
	}


   
    /**
     * Converts 16-bit image data to 8-bit.
     * 
     * @param bytes The 16-bit data.
     * @return returns 8-bit data;
     */
    private byte[] to8Bit(byte[] bytes)
    {
        // Two big-endian input bytes make one output byte, so the capacity is half the input
        // length.
        MemoryStream2 ms = new MemoryStream2(bytes.length / 2);
        for (int i = 0; i < bytes.length; i += 2)
        {
            // Scales 0..65535 to 0..255, rounding to nearest. Example: 0x8000 gives 255 * 32768 /
            // 65535 = 127.50, plus 0.5 and floored gives 128. 0xFFFF gives 255.
            ms.writeByte((byte)ExtendedMath.floor(((255 * (((int)(bytes[i]&0xFF) << 8 | bytes[i + 1] & 0xFF) & 0xFFFF)) / 65535.0 + 0.5)));
        }
        return ms.toArray();
    }
}
