package com.belvovio.editor.internal.c.a.i.internal.jpeg;

public final class JpegArrays
{
	/**
	 Allocates the arrays.
	 
	 @param componentCount The component count.
	 @param mcuPerColumn The MCU per column.
	 @param blocks Receives the allocated block arrays at index 0.
	 @param valid Receives the allocated bit arrays at index 0.
	*/
	public static void allocateArrays(int componentCount, int mcuPerColumn, short[][][][] blocks, com.belvovio.editor.internal.collections2.BitArray2[][] valid)
	{
		blocks[0] = new short[componentCount][][];
		valid[0] = new com.belvovio.editor.internal.collections2.BitArray2[componentCount];

		for (int componentIndex = 0; componentIndex < componentCount; ++componentIndex)
		{
			blocks[0][componentIndex] = new short[mcuPerColumn][];
			valid[0][componentIndex] = new com.belvovio.editor.internal.collections2.BitArray2(mcuPerColumn);
		}
	}

	private JpegArrays()
	{
	}
}
