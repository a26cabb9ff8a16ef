package com.belvovio.editor.internal.c.a.pd.internal.huffman;

import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.FrameState;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.HuffmanTable;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;

/**
 * Builds Huffman tables.
 */
public abstract class HuffmanBuilder
{
	/**
	 * Maximum code bits.
	 */
	private static final int maxCodeBits = 32;

	/**
	 * Initial limit.
	 */
	protected static int initialLimit = 10;

	/**
	 * Initializes new instance of <see cref="HuffmanBuilder"/> class.
	 * @param tree Frame state.
	 */
	protected HuffmanBuilder(FrameState tree)
	{
		setTree(tree);
	}

	/**
	 * Gets the frame state.
	 * @return The frame state.
	 */
	public FrameState getTree()
	{
		return tree;
	}

	/**
	 * Sets the frame state.
	 * @param value The frame state.
	 */
	public void setTree(FrameState value)
	{
		tree = value;
	}

	private FrameState tree;

	/**
	 * Gets the huffman tables.
	 * @return The huffman tables.
	 */
	public abstract HuffmanTable[] getTables();

	/**
	 * Sets the table entries.
	 * @param value The table entries.
	 */
	public abstract void setTables(CoefficientBlock[] value);

	/**
	 * Finishes this instance.
	 */
	public abstract void finish();

	/**
	 * Processes the specified data.
	 * @param data The data.
	 */
	public abstract void process(CoefficientBlock[] data);

	/**
	 * Starts processing new data.
	 */
	public abstract void start();

	/**
	 * Advances to next data.
	 */
	public abstract void next();

	/**
	 * Builds the table.
	 * @param dataCount Data counts.
	 * @return HuffmanTable. 
	 */
	protected HuffmanTable buildTable(long[] dataCount)
	{
		// The passed dataCount array must have at least 257 entries and is modified: entry 256 is
		// set to 1 and merged counts are zeroed.
		HuffmanTable table = new HuffmanTable();
		byte[] bits = new byte[maxCodeBits + 1];
		int[] codeSize = new int[256 + 1];
		int[] others = new int[256 + 1];

		for (int i = 0; i < 256 + 1; ++i)
		{
			others[i] = -1;
		}

		// Reserved pseudo-symbol so that no real symbol gets the longest all-ones code; one code
		// of the longest length is removed again below.
		dataCount[256] = 1;

		while (true)
		{
			int c1;
			long v = Long.MAX_VALUE;
			c1 = -1;

			for (int i = 0; i <= 256; ++i)
			{
				// With ties on "<=" the highest index wins, so the result does not depend on scan
				// direction.
				if (dataCount[i] != 0 && dataCount[i] <= v)
				{
					v = dataCount[i];
					c1 = i;
				}
			}

			int c2;
			v = Long.MAX_VALUE;
			c2 = -1;

			for (int i = 0; i <= 256; ++i)
			{
				if (dataCount[i] != 0 && dataCount[i] <= v && i != c1)
				{
					v = dataCount[i];
					c2 = i;
				}
			}

			// Only one nonzero count is left, so every symbol has been merged into one tree.
			if (c2 < 0)
			{
				break;
			}

			dataCount[c1] += dataCount[c2];
			dataCount[c2] = 0;

			// Every symbol chained behind c1 and c2 through others moves one level deeper, so its
			// code gets one bit longer.
			++codeSize[c1];

			while (others[c1] >= 0)
			{
				c1 = others[c1];
				++codeSize[c1];
			}

			// Appends c2's chain to the end of c1's chain.
			others[c1] = c2;

			++codeSize[c2];

			while (others[c2] >= 0)
			{
				c2 = others[c2];
				++codeSize[c2];
			}
		}

		for (int i = 0; i <= 256; ++i)
		{
			if (codeSize[i] != 0)
			{
				bits[codeSize[i]]++;
			}
		}

		// Shortens codes longer than 16 bits: two codes of length i are removed, one is placed at
		// i-1 and a code at the shorter length j is split into two of length j+1, which keeps the
		// code space full.
		for (int i = 32; i > 16; --i)
		{
			while ((bits[i] & 0xff) > 0)
			{
				int j = i - 2;

				while ((bits[j] & 0xff) == 0)
				{
					--j;
				}

				bits[i] -= 2;
				bits[i - 1]++;
				bits[j + 1] += 2;
				bits[j]--;
			}
		}

		int i = 32;

		while ((bits[i] & 0xff) == 0)
		{
			--i;
		}

		// Drops the reserved pseudo-symbol's code. With one real symbol, bits[1] is 2 and becomes
		// 1.
		bits[i]--;
		System.arraycopy(bits, 0, table.getCodeLengths(), 0, table.getCodeLengths().length);

		int k = 0;

		for (int j = 1; j <= 32; j++)
		{
			// Values are listed by code length, then by symbol; the pseudo-symbol 256 is never
			// listed.
			for (int ix = 0; ix <= 255; ix++)
			{
				if (codeSize[ix] == j)
				{
					table.getHuffValues()[k] = (byte)ix;
					k++;
				}
			}
		}

		table.generateTables();

		return table;
	}
}
