/*
 * Keeps StringPair entries without duplicates, matching both strings through StringHelper.compare
 * with its third argument true. The add methods return the index of an existing match, or append a
 * new pair and return its index.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;

class StringPairCollection extends CollectionBase {
   public StringPair itemAt(int index) {
      return (StringPair)this.InnerList.get(index);
   }

   /**
    * Linear scan: a pair matching the one at index 2 returns 2 without appending, and an unmatched
    * pair in a three-item list is appended and returns 3.
    */
   int addOrFind(String first, String second) {
      for(int index = 0; index < this.getCount(); ++index) {
         StringPair pair = (StringPair)this.InnerList.get(index);
         if (StringHelper.compare(first, pair.getFirst(), true) == 0 && StringHelper.compare(second, pair.getSecond(), true) == 0) {
            return index;
         }
      }

      StringPair newPair = new StringPair(first, second);
      ListUtil.add(this.InnerList, newPair);
      return this.getCount() - 1;
   }

   /**
    * Same lookup as addOrFind, but the value is stored only on a newly created pair, so a match
    * keeps its old value.
    */
   int addOrFindWithValue(String first, String second, String value) {
      for(int index = 0; index < this.getCount(); ++index) {
         StringPair pair = (StringPair)this.InnerList.get(index);
         if (StringHelper.compare(first, pair.getFirst(), true) == 0 && StringHelper.compare(second, pair.getSecond(), true) == 0) {
            return index;
         }
      }

      StringPair newPair = new StringPair(first, second);
      newPair.value = value;
      ListUtil.add(this.InnerList, newPair);
      return this.getCount() - 1;
   }

   /**
    * Matches through the list's own indexOf, not the string comparison used by the add methods.
    */
   int indexOfItem(StringPair pair) {
      return this.InnerList.indexOf(pair);
   }

   @Override
   public Object get(int index) {
      return this.itemAt(index);
   }
}
