/*
 * A leaf range whose depth is always 0 and whose child list is null, so callers must handle a
 * missing child list; the anchor and start go to the base class, while the begin and end nodes
 * come back as the secondary and tertiary nodes.
 */
package com.belvovio.editor.internal.layout4;

final class FieldRange2 extends RangeBase {
  private StyleProperties4 startNode;
  private StyleProperties4 endNode;

  FieldRange2(StyleFlags pAnchor, StyleProperties4 start,
              StyleProperties4 begin, StyleProperties4 end) {
    super(pAnchor, start);
    this.startNode = begin;
    this.endNode = end;
  }

  @Override
  final int getDepth() {
    return 0;
  }

  @Override
  final ContentList getChildren() {
    return null;
  }

  @Override
  final StyleProperties4 getSecondary() {
    return this.startNode;
  }

  @Override
  final StyleProperties4 getTertiary() {
    return this.endNode;
  }
}
