/*
 * Rectangle record, type code 1045, whose play clips the graphics context to the record's bounds,
 * then runs the base class play.
 */
package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.RectangleRecord;

public final class RectangleOp extends RectangleRecord {

   @Override
   public int getRecordType() {
      return 1045;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      // Passes the inherited bounds along with the fixed second argument 4; no other value is ever
      // used here.
      graphicsContext.clipRegion(this.bounds, 4);
      super.play(graphicsContext, meta, offset);
   }
}
