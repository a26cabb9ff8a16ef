package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.core.port.runtime.internal.resources.ResourceContext;
import com.belvovio.editor.internal.core.port.runtime.internal.fontmetrics.FontMetricsSource;

/**
 * The content wrapper.
 */
public class ContentWrapper implements FontMetricsSource {
  /**
   * Initializes a new instance of the <see cref="ContentWrapper"/> class.
   *
   * @param nodeChangeContext
   *            the node change context
   */
  public ContentWrapper(ResourceContext nodeChangeContext) {
    // The context is stored as given, and the constructor does not check it for null.
    this.source = nodeChangeContext;
  }

  private ResourceContext source;
}
