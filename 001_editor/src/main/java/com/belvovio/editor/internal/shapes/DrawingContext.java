package com.belvovio.editor.internal.shapes;

/**
 * Drawing context.
 *
 **/
class DrawingContext {
  /**
   * Delegate member, drawing objects.
   */
  private DrawingHelper delegate;
  /**
   * Chart renderer instance.
   */
  private ChartRenderer parent;

  /**
   * Constructor.
   *
   * @param elr Chart renderer.
   */
  DrawingContext(final ChartRenderer elr) {
    // Keeps the renderer and one helper built from it; getDelegate always returns that same
    // helper.
    parent = elr;
    delegate = new DrawingHelper(elr);
  }

  DrawingHelper getDelegate() {
    return delegate;
  }
}
// class DrawingContext
