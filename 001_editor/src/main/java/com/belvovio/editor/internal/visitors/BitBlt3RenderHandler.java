/*
 * Base for BitBltRecord3 handlers: applyEffect casts the incoming EMF record and forwards it, with
 * the device context, to the subclass's renderBitBlt3.
 */
package com.belvovio.editor.internal.visitors;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord3;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public abstract class BitBlt3RenderHandler extends TileRenderer {
  // Constructors
  protected BitBlt3RenderHandler(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // Any other record type throws ClassCastException here.
    renderBitBlt3((BitBltRecord3)record, dc);
  }

  // Protected Methods
  protected abstract void renderBitBlt3(BitBltRecord3 rec, DeviceContext dc);
}
