package com.belvovio.editor.internal.core.common.pd.internal.imaging.internal.state;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.WordValueRecord;

/**
 * META_SETTEXTCHAREXTRA (0x0108): the extra space added after each character; when played, it
 * becomes the graphics context's text spacing.
 */
public final class RgbOp extends WordValueRecord {
   @Override
   public int getType() {
      return 264;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      graphicsContext.setTextSpacing(this.value);
      super.play(graphicsContext, meta, offset);
   }
}
