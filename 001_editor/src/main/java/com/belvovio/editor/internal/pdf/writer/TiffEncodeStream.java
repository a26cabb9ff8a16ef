package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.i.internal.tiff.TiffEncoder;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Encodes the whole source in one call to copyFrom and writes the result directly to the base
 * stream.
 */
class TiffEncodeStream extends PassThroughStream 
{
	private final int colors;
	private final float scale;
	private final int columns;

	/**
	 * Initializes a new instance of the {@link TiffEncodeStream} class.
	 * 
	 * @param baseStream
	 *            The base stream.
	 * @param colors
	 *            The color components.
	 * @param scale
	 *            The scale components.
	 * @param columns
	 *            The columns number.
	 */
	TiffEncodeStream(Stream baseStream, int colors, float scale, int columns) {
		super(baseStream);
		this.colors = colors;
		this.scale = scale;
		this.columns = columns;
	}

	/**
	 * @see PassThroughStream#copyFrom(Stream)
	 */
	@Override
	public void copyFrom(Stream source) {
		TiffEncoder encoder = new TiffEncoder();
		encoder.setMode(1);
		// Header and trailer are off so only the bare encoded data reaches the stream; the
		// surrounding PDF dictionary carries the parameters.
		encoder.setHeaderEnabled(false);
		encoder.setTrailerEnabled(false);

		encoder.encode(source, colors, scale, columns, baseStream);
	}
}
