package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;

/**
 * Descriptor object with a class id, a name and keyed items.
 */
public final class DescriptorObject extends KeyedResource {
  /**
   * Kind of descriptor object
   */
  public static final int typeId = 1331839346;
  private final int version;
  private ClassId classId;
  private String name;
  private KeyedResource[] items;

  /**
   * Ctor.
   */
  public DescriptorObject(String key, String classId, KeyedResource[] items) {
    this(16, new ClassId(key), new ClassId(classId), "\u0000", items);
  }

  /**
   * Ctor.
   */
  public DescriptorObject(int version, ClassId key, ClassId classId, String name, KeyedResource[] items) {
    super(key);
    if (classId == null) {
      throw new ArgumentNullException("classID");
    }

    this.version = version;
    this.classId = classId;
    this.name = name;
    this.items = items;
  }

  @Override
  public int getSignature() {
    return typeId;
  }

  /**
   * The item count.
   */
  public int getItemCount() {
    int count = 0;
    if (this.getItems() != null) {
      count = this.getItems().length;
    }

    return count;
  }

  /**
   * The object name.
   */
  public String getName() {
    return name;
  }

  public void setName(String value) {
    name = value;
  }

  /**
   * The class id.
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
   * The items.
   */
  public KeyedResource[] getItems() {
    return items;
  }

  public void setItems(KeyedResource[] value) {
    if (value == null) {
      throw new ArgumentNullException("value");
    }
    items = value;
  }

  @Override
  public int getDataLength() {
    // fixed-size fields plus key name, object name and class id
    int nTotalLength = 8 + this.getKey().getName().length() + 4
        + StreamStringUtils.getUtf16StringSize(name) + classId.getSize() + 4;
    if (this.getItems() != null) {
      // Add sizes of all items.
      for (final KeyedResource item : this.getItems()) {
        nTotalLength += item.getDataLength();
      }
    }

    return nTotalLength;
  }

  @Override
  protected void writeData(StreamContainer2 stream) {
    stream.write(ByteConverter2.toBytes(DescriptorObject.typeId));
    stream.write(ByteConverter2.toBytes(version));
    StreamStringUtils.writeUtf16String(stream, name);
    classId.write(stream);
    int itemCount = this.getItemCount();
    stream.write(ByteConverter2.toBytes(itemCount));
    KeyedResource[] items = this.getItems();
    for (int i = 0; i < itemCount; i++) {
      KeyedResource item = items[i];
      item.writeTo(stream);
    }
  }
}
