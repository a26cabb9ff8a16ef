package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CellCollectionNode extends BaseRecordList
{
  /**
   * Only type 4013 is allowed, paired with Integer.MAX_VALUE as in the other child key tables.
   */
  private static final int[] typeIds = { 4013,Integer.MAX_VALUE };

  /**
   * Keeps ItemListRecord children in order and skips children of any other type.
   */
  public final ItemListRecord[] getCells()
  {
    List<ItemListRecord> items = new List<ItemListRecord>();
    for (int i = 0; i < getChildren().size(); i++) {
      ItemListRecord item = TypeHelper.asType(getChildren().get_Item(i), ItemListRecord.class);
      if (item != null) {
        items.addItem(item);
      }
    }

    return (ItemListRecord[])items.toArray(new ItemListRecord[0]);
  }

  @Override
  protected int[] getAllowedChildKeys()
  {
    return typeIds;
  }
}
