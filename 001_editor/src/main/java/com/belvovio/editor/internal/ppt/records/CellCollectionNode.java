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
   * Keeps CellRecord children in order and skips children of any other type.
   */
  public final CellRecord[] getCells()
  {
    List<CellRecord> items = new List<CellRecord>();
    for (int i = 0; i < getChildren().size(); i++) {
      CellRecord item = TypeHelper.asType(getChildren().get_Item(i), CellRecord.class);
      if (item != null) {
        items.addItem(item);
      }
    }

    return (CellRecord[])items.toArray(new CellRecord[0]);
  }

  @Override
  protected int[] getAllowedChildKeys()
  {
    return typeIds;
  }
}
