/*
 * Ordered list of keyed items held in an ObjectList. create and setItems replace the whole
 * contents from an array, and writeData emits the type id, the count and then each item in its
 * keyless form. getDataLength sums a fixed header with each item's length minus its key size, so
 * it matches what writeData produces.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;

import java.util.Iterator;

/**
 * List of keyed resources.
 */
public final class ListValue extends KeyedResource {
  /**
   * The type id.
   */
  public static final int typeId = 1449938035;
  /**
   * Final, so the list object never changes; setItems clears and refills it in place.
   */
  private final ObjectList<KeyedResource> items = new ObjectList<KeyedResource>();

  /**
   * Ctor.
   */
  public ListValue(ClassId key) {
    super(key);
  }

  public static ListValue create(ClassId key, KeyedResource[] items) {
    ListValue listValue = new ListValue(key);
    listValue.setItems(items);
    return listValue;
  }

  /**
   * Gets type id.
   */
  @Override
  public int getSignature() {
    return typeId;
  }

  public int getCount() {
    return items.size();
  }

  /**
   * Gets items.
   */
  public KeyedResource[] getItems() {
    return items.toArray(new KeyedResource[0]);
  }

  public void setItems(KeyedResource[] value) {
    items.clear();
    // A null array leaves the list empty, because the clear above has already run.
    if (value != null) {
      items.addRange(ArrayUtils.toList(value));
    }
  }

  /**
   * Gets resources length.
   */
  @Override
  public int getDataLength() {
    int nTotalLength = 4 + this.getKey().getName().length() + 4 + 4;
    Iterator<KeyedResource> iterator = items.iterator();
    try {
      while (iterator.hasNext()) {
        KeyedResource item = iterator.next();
        // list items are written without their keys
        nTotalLength += item.getDataLength() - item.getKey().getSize();
      }
    } finally {
      // Releases the iterator when it also implements Disposable; the finally block does this even
      // if an item's length calculation throws.
      if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
        ((Disposable) iterator).dispose();
      }
    }

    return nTotalLength;
  }

  @Override
  protected void writeData(StreamContainer2 stream) {
    stream.write(ByteConverter2.toBytes(typeId));
    stream.write(ByteConverter2.toBytes(this.getCount()));
    KeyedResource[] values = this.getItems();
    for (int i = 0; i < values.length; i++) {
      // writeValue rather than writeTo, so no key precedes each item; this is why getDataLength
      // subtracts every item's key size.
      values[i].writeValue(stream);
    }
  }
}
