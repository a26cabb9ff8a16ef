/*
 * Bounds record, type code 1040, whose play passes x, width, y and height to the graphics
 * context's setSourceBounds, then calls the base class play.
 */
package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;

public final class SourceBoundsOp extends BoundsOp {

   public SourceBoundsOp() {
   }

   /**
    * Protected on a final class, so only code in this package can call it; other code uses the
    * empty constructor and read.
    */
   protected SourceBoundsOp(short x, short width, short y, short height) {
      super(x, width, y, height);
   }

   @Override
   public int getRecordType() {
      return 1040;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.setSourceBounds(x, width, y, height);
      super.play(graphicsContext, meta, offset);
   }
}
