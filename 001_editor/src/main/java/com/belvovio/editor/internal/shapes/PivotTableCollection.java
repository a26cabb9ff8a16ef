/*
 * Keeps the PivotTableRef entries that belong to a SlicerCache and matches them by worksheet tab
 * id plus name. findPivotTable turns a worksheet index into a tab id through the cache and returns
 * the first match or null. remove deletes every entry that matches the table's worksheet tab id
 * and name.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

class PivotTableCollection extends CollectionBase {
   SlicerCache slicerCache;

   PivotTableCollection(SlicerCache slicerCache) {
      this.slicerCache = slicerCache;
   }

   public PivotTableRef getItem(int index) {
      return (PivotTableRef)super.InnerList.get(index);
   }

   PivotTableRef findPivotTable(String name, int worksheetIndex) {
      int tabId = this.slicerCache.getWorksheets().get(worksheetIndex).getTabId();

      for(int i = 0; i < this.getCount(); ++i) {
         PivotTableRef ref;
         // Entries with a null name are skipped rather than compared.
         if (tabId == (ref = this.getItem(i)).getTabId() && ref.getName() != null && ref.getName().equals(name)) {
            return ref;
         }
      }

      return null;
   }

   int add(PivotTableRef ref) {
      ListUtil.add(super.InnerList, ref);
      // Returns the index of the new entry, which is the list size minus one after appending.
      return super.InnerList.size() - 1;
   }

   int add(PivotTable table) {
      ListUtil.add(super.InnerList, new PivotTableRef(this, table));
      return super.InnerList.size() - 1;
   }

   void remove(PivotTable table) {
      int tabId = table.getWorksheet().getTabId();

      for(int i = 0; i < this.getCount(); ++i) {
         if (this.getItem(i).getTabId() == tabId && this.getItem(i).getName().equals(table.getName())) {
            this.removeAt(i);
            // Stepping i back after removeAt re-checks the element that moved into slot i, so
            // adjacent duplicates are all removed.
            --i;
         }
      }

   }

   @Override
   public Object get(int index) {
      return this.getItem(index);
   }
}
