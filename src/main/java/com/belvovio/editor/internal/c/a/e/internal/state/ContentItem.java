/*
 * Pairs an integer type code with a content element and computes a size for itself and any nested
 * content.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class ContentItem extends ModelElement {
  private int type;
  private ModelElement content;

  public final ModelElement getContent() {
    return content;
  }

  public final void setContent(ModelElement value) {
    content = value;
  }

  public final int getType() {
    return type;
  }

  public final void setType(int value) {
    type = value;
  }

  /**
   * Starts at 4 for this item, adds the recursive size for IndexedItem or ItemPair content and a
   * flat 16 for any other non-null content; e.g. an ItemPair of two items without content gives 4
   * + (4 + 4) = 12.
   */
  public int computeSize() {
    int size = 4;

    if (content != null) {
      if (content instanceof IndexedItem) {
        size += ((IndexedItem) content).computeSize();
      } else if (content instanceof ItemPair) {
        size += ((ItemPair) content).computeSize();
      } else {
        size += 16;
      }
    }

    return size;
  }
}
