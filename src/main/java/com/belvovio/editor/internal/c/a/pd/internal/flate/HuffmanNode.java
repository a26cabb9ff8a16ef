package com.belvovio.editor.internal.c.a.pd.internal.flate;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.EnumValue;

/**
 * Represents a node in a Hufman tree
 */
public class HuffmanNode extends EnumValue
{
	/**
	 * The order must match the kind numbers 0, 1 and 2 used by leaf, branch and table, since
	 * getKindName indexes by Kind.
	 */
	public final static String[] NAMES = new String[] { "Found", "NeedBit", "NeedBits" };

	public HuffmanNode(int kind, Object[] values)
	{
		super(kind, values);
	}

	/**
	 * Creates a huffman tree leaf with one member
	 *
	 * @param val Value to store
	 *
	 * @return The newly created tree
	 */
	public static HuffmanNode leaf(int val)
	{
		// Values[0] holds the symbol; treeCompress fills unset slots with -1.
		return new HuffmanNode(0, new Object[] { val });
	}

	/**
	 * Creates a new huffman tree branch with two leafs
	 *
	 * @param left  The left node
	 * @param right The right note
	 *
	 * @return The newly created tree
	 */
	public static HuffmanNode branch(HuffmanNode left, HuffmanNode right)
	{
		return new HuffmanNode(1, new Object[] { left, right });
	}

	/**
	 * Creates a Hufman tree grid
	 *
	 * @param bits  Number of bits in the table
	 * @param table The huffman tree
	 *
	 * @return The huffman tree stored as a grid
	 */
	public static HuffmanNode table(int bits, ObjectList<HuffmanNode> table)
	{
		// Values[0] is the bit count and Values[1] the list of 2^bits subtrees indexed by that
		// many input bits.
		return new HuffmanNode(2, new Object[] { bits, table });
	}

	@Override
	public String getKindName()
	{
		return NAMES[Kind];
	}
}
