/*
 * Writes the SWF file header with a fixed frame rectangle of 20000 by 12000.
 */
package com.belvovio.editor.internal.c.a.pd.internal.swf;

public class ViewportWriter extends TagWriterBase
{
	private static final int MAX_X = 20000;
	private static final int MAX_Y = 12000;

	public ViewportWriter(DocumentWriterContext context)
	{
		super(context);
	}

	// SWF header: signature, version, length, frame rectangle, frame rate, frame count
	public void writeViewport(boolean monochrome)
	{
		getBitWriter().writeByte(monochrome ? 'C' : 'F');
		getBitWriter().writeByte('W');
		getBitWriter().writeByte('S');
		getBitWriter().writeByte(11);
		// The file length field is written as zero.
		getBitWriter().writeInt(0);
		getBitWriter().writeQuad(0, MAX_X, 0, MAX_Y);
		// Frame rate is 8.8 fixed point, low byte first: 0 then 24 gives 24.0.
		getBitWriter().writeByte(0);
		getBitWriter().writeByte(24);
		getBitWriter().writeShort(1);
	}
}
