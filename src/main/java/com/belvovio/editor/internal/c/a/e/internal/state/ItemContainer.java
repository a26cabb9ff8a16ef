/*
 * Holds an array of ContentItem with a separate count and sums the sizes of the items.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class ItemContainer extends GraphicsNode {
  private int count;
  private ContentItem[] items;

  public final int getCount() {
    return count;
  }

  public final void setCount(int value) {
    count = value;
  }

  public final ContentItem[] getItems() {
    return items;
  }

  public final void setItems(ContentItem[] value) {
    items = value;
  }

  /**
   * Starts at 8 and adds each non-null item's size, skipping null slots; the stored count is not
   * used, and a null items array throws. E.g. two items without content give 8 + 4 + 4 = 16.
   */
  public int computeSize() {
    int size = 8;
    for (ContentItem item : items) {
      if (item != null) {
        size += item.computeSize();
      }
    }
    return size;
  }
}
