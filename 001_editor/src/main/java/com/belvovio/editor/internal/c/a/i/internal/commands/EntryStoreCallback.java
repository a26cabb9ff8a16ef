/*
 * For each map entry it receives, it pushes the key and then the value onto the owner's outer
 * stack, and then has the outer memory execute the stored array.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;

import java.util.Map;

class EntryStoreCallback extends TypedDelegate<Map.Entry<Object, Object>>
{
  final EntryOwner owner;
  final ArrayObject dictionary;

  EntryStoreCallback(EntryOwner paramEntryOwner, ArrayObject paramArrayObject)
  {
    this.owner = paramEntryOwner; this.dictionary = paramArrayObject;
  }

  @Override
  public void invoke(Map.Entry<Object, Object> paramEntry)
  {
    this.owner.outer.getStack().push(paramEntry.getKey());
    // The value is pushed last, so when the array runs it sits on top, with the key just below it.
    this.owner.outer.getStack().push(paramEntry.getValue());
    this.owner.outer.getMemory().execute(this.dictionary);
  }
}
