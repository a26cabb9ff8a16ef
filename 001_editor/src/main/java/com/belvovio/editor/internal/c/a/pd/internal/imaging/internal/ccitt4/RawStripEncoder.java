/*
 * Writes TIFF rows through a TiffStripWriter that the first writeRows call builds from the stored
 * width, height and options and that call's row encoder. Later calls reuse that writer, so a
 * different row encoder passed to a later call is not used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;

/// <summary>
/// Writes TIFF rows through a strip writer created on first use.
/// </summary>
public class RawStripEncoder extends TiffImageBase
{
	private final int width;
	private final int height;
	private int tileIndex;
	private TiffStripWriter delegate;

	public RawStripEncoder(TiffOptions2 options, int width, int height)
	{
		super(options, width, height);
		this.width = width;
		this.height = height;
	}

	@Override
	public void writeRows(int[] data, Rectangle2 rectangle, RowEncoder rowsWriter)
	{
		if (this.delegate == null)
			this.delegate = new TiffStripWriter(this.width, this.height, rowsWriter, this.getOptions());

		// Each call passes its own clone of the rectangle, so the writer never shares the caller's
		// object.
		this.delegate.writeRows(data, rectangle.Clone());
	}
}
