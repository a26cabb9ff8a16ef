package com.belvovio.editor.internal.c.a.pd.internal.flate;

import com.belvovio.editor.internal.c.a.pd.internal.maps.IntMap;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

/**
 * Builds huffman tree
 */
public class HuffmanTreeBuilder extends BaseObject
{
	/**
	 * Returns a depth of a huffman tree
	 *
	 * @param tree The huffman tree
	 *
	 * @return The depth of the tree
	 */
	public int treeDepth(HuffmanNode tree)
	{
		// Returns the depth of the shallowest leaf, not the deepest: a branch adds one to the
		// smaller child depth. treeCompress relies on this so every table slot lies above or on a
		// leaf.
		switch (tree.Kind)
		{
			case 0: // Found
			{
				int bits = ValueConverter.toInt(tree.Values[0]);

				return 0;
			}

			case 1: // NeedBit
			{
				HuffmanNode left = (HuffmanNode) tree.Values[0];
				HuffmanNode right = (HuffmanNode) tree.Values[1];

				int left_depth = treeDepth(left);
				int right_depth = treeDepth(right);

				return 1 + ((left_depth < right_depth) ? left_depth : right_depth);
			}

			case 2: // NeedBits
			{
				int bits = ValueConverter.toInt(tree.Values[0]);
				ObjectList<HuffmanNode> table = (ObjectList<HuffmanNode>) tree.Values[1];

				// Table nodes must not be measured; only leaf and branch trees are expected here.
				throw (RuntimeException) ExceptionFactory.wrap("assert");
			}

			default:
			{
				return 0;
			}
		}
	}

	/**
	 * Tries to compress the huffman tree
	 *
	 * @param tree The existing huffman tree to compress
	 *
	 * @return The compressed tree
	 */
	public HuffmanNode treeCompress(HuffmanNode tree)
	{
		// A leaf at the root gives depth 0, so the tree is returned as is.
		int depth = treeDepth(tree);

		if (depth == 0)
			return tree;

		// With a leaf directly under the root a table would have only two slots, so the branch is
		// kept and each child is compressed on its own.
		if (depth == 1)
		{
			switch (tree.Kind)
			{
				case 1: // NeedBit
				{
					HuffmanNode left = (HuffmanNode) tree.Values[0];
					HuffmanNode right = (HuffmanNode) tree.Values[1];

					return HuffmanNode.branch(treeCompress(left), treeCompress(right));
				}

				default:
				{
					throw (RuntimeException) ExceptionFactory.wrap("assert");
				}
			}
		}

		// Depth 2 gives a four-slot table indexed by the next two bits. Every slot starts as
		// leaf(-1) and is overwritten by treeWalk.
		int size = 1 << depth;
		ObjectList<HuffmanNode> table = new ObjectList<HuffmanNode>();

		for (int i = 0, count = size; i < count; ++i)
			table.add(HuffmanNode.leaf(-1));

		treeWalk(table, 0, 0, depth, tree);

		return HuffmanNode.table(depth, table);
	}

	/**
	 * Construct a huffman tree
	 *
	 * @param bitLength Length of used bits to store
	 * @param start     The starting index
	 * @param len       The length
	 * @param maxBits   Max number of the bits
	 *
	 * @return The huffman tree
	 */
	public HuffmanNode make(ObjectList<Object> bitLength, int start, int len, int maxBits)
	{
		// A single code length still yields a branch, so one bit is read and symbol 0 is produced
		// on either value.
		if (len == 1)
			return HuffmanNode.branch(HuffmanNode.leaf(0), HuffmanNode.leaf(0));

		int code = 0;
		ObjectList<Integer> bl_count = new ObjectList<Integer>(), next_code = new ObjectList<Integer>();
		// Lengths are packed into the low 5 bits of the map key, so more than 32 bits cannot be
		// encoded.
		if (maxBits > 32)
			throw (RuntimeException) ExceptionFactory.wrap("Invalid huffman");

		for (int i = 0, count = maxBits; i < count; ++i)
		{
			bl_count.add(Integer.valueOf(0));
			next_code.add(Integer.valueOf(0));
		}

		for (int n = 0, count = len; n < count;)
		{
			int v = ValueConverter.toInt(bitLength.get(n++ + start));

			// Lengths index bl_count, which holds maxBits entries, so each length must be below
			// maxBits.
			if (v >= maxBits)
				throw (RuntimeException) ExceptionFactory.wrap("Invalid huffman");

			int temp = v;
			int temp1 = ValueConverter.toInt(bl_count.get(temp));

			ValueConverter.toInt(bl_count.set(temp, Integer.valueOf(temp1 + 1)));
		}

		// Computes the canonical first code per length. next_code[i] holds the first code of
		// length i+1. Zero-length entries in bl_count[0] are skipped by starting at 1. Lengths
		// [2,1,3,3] give next_code [0,2,6], so the symbols get codes 10, 0, 110 and 111.
		for (int bits = 1, limit = maxBits - 1; bits < limit; )
		{
			int index = bits++;
			int temp1 = ValueConverter.toInt(bl_count.get(index));

			code = ((code + temp1)) << 1;

			ValueConverter.toInt(next_code.set(index, Integer.valueOf(code)));
		}

		IntMap<Object> tree = new IntMap<Object>();

		for (int n = 0, count = len; n < count; )
		{
			int current = n++;
			int index = current;

			int v = ValueConverter.toInt(bitLength.get(index + start));
			// Length 0 means the symbol is unused and gets no code.
			if (v != 0)
			{
				int temp1 = ValueConverter.toInt(next_code.get(v - 1));
				int codeIndex = v - 1;

				ValueConverter.toInt(next_code.set(codeIndex, Integer.valueOf(temp1 + 1)));

				// the key holds the code in the upper bits and its length in the low 5 bits
				tree.put(v | (temp1 << 5), Integer.valueOf(index));
			}
		}

		// Both halves start at depth 1 with prefix 0 and 1, matching the keys built above.
		return treeCompress(HuffmanNode.branch(treeMake(tree, maxBits, 0, 1), treeMake(tree, maxBits, 1, 1)));
	}

