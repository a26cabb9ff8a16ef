/*
 * Mutable holder for a measurement value, with a ratio and low and high longs.
 */
package com.belvovio.editor.internal.c.a.i.internal.data;

public class Measurement {
	// Held as an unsigned 32-bit value.
	private long value;
	private double ratio;
	private long low;
	private long high;

	public long getValue() {
		return (value & 0xffffffffL);
	}

	public void setValue(long value) {
		// Keeps only the low 32 bits: setValue(-1) stores 4294967295 and setValue(0x100000005L)
		// stores 5.
		this.value = (value & 0xffffffffL);
	}

	public double getRatio() {
		return ratio;
	}

	public void setRatio(double value) {
		ratio = value;
	}

	public long getLow() {
		return low;
	}

	public void setLow(long value) {
		low = value;
	}

	public long getHigh() {
		return high;
	}

	public void setHigh(long value) {
		high = value;
	}
}
