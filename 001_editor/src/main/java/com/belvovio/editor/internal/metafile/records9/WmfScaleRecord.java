/*
 * Record holding x and y scale factors, each as a numerator and denominator pair. The class only
 * stores and compares the four integers, and never divides, so a zero denominator is kept as
 * given. toString appends all four to the parent's text. Equality needs the same runtime class and
 * all four values to match.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class WmfScaleRecord extends EmfSimpleRecord {
	private int xNum;
	/**
	 * Stored unchecked. Any consumer that divides must handle zero itself.
	 */
	private int xDenom;
	private int yNum;
	private int yDenom;

	public WmfScaleRecord(EmfRecord2 obj) {
		super(obj);
	}

	public final int getXNum() {
		return xNum;
	}

	public final void setXNum(int value) {
		xNum = value;
	}

	public final int getXDenom() {
		return xDenom;
	}

	public final void setXDenom(int value) {
		xDenom = value;
	}

	public final int getYNum() {
		return yNum;
	}

	public final void setYNum(int value) {
		yNum = value;
	}

	public final int getYDenom() {
		return yDenom;
	}

	public final void setYDenom(int value) {
		yDenom = value;
	}

	public String toString() {
		return StringHelper.format("{0}, XNum: {1}, XDenom: {2}, YNum: {3}, YDenom: {4}",
				new Object[] { super.toString(), getXNum(), getXDenom(), getYNum(), getYDenom() });
	}

	protected final boolean matchesFields(WmfScaleRecord other) {
		// Compares fractions by their parts, so 1/2 and 2/4 count as different records.
		return super.matchesFields(other) && xNum == other.xNum && xDenom == other.xDenom && yNum == other.yNum
				&& yDenom == other.yDenom;
	}

	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(null, obj))
			return false;
		if (ObjectHelper.areSame(this, obj))
			return true;
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
			return false;
		return matchesFields((WmfScaleRecord) obj);
	}

	public int hashCode() {
		int result = super.hashCode();
		// Each field is mixed in by multiplying by 397 and XORing, in the order xNum, xDenom,
		// yNum, yDenom.
		result = (result * 397) ^ xNum;
		result = (result * 397) ^ xDenom;
		result = (result * 397) ^ yNum;
		result = (result * 397) ^ yDenom;
		return result;
	}
}
