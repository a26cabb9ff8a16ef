/*
 * Holds the pieces of a color transform tag: tone curve arrays, a color lookup table and a matrix.
 * Each piece is created on its first getter call and reused after that. The input flag picks which
 * channel count sizes each curve array. The peek methods return fields without creating them, so
 * they give null until the matching getter has run.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

abstract class ColorTransform3 extends IccProfile {
	protected boolean input = true;

	protected byte inputChannels = 0, outputChannels = 0;

	private int whitePointX = 1061109567, whitePointY = 1061109567;

	protected ToneCurve[] inputCurves = null;
	private ColorLut clut = null;
	protected ToneCurve[] outputCurves = null;
	private ColorMatrix2 matrix = null;

	protected ToneCurve[] curves = null;

	public ToneCurve[] getInputCurves() {

		if (this.inputCurves == null) {
			// This getter sizes by outputChannels when input is true and by inputChannels
			// otherwise, the reverse of getOutputCurves and getCurves.
			this.inputCurves = new ToneCurve[!this.input ? this.inputChannels : this.outputChannels];
		}
		return this.inputCurves;
	}

	public ColorLut getClut(byte gridPoints, byte colors) {
		if (this.clut == null) {
			// gridPoints and colors only matter on the first call; later calls return the cached
			// table whatever they pass.
			this.clut = ColorLut.create(this.inputChannels, this.outputChannels, gridPoints, colors);
		}

		return this.clut;
	}

	public ToneCurve[] getOutputCurves() {
		if (this.outputCurves == null) {
			this.outputCurves = new ToneCurve[this.input ? this.inputChannels : this.outputChannels];
		}

		return this.outputCurves;
	}

	public ColorMatrix2 getMatrix(float[] rgb) {
		if (this.matrix == null) {
			// rgb must hold 9 or 12 values on the first call or ColorMatrix2 throws; later calls
			// ignore it.
			this.matrix = new ColorMatrix2(rgb);
		}

		return this.matrix;
	}

	public ToneCurve[] getCurves() {
		if (this.curves == null) {
			this.curves = new ToneCurve[this.input ? this.inputChannels : this.outputChannels];
		}

		return this.curves;
	}

	public void setWhitePoint(int source, int target) {
		whitePointX = source;
		whitePointY = target;
	}

	public boolean isInput() {
		return input;
	}

	public byte getInputChannels() {
		return inputChannels;
	}

	public byte getOutputChannels() {
		return outputChannels;
	}

	public ToneCurve[] peekInputCurves() {
		return inputCurves;
	}

	public ToneCurve[] peekOutputCurves() {
		return outputCurves;
	}

	public ToneCurve[] peekCurves() {
		return curves;
	}

	public ColorLut peekClut() {
		return clut;
	}

	public ColorMatrix2 peekMatrix() {
		return matrix;
	}


	public boolean isDeviceLink() {
		return false;
	}
}
