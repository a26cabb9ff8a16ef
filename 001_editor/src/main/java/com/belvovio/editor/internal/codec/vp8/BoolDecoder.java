/*
 * Decodes bits from a byte array with a range coder. The constructor loads 24 bits into value.
 * Each readBool splits the current range by an 8-bit probability and compares value against that
 * split, and the other readers are built from readBool. loadBits renormalizes range and value by a
 * table shift before each decision, so calls must follow the order in which the bits were written.
 */
package com.belvovio.editor.internal.codec.vp8;

import com.belvovio.editor.internal.c.a.i.internal.webp2.BitReader;
import com.belvovio.editor.internal.codec.lib.imaging.internal.frame.ColorTables;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class BoolDecoder implements IDisposable {
	private final BitReader bitReader;
	private final Stream stream;
	private int range = 255;
	private int bitCount = -16;
	private long value;

	public BoolDecoder(byte[] data) {
		this.stream = new MemoryStream(data);
		this.bitReader = new BitReader(this.stream);

		value = bitReader.readUInt24(true);
	}

	public int readBitString(byte[] probs) {
		int value = 0;
		for (byte c : probs) {
			if ((c & 0xff) == 0) {
				break;
			}

			// Bits are shifted in from first to last, and reading stops at the first zero
			// probability.
			value = (value << 1) + (int) (readBool(c & 0xff) & 0xff);
		}
		return value;
	}

	public int readMvComponent() {
		// Seven bits are doubled, and 0 becomes 1: literal 5 gives 10, literal 0 gives 1.
		int x = readLiteral(7) << 1;
		x += HexParser.booleanToInt(Boolean.valueOf(x == 0));
		return x;
	}

	public byte readBool(int probability) {
		long val = loadBits();
		// With range 255 and probability 128, split is 1 + (254 * 128 >> 8) = 128. The bit is 1
		// when val is at least 128 << 16, which leaves range 127; otherwise range becomes 128.
		int split = 1 + (((range - 1) * probability) >> 8);
		int bigSplit = split << 16;

		boolean bit = val >= bigSplit;
		range = (bit) ? range - split : split;
		value = (bit) ? val - bigSplit : val;

		return HexParser.booleanToByte(Boolean.valueOf(bit));
	}

	public byte readBit() {
		return readBool(128);
	}

	int readBoolValue(int prob) {
		long val = loadBits();
		int split = 1 + (((range - 1) * prob) >> 8);
		int bigSplit = split << 16;

		if (val >= bigSplit) {
			range -= split;
			value = val - bigSplit;
			return 1;
		} else {
			range = split;
			value = val;
			return 0;
		}
	}

	public int readSignedValue(int prob) {
		if ((readBit() & 0xff) == 0) {
			return 0;
		}
		int v = readLiteral(prob);
		if ((readBit() & 0xff) != 0) {
			v = -v;
		}
		return v;
	}

	public int readTree(byte[][] tree, byte[] probs) {
		byte t = 0;
		// The walk starts at node 0, and a positive entry names the next node. A zero or negative
		// entry ends the walk and is returned negated.
		do {
			t = tree[t][(int) (readBool(probs[t] & 0xff) & 0xff)];
		} while (t > 0);
		return -t;
	}

	public int readLiteral(int bits) {
		int value = 0;
		while (bits-- > 0) {
			value = (value << 1) | (readBit() & 0xff);
		}
		return value;
	}

	// normalizes the range and refills the value with 16 more bits when needed
	private long loadBits() {
		int shift = (int) ColorTables.normShift[range] & 0xff;
		int count = bitCount;

		long val = (long) value;

		range <<= shift;
		val <<= shift;
		count += shift;

		// The 16 new bits are placed count bits up. Once the stream is exhausted nothing is added
		// and count keeps growing.
		if (count >= 0 && stream.getPosition() < stream.getLength()) {
			val |= (long) ((bitReader.readUInt16(true)) << count);
			count -= 16;
		}

		bitCount = count;

		return val;
	}

	@Override
	public void dispose() {
		stream.dispose();
	}
}
