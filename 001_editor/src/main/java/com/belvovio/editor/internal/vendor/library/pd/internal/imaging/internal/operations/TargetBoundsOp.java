/*
 * Bounds record, type code 1042, whose play sends x, width, y and height to setTargetBounds before
 * the base class play.
 */
package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;

public final class TargetBoundsOp extends BoundsOp {

   public TargetBoundsOp() {
   }

   /**
    * Scales each coordinate by 100 and fixes width and height at 100, so 1.5 and 0.25 give 150 and
    * 25. The float-to-short cast truncates and then keeps the low 16 bits, so 400 becomes 40000
    * and is stored as -25536.
    */
   public TargetBoundsOp(float x, float y) {
      super((short)(x*100), (short)100, (short)(y*100), (short)100);
   }

   @Override
   public int getRecordType() {
      return 1042;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.setTargetBounds(x, width, y, height);
      super.play(graphicsContext, meta, offset);
   }
}
