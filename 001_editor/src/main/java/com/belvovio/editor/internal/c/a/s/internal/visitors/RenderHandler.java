/*
 * Abstract tile renderer that hands each record given to applyEffect on to renderRecord as a
 * BitBltRecord, so subclasses only implement that one typed method.
 */
package com.belvovio.editor.internal.c.a.s.internal.visitors;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.visitors.Renderer;

/**
 * Routes records to renderRecord.
 */
public abstract class RenderHandler extends TileRenderer {
  // Constructors
  protected RenderHandler(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // Any record that is not a BitBltRecord makes this cast throw ClassCastException.
    renderRecord((BitBltRecord)record, dc);
  }

  // Protected Methods
  protected abstract void renderRecord(BitBltRecord record, DeviceContext context);
}
