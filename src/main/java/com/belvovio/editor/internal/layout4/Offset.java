/*
 * Immutable pair of a long offset and a float ratio, both fixed at construction.
 */
package com.belvovio.editor.internal.layout4;

final class Offset
{
	Offset(long offset, float ratio)
	{
		this.offset = offset;
		this.ratio = ratio;
	}

	private long offset = 0;

	final long getOffset()
	{ 
		return offset; 
	}

	private float ratio;

	final float getRatio()
	{
		return ratio; 
	}
}
