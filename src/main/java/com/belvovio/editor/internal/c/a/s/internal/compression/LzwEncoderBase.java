package com.belvovio.editor.internal.c.a.s.internal.compression;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.errors.InvalidStateException;
import com.belvovio.editor.internal.c.a.s.internal.processing.Palette;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Codes live in a flat int table of tree nodes, each stride ints wide. Slot 0 holds the node's
 * code, and slot v+1 holds the offset from that slot to the child for input value v, with 0
 * meaning no child. Node k is the root for literal k when k is below clearCode3. A dictionary code
 * c sits in node c-2, because the clear and end codes get no node.
 */
abstract class LzwEncoderBase extends LzwCodeTable
{

	protected LzwEncoderBase(int tableBitsSize, int flags)
	{
		super(tableBitsSize, flags);
		this.lastValue = -1;
		this.nextCode = -1;
	}

	private int stride;
	private int clearCode3;
	private Palette lookup;

	// Code table
	private int[] table;
	private int nextCode;
	private int nextTableIndex;
	private int costLimit;

	// Encoding state
	private boolean started;
	private int prefix;
	private int lastValue;


	protected abstract void writeCode(int code);

	/**
	 * stride and clearCode3 must be set before resetTable, which sizes and seeds the table from
	 * them. With 8 table bits, clearCode3 is 256, stride is 257 and codes start at 9 bits.
	 */
	public final void startEncoding()
	{
		setCodeBits(getTableBits() + 1);
		this.clearCode3 = 1 << getTableBits();
		this.stride = this.clearCode3 + 1;
		resetTable();
		recomputeThreshold();
		started = false;
	}

	/**
	 * Emits the code of the prefix still pending from the last encode call.
	 */
	public void finish(int d)
	{
		writeCode(table[prefix]);
	}

	/**
	 * The pending prefix carries over between calls, so input may arrive in any number of chunks.
	 * A count of zero or less writes nothing.
	 */
	public final void encode(byte[] values, int count)
	{
		if (values == null)
		{
			throw new ArgumentNullException("values");
		}
		if (nextCode == -1)
		{
			throw new InvalidStateException("StartEncoding method was not called first.");
		}

		if (count > 0)
		{
			int i = 0;
			// The first byte after startEncoding follows a clear code and becomes the starting
			// prefix without a lookup.
			if (!started)
			{
				writeCode(getClearCode());
				i = 1;
				prefix = (values[0] & 0xFF) * stride;
				started = true;
			}

			int[] t = table;
			int p = prefix;

			// The lossy path runs only when flags is 3 and costLimit is positive. Otherwise input
			// is matched exactly below.
			if (getFlags() == 3 && costLimit > 0)
			{
				ColorOffset offset = new ColorOffset();
				offset.red = 0;
				offset.green = 0;
				offset.blue = 0;
				int index, n;
				i = 0;
				MatchResult2 mr;

				while (true)
				{
					mr = findBestMatch(values, count, i + 1, p, TypeHelper.toLongChecked(0, 9), offset.copy()).copy();
					i = mr.position;
					if (i >= count)
					{
						break;
					}
					index = (values[i] & 0xFF);
					n = mr.node + index + 1;
					Debug2.assertConditionWithMessage(t[n] == 0, "The best lossy node has a descendant.");
					t[n] = nextTableIndex - n;

					t[nextTableIndex] = getFirstCode() + nextCode++;
					nextTableIndex = (nextCode + clearCode3) * stride;

					writeCode(t[mr.node]);
					if (nextCode > getResetThreshold()) growCodeBits();

					if (getCodeBits() == 12 && nextCode == getResetThreshold())
					{
						writeCode(getClearCode());
						resetCodeBits();
						resetTable();
					}

					p = index * stride;
				}
				// Continue from the node of the last match
				p = mr.node;
			}
			else
			{
				for (; i < count; i++)
				{
					// Get next input value
					int index = (values[i] & 0xFF);

					// Lookup node in code table
					int n = p + index + 1;

					int j = t[n];

					// Check if node exists
					if (j != 0)
					{
						// Node exists, descend to child node
						p += index + 1 + j;
					}
					else
					{
						// The offset is always positive because new nodes are appended after every
						// existing one, so 0 stays free to mean "no child".
						t[n] = nextTableIndex - n;

						t[nextTableIndex] = getFirstCode() + nextCode++;
						nextTableIndex = (nextCode + clearCode3) * stride;

						// The prefix code goes out at the current width, before the width may
						// grow.
						writeCode(t[p]);
						if (nextCode > getResetThreshold()) growCodeBits();

						// At 12 bits no further growth is possible, so at the threshold the clear
						// code is sent at 12 bits and then width and table restart. With 8 table
						// bits in LzwEncoder this happens when nextCode reaches 3837, after code
						// 4094 was assigned.
						if (getCodeBits() == 12 && nextCode == getResetThreshold())
						{
							writeCode(getClearCode());
							resetCodeBits();
							resetTable();
						}

						// The unmatched byte starts the next prefix from its root node.
						p = index * stride;
					}
				}
			}
			prefix = p;
		}
	}


