/*
 * Reads, writes and plays a four-byte colour record of type 513. read fills the colour field,
 * write puts it back at the cursor, and play makes it the fill colour before handing on to the
 * base class.
 */
package com.belvovio.editor.internal.core.common.pd.internal.imaging.internal.state;

import java.awt.Color;
import java.io.IOException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

/**
 * META_SETBKCOLOR (0x0201): a COLORREF; when played, it becomes the background colour (the fill colour, as for EMR_SETBKCOLOR).
 */
public final class PixelSource extends AbstractRecord {
   /**
    * Leaves color null until read is called.
    */
   public PixelSource() {
   }

   public PixelSource(Color color) {
      this.color = color;
   }

   Color color;

   @Override
   public void read(byte[] data, int cursor, int size) throws ImageFormatException, IOException {
      // Only the four bytes at cursor are read; size is not used.
      color = BinaryIO.readColor(data, cursor);
   }

   @Override
   public int getRecordType() {
      return 513;
   }

   @Override
   public int getSize() {
      // Matches the four bytes write adds.
      return 4;
   }

   @Override
   public int write(byte[] data, int cursor) {
      BinaryIO.writeColor(data, cursor, color);
      // Returns the position just past the colour.
      return cursor + 4;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.setFillColor(color);
      super.play(graphicsContext, meta, offset);
   }
}
