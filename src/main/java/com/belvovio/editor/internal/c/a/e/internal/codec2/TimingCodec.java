/*
 * Row sink that also reports a total and input and output sizes per rectangle.
 */
package com.belvovio.editor.internal.c.a.e.internal.codec2;

import com.belvovio.editor.internal.imaging.Rectangle2;

public interface TimingCodec extends RowSink
{
	long getTotal();

	long getInputSize(Rectangle2 rectangle);

	long getOutputSize(Rectangle2 rectangle);
}
