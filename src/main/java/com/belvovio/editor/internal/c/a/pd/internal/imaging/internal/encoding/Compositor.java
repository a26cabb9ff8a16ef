package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;

/** 
 Composites pixel data from a source buffer into a destination buffer.
*/
public interface Compositor
{
	/**
	 * Reads length bytes at sourceOffset with the given stride and writes into destinationBuffer
	 * from destinationOffset.
	 */
	int compose(PixelFormat2 sourceColorModel, byte[] sourceBuffer, int length, int stride, int sourceOffset, int compositeMode, PixelFormat2 destinationColorModel, byte[] destinationBuffer, int destinationOffset);
}
