/*
 * Turns a metafile record that carries no data, type 30, into a graphics-state save when the
 * record is played.
 */
package com.belvovio.editor.internal.core.common.pd.internal.imaging.internal.state;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.EmptyRecord;

/**
 * META_SAVEDC (0x001E): no data; when played, saves the graphics state (RestoreStateOp restores it).
 */
public final class BitmapOp extends EmptyRecord {
   @Override
   public int getRecordType() {
      // 30 is the 0x001E of the class comment.
      return 30;
   }

   @Override
   public void play(GraphicsContext2 graphicsContext, Metafile meta, int offset) throws ImageFormatException {
      // The save comes before the base class's play call, so the state is pushed first.
      graphicsContext.saveState();
      super.play(graphicsContext, meta, offset);
   }
}
