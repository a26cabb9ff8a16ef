/*
 * Finds the palette index whose color is closest to a packed RGB color. The constructor rejects a
 * null or empty palette, then inserts every entry into an eight-level tree in which each level
 * branches on one bit of each of red, green and blue. A lookup walks down the query color's bits
 * as far as existing children reach. It then scans only the entries stored at that deepest node,
 * ranking them by the sum of absolute channel differences. Because each node keeps every entry
 * that passed through it, only colors that share the query's longest matching bit prefix are
 * compared.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

public class ColorPaletteMatcher
{
	/**
	 * Built once in the constructor and only read afterwards.
	 */
	private final ColorPaletteMatcher.PaletteTree tree;

	public ColorPaletteMatcher(int[] entries)
	{
		if (entries == null)
			throw new ArgumentNullException("entries");
		else if (entries.length == 0)
			throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");
		tree = new ColorPaletteMatcher.PaletteTree();
		tree.build(entries);
	}

	public int findNearest(int color)
	{
		// Returns a palette position, not a color; with a non-empty palette some candidate always
		// beats the initial distance, so -1 is not returned.
		return tree.findClosest(color);
	}

	private static class PaletteTree
	{

		private final ColorPaletteMatcher.PaletteTree.PaletteTreeNode root;
		public PaletteTree()
		{
			root = new ColorPaletteMatcher.PaletteTree.PaletteTreeNode();
		}

		public void build(int[] entries)
		{
			for (int i = 0; i < entries.length; i++) {
				// The key is the entry's position in the array and the value is its color, so
				// duplicate colors keep separate indices.
				root.add(entries[i], i, 0);
			}

		}

		public int findClosest(int color)
		{
			// Only the low 24 bits count; any alpha byte is ignored.
			int r = (color >> 16) & 0xff;
			int g = (color >> 8) & 0xff;
			int b = color & 0xff;
			Dictionary<Integer, Integer> candidates = root.getEntries(color, 0);
			// The largest possible distance is 3 * 255 = 765, so the first candidate always
			// replaces this value.
			int bestDistance = 768;
			int bestIndex = -1;
			Iterator iterator = candidates.iterator();
			try {
				while (iterator.hasNext()) {
					KeyValuePair<Integer, Integer> entry = (KeyValuePair<Integer, Integer>)iterator.next();
					// Sum of the per-channel differences
					int distance = MathHelper.abs(r - (((int)entry.getValue() >> 16) & 0xff)) + MathHelper.abs(g - (((int)entry.getValue() >> 8) & 0xff)) + MathHelper.abs(b - ((int)entry.getValue() & 0xff));
					// Strict comparison: on a tie, the candidate seen first is kept.
					if (distance < bestDistance) {
						bestDistance = distance;
						bestIndex = entry.getKey();
					}
				}
			} finally {
				if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isDisposableIterator(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
			return bestIndex;
		}

		private static class PaletteTreeNode
		{

			/**
			 * Every entry whose path passed through this node, as index to color.
			 */
			private final Dictionary<Integer, Integer> entries;
			private final ColorPaletteMatcher.PaletteTree.PaletteTreeNode[] children;

			public PaletteTreeNode()
			{
				children = new ColorPaletteMatcher.PaletteTree.PaletteTreeNode[8];
				entries = new Dictionary<Integer, Integer>();
			}

			public void add(int color, int index, int depth)
			{
				this.entries.addItem(Integer.valueOf(index), Integer.valueOf(color));
				// After eight levels all 24 color bits are used up, so a leaf holds only entries
				// with the same RGB.
				if (depth < 8) {
					int i = branchIndex(color, depth);
					if (children[i] == null)
						children[i] = new ColorPaletteMatcher.PaletteTree.PaletteTreeNode();
					children[i].add(color, index, depth + 1);
				}
			}

			public Dictionary<Integer, Integer> getEntries(int color, int depth)
			{
				Dictionary<Integer, Integer> result = entries;
				if (depth < 8) {
					int i = branchIndex(color, depth);
					// The descent stops at the deepest existing node; a node exists only if some
					// entry was added through it, so the result is never empty.
					if (children[i] != null)
						result = children[i].getEntries(color, depth + 1);
				}
				return result;
			}

			// Picks the child from the bit at this depth of the red, green and blue channels
			private static int branchIndex(int color, int depth)
			{
				// Example: 0xFF8000 at depth 0 uses mask 128; red 0xFF has that bit set (4), green
				// 0x80 has it (2), blue 0 does not, giving child 6.
				return ((((color >> 16) & (masks[depth] & 0xff)) == (masks[depth] & 0xff)) ? 4 : 0) | ((((color >> 8) & (masks[depth] & 0xff)) == (masks[depth] & 0xff)) ? 2 : 0) | ((((color) & (masks[depth] & 0xff)) == (masks[depth] & 0xff)) ? 1 : 0);
			}

			/**
			 * -128 is the byte form of 0x80, which is why each use masks with 0xff.
			 */
			private final static byte[] masks = { -128, 64, 32, 16, 8, 4, 2, 1 };
		}

	}

}
