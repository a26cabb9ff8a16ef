/*
 * Keyed item holding two class ids, an enum type and an enum name, both required. The constructor
 * and both setters throw ArgumentNullException on null, so getDataLength can add both sizes to the
 * base length without checks. writeData emits the type id and then the two ids.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

/**
 * Class ID/Value object.
 */
public class EnumValue extends KeyedResource {
  /**
   * Type ID
   */
  public static final int typeId = 1701737837;
  private ClassId enumTypeId;
  private ClassId enumName;

  /**
   * Ctor.
   */
  public EnumValue(ClassId key, ClassId typeId, ClassId enumName) {
    super(key);
    // The parameter typeId shadows the static typeId constant, so inside this constructor the name
    // means the argument.
    if (typeId == null) {
      throw new ArgumentNullException("typeID");
    }

    if (enumName == null) {
      throw new ArgumentNullException("enumName");
    }

    enumTypeId = typeId;
    this.enumName = enumName;
  }

  /**
   * Gets type id.
   */
  @Override
  public int getSignature() {
    return typeId;
  }

  /**
   * Gets enum type id.
   */
  public ClassId getEnumTypeId() {
    return enumTypeId;
  }

  public void setEnumTypeId(ClassId value) {
    if (value == null) {
      throw new ArgumentNullException("value");
    }
    enumTypeId = value;
  }

  /**
   * Gets enum name (id).
   */
  public ClassId getEnumName() {
    return enumName;
  }

  public void setEnumName(ClassId value) {
    if (value == null) {
      throw new ArgumentNullException("value");
    }
    enumName = value;
  }

  /**
   * Gets resource length
   */
  @Override
  public int getDataLength() {
    // Both fields are non-null here because every path that sets them rejects null.
    return getTotalLength() + enumTypeId.getSize() + enumName.getSize();
  }

  @Override
  protected void writeData(StreamContainer2 stream) {
    stream.write(ByteConverter2.toBytes(typeId));
    // The enum type id goes first and the enum name second.
    enumTypeId.write(stream);
    enumName.write(stream);
  }
}
