/*
 * Writes primitive arrays and strings to a BinaryWriter element by element, with no count or
 * length written before the data.
 */
package com.belvovio.editor.internal.c.a.s.internal.writer;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class PrimitiveArrayWriter {
  public static void writeShorts(short[] objects, BinaryWriter writer) {
    if (objects == null) {
      return;
    }
    for (short o : objects) {
      writer.writeShort(o);
    }
  }

  public static void writeUInt16s(int[] objects, BinaryWriter writer) {
    if (objects == null) {
      return;
    }
    for (int i = 0; i < objects.length; i++) {
      // Only the low 16 bits are kept, so 70000 (0x11170) is written as 4464 (0x1170).
      writer.writeShort(objects[i] & 0x00ffff);
    }
  }
  public static void writeLongs(BinaryWriter writer, long[] objects) {
    if (objects != null) {

      for (long o : objects) {
        writer.writeInt(o);
      }
    }
  }

    public static void writeFloats(float[] objects, BinaryWriter writer) {

        for (float obj : objects) {
            writer.writeSingle(obj);
        }
    }

    public static void writeString(String value, BinaryWriter writer) {
      // The string's Unicode-encoded bytes are written as they are, with no length prefix or
      // terminator.
      byte[] data = TextEncodings.getUnicode().getBytes(value);
        writer.writeBytes(data);
    }
}
