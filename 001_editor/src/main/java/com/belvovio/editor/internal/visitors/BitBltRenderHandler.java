/*
 * Base for BitBltRecord handlers: applyEffect casts each record it receives and passes it with the
 * device context to the subclass's renderBitBlt.
 */
package com.belvovio.editor.internal.visitors;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public abstract class BitBltRenderHandler extends TileRenderer {
  // Constructors
  protected BitBltRenderHandler(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // The cast throws ClassCastException if the record is of another type.
    renderBitBlt((BitBltRecord)record, dc);
  }

  // Protected Methods
  protected abstract void renderBitBlt(BitBltRecord rec, DeviceContext dc);
}
