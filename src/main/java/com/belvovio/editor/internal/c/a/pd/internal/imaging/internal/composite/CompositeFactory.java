package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * A Composite whose compositing contexts are made by a ContextFactory, so that each blend mode
 * needs only its CompositeContext class.
 */
public final class CompositeFactory implements Composite {

  /**
   * Makes the compositing context of one blend mode for the given colour models.
   */
  public interface ContextFactory {
    CompositeContext newContext(ColorModel src, ColorModel dest, RenderingHints hints);
  }

  private final ContextFactory factory;

  public CompositeFactory(ContextFactory factory) {
    if (factory == null) {
      throw new ArgumentNullException("factory");
    }
    this.factory = factory;
  }

  /**
   * A new context is made on every call, as Graphics2D expects: contexts keep per-operation state.
   */
  @Override
  public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
    return factory.newContext(srcColorModel, dstColorModel, hints);
  }
}
