/*
 * Record with one 16-bit value, type code 295, that reads and writes exactly 2 bytes and, when
 * played, passes the value to the graphics context's restoreState before the base class play.
 */
package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import java.io.IOException;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

public final class RestoreStateOp extends AbstractRecord {
   short value;

   @Override
   public void read(byte[] bytes, int offset, int length) throws ImageFormatException, IOException {
      // Reads one 16-bit value at offset and ignores length, so at least 2 bytes must remain
      // there.
      this.value = BinaryIO.readInt16(bytes, offset);
   }

   @Override
   public int getRecordType() {
      return 295;
   }

   @Override
   public int getSize() {
      return 2;
   }

   @Override
   public int write(byte[] bytes, int offset) {
      // Returns the offset just past the 2 bytes written, which matches getSize, so a caller can
      // chain writes.
      BinaryIO.writeInt16(bytes, offset, this.value);
      offset += 2;
      return offset;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.restoreState(value);
      super.play(graphicsContext, meta, offset);
   }
}
