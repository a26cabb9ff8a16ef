package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;

/**
 * TIFF compression 1: the packed rows go to the row encoder as they are, a row group at a time.
 */
public class BitPackedEncoder extends TiffPixelWriter
{
	private TiffPixelWriter.ScanlineWriter writer;

	public BitPackedEncoder(TiffOptions2 options, int width, int height)
	{
		super(options, width, height);
	}

	@Override
	public void writeRows(int[] data, Rectangle2 rectangle, RowEncoder output)
	{
		// Set up on the first call. The rectangle is not read, so the pixels must arrive in row
		// order.
		if (this.writer == null)
			this.writer = TiffPixelWriter.create(this.getOptions(), this.getWidth(), this.getHeight(), this.getRowsPerGroup());
		if (data != null)
			this.writer.write(data, output);
	}
}
