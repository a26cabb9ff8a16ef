/*
 * Bridges the generic applyEffect of TileRenderer to StretchDibRecord handling: applyEffect casts
 * its record argument and delegates, with the device context unchanged, to renderStretchDib, left
 * abstract for subclasses.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.metafile.records9.StretchDibRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.visitors.Renderer;

/**
 * Routes records to renderStretchDib.
 */
public abstract class StretchDibRecordHandler extends TileRenderer {
  // Constructors
  protected StretchDibRecordHandler(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // Records that are not StretchDibRecord instances make this cast throw ClassCastException.
    renderStretchDib((StretchDibRecord)record, dc);
  }

  // Protected Methods
  protected abstract void renderStretchDib(StretchDibRecord record, DeviceContext context);
}
