/*
 * Wraps an inner alignment together with a list of sub-alignments. Every geometric call is
 * forwarded to inner. The list is used only by getAlignments, which returns the same list given to
 * the constructor. The wrapper reports itself composite and never reflective, whatever inner
 * reports.
 */
package com.belvovio.editor.internal.presentation.internal.alignment;

import com.belvovio.editor.internal.c.a.s.internal.geometry3.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.SegmentCoords;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.SegmentData;

import java.util.List;

public class CompoundAlignment implements PathAlignment {

  private final PathAlignment inner;
  private final List<PathAlignment> alignments;

  public CompoundAlignment(PathAlignment inner, List<PathAlignment> alignments) {
    this.inner = inner;
    this.alignments = alignments;
  }

  @Override
  public List<PathAlignment> getAlignments() {
    return this.alignments;
  }

  @Override
  public boolean isComposite() {
    return true;
  }

  @Override
  public boolean isReflective() {
    return false;
  }

  @Override
  public BoundingBox getNormalOffset(float parX, float parY) {
    return this.inner.getNormalOffset(parX, parY);
  }

  @Override
  public BoundingBox getOffset(float parX, float parY) {
    return this.inner.getOffset(parX, parY);
  }

  @Override
  public SegmentCoords alignQuad(float[] parXs, int offs) {
    return this.inner.alignQuad(parXs, offs);
  }

  @Override
  public SegmentData alignCubic(float[] parXs, int offs) {
    return this.inner.alignCubic(parXs, offs);
  }

}
