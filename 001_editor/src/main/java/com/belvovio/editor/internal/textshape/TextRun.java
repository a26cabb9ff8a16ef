/*
 * Contract for a span of text that can be drawn at a point, turned into an outline shape under a
 * transform, and measured by its advance width.
 */
package com.belvovio.editor.internal.textshape;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;

import java.awt.Shape;

public interface TextRun {

  void draw16(RenderContext2 context, float x, float y);

  Shape getOutline4(Matrix2 transform);

  float getAdvance();

}
