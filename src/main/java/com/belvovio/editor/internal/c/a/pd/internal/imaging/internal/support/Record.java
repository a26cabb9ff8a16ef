/*
 * Holds six values fixed by its single constructor and exposed only through getters, with no
 * setters, so a Record's references never change after creation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;

/**
 * Holds two values, a name, a marker, an index and a text.
 */
public class Record {
	private String name;
	private String text;
	private Marker marker;
	private int index;
	private Int64Holder first = new Int64Holder (0L);
	private Int64Holder second = new Int64Holder (0L);

	public Record (Int64Holder first, Int64Holder second, String name, Marker marker,
			int index, String text) {
		// Arguments are stored without checks or copies; null is accepted for every reference.
		this.first = first;
		this.second = second;
		this.name = name;
		this.marker = marker;
		this.index = index;
		this.text = text;
	}

	public Int64Holder getFirst () { return first; }

	public Int64Holder getSecond () { return second; }

	public String getName () { return name; }

	public Marker getMarker () { return marker; }

	public int getIndex () { return index; }

	public String getText () { return text; }

	@Override
	public String toString () { return getText (); }
}
