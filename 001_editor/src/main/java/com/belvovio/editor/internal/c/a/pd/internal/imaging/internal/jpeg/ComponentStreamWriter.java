/*
 * Writes one encoded JPEG scan from per-component raster buffers. It builds a scan codec from the
 * frame settings and their lookup table, then makes one row writer per component from that
 * component's buffer, bit depth and block column count. Finally it hands all the writers to the
 * codec in the interleave mode the settings name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

public class ComponentStreamWriter extends JpegCodec
{
	private final ByteRasterBuffer[] decoders;

	private final int[] bitDepths;

	private final FrameInfo settings;

	public ComponentStreamWriter(ByteRasterBuffer[] decoders, int[] bitDepths, FrameInfo settings)
	{
		this.decoders = decoders;
		this.bitDepths = bitDepths;
		this.settings = settings;
	}

	@Override
	public void writeTo(JpegDataWriter2 output)
	{
		ScanCodec scan = createCodec(output, this.settings, this.settings.getLookupTable());

		int num = this.settings.getComponentCount();
		RowWriter[] writers = new RowWriter[num];
		int[] counts = this.settings.getBlockCols();
		// decoders, bitDepths and getBlockCols() must each hold at least getComponentCount() entries.
		// Otherwise this loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < num; i++)
		{
			writers[i] = JpegCodec.createRowWriter(i, this.decoders[i], this.bitDepths[i], this.settings, counts[i]);
		}

		// Mode 1 passes the writers to writeNonInterleaved and mode 2 to writeInterleaved. Any
		// other value throws ArgumentOutOfRangeException, and by then the codec and every row
		// writer have already been built.
		switch (this.settings.getInterleaveMode())
		{
			case 1 /* NonInterleaved */:
				{
					scan.writeNonInterleaved(writers);
					break;
				}
			case 2 /* Interleaved */:
				{
					scan.writeInterleaved(writers);
					break;
				}
			default:
				throw new ArgumentOutOfRangeException();
		}
	}
}
