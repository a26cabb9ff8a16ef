package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.PointRecord;

/**
 * META_SETVIEWPORTORG (0x020D): when played, sets the graphics context's target (viewport) location to its stored point; MoveToOp is its window sibling.
 */
public final class QuadToOp extends PointRecord {
   @Override
   public int getRecordType() {
      return 525;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.setTargetLocation(this.point);
      super.play(graphicsContext, meta, offset);
   }
}
