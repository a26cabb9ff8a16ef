package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite;

import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.ColorModel;

/**
 * Holds what a compositing context works with: the source and destination color models and the
 * rendering hints. binaryAlpha is true when the destination keeps only fully opaque or fully
 * transparent pixels (a BITMASK color model), so a source pixel either covers it or not.
 */
public abstract class BaseCompositeContext implements CompositeContext {
  protected final ColorModel srcColorModel;
  protected final ColorModel dstColorModel;
  protected final RenderingHints renderingHints;
  protected final boolean binaryAlpha;

  protected BaseCompositeContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints renderingHints) {
    this.srcColorModel = srcColorModel;
    this.dstColorModel = dstColorModel;
    this.renderingHints = renderingHints;
    this.binaryAlpha = dstColorModel.getTransparency() == Transparency.BITMASK;
  }

  @Override
  public void dispose() {
  }
}
