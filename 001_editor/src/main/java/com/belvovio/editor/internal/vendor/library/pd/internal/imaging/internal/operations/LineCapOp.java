/*
 * Word-value record, type code 262, whose play passes the stored value to the graphics context's
 * stroke-mode setter and then runs the base class play.
 */
package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.WordValueRecord;

public final class LineCapOp extends WordValueRecord {

   public LineCapOp() {
   }

   /**
    * Stores the value exactly as given, with no range check here, so any short reaches
    * setStrokeMode unchanged.
    */
   public LineCapOp(short value) {
      this.value = value;
   }

   @Override
   public int getRecordType() {
      return 262;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.setStrokeMode(value);
      super.play(graphicsContext, meta, offset);
   }
}
