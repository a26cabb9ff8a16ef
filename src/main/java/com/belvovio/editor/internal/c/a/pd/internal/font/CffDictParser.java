/*
 * Decodes a CFF DICT byte array into a map from operator code to the operands before it. parse
 * reads tokens until the data ends; readToken appends numbers to a running operand list and, on an
 * operator byte, files that list under the operator and starts a new one. Two-byte operators
 * starting with 12 are stored as 1200 plus the second byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CffDictParser
{
	private final byte[] data;
	private int offset;
	/**
	 * A repeated operator replaces its earlier operands; operands with no following operator never
	 * reach this map.
	 */
	private final Map<Integer, List<Double>> operators;
	private List<Double> operands = new LinkedList<Double>();

	/* Nibble values of real numbers */
	private static final short RESERVED_OPERATOR_10 = 10;
	private static final short RESERVED_OPERATOR_11 = 11;
	private static final short RESERVED_OPERATOR_12 = 12;
	private static final short RESERVED_OPERATOR_13 = 13;
	private static final short RESERVED_OPERATOR_14 = 14;
	private static final short RESERVED_OPERATOR_15 = 15;

	public CffDictParser(byte[] data)
	{
		this.data = data;
		this.operators = new HashMap<Integer, List<Double>>();
	}

	public Map<Integer, List<Double>> parse()
	{
		while (this.offset < this.data.length)
		{
			this.readToken();
		}

		return operators;
	}

	/**
	 * Worked values: 139 gives 0, 32 gives -107; 247,0 gives 108 and 250,255 gives 1131; 254,255
	 * gives -1131; 28,1,0 gives 256; 29,0,0,1,0 gives 256. Bytes 22 to 27, 31 and 255 read four
	 * more bytes, then throw ArgumentException2.
	 */
	private void readToken()
	{
		byte[] boundary = new byte[5];
		boundary[0] = this.readByte();
		if ((boundary[0] & 0xFF) >= 0 && (boundary[0] & 0xFF) <= 21)
		{
			if (boundary[0] == 12)
			{
				this.operators.put(1200 + (this.readByte() & 0xFF), this.operands);
			}
			else
			{
				this.operators.put(boundary[0] & 0xFF, this.operands);
			}

			this.operands = new LinkedList<Double>();
		}
		else if (boundary[0] == 30)
		{
			this.operands.add(this.readReal());
		}
		else if ((boundary[0] & 0xFF) >= 32 && (boundary[0] & 0xFF) <= 246)
		{
			this.operands.add((boundary[0] & 0xFF) - 139.0);
		}
		else
		{
			boundary[1] = this.readByte();
			if ((boundary[0] & 0xFF) >= 247 && (boundary[0] & 0xFF) <= 250)
			{
				this.operands.add((((boundary[0] & 0xFF) - 247) * 256.0) + (boundary[1] & 0xFF) + 108.0);
			}
			else if ((boundary[0] & 0xFF) >= 251 && (boundary[0] & 0xFF) <= 254)
			{
				this.operands.add((double)((-1 * ((boundary[0] & 0xFF) - 251) * 256) - (boundary[1] & 0xFF) - 108));
			}
			else
			{
				boundary[2] = this.readByte();
				if (boundary[0] == 28)
				{
					this.operands.add((double)((boundary[1] & 0xFF) << 8 | (boundary[2] & 0xFF)));
					return;
				}

				boundary[3] = this.readByte();
				boundary[4] = this.readByte();
				if (boundary[0] == 29)
				{
					this.operands.add((double)((boundary[1] & 0xFF) << 24 | (boundary[2] & 0xFF) << 16 | (boundary[3] & 0xFF) << 8 | (boundary[4] & 0xFF)));
				}
				else
				{
					throw new ArgumentException2("DICT operand does not fall in either of acceptable values.");
				}
			}
		}
	}

	/**
	 * Each byte holds two nibbles, high first, and both are handled before done is checked. Bytes
	 * E2 A2 5F build "-2.25": 14 '-', 2, 10 '.', 2, 5, then 15 ends.
	 */
	private double readReal()
	{
		boolean done = false;
		ManagedStringBuilder buffer = new ManagedStringBuilder();
		while (!done)
		{
			int current = this.readByte() & 0xFF;
			int[] nibble = { (current & 0xF0) >> 4, current & 0x0F };
			for (int j = 0; j < 2; j++)
			{
				if (nibble[j] >= 0 && nibble[j] <= 9)
				{
					buffer.append(ValueFormatter.intToStringCulture(nibble[j]));
				}
				else
				{
					switch (nibble[j])
					{
					case RESERVED_OPERATOR_10:
						buffer.append(".");
						break;
					case RESERVED_OPERATOR_11:
						buffer.append("E");
						break;
					case RESERVED_OPERATOR_12:
						buffer.append("E-");
						break;
					case RESERVED_OPERATOR_13:
						throw new ArgumentException2("Reserved nibble value.");
					case RESERVED_OPERATOR_14:
						buffer.append("-");
						break;
					case RESERVED_OPERATOR_15:
						done = true;
						break;
					default:
						break;
					}
				}
			}
		}

		return ValueFormatter.parseDoubleOrZero(buffer.toString());
	}

	/**
	 * Input cut off mid-token indexes past the array and throws ArrayIndexOutOfBoundsException.
	 */
	private byte readByte()
	{
		return this.data[this.offset++];
	}
}
