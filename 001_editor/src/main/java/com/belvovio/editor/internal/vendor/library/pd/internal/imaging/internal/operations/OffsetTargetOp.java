/*
 * Point record, type code 529, whose play offsets the graphics context's target location by the
 * stored x and y before the base class play.
 */
package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.PointRecord;

public final class OffsetTargetOp extends PointRecord {

   public OffsetTargetOp() {
   }

   /**
    * Same inherited byte layout as OffsetSourceOp; only the type code and the context method
    * called in play differ.
    */
   public OffsetTargetOp(int x, int y) {
      super(x, y);
   }

   @Override
   public int getRecordType() {
      return 529;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.offsetTargetLocation(point.x, point.y);
      super.play(graphicsContext, meta, offset);
   }
}
