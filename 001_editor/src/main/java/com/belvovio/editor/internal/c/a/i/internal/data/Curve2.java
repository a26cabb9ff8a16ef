/*
 * Mutable holder for a curve: a double array of point data, counts and settings such as order,
 * degree, mode and tension, a key and a stamp, and an array of Block segments. Values are stored
 * as given, with no validation.
 */
package com.belvovio.editor.internal.c.a.i.internal.data;

public class Curve2 {
	/**
	 * Starts as 100 zeros; pointCount is a separate field and is not tied to this array's length,
	 * so callers must keep the two consistent.
	 */
	private double[] points = new double[100];
	private int pointCount;
	private int order;
	private int degree;
	private int mode;
	private long key;
	private Block[] segments;
	private int index;
	private double tension;
	private long stamp;

	public int getPointCount() {
		return pointCount;
	}

	public void setPointCount(int value) {
		pointCount = value;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int value) {
		order = value;
	}

	public int getDegree() {
		return degree;
	}

	public void setDegree(int value) {
		degree = value;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int value) {
		mode = value;
	}

	public long getKey() {
		return key;
	}

	public void setKey(long value) {
		key = value;
	}

	public Block[] getSegments() {
		return segments;
	}

	public void setSegments(Block[] value) {
		segments = value;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int value) {
		index = value;
	}

	public double getTension() {
		return tension;
	}

	public void setTension(double value) {
		tension = value;
	}

	public double[] getPoints() {
		return points;
	}

	public void setPoints(double[] value) {
		points = value;
	}

	public long getStamp() {
		return stamp;
	}

	public void setStamp(long value) {
		stamp = value;
	}
}
