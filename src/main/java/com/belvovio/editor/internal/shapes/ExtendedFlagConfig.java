/*
 * Packs a mode and six pairs of start and end modes into one int as two-bit codes, next to two
 * byte-sized indices. Bits 0-1 hold count minus 2, bits 2-3 the first mode, and pair i sits at
 * bits 4+4i and 6+4i. Lookups past index 5 wrap into the last stored pairs with a period of the
 * low two bits plus 2.
 */
package com.belvovio.editor.internal.shapes;

class ExtendedFlagConfig implements FlagConfig {

	private final int modes;
	private final byte firstValue;
	private final byte secondValue;

	public ExtendedFlagConfig(int mode, int[] startModes, int[] endModes, byte firstValue, byte secondValue,
			int count) {
		int packed = encodeMode(mode, 2, count - 2);
		int shift = 4;
		int unusedMode = 64;

		for (int index = 0; index < 6; ++index) {
			int value;

			// Past the end of an array the last entries are repeated cyclically.
			if (index < startModes.length) {
				value = startModes[index];
			} else {
				// Example: with four start modes and count 2, indices 4 and 5 reuse entries 2 and
				// 3.
				value = startModes[startModes.length - (count - (index - startModes.length) % count)];
			}

			packed = encodeMode(value, shift, packed);
			shift += 2;
			if (index < endModes.length) {
				value = endModes[index];
			} else {
				value = endModes[endModes.length - (count - (index - endModes.length) % count)];
			}

			packed = encodeMode(value, shift, packed);
			shift += 2;
		}

		this.modes = packed;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	@Override
	public int getCount() {
		// Reads the two bits at shift 2, so it returns the first constructor mode decoded back to
		// 32, 64 or 96.
		return this.decodeMode(2);
	}

	@Override
	public int toOuter(int index) {
		if (index >= 6) {
			// With period 4, index 6 maps to slot 2 and index 7 to 6 - (4 - 1) = 3.
			int period = (this.modes & 3) + 2;

			index = 6 - (period - (index - 6) % period);
		}

		return this.decodeMode(4 + index * 4);
	}

	@Override
	public int toInner(int index) {
		if (index >= 6) {
			int period = (this.modes & 3) + 2;

			index = 6 - (period - (index - 6) % period);
		}

		return this.decodeMode(6 + index * 4);
	}

	@Override
	public int getForegroundIndex() {
		return this.secondValue & 255 & 255;
	}

	@Override
	public int getBackgroundIndex() {
		return this.firstValue & 255 & 255;
	}

	@Override
	public boolean isInverted() {
		return false;
	}

	// Stores a mode in two bits at the given shift: 32 as 1, 96 as 2, anything else as 0.
	private static int encodeMode(int value, int shift, int bits) {
		switch (value) {
		case 32:
			bits |= 1 << shift;
			break;
		case 96:
			bits |= 2 << shift;
		}

		return bits;
	}

	/**
	 * Inverts encodeMode: 1 gives 32, 2 gives 96 and 0 gives 64, so any mode other than 32 or 96
	 * reads back as 64.
	 */
	private int decodeMode(int shift) {
		switch ((this.modes & 3 << shift) >> shift) {
		case 0:
			return 64;
		case 2:
			return 96;
		default:
			return 32;
		}
	}
}
