/*
 * Base for handlers of BitBltRecord2 records. applyEffect casts the record and passes it to the
 * subclass's renderBitBlt2. normalizeRect is a helper for subclasses that rebuilds a rectangle
 * whose extent is negative, moving its origin so that the width and height come out positive.
 */
package com.belvovio.editor.internal.visitors;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public abstract class BitBlt2RenderHandler extends TileRenderer {
  // Constructors
  protected BitBlt2RenderHandler(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // Only BitBltRecord2 instances are accepted; any other record type throws ClassCastException.
    renderBitBlt2((BitBltRecord2)record, dc);
  }

  // Protected Methods
  protected abstract void renderBitBlt2(BitBltRecord2 rec, DeviceContext dc);

  // Turns a negative extent into a positive one by moving the origin
  protected final Rectangle2 normalizeRect(int left, int top, int right, int bottom) {
    // Example: left 10 and right -4 give left 6 and extent 4. The same rule applies to top and
    // bottom, and non-negative extents pass through unchanged.
    if (right < 0) {
      left += right;
      right =  MathHelper.abs(right);
    }
    if (bottom < 0) {
      top += bottom;
      bottom =  MathHelper.abs(bottom);
    }
    return new Rectangle2(left, top, right, bottom);
  }
}
