/*
 * Typed DataPoint list over CollectionBase's InnerList, implementing CellCollection2. addNew wraps
 * a value in a FormulaValueNode tied to this collection's owner, and the other operations pass
 * straight to the list.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.Collection;

class PairItemCollection extends CollectionBase implements CellCollection2 {
   private FormulaValueNode owner;

   PairItemCollection(FormulaValueNode owner) {
      this.owner = owner;
   }

   @Override
   public DataPoint itemAt(int index) {
      return (DataPoint)this.InnerList.get(index);
   }

   @Override
   public DataPoint addNew(Object value) {
      FormulaValueNode node = new FormulaValueNode(this.owner, value);
      // The new node's state is set from the value ListUtil.add returns for the append.
      node.setState(ListUtil.add(this.InnerList, node));
      return node;
   }

   @Override
   public void insertItem(int index, DataPoint item) {
      this.InnerList.add(index, item);
   }

   @Override
   public void removeAt(int index) {
      this.InnerList.remove(index);
   }

   @Override
   public void swapItems(int firstIndex, int secondIndex) {
      ListUtil.swap(this.InnerList, firstIndex, secondIndex);
   }

   @Override
   public void insertAll(int index, java.util.Collection items) {
      this.InnerList.addAll(index, items);
   }

   /**
    * The untyped get delegates to itemAt, so both return the same element.
    */
   @Override
   public Object get(int index) {
      return this.itemAt(index);
   }
}
