package com.belvovio.editor.internal.binary.readers;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.Rectangle2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * Reader for rectangle arrays.
 */
public class RectangleArrayReader {
	/**
	 * Parses the rectangle array.
	 * 
	 * @param count
	 *            The items count.
	 * @param r
	 *            The binary reader stream.
	 * @return the read array.
	 */
	public static Rectangle2[] readRectangleArray(int count, BinaryReader2 r) {
		Rectangle2[] result = (Rectangle2[])(
				ArrayHelper2.unwrap(ArrayHelper2.newArray(TypeHelper.getTypeInfo(Rectangle2.class), count)));

		// Each item takes four Int32 values in left, top, right, bottom order, which is 16 bytes;
		// a count of 3 consumes 48 bytes.
		for (int nIndex = 0; nIndex < result.length; nIndex++) {
			Rectangle2 rectangle = new Rectangle2();

			rectangle.setLeft(r.readInt32());
			rectangle.setTop(r.readInt32());
			rectangle.setRight(r.readInt32());
			rectangle.setBottom(r.readInt32());

			// The values are copied into the existing array slot instead of replacing it.
			rectangle.copyTo(result[nIndex]);
		}
		return result;
	}

}
