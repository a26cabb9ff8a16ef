/*
 * Base for DrawStateRecord handlers: applyEffect narrows the incoming EMF record to that type and
 * delegates drawing, with the device context, to renderDrawState.
 */
package com.belvovio.editor.internal.visitors;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.metafile.records9.DrawStateRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public abstract class DrawStateRenderHandler extends TileRenderer {
  // Constructors
  protected DrawStateRenderHandler(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // A record that is not a DrawStateRecord throws ClassCastException.
    renderDrawState((DrawStateRecord)record, dc);
  }

  // Protected Methods
  protected abstract void renderDrawState(DrawStateRecord rec, DeviceContext dc);
}
