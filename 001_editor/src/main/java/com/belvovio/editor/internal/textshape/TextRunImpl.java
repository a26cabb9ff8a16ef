/*
 * Implements TextRun for the slice of text given by offset and length. Drawing and outlining go
 * through a java.awt.font.TextLayout, which is built from the TextMeasurer on first use and
 * cached. The advance comes from that layout when a measurer exists, otherwise from
 * LineMeasurer.advanceBetween over the same slice.
 */
package com.belvovio.editor.internal.textshape;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.textmeasure.LineMeasurer;

import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.font.TextMeasurer;

public class TextRunImpl implements TextRun {

  private final LineMeasurer font;
  private final TextMeasurer measurer;
  private final int offset;
  private final int length;
  /**
   * Built lazily by getLayout and then reused; access is not synchronized.
   */
  private TextLayout layout;

  public TextRunImpl(LineMeasurer font, TextMeasurer measurer, int offset, int length) {
    this.font = font;
    this.measurer = measurer;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public void draw16(RenderContext2 context, float x, float y) {
    getLayout().draw(context.getGraphics5(), x, y);
  }

  @Override
  public Shape getOutline4(Matrix2 transform) {
    return getLayout().getOutline(transform.getAffineTransform());
  }

  @Override
  public float getAdvance() {
    // The advance can be computed without a measurer, but draw16 and getOutline4 always need one,
    // because getLayout dereferences it.
    if (measurer != null) {
      return getLayout().getVisibleAdvance();
    } else {
      // Measures the end-exclusive range, so offset 4 and length 3 covers indices 4 to 7.
      return font.advanceBetween(offset, offset + length);
    }

  }

  private TextLayout getLayout() {
    if (layout == null) {
      layout = measurer.getLayout(offset, length);
    }
    return layout;
  }
}
