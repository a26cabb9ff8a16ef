/*
 * Writes one component's scan: writeTo builds a codec and a row writer from the stored settings,
 * then has the codec encode that component's rows.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/**
 * Writes the scan of one component (interleave mode 0) from that component's buffer.
 */
public class ScanSegment extends JpegCodec
{
	private final int component;

	private final ByteRasterBuffer buffer;

	private final int offset;

	private final FrameInfo settings;

	public ScanSegment(int component, ByteRasterBuffer buffer, int offset, FrameInfo settings)
	{
		this.component = component;
		this.buffer = buffer;
		this.offset = offset;
		this.settings = settings;
	}

	@Override
	public void writeTo(JpegDataWriter2 output)
	{
		ScanCodec scan = createCodec(output, this.settings, this.settings.getLookupTable());
		// The row writer reads this component's rows from the buffer, starting at offset, and uses
		// the component's block column count from the settings.
		RowWriter writer = JpegCodec.createRowWriter(this.component, this.buffer, this.offset, this.settings,
				this.settings.getBlockCols()[this.component]);
		scan.writeComponent(this.component, writer);
	}
}
