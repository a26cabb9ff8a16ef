/*
 * Word-value record, type code 258, whose play gives the stored value to the graphics context's
 * even-odd fill setter, then calls the base class play.
 */
package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.WordValueRecord;

public final class LineWidthOp extends WordValueRecord {

   public LineWidthOp() {
   }

   /**
    * Takes the raw short with no check, so whatever is stored here is exactly what setFillEvenOdd
    * receives.
    */
   public LineWidthOp(short value) {
      this.value = value;
   }

   @Override
   public int getRecordType() {
      return 258;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.setFillEvenOdd(value);
      super.play(graphicsContext, meta, offset);
   }
}
