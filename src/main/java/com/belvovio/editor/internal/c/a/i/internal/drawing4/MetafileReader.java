/*
 * Reads metafile record fields from a stream as signed or unsigned 16-bit values, single bytes and
 * counted arrays, all through the BinaryReader2 base methods. Each call advances one shared stream
 * position, so callers must read fields in the exact order they are stored. Counted readers take
 * an unsigned 16-bit count first and then hand off to the fixed-length readers.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

// Reads WMF record data, which is laid out in 16-bit units
class MetafileReader extends BinaryReader2 {

  MetafileReader(Stream s) {
    super(s);
  }

  // reads an array of shorts prefixed with its unsigned 16-bit count
  int[] readUShortCountArray() {
    // Masking keeps the count within 0 to 65535, so it can size an array.
    int length = super.readUInt16() & 0xFFFF;
    return readShortArray(length);
  }

  int[] readShortArray(int length) {
    int[] result = new int[length];
    
    for (int i = 0; i < length; i++) {
      // Each value is a signed short widened to int, so 0xFFFF becomes -1.
      result[i] = super.readInt16();
    }
    
    return result;
  }

  String readAnsiString(int maxlen, TextEncodings encoding) {
    byte[] bytes = super.readBytes(maxlen);
    int idx = 0;
    // All maxlen bytes are consumed, but the string ends at the first zero byte; with no zero, all
    // maxlen bytes are decoded.
    while (idx < maxlen && bytes[idx] != 0) {
      idx++;
    }
    return encoding.getString(bytes, 0, idx);
  }

  PointF2 readPointShort() {
    // The y value is read before x here, while readShortPointArray reads x first.
    short y = super.readInt16();
    short x = super.readInt16();
    return new PointF2(x, y);
  }

  IntPoint readSizeShort() {
    short y = super.readInt16();
    short x = super.readInt16();
    return new IntPoint(x, y);
  }

  SizeF2 readSizeFromShorts() {
    short h = super.readInt16();
    short w = super.readInt16();
    return new SizeF2(w, h);
  }

  RectangleF2 readColorArgb() {
    int[] arr = readShortArray(4);
    return RectangleF2.fromLeftTopRightBottom(arr[0], arr[1], arr[2], arr[3]);
  }

  RectangleF2 readColorBgr() {
    int[] arr = readShortArray(4);
    // Uses the same four shorts as readColorArgb, passed in reverse order.
    return RectangleF2.fromLeftTopRightBottom(arr[3], arr[2], arr[1], arr[0]);
  }

  RectangleF2 readColorDirect() {
    int[] arr = readShortArray(4);
    return new RectangleF2(arr[3], arr[2], arr[1], arr[0]);
  }

  Color2 readRgbShort() {
    int r = super.readByte() & 0xFF;
    int g = super.readByte() & 0xFF;
    int b = super.readByte() & 0xFF;
    // The fourth byte is read only to move the stream past it.
    super.readByte(); // padding
    return new Color2(r, g, b);
  }

  PointF2[] readShortPointArrayCount() {
    int length = super.readUInt16() & 0xFFFF;
    return readShortPointArray(length);
  }

  PointF2[] readShortPointArray(int length) {
    PointF2[] pts = new PointF2[length];
    
    for (int i = 0; i < length; i++) {
      short x = super.readInt16();
      short y = super.readInt16();
      pts[i] = new PointF2(x, y);
    }
    return pts;
  }

  PointF2[][] readPolyPointArrays() {
    int polycount = super.readUInt16() & 0xFFFF;
    PointF2[][] result = new PointF2[polycount][];
    // All polygon lengths come before any points: a count of 2 with lengths 3 and 4 takes 2 + 4 +
    // 28 = 34 bytes.
    int[] lengths = readShortArray(polycount & 0xFFFF);
    
    for (int i = 0; i < polycount; i++) {
      result[i] = readShortPointArray(lengths[i]);
    }
    return result;
  }
}
