package com.belvovio.editor.internal.c.a.i.internal.helpers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Reads and writes the SIZEL of the EMF records: cx then cy, each a signed 32-bit value (as
 * PointCodec does for POINTL).
 */
public final class SizeCodec {
   public static Size readSize(BinaryReader2 reader) {
      int width = reader.readInt32();
      int height = reader.readInt32();
      return new Size(width, height);
   }

   public static void writeSize(BinaryWriter writer, Size size) {
      writer.writeInt32(size.getWidth());
      writer.writeInt32(size.getHeight());
   }
}
