/*
 * Holds a reference to an array together with a start offset, a length and a copy of a Rectangle2
 * context, taken when the segment is built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

import java.lang.reflect.Array;

public class ArraySegment<T> {
	public final Object array;
	public final long offset;
	public final long length;
	public final Rectangle2 stateCopy;
	
	public ArraySegment(Object data, Rectangle2 context) {
		// The whole array: the offset is 0 and the length comes from Array.getLength, which throws
		// if data is not an array.
		this(data, 0, Array.getLength(data), context);
	}
	
	public ArraySegment(Object data, long offset, long length, Rectangle2 context) {
		stateCopy = new Rectangle2();
		array = data;
		this.offset = offset;
		this.length = length;
		// The context is copied into a fresh Rectangle2 owned by this segment rather than stored
		// as given.
		context.CloneTo(stateCopy);
	}
	
	@SuppressWarnings("unchecked")
	public <TArray> TArray getArray() {
		return (TArray) array;
	}
	
	/**
	 * The typed getters only cast, so asking for the wrong primitive array type throws
	 * ClassCastException.
	 */
	public byte[] getBytes() {
		return (byte[]) array;
	}
	
	public int[] getInts() {
		return (int[]) array;
	}
	
	public float[] getFloats() {
		return (float[]) array;
	}
}
