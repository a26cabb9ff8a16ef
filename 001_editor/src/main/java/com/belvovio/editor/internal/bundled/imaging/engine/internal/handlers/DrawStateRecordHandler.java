/*
 * Turns TileRenderer's untyped applyEffect into a DrawStateRecord callback: the record is cast and
 * sent, together with the same device context, to the abstract renderDrawState implemented by
 * subclasses.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.metafile.records9.DrawStateRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.visitors.Renderer;

/**
 * Routes records to renderDrawState.
 */
public abstract class DrawStateRecordHandler extends TileRenderer {
  // Constructors
  protected DrawStateRecordHandler(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // A record of another class reaching this cast throws ClassCastException.
    renderDrawState((DrawStateRecord)record, dc);
  }

  // Protected Methods
  protected abstract void renderDrawState(DrawStateRecord record, DeviceContext context);
}
