package com.belvovio.editor.internal.emf.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ShortPointReader {

	/**
	 * Reads the point with the 16 bit values
	 *
	 * @param binaryReader binaryReader
	 * @return Point
	 */
	public static Point2 readShortPoint(BinaryReader2 binaryReader) {
		return new Point2(binaryReader.readInt16(), binaryReader.readInt16());
	}

	/**
	 * Reads the point array from the stream
	 *
	 * @param count        count of the points
	 * @param binaryReader reader
	 * @return Points array.
	 */
	public static Point2[] readShortPoints(int count, BinaryReader2 binaryReader) {
		Point2[] points = (Point2[]) ArrayHelper2.unwrap(ArrayHelper2.createInstance(TypeHelper.fromClass(Point2.class), count));
		for (int i = 0; i < points.length; i++) {
			points[i] = new Point2(binaryReader.readInt16(), binaryReader.readInt16());
		}
		return points;
	}

	public static Point2[][] readShortPointGroups(int[] pointsCount, BinaryReader2 binaryReader) {
		Point2[][] pointGroups = new Point2[pointsCount.length][];
		for (int i = 0; i < pointGroups.length; i++) {
			Point2[] points = (Point2[]) ArrayHelper2.unwrap(ArrayHelper2.createInstance(TypeHelper.fromClass(Point2.class), pointsCount[i]));
			for (int j = 0; j < points.length; j++) {
				points[j] = new Point2(binaryReader.readInt16(), binaryReader.readInt16());
			}
			pointGroups[i] = points;
		}
		return pointGroups;
	}
}
