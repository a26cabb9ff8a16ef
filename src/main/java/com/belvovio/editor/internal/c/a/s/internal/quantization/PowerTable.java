package com.belvovio.editor.internal.c.a.s.internal.quantization;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 Powers of two.
 */
class PowerTable
{
	/**
	 Logarithms base two.
	*/
	private static final Dictionary<Integer, Integer> log2Table = new Dictionary<Integer, Integer>();
	/**
	Powers of two.
	*/
	private static final Dictionary<Integer, Integer> powerTable;

	/**
	 * Only exponents 1 to 8 are filled, covering 2 up to 256 colors.
	 */
	static
	{
		log2Table.addItem(2, 1);
		log2Table.addItem(4, 2);
		log2Table.addItem(8, 3);
		log2Table.addItem(16, 4);
		log2Table.addItem(32, 5);
		log2Table.addItem(64, 6);
		log2Table.addItem(128, 7);
		log2Table.addItem(256, 8);

		powerTable = new Dictionary<Integer, Integer>();
		powerTable.addItem(1, 2);
		powerTable.addItem(2, 4);
		powerTable.addItem(3, 8);
		powerTable.addItem(4, 16);
		powerTable.addItem(5, 32);
		powerTable.addItem(6, 64);
		powerTable.addItem(7, 128);
		powerTable.addItem(8, 256);
	}

	/**
	 Gets power of two.
	 
	 @param log2 Logarithm base two.
	 @return The power of two.
	*/
	public static int powerOfTwo(int log2)
	{
		// Only keys 1 to 8 exist. For example, 4 gives 16 and 8 gives 256.
		return powerTable.get_Item(log2);
	}
}
