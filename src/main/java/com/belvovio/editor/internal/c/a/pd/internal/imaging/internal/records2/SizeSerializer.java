/*
 * Reads and writes a size as two 32-bit integers, width first and then height.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

public final class SizeSerializer {

  private SizeSerializer() {
  }

  public static Size2 readSize(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2 reader)
  {
    // Java evaluates arguments left to right, so the first integer read becomes the first
    // constructor argument. That matches writeSize putting the width first.
    return new Size2(reader.readInt32(), reader.readInt32());
  }

  public static void writeSize(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter writer, Size2 size)
  {
    writer.writeInt32(size.getWidth());
    writer.writeInt32(size.getHeight());
  }
}
