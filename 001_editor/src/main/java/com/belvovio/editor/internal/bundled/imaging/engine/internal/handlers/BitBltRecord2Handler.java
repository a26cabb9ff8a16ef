/*
 * Narrows TileRenderer's applyEffect to bit-block-transfer records: the generic record is cast to
 * BitBltRecord2 and forwarded with its device context to the abstract renderBitBlt that subclasses
 * supply.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.visitors.Renderer;

/**
 * Routes records to renderBitBlt.
 */
public abstract class BitBltRecord2Handler extends TileRenderer {
  // Constructors
  protected BitBltRecord2Handler(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // Passing anything but a BitBltRecord2 fails here with ClassCastException.
    renderBitBlt((BitBltRecord2)record, dc);
  }

  // Protected Methods
  protected abstract void renderBitBlt(BitBltRecord2 record, DeviceContext context);
}
