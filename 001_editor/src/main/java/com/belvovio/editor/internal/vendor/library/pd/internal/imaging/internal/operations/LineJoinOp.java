/*
 * Word-value record, type code 260, whose play hands the stored value to the graphics context's
 * composite-mode setter before the base class play.
 */
package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.WordValueRecord;

public final class LineJoinOp extends WordValueRecord {

   public LineJoinOp() {
   }

   /**
    * The value is kept as given, with no validation, and is forwarded to setCompositeMode when
    * played.
    */
   public LineJoinOp(short value) {
      this.value = value;
   }

   @Override
   public int getRecordType() {
      return 260;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.setCompositeMode(value);
      super.play(graphicsContext, meta, offset);
   }
}
