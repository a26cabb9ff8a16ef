/*
 * Writes arrays of point, rectangle and short-point values by passing each element, in array
 * order, to a record writer matched to the element type; a null array writes nothing.
 */
package com.belvovio.editor.internal.c.a.s.internal.writer;

import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records6.PointPairWriter;
import com.belvovio.editor.internal.metafile.records6.RegionWriter;
import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.ShortPoint;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ArrayWriter {
  public static void writeRecords(BinaryWriter writer, Point2[] objects) {
    if (objects != null) {
      // A fresh writer is made for each call and reused for every element of that array; an empty
      // array creates it but writes nothing.
      PointPairWriter rw = new PointPairWriter();
      for (Point2 o : objects) {
        rw.writeRecord(writer, o);
      }
    }

  }

  public static void writeRecords(BinaryWriter writer, Rectangle2[] objects) {
    if (objects != null) {
      BoundsRectWriter rw = new BoundsRectWriter();
      for (Rectangle2 o : objects) {
        rw.writeRecord(writer, o);
      }
    }

  }

  public static void writeRecords(BinaryWriter writer, ShortPoint[] objects) {
    if (objects != null) {
      RegionWriter rw = new RegionWriter();
      for (ShortPoint o : objects) {
        rw.writeRecord(writer, o);
      }
    }

  }

}
