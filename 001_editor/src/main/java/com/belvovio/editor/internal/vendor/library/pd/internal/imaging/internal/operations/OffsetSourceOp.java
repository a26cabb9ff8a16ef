/*
 * Point record, type code 527, whose play offsets the graphics context's source location by the
 * stored x and y, then calls the base class play.
 */
package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.PointRecord;

public final class OffsetSourceOp extends PointRecord {

   public OffsetSourceOp() {
   }

   /**
    * Serialisation is inherited unchanged from PointRecord, so this record shares its byte layout
    * with OffsetTargetOp and differs only in type code and play.
    */
   public OffsetSourceOp(int x, int y) {
      super(x, y);
   }

   @Override
   public int getRecordType() {
      return 527;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.offsetSourceLocation(point.x, point.y);
      super.play(graphicsContext, meta, offset);
   }
}