	/**
	 * Create a huffman tree
	 *
	 * @param tree      Existing tree map
	 * @param maxBits   Max number of bits to store
	 * @param val       The code prefix
	 * @param depth     Depth where the value is located. If this depth exceeds
	 * <c>maxBits</c>, exception is thrown.
	 *
	 * @return Newly created tree
	 */
	public HuffmanNode treeMake(IntMap<Object> tree, int maxBits, int val, int depth)
	{
		// A prefix that matches no code keeps descending until it passes maxBits, so an incomplete
		// code set fails here.
		if (depth > maxBits)
			throw (RuntimeException) ExceptionFactory.wrap("Invalid huffman");

		int key = depth | (val << 5);
		if (tree.containsKey(key))
		{
			int bits = ValueConverter.toInt(tree.get(key));

			return HuffmanNode.leaf(bits);
		}
		else
		{
			int nextDepth = 1 + depth;
			HuffmanNode left = treeMake(tree, maxBits, val << 1, nextDepth);
			HuffmanNode right = treeMake(tree, maxBits, (val << 1) | 1, nextDepth);

			return HuffmanNode.branch(left, right);
		}
	}

	/**
	 * Walk through a huffman tree
	 *
	 * @param treeTable Tree grid
	 * @param prefix    Prefix to join
	 * @param depth     Current depth
	 * @param maxDepth  Maximum depth
	 * @param path      The path used
	 */
	public void treeWalk(ObjectList<HuffmanNode> treeTable, int prefix, int depth, int maxDepth, HuffmanNode path)
	{
		// Table index bits are filled lowest first in the order they are read: right then left at
		// depth 2 lands in slot 1. maxDepth counts the levels still to go before a subtree is
		// stored in its slot.
		switch (path.Kind)
		{
			case 1: // NeedBit
			{
				HuffmanNode left = (HuffmanNode) path.Values[0];
				HuffmanNode right = (HuffmanNode) path.Values[1];

				if (maxDepth > 0)
				{
					treeWalk(treeTable, prefix, depth + 1, maxDepth - 1, left);
					treeWalk(treeTable, prefix | (1 << depth), depth + 1, maxDepth - 1, right);
				}
				else
				{
					treeTable.set(prefix, treeCompress(path));
				}

				break;
			}

			default:
			{
				treeTable.set(prefix, treeCompress(path));

				break;
			}
		}
	}

	protected static void initialize(HuffmanTreeBuilder instance)
	{
	}

	
	public HuffmanTreeBuilder(Context context)
	{
	}
	
	public HuffmanTreeBuilder()
	{
		HuffmanTreeBuilder.initialize(this);
	}
	
	/**
	 * Resolves methods by name for dynamic calls; unknown or null names go to the base class.
	 */
	@Override
	public Object resolveMethod(String name, boolean isGetter, boolean isSetter, boolean internalCall)
	{
		boolean requestBaseMethod = true;
		
		if (name != null)
		{
			switch (name)
			{
				case "treeDepth":
				{
					return new DynamicInvoker(this, "treeDepth");
				}
				
				case "treeCompress":
				{
					return new DynamicInvoker(this, "treeCompress");
				}
				
				case "make":
				{
					return new DynamicInvoker(this, "make");
				}
				
				case "treeMake":
				{
					return new DynamicInvoker(this, "treeMake");
				}
				
				case "treeWalk":
				{
					return new DynamicInvoker(this, "treeWalk");
				}
				
			}
		}
		
		if (requestBaseMethod)
		{
		    return super.resolveMethod(name, isGetter, isSetter, internalCall);
		}
		
		return null;
	}
	
	@Override
	public Object invokeMethod(String name, Object[] args)
	{
		boolean requestBaseMethod = true;
		
		if (name != null)
		{
			switch (name)
			{
				case "treeDepth":
				{
					return treeDepth((HuffmanNode) args[0]);
				}
				
				case "treeCompress":
				{
					return treeCompress((HuffmanNode) args[0]);
				}
				
				case "make":
				{
					return make((ObjectList) args[0], ValueConverter.toInt(args[1]), ValueConverter.toInt(args[2]), ValueConverter.toInt(args[3]));
				}
				
				case "treeMake":
				{
					return treeMake((IntMap) args[0], ValueConverter.toInt(args[1]), ValueConverter.toInt(args[2]), ValueConverter.toInt(args[3]));
				}
				
				case "treeWalk":
				{
					// treeWalk returns nothing, so the base lookup is skipped and null is
					// returned.
					requestBaseMethod = false;
					treeWalk((ObjectList) args[0], ValueConverter.toInt(args[1]), ValueConverter.toInt(args[2]), ValueConverter.toInt(args[3]), (HuffmanNode) args[4]);
					
					break;
				}
				
			}
		}
		
		if (requestBaseMethod)
		{
		    return super.invokeMethod(name, args);
		}
		
		return null;
	}
}
