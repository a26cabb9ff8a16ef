/*
 * Point record, type code 532, whose play calls moveToPoint with the stored x and y before the
 * base class play.
 */
package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.PointRecord;

public final class MoveToPointOp extends PointRecord {

   public MoveToPointOp() {
   }

   public MoveToPointOp(int x, int y) {
      // The coordinates are stored by the PointRecord constructor, so play reads them back from
      // the inherited point field.
      super(x, y);
   }

   @Override
   public int getRecordType() {
      return 532;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.moveToPoint(point.x, point.y);
      super.play(graphicsContext, meta, offset);
   }
}
