/*
 * Keyed object made of a required class id, a UTF-16 name and an optional array of child items.
 * getDataLength adds four bytes for the child count and then each child's full length. writeData
 * emits the type id, the name, the class id, the child count and each child with its key.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;

/**
 * ClassID and it name with list of other keyed resources. Can be empty.
 */
public class StructuredObject extends KeyedResource {
  /**
   * Type ID
   */
  public static final int typeId = 1331849827;
  private ClassId classId;
  private String name;
  private KeyedResource[] items;

  /**
   * Ctor.
   */
  public StructuredObject(ClassId key, ClassId classId, String name, KeyedResource[] items) {
    super(key);
    // Only classId is checked; name and items may be null, and setItems also accepts null.
    if (classId == null) {
      throw new ArgumentNullException("classID");
    }

    this.classId = classId;
    this.name = name;
    this.items = items;
  }

  @Override
  public int getSignature() {
    return typeId;
  }

  @Override
  public int getDataLength() {
    // fixed-size fields plus key name, object name and class id
    int nTotalLength = 4 + this.getKey().getName().length() + 4
        + StreamStringUtils.getUtf16StringSize(this.getName()) + this.getClassId().getSize() + 4;
    // A null array adds no child sizes, matching the zero count writeData writes for it.
    if (this.getItems() != null) {
      // Add sizes of all items.
      for (final KeyedResource item : this.getItems()) {
        nTotalLength += item.getDataLength();
      }
    }

    return nTotalLength;
  }

  /**
   * Gets structuredObject name
   */
  public String getName() {
    return name;
  }

  public void setName(String value) {
    name = value;
  }

  /**
   * Gets object class id.
   */
  public ClassId getClassId() {
    return classId;
  }

  public void setClassId(ClassId value) {
    if (value == null) {
      throw new ArgumentNullException("value");
    }
    classId = value;
  }

  /**
   * Gets items of object.
   */
  public KeyedResource[] getItems() {
    return items;
  }

  public void setItems(KeyedResource[] value) {
    items = value;
  }

  /**
   * Returns the length of the object name.
   */
  @Override
  public int getTotalLength() {
    // getDataLength in this class does not call this method; it builds its total from the key name
    // and the fields directly.
    return name.length();
  }

  @Override
  protected void writeData(StreamContainer2 stream) {
    stream.write(ByteConverter2.toBytes(typeId));
    StreamStringUtils.writeUtf16String(stream, name);
    classId.write(stream);
    if (items != null) {
      stream.write(ByteConverter2.toBytes(items.length));
      for (final KeyedResource item : items) {
        // Children are written with their keys through writeTo, unlike ListValue, so getDataLength
        // adds each child's full length without subtracting the key size.
        item.writeTo(stream);
      }
    } else {
      // Keeps the count field present with no items, so an empty object has the same layout.
      stream.write(ByteConverter2.toBytes(0));
    }
  }
}
