/*
 * Holds one colour, read from or written as four bytes through BinaryIO, and on playback sets it
 * as the graphics context's stroke colour before the base play runs.
 */
package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import java.awt.Color;
import java.io.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

/**
 * META_SETTEXTCOLOR (0x0209): a COLORREF; when played, it becomes the text colour (the stroke colour, as for EMR_SETTEXTCOLOR).
 */
public final class ColorOp extends AbstractRecord {
   public ColorOp() {
   }

   public ColorOp(int argb) {
      // hasAlpha is true, so the top byte is kept: 0x80FF0000 gives red with alpha 128.
      this.color = new Color(argb, true);
   }

   /**
    * Package-private, and null until read runs or the int constructor sets it.
    */
   Color color;

   @Override
   public void read(byte[] data, int cursor, int size) throws ImageFormatException, IOException {
      // The size argument is not used.
      color = BinaryIO.readColor(data, cursor);
   }

   @Override
   public int getRecordType() {
      // 521 is 0x0209 in decimal.
      return 521;
   }

   @Override
   public int getSize() {
      return 4;
   }

   @Override
   public int write(byte[] data, int cursor) {
      BinaryIO.writeColor(data, cursor, color);
      // Returns the position four bytes on from cursor, which matches getSize.
      return cursor + 4;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.setStrokeColor(color);
      super.play(graphicsContext, meta, offset);
   }
}
