/*
 * Holds the period and wrap limit for each axis that PerlinNoise.sampleNoise uses to tile noise.
 * When periodX is positive, any lattice index at or above offsetX or offsetY is reduced by the
 * matching period. Instances are mutable values that are copied field by field.
 */
package com.belvovio.editor.internal.imagefilter;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

/**
 Periods and wrap limits used to tile the noise.
 */
class NoiseBounds extends GenericWrapper {
	/**
	 Periods along x and y axes.
	 */
	public int periodX;
	public int periodY;

	/**
	 Wrap limits along x and y axes.
	 */
	public int offsetX;
	public int offsetY;

	public NoiseBounds() {
	}

	/**
	 * Overwrites all four fields of target, which must not be null.
	 */
	public void copyTo(NoiseBounds target) {
		target.periodX = periodX;
		target.periodY = periodY;
		target.offsetX = offsetX;
		target.offsetY = offsetY;
	}

	public NoiseBounds copy() {
		NoiseBounds result = new NoiseBounds();
		copyTo(result);
		return result;
	}

	@Override
	public Object clone() {
		return this.copy();
	}

	private boolean equalsFields(NoiseBounds other) {
		return other.periodX == periodX && other.periodY == periodY && other.offsetX == offsetX && other.offsetY == offsetY;
	}

	@Override
	public boolean equals(Object obj) {
		assert obj != null;
		if (RuntimeTypes.referenceEquals(null, obj)) {
			return false;
		}
		if (RuntimeTypes.referenceEquals(this, obj)) {
			return true;
		}
		if (!(obj instanceof NoiseBounds)) {
			return false;
		}
		return equalsFields((NoiseBounds) obj);
	}

	/**
	 * Delegates to obj.equals, so obj must not be null.
	 */
	public static boolean equal(NoiseBounds obj, NoiseBounds instance) {
		return obj.equals(instance);
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object objectTo) {
		copyTo((NoiseBounds) objectTo);
	}
}
