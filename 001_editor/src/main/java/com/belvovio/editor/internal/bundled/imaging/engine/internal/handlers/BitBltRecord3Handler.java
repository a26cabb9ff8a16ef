/*
 * Gives subclasses a typed hook for BitBltRecord3 records: applyEffect, the generic TileRenderer
 * entry point, casts each record and hands it with the unchanged device context to the abstract
 * renderExtendedBitBlt.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord3;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.visitors.Renderer;

/**
 * Routes records to renderExtendedBitBlt.
 */
public abstract class BitBltRecord3Handler extends TileRenderer {
  // Constructors
  protected BitBltRecord3Handler(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // The cast throws ClassCastException for any record that is not a BitBltRecord3.
    renderExtendedBitBlt((BitBltRecord3)record, dc);
  }

  // Protected Methods
  protected abstract void renderExtendedBitBlt(BitBltRecord3 record, DeviceContext context);
}
