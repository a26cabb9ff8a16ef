/*
 * Gives each distinct object a byte handle through two mirrored dictionaries, object to handle and
 * handle to object. The first 64 objects get handles 0 to 63 in order; after that each new object
 * takes slot `nextHandle % 64` from its current owner.
 */
package com.belvovio.editor.internal.metafile.convert2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/// <summary>
/// Maps objects to byte handles. Once 64 handles are in use, slots are reused in round-robin order.
/// </summary>
public class ObjectHandleCache
{
  /**
   * Counts every handle ever assigned, e.g. the 65th object sees 64, so it takes slot 0 and evicts
   * that slot's object.
   */
  private int nextHandle = 0;
  private java.lang.Object lock = new java.lang.Object();
  private Dictionary<java.lang.Object, Byte> objectToHandle = new Dictionary<java.lang.Object, Byte>(64);
  /**
   * Reverse map, updated together with the forward map, so eviction can find the object holding a
   * slot.
   */
  private Dictionary<Byte, java.lang.Object> handleToObject = new Dictionary<Byte, java.lang.Object>(64);
  public final boolean contains(Object obj)
  {
    return objectToHandle.containsKey(obj);
  }

  public final byte getHandle(Object obj)
  {
    if (contains(obj))
      return objectToHandle.get_Item(obj).byteValue();
    // Also returned for unknown objects, indistinguishable from real handle 0; callers test
    // contains first.
    return 0;
  }

  public final byte getOrAddHandle(Object obj)
  {
    if (!contains(obj))
    {
      if (objectToHandle.size() < 64)
      {
        synchronized(lock)
        {
          objectToHandle.addItem(obj, (byte) nextHandle);
          handleToObject.addItem((byte) nextHandle, obj);

          nextHandle++;
        }
      }
      else
      {
        synchronized(lock)
        {
          byte handle = (byte) (nextHandle % 64);
          Object found = handleToObject.get_Item(handle);

          objectToHandle.removeItemByKey(found);
          handleToObject.removeItemByKey(handle);

          objectToHandle.addItem(obj, handle);
          handleToObject.addItem(handle, obj);

          nextHandle++;
        }
      }
    }

    return getHandle(obj);
  }
}
