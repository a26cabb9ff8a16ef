package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.WordValueRecord;

/**
 * META_SELECTPALETTE (0x012C): the index of the palette object to select. Palettes do not change
 * what the graphics context draws, so, as for EMR_SELECTPALETTE, playing it draws nothing; the
 * index is kept for writing.
 */
public final class StackOp extends WordValueRecord {
   public StackOp() {
   }

   public StackOp(int value) {
      super(value);
   }

   @Override
   public int getType() {
      return 300;
   }
}
