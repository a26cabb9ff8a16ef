/*
 * Reads and writes points as consecutive 16-bit x, y pairs with no count prefix, so the caller
 * must supply the count when reading. The array and poly readers loop over readPoints, and the
 * writers emit pairs in the same order, so written data reads back with the same counts.
 */
package com.belvovio.editor.internal.c.a.i.internal.helpers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Reads and writes the POINTS arrays of the 16-bit EMF records (x and y as signed 16-bit values);
 * PointCodec is its 32-bit (POINTL) counterpart.
 */
public final class PointArrayCodec {
   public static Point[] readPoints(int count, BinaryReader2 reader) {
      Point[] points = new Point[count];

      for(int index = 0; index < count; ++index) {
         // Java evaluates arguments left to right, so the first 16-bit value becomes x and the
         // second y.
         points[index] = new Point(reader.readInt16(), reader.readInt16());
      }

      return points;
   }

   public static void writePoints(BinaryWriter writer, Point[] points) {
      for(Point point : points) {
         writer.writeInt16(point.getX());
         writer.writeInt16(point.getY());
      }
   }

   public static Point[] readArray(int count, BinaryReader2 reader) {
      return readPoints(count, reader);
   }

   public static void writeArray(BinaryWriter writer, Point[] points) {
      writePoints(writer, points);
   }

   public static Point[][] readPolyPoints(int[] counts, BinaryReader2 reader) {
      Point[][] points = new Point[counts.length][];

      for(int row = 0; row < points.length; ++row) {
         // Rows are read back to back, each taking counts[row] points, so counts {3, 2} consumes 5
         // pairs.
         points[row] = readPoints(counts[row], reader);
      }

      return points;
   }

   public static void writePolyPoints(BinaryWriter writer, Point[][] points) {
      for(Point[] row : points) {
         writePoints(writer, row);
      }
   }

   private PointArrayCodec() {
   }
}
