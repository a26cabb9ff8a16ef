/*
 * Routes TileRenderer's generic applyEffect to a typed renderStyle: each record is cast to
 * StyleRecord and forwarded with its device context to the abstract method that subclasses
 * provide.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.handlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.metafile.records9.StyleRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.visitors.Renderer;

/**
 * Routes records to renderStyle.
 */
public abstract class StyleRecordHandler extends TileRenderer {
  // Constructors
  protected StyleRecordHandler(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // Any other record type fails this cast with ClassCastException.
    renderStyle((StyleRecord)record, dc);
  }

  // Protected Methods
  protected abstract void renderStyle(StyleRecord record, DeviceContext context);
}
