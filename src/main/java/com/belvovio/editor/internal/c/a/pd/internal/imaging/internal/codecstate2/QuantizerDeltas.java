/*
 * Carries a quantizer index and four deltas, one each for Y, UV, Y2 and UV2, as mutable fields
 * with getters and setters and no range checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecstate2;

/**
 * Quantizer deltas.
 */
public class QuantizerDeltas {
	/**
	 * Like the four deltas, this starts at 0 until its setter is called.
	 */
	private int quantIndex;

	private int deltaY;

	private int deltaUv;

	private int deltaY2;

	private int deltaUv2;

	public int getQuantIndex() {
		return quantIndex;
	}

	public void setQuantIndex(int value) {
		quantIndex = value;
	}

	public int getDeltaY() {
		return deltaY;
	}

	public void setDeltaY(int value) {
		deltaY = value;
	}

	public int getDeltaUv() {
		return deltaUv;
	}

	public void setDeltaUv(int value) {
		deltaUv = value;
	}

	public int getDeltaY2() {
		return deltaY2;
	}

	public void setDeltaY2(int value) {
		deltaY2 = value;
	}

	public int getDeltaUv2() {
		return deltaUv2;
	}

	public void setDeltaUv2(int value) {
		deltaUv2 = value;
	}
}