	/**
	 * Depth-first search from node for the longest run of input, from position i, whose values
	 * stay within costLimit of existing children. The farthest position wins, and a tie goes to
	 * the lower total cost. node is restored after each child so siblings are scanned from the
	 * same parent.
	 */
	private MatchResult2 findBestMatch(final byte[] values, int count, int i, int node, long cost, ColorOffset w)
	{
		MatchResult2 best = new MatchResult2();
		best.node = node;
		best.position = i;
		best.cost = cost;

		if (i > count - 1)
		{
			return best;
		}


		int codeValue = (values[i] & 0xFF);
		int color = lookup.getRaw(codeValue);


		for (int i2 = 1; i2 < stride; i2++)
		{
			int child = table[(node + i2)];
			if (child != 0)
			{
				node += i2;
				node += child;

				int prevValue = i2 - 1;

				int prevColor = lookup.getRaw(prevValue);

				long delta;
				if (codeValue == prevValue)
				{
					delta = 0;
				}
				else
				{
					delta = LzwEncoderBase.colorDistance(color, prevColor, codeValue == lastValue, prevValue == lastValue, w.copy());
				}

				if ((delta & 0xFFFFFFFFL) <= costLimit)
				{
					ColorOffset w1 = LzwEncoderBase.derivedOffset(color, prevColor, codeValue == lastValue, prevValue == lastValue, w.copy())
							.copy();
					MatchResult2 m2 = findBestMatch(values, count, i + 1, node, cost + TypeHelper.toLongChecked(delta, 10), w1.copy()).copy();
					if (m2.position > best.position || (m2.position == best.position && m2.cost < best.cost))
					{
						m2.copyTo(best);
					}
				}

				node -= child;
				node -= i2;
			}
		}

		return best;
	}

	/**
	 * Squared RGB distance, tried with the full and with half the carried offset, keeping the
	 * smaller. A fixed penalty applies when only one side equals lastValue. When both do, the
	 * distance is 0.
	 */
	private static long colorDistance(int color1, int color2, boolean isSpecial1, boolean isSpecial2, ColorOffset w)
	{
		if (isSpecial1 != isSpecial2)
		{
			return 33554432L;
		}
		if (isSpecial1)
		{
			return 0;
		}

		int r1 = ((color1 >> 16) & 0xFF);
		int g1 = ((color1 >> 8) & 0xFF);
		int b1 = (color1 & 0xFF);

		int r2 = ((color2 >> 16) & 0xFF);
		int g2 = ((color2 >> 8) & 0xFF);
		int b2 = (color2 & 0xFF);

		int r3 = r1 - r2 + w.red;
		int g3 = g1 - g2 + w.green;
		int b3 = b1 - b2 + w.blue;

		int r4 = r1 - r2 + w.red / 2;
		int g4 = g1 - g2 + w.green / 2;
		int b4 = b1 - b2 + w.blue / 2;

		long l1 = (r3 * r3 + g3 * g3 + b3 * b3) & 0xFFFFFFFFL;
		long l2 = (r4 * r4 + g4 * g4 + b4 * b4) & 0xFFFFFFFFL;

		return (l1 & 0xFFFFFFFFL) < (l2 & 0xFFFFFFFFL) ? l1 : l2;
	}

