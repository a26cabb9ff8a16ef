/*
 * Reads rectangles as four 32-bit integers each, in the order left, top, right, bottom. One
 * rectangle uses 16 bytes, so three use 48.
 */
package com.belvovio.editor.internal.emf.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RectangleReader {
	/**
	 * The field order must match the stream; reading top before left would swap the coordinates.
	 */
	public static IntRectangle readRectangle(BinaryReader2 binaryReader) {
		IntRectangle rectangle = new IntRectangle();
		rectangle.setLeft(binaryReader.readInt32());
		rectangle.setTop(binaryReader.readInt32());
		rectangle.setRight(binaryReader.readInt32());
		rectangle.setBottom(binaryReader.readInt32());
		return rectangle;
	}

	public static IntRectangle[] readRectangles(int count, BinaryReader2 binaryReader) {
		// An IntRectangle array of length count is built through the helper, and the loop fills
		// it.
		IntRectangle[] rects = (IntRectangle[]) ArrayHelper2.unwrap(ArrayHelper2.createInstance(TypeHelper.fromClass(IntRectangle.class), count));
		for (int i = 0; i < rects.length; i++) {
			IntRectangle rectangleF = new IntRectangle();
			rectangleF.setLeft(binaryReader.readInt32());
			rectangleF.setTop(binaryReader.readInt32());
			rectangleF.setRight(binaryReader.readInt32());
			rectangleF.setBottom(binaryReader.readInt32());
			// The freshly read rectangle is handed to CloneTo with the array element at the same
			// index as its target.
			rectangleF.CloneTo(rects[i]);
		}
		return rects;
	}
}
