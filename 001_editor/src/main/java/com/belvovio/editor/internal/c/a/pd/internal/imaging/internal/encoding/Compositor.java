package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorModel2;

/** 
 Composites pixel data from a source buffer into a destination buffer.
*/
public interface Compositor
{
	/**
	 * Reads length bytes at sourceOffset with the given stride and writes into destinationBuffer
	 * from destinationOffset.
	 */
	int compose(ColorModel2 sourceColorModel, byte[] sourceBuffer, int length, int stride, int sourceOffset, int compositeMode, ColorModel2 destinationColorModel, byte[] destinationBuffer, int destinationOffset);
}
