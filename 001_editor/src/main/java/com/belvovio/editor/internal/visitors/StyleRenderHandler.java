/*
 * Base for StyleRecord handlers: applyEffect casts the incoming EMF record and hands it, with the
 * device context, to the subclass's renderStyle.
 */
package com.belvovio.editor.internal.visitors;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.StyleRecord;

public abstract class StyleRenderHandler extends TileRenderer {
  // Constructors
  protected StyleRenderHandler(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // A record of another type throws ClassCastException.
    renderStyle((StyleRecord)record, dc);
  }

  // Protected Methods
  protected abstract void renderStyle(StyleRecord rec, DeviceContext dc);
}
