/*
 * Groups two ContentItems with an int flags field that has a setter but no getter.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class ItemPair extends ModelElement {
  private int flags;
  private ContentItem first;
  private ContentItem second;

  public final void setFlags(int value) {
    flags = value;
  }

  public final ContentItem getFirst() {
    return first;
  }

  public final void setFirst(ContentItem value) {
    first = value;
  }

  public final ContentItem getSecond() {
    return second;
  }

  public final void setSecond(ContentItem value) {
    second = value;
  }

  /**
   * Sums the sizes of whichever items are non-null and adds nothing of its own, so two nulls give
   * 0 and one item without content gives 4; items can nest further ItemPairs through ContentItem,
   * so the sum recurses.
   */
  public int computeSize() {
    int size = 0;

    if (first != null) {
      size += first.computeSize();
    }

    if (second != null) {
      size += second.computeSize();
    }

    return size;
  }
}
