/*
 * Converts between a 4-byte red, green, blue, reserved layout and a packed 32-bit ARGB int.
 */
package com.belvovio.editor.internal.c.a.i.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class ColorCodec {
   // Reads red, green, blue and a reserved byte into an opaque ARGB value.
   public static int readColor(BinaryReader2 reader) {
      int red = reader.readByte() & 255;
      int green = reader.readByte() & 255;
      int blue = reader.readByte() & 255;
      reader.readByte();
      // -16777216 is 0xFF000000, a fully opaque alpha, so bytes 0x10, 0x20 and 0x30 give
      // 0xFF102030.
      return -16777216 | red << 16 | green << 8 | blue;
   }

   /**
    * Alpha is dropped and the reserved byte is written as 0, so reading it back always gives alpha
    * 0xFF.
    */
   public static void writeColor(BinaryWriter writer, int color) {
      writer.writeByte((byte)(color >> 16 & 255));
      writer.writeByte((byte)(color >> 8 & 255));
      writer.writeByte((byte)(color & 255));
      writer.writeByte((byte)0);
   }

   private ColorCodec() {
   }
}
