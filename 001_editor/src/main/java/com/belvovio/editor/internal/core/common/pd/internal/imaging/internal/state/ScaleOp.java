package com.belvovio.editor.internal.core.common.pd.internal.imaging.internal.state;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.RectangleRecord;

/**
 * META_INTERSECTCLIPRECT (0x0416): intersects the clip with its rectangle when played; the
 * sibling of RectangleOp (META_EXCLUDECLIPRECT, clip mode 4) with mode 1 (RECT_OP_INTERSECT).
 */
public final class ScaleOp extends RectangleRecord {
   @Override
   public int getRecordType() {
      return 1046;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.clipRegion(this.bounds, 1);
      super.play(graphicsContext, meta, offset);
   }
}
