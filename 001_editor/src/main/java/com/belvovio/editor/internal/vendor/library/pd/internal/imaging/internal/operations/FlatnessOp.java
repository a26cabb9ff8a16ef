/*
 * Word-value record that hands its value to the graphics context's line-join setter when played;
 * it can be built empty, from a raw value, or from a text format's two alignments.
 */
package com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.WordValueRecord;

public final class FlatnessOp extends WordValueRecord {

   public FlatnessOp() {
   }

   public FlatnessOp(short value) {
      this.value = value;
   }

   /**
    * ORs flags into value: alignment 0 or 1 adds 6, alignment 2 adds 2; line alignment 0 or 1 adds
    * 6, 2 adds nothing, and 8 is added unless line alignment falls outside 0 to 2, which returns
    * early. Example: alignment 2 with line alignment 2 gives 2 | 8 = 10; alignment 0 with line
    * alignment 1 gives 6 | 6 | 8 = 14.
    */
   public FlatnessOp(StringFormat2 format) {
      if (format != null) {
         // cases without a break fall through into the next case
         switch (format.getAlignment()) {
            case 0:
               this.value |= 0;
            case 1:
               this.value |= 6;
            case 2:
               this.value |= 2;
               break;
            default:
               break;
         }
         switch (format.getLineAlignment()) {
            case 0:
               this.value |= 0;
            case 1:
               this.value |= 6;
               break;
            case 2:
               break;
            default:
               return;
         }
         this.value |= 8;
      }
   }

   @Override
   public int getRecordType() {
      return 302;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.setLineJoin(value);
      super.play(graphicsContext, meta, offset);
   }
}
