/*
 * Invoked with an integer, it pushes that integer onto the owner's outer operand stack and then
 * has the outer memory execute the stored array.
 */
package com.belvovio.editor.internal.c.a.i.internal.commands;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.ArrayObject;

class DictionaryStoreCallback extends TypedDelegate<Integer>
{
  final DictionaryOwner owner;
  final ArrayObject dictionary;

  DictionaryStoreCallback(DictionaryOwner paramDictionaryOwner, ArrayObject paramArrayObject)
  {
    this.owner = paramDictionaryOwner; this.dictionary = paramArrayObject;
  }

  @Override
  public void invoke(Integer paramInteger)
  {
    // The push must come first, so the executed array finds the integer on top of the stack.
    this.owner.outer.getStack().push(paramInteger);
    this.owner.outer.getMemory().execute(this.dictionary);
  }
}
