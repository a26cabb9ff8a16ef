package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import java.awt.Dimension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.PointRecord;

/**
 * META_SETVIEWPORTEXT (0x020E): height then width, read as the point's y and x; when played, sets the graphics context's target (viewport) size.
 */
public final class CubicToOp extends PointRecord {
   @Override
   public int getRecordType() {
      return 526;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.setTargetSize(new Dimension(this.point.x, this.point.y));
      super.play(graphicsContext, meta, offset);
   }
}
