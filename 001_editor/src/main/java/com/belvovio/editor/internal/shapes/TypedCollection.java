/*
 * Keeps WorkbookView items in the base InnerList. addItem reports the list size minus one after
 * adding, and get routes to getItemAt.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

class TypedCollection extends CollectionBase
{
  public WorkbookView getItemAt(int index)
  {
    return InnerList.get(index);
  }

  int addItem(WorkbookView view)
  {
    ListUtil.add(InnerList, view);
    return InnerList.size()-1;
  }

  @Override
  public Object get(int index) {
    return getItemAt(index);
  }
}
