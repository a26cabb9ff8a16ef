package com.belvovio.editor.internal.shapes;

class DiagramPart extends ShapeElementBase {

  /**
   * Constructor.
   *
   * @param source Shape source.
   */
  DiagramPart(final ShapeSource source) {
    super(source);
    // Assigned after the base constructor, so it replaces any prefix set there.
    this.namespacePrefix = "dgm";
  }

}
// class DiagramPart
