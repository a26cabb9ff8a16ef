/*
 * Ignores the integer it receives and only has the owner's outer memory execute the stored array.
 * Unlike the other store callbacks, it pushes nothing before the array runs.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;

class SingleStoreCallback extends TypedDelegate<Integer>
{
  final StoreOwner owner;
  final ArrayObject dictionary;

  SingleStoreCallback(StoreOwner paramStoreOwner, ArrayObject paramArrayObject)
  {
    this.owner = paramStoreOwner; this.dictionary = paramArrayObject;
  }

  @Override
  public void invoke(Integer paramInteger)
  {
    this.owner.outer.getMemory().execute(this.dictionary);
  }
}
