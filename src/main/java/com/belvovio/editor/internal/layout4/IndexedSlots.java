/*
 * Keeps arbitrary objects in an integer-keyed map; slots 0 and 1 have typed getters that return
 * null when the slot is unset and otherwise cast the stored value, so a value of another type
 * there throws ClassCastException.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

final class IndexedSlots
{
   private IntKeyMap<Object> values = new IntKeyMap<Object>();

   final void setValue(int index, Object value)
   {
      values.set(index, value);
   }

   final Object getValue(int index)
   {
      return values.get(index);
   }

   final DataKey getFirstValue()
   {
      if (!values.containsKey(0))
         return null;
      return (DataKey)values.get(0);
   }

   final String getSecondValue()
   {
      if (!values.containsKey(1))
         return null;
      return (String)values.get(1);
   }
}
