/*
 * Reads extended-metafile values from a stream: 32-bit points and rectangles, colours, transforms,
 * UTF-16 strings, and counted or length-prefixed arrays. Each array or string length is checked
 * against the bytes left in the stream before anything is allocated or read. The poly-poly readers
 * read a polygon count, skip one 32-bit value, read the per-polygon lengths, then read each
 * polygon in turn.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class ExtendedMetafileReader extends BinaryReader2 {

  ExtendedMetafileReader(Stream s) {
    super(s);
  }

  /**
   * Rejects negative lengths and lengths whose byte size exceeds what remains. For example, length
   * 10 with 4-byte elements needs 40 bytes and throws if only 30 are left. The long multiply keeps
   * huge lengths from overflowing past the check.
   */
  private int checkedLength(int length, int elementSize) {
    Stream s = getBaseStream();
    long remaining = s.getLength() - s.getPosition();
    if (length < 0 || (long) length * elementSize > remaining) {
      throw new InvalidOperationException("Invalid array length.");
    }
    return length;
  }

  int[] readIntArray() {
    return readIntArrayOfLength(super.readInt32());
  }

  int[] readIntArrayOfLength(int length) {
    int[] result = new int[checkedLength(length, 4)];
    
    for (int i = 0; i < length; i++) {
      result[i] = super.readInt32();
    }
    return result;
  }

  int[] readShortArrayOfLength(int length) {
    int[] result = new int[checkedLength(length, 2)];
    
    for (int i = 0; i < length; i++) {
      result[i] = super.readInt16();
    }
    return result;
  }

  float[] readFloatArray() {
    return readFloatArrayOfLength(super.readInt32());
  }

  float[] readFloatArrayOfLength(int length) {
    float[] result = new float[checkedLength(length, 4)];
   
    for (int i = 0; i < length; i++) {
      result[i] = super.readSingle();
    }
    return result;
  }

  // reads a zero-terminated UTF-16 string stored in a fixed number of characters
  String readStringOfLength(int length) {
    // All length * 2 bytes are consumed even when the string ends earlier, so the stream always
    // moves past the fixed field.
    byte[] bytes = super.readBytes(checkedLength(length, 2) * 2);
    int idx = 0;
    int len = length * 2;
    // Advances one UTF-16 unit at a time and stops at the first unit whose two bytes are both
    // zero, or at the field's end.
    while (idx < len && ((bytes[idx] & 0xFF) != 0 || (bytes[idx + 1] & 0xFF) != 0)) {
      idx += 2;
    }
    return TextEncodings.getUnicode().getString(bytes, 0, idx);
  }

  PointF2 readPoint() {
    int x = super.readInt32();
    int y = super.readInt32();
    return new PointF2(x, y);
  }

  SizeF2 readSize() {
    int w = super.readInt32();
    int h = super.readInt32();
    return new SizeF2(w, h);
  }

  RectangleF2 readColor() {
    // The four 32-bit values are read as left, top, right and bottom, in that order.
    return RectangleF2.fromLeftTopRightBottom(readInt32(), readInt32(), readInt32(), readInt32());
  }

  Color2 readRgb() {
    int r = super.readByte() & 0xFF;
    int g = super.readByte() & 0xFF;
    int b = super.readByte() & 0xFF;
    // A colour takes four bytes, so the fourth is read and discarded to stay aligned.
    super.readByte(); // padding
    return new Color2(r, g, b);
  }

  PointF2[] readPointArray() {
    return readPointArrayOfLength(super.readInt32());
  }

  PointF2[] readPointArrayOfLength(int length) {
    PointF2[] pts = new PointF2[checkedLength(length, 8)];
    
    for (int i = 0; i < length; i++) {
      int x = super.readInt32();
      int y = super.readInt32();
      pts[i] = new PointF2(x, y);
    }
    return pts;
  }

  PointF2[] readShortPointArray() {
    return readShortPointArrayOfLength(super.readInt32());
  }

  PointF2[] readShortPointArrayOfLength(int length) {
    PointF2[] pts = new PointF2[checkedLength(length, 4)];
    for (int i = 0; i < length; i++) {
      short x = super.readInt16();
      short y = super.readInt16();
      pts[i] = new PointF2(x, y);
    }
    return pts;
  }

  PointF2[][] readPolyPolyPoints() {
    int polycount = super.readInt32();
    super.readInt32();
    // The count is checked as 4-byte elements because the length array read next holds one 32-bit
    // value per polygon.
    PointF2[][] result = new PointF2[checkedLength(polycount, 4)][];
    
    int[] lengths = readIntArrayOfLength(polycount);
    
    for (int i = 0; i < polycount; i++) {
      result[i] = readPointArrayOfLength(lengths[i]);
    }
    return result;
  }

  PointF2[][] readPolyPolyShortPoints() {
    int polycount = super.readInt32();
    super.readInt32();
    PointF2[][] result = new PointF2[checkedLength(polycount, 4)][];
    
    int[] lengths = readIntArrayOfLength(polycount);
    for (int i = 0; i < polycount; i++) {
      result[i] = readShortPointArrayOfLength(lengths[i]);
    }
    
    return result;
  }

  Matrix2 readTransform() {
    // Six floats are read in stream order and passed to the matrix in the same order.
    float v0 = readSingle(), v1 = readSingle(), v2 = readSingle(), v3 = readSingle(), v4 = readSingle(), v5 = readSingle();
    return new Matrix2(v0, v1, v2, v3, v4, v5);
  }

  int[] readByteArray(int byteCount) {
    int[] palette = new int[checkedLength(byteCount, 1)];
    for (int i = 0; i < byteCount; i++) {
      // Each byte is masked so values stay in the range 0 to 255 rather than turning negative.
      palette[i] = super.readByte() & 0xFF;
    }
    return palette;
  }
}
