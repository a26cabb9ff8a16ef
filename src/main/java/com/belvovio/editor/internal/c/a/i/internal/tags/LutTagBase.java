/*
 * Holds the state shared by lookup-table transforms: channel counts, a direction flag, three
 * tone-curve arrays, a color lookup table and a matrix. Each get accessor builds its object on the
 * first call and returns that same instance afterwards. Each peek accessor returns the field as it
 * stands, possibly null, so callers can tell whether that part was ever set up.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.icc2.ColorLut;
import com.belvovio.editor.internal.c.a.i.internal.icc2.ColorMatrix2;

/**
* Common ancestor for all transformations like Lut8, Lut16, LutAtoB and so on.
*/
public abstract class LutTagBase extends TagBase {
	/**
	 * Decides which channel count sizes each curve array: when true, input curves use the
	 * secondary count and output and clut curves use the primary count; when false, the counts
	 * swap.
	 */
	protected boolean primaryFirst = true;
	protected byte primaryChannels = 0;
	protected byte secondaryChannels = 0;

	protected ToneCurve[] inputCurves = null;
	protected ToneCurve[] outputCurves = null;
	protected ToneCurve[] clutCurves = null;

	private ColorLut clutTable = null;	//stored differently in Lut8/Lut16 and LutBToA/LutAToB
	private ColorMatrix2 matrixTransform = null;	//also different

	public ToneCurve[] getInputCurves() {
		// The array's elements start as null, and a call made before the channel counts are set
		// caches a zero-length array.
		return inputCurves != null ? inputCurves : (inputCurves = new ToneCurve[primaryFirst ? secondaryChannels : primaryChannels]);
	}

	public ColorLut getClut(byte maxGridPoints, byte byteCount) {
		// The arguments matter only on the first call; later calls return the cached table even if
		// the arguments differ, as getMatrix does with its matrix.
		return clutTable != null ? clutTable : (clutTable = ColorLut.create(primaryChannels, secondaryChannels, maxGridPoints, byteCount));
	}

	public ToneCurve[] getOutputCurves() {
		return outputCurves != null ? outputCurves : (outputCurves = new ToneCurve[primaryFirst ? primaryChannels : secondaryChannels]);
	}

	public ColorMatrix2 getMatrix(float[] matrix) {
		return matrixTransform != null ? matrixTransform : (matrixTransform = new ColorMatrix2(matrix));
	}

	public ToneCurve[] getClutCurves() {
		return clutCurves != null ? clutCurves : (clutCurves = new ToneCurve[primaryFirst ? primaryChannels : secondaryChannels]);
	}

	public void prepare(long from, long to) {
	}

	public boolean usesPrimaryChannels() {
		return primaryFirst;
	}

	public byte getPrimaryChannels() {
		return primaryChannels;
	}

	public byte getSecondaryChannels() {
		return secondaryChannels;
	}

	public ToneCurve[] peekInputCurves() {
		return inputCurves;
	}

	public ToneCurve[] peekOutputCurves() {
		return outputCurves;
	}

	public ToneCurve[] peekClutCurves() {
		return clutCurves;
	}

	public ColorLut peekClut() {
		return clutTable;
	}

	public ColorMatrix2 peekMatrix() {
		return matrixTransform;
	}

	public boolean isWide() {
		return false;
	}
}
