/*
 * Adapts TileRenderer's generic applyEffect entry point to alpha-blend records: applyEffect casts
 * the incoming EmfRecord2 and passes it, with the same device context, to renderAlphaBlend, which
 * each concrete subclass implements.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.metafile.records9.AlphaBlendRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.visitors.Renderer;

/**
 * Routes records to renderAlphaBlend.
 */
public abstract class AlphaBlendRecord2Handler extends TileRenderer {
  // Constructors
  protected AlphaBlendRecord2Handler(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // A record of any other type makes this cast throw ClassCastException.
    renderAlphaBlend((AlphaBlendRecord2)record, dc);
  }

  // Protected Methods
  protected abstract void renderAlphaBlend(AlphaBlendRecord2 record, DeviceContext context);
}