	/**
	 * Carries three quarters of the accumulated offset into the next step, truncated to short. A
	 * lastValue on either side clears it.
	 */
	private static ColorOffset derivedOffset(int color1, int color2, boolean isSpecial1, boolean isSpecial2, ColorOffset w)
	{
		if (isSpecial1 || isSpecial2)
		{
			ColorOffset g = new ColorOffset();
			g.red = 0;
			g.green = 0;
			g.blue = 0;
			return g;
		}

		int r1 = ((color1 >> 16) & 0xFF);
		int g1 = ((color1 >> 8) & 0xFF);
		int b1 = (color1 & 0xFF);

		int r2 = ((color2 >> 16) & 0xFF);
		int g2 = ((color2 >> 8) & 0xFF);
		int b2 = (color2 & 0xFF);

		int r3 = r1 - r2 + (w.red * 3 / 4);
		int g3 = g1 - g2 + (w.green * 3 / 4);
		int b3 = b1 - b2 + (w.blue * 3 / 4);

		ColorOffset res = new ColorOffset();
		res.red = (short) (r3);
		res.green = (short) (g3);
		res.blue = (short) (b3);
		return res;
	}

	private void resetTable()
	{
		if (table == null)
		{
			// Allocated once and cleared on later resets. Every node reached before the 12-bit
			// reset fits in the 4095 nodes.
			table = new int[4095 * stride];
		}
		else
		{
			ArrayHelper2.clear(ArrayHelper2.wrap(table), 0, table.length);
		}

		for (int i = 0; i < clearCode3; i++)
		{
			table[stride * i] = i;
		}
		// nextTableIndex points at the first free node, right after the literal roots.
		nextCode = 0;

		nextTableIndex = this.clearCode3 * this.stride;
	}

	/**
	 * Mutable value holder. Callers pass copy() so recursion branches don't share offsets.
	 */
	static class ColorOffset extends PropertyBase
	{public short red;
		public short green;
		public short blue;

		public ColorOffset()
		{
		}

		public void copyTo(ColorOffset o)
		{
			if (o == null) o = new ColorOffset();
			o.red = this.red;
			o.green = this.green;
			o.blue = this.blue;
		}

		public ColorOffset copy()
		{
			ColorOffset o = new ColorOffset();
			this.copyTo(o);
			return o;
		}

@Override
public Object clone()
		{
			return this.copy();
		}


		private boolean sameAs(ColorOffset o)
		{return o.red == this.red && o.green == this.green && 		 o.blue == this.blue;
			}

		@Override
		public boolean equals(Object a)
		{
			if (ObjectHelper.areSame(null, a))
			{
				return false;
			}
			if (ObjectHelper.areSame(this, a))
			{
				return true;
			}
			if (!(a instanceof ColorOffset))
			{
				return false;
			}
			return sameAs((ColorOffset) a);
		}

		@Override
		public Object Clone()
		{
			return this.copy();
		}

@Override
public void CloneTo(Object o)
		{
			this.copyTo((ColorOffset) o);
		}
	}

	/**
	 * Result of findBestMatch: the node reached, the first unmatched position and the summed cost.
	 */
	static class MatchResult2 extends PropertyBase
	{public int node;
		public int position;
		public long cost;

		public MatchResult2()
		{
		}

		public void copyTo(MatchResult2 o)
		{
			if (o == null) o = new MatchResult2();
			o.node = this.node;
			o.position = this.position;
			o.cost = this.cost;
		}

		public MatchResult2 copy()
		{
			MatchResult2 o = new MatchResult2();
			this.copyTo(o);
			return o;
		}

@Override
public Object clone()
		{
			return this.copy();
		}


		private boolean sameAs(MatchResult2 o)
		{return o.node == this.node && o.position == this.position && 		 o.cost == this.cost;
			}

		@Override
		public boolean equals(Object a)
		{
			if (ObjectHelper.areSame(null, a))
			{
				return false;
			}
			if (ObjectHelper.areSame(this, a))
			{
				return true;
			}
			if (!(a instanceof MatchResult2))
			{
				return false;
			}
			return sameAs((MatchResult2) a);
		}

		@Override
		public Object Clone()
		{
			return this.copy();
		}

@Override
public void CloneTo(Object o)
		{
			this.copyTo((MatchResult2) o);
		}
	}
}
