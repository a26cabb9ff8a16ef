/*
 * A CollectionBase list of Marker2 items, with typed add and get and a lookup by exact runtime
 * type.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.CollectionBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.util.Iterator;

public class ItemCollection extends CollectionBase {
  public final void add(Marker2 item) {
    getInnerList().addItem(item);
  }

  public final Marker2 getItem(int index) {
    return (Marker2) getInnerList().get_Item(index);
  }

  /**
   * Matches only items whose runtime type is exactly type, so an instance of a subclass does not
   * match. The iterator is disposed if it implements IDisposable.
   */
  public final boolean contains(RuntimeType type) {
    Iterator iterator = getInnerList().iterator();
    try {
      while (iterator.hasNext()) {
        Marker2 item = (Marker2) iterator.next();
        if (ObjectHelper.getType(item) == type) {
          return true;
        }
      }

      return false;
    } finally {
      if (TypeHelper.is(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }
  }

  /**
   * Routes untyped indexed access through getItem, so the result is cast to Marker2.
   */
  @Override
  public Object get_Item(int index) {
    return getItem(index);
  }
}
