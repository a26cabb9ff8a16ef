package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ShapeElement2;

/**
 * Style node that falls back to parentStyle for lookups and builds its run properties on demand.
 */
class ShadingStyle extends ContainerNode2 {
  private Shading shading;

  private StyleLookup parentStyle;

  private int flags;

  /**
   * Create instance for parent style.
   */
  ShadingStyle(StyleLookup parent) {
    this.parentStyle = parent;
  }

  @Override
  final int getTypeId() {
    // The node type code of this node.
    return 2048;
  }

  /**
   * Get value indicating if style has formatting.
   */
  @Override
  final boolean hasFormatting() {
    return this.getDefaultStyle() != null;
  }

  @Override
  final int getFirstIndex() {
    return 0;
  }

  @Override
  final int getSecondIndex() {
    return 0;
  }

  /**
   * Creates the run properties on first access.
   */
  @Override
  final ShapeElement2 getStyles()
      throws Exception
  {
    // Built on the first call and stored, so later calls return the same element.
    if (null == super.getStyles()) {
      super.setStyles(BorderPainter2.createElement(this, true));
    }

    return super.getStyles();
  }

  final Shading getShading() {
    return this.shading;
  }

  final void setShading(Shading value) {
    this.shading = value;
  }

  /**
   * Specify delegate for style lookup.
   */
  final StyleLookup getParentStyle() {
    return this.parentStyle;
  }

  /**
   * Get flags.
   */
  final int getFlags() {
    return this.flags;
  }

  /**
   * Set flags.
   */
  final void setFlags(int value) {
    this.flags = value;
  }

  /**
   * Find style for specified index, falling back to the parent style.
   */
  @Override
  final ActionContext findStyle(int index) {
    ActionContext result = super.findStyle(index);
    if (result == null) {
      // When the own lookup misses, the result comes from parentStyle, which must then be
      // non-null.
      result = this.parentStyle.findStyle(index);
    }

    return result;
  }

  /**
   * Apply style; the flag passed on is always false.
   */
  @Override
  final void applyStyle(ActionContext style, boolean resetAll)
      throws Exception
  {
    // The resetAll argument is ignored. The base call always receives false.
    super.applyStyle(style, false);
  }
}
