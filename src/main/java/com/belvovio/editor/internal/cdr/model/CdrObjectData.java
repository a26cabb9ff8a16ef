/*
 * Mutable data for one object: a byte type, an index and a count, x and y positions, a double
 * weight, a CdrModelValue, an int array of points, and fill and line styles as StrokedPath values.
 * Each field is set by its own setter without checks, and toString passes the whole object to
 * ObjectDescriber.describe.
 */
package com.belvovio.editor.internal.cdr.model;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics.ObjectDescriber;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.StrokedPath;

public class CdrObjectData {
	
	private byte type;
	private int index;
	private int count;
	private float x;
	private float y;
	private double weight;
	/**
	 * Kept by reference, so changing the CdrModelValue after setModel also changes what this
	 * object reports.
	 */
	private CdrModelValue model;
	/**
	 * The array is kept by reference, and count is a separate field; nothing here ties it to
	 * points.length.
	 */
	private int[] points;
	private StrokedPath fillStyle;
	private StrokedPath lineStyle;
	
	public final byte getType() {
		return this.type;
	}
	
	public final void setType(byte value) {
		this.type = value;
	}
	
	public final int getIndex() {
		return this.index;
	}
	
	public final void setIndex(int value) {
		this.index = value;
	}
	
	public final int getCount() {
		return this.count;
	}
	
	public final void setCount(int value) {
		this.count = value;
	}
	
	public final float getX() {
		return this.x;
	}
	
	public final void setX(float value) {
		this.x = value;
	}
	
	public final float getY() {
		return this.y;
	}
	
	public final void setY(float value) {
		this.y = value;
	}

	public final double getWeight() {
		return this.weight;
	}
	
	public final void setWeight(double value) {
		this.weight = value;
	}

	public final CdrModelValue getModel() {
		return this.model;
	}
	
	public final void setModel(CdrModelValue value) {
		this.model = value;
	}
	
	public final int[] getPoints() {
		return this.points;
	}
	
	public final void setPoints(int[] value) {
		this.points = value;
	}
	
	public final StrokedPath getFillStyle() {
		return this.fillStyle;
	}
	
	public final void setFillStyle(StrokedPath value) {
		this.fillStyle = value;
	}
	
	public final StrokedPath getLineStyle() {
		return this.lineStyle;
	}
	
	public final void setLineStyle(StrokedPath value) {
		this.lineStyle = value;
	}

	@Override
	public String toString()
	{
		return ObjectDescriber.describe(this);
	}
}
