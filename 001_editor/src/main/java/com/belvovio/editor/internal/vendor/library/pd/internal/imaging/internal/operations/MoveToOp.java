/*
 * Point record, type code 523, that sets the graphics context's source location from its point
 * when played, then runs the base class play.
 */
package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import java.awt.Point;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.PointRecord;

public final class MoveToOp extends PointRecord {

   public MoveToOp() {
   }

   /**
    * Assigns a new Point directly instead of calling the PointRecord constructor that the other
    * point records use.
    */
   public MoveToOp(int x, int y) {
      this.point = new Point(x, y);
   }

   @Override
   public int getRecordType() {
      return 523;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      // Hands over the Point object itself, whereas the offset and clip records pass its x and y
      // separately.
      graphicsContext.setSourceLocation(this.point);
      super.play(graphicsContext, meta, offset);
   }
}
