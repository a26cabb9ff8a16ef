/*
 * Reads and writes points as consecutive 32-bit x, y pairs with no count prefix, so the readers
 * take the count from the caller. read and write handle one point, readArray and writeArray a flat
 * array, and readJagged and writeJagged rows stored back to back in the order of counts. The
 * writers emit values in the same x-then-y order that the readers consume, so written data reads
 * back with the same counts.
 */
package com.belvovio.editor.internal.c.a.i.internal.helpers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class PointCodec {
   public static Point read(BinaryReader2 reader) {
      // The order of the arguments fixes the stream order: the first 32-bit value is x and the
      // second is y.
      Point point = new Point(reader.readInt32(), reader.readInt32());
      return point;
   }

   public static void write(BinaryWriter writer, Point point) {
      writer.writeInt32(point.getX());
      writer.writeInt32(point.getY());
   }

   public static Point[] readArray(int count, BinaryReader2 reader) {
      Point[] points = new Point[count];

      for(int index = 0; index < count; ++index) {
         points[index] = new Point(reader.readInt32(), reader.readInt32());
      }

      return points;
   }

   public static void writeArray(BinaryWriter writer, Point[] points) {
      for(Point point : points) {
         writer.writeInt32(point.getX());
         writer.writeInt32(point.getY());
      }

   }

   public static Point[][] readJagged(int[] counts, BinaryReader2 reader) {
      Point[][] points = new Point[counts.length][];

      for(int row = 0; row < points.length; ++row) {
         // Each row gets its own array of counts[row] points, so a count of zero yields an empty
         // row that reads nothing.
         Point[] rowPoints = new Point[counts[row]];

         for(int index = 0; index < rowPoints.length; ++index) {
            rowPoints[index] = new Point(reader.readInt32(), reader.readInt32());
         }

         points[row] = rowPoints;
      }

      return points;
   }

   public static void writeJagged(BinaryWriter writer, Point[][] points) {
      Point[][] rows = points;
      int rowCount = points.length;

      for(int row = 0; row < rowCount; ++row) {
         Point[] rowPoints = rows[row];

         for(Point point : rowPoints) {
            writer.writeInt32(point.getX());
            writer.writeInt32(point.getY());
         }
      }

   }

   private PointCodec() {
   }
}
