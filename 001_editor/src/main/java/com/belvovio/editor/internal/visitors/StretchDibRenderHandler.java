/*
 * Base for StretchDibRecord handlers: applyEffect casts the record it is given and forwards it,
 * with the device context, to renderStretchDibRecord in the subclass.
 */
package com.belvovio.editor.internal.visitors;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.StretchDibRecord;

public abstract class StretchDibRenderHandler extends TileRenderer {
  // Constructors
  protected StretchDibRenderHandler(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // Records of any other type throw ClassCastException at this cast.
    renderStretchDibRecord((StretchDibRecord)record, dc);
  }

  // Protected Methods
  protected abstract void renderStretchDibRecord(StretchDibRecord rec, DeviceContext dc);
}
