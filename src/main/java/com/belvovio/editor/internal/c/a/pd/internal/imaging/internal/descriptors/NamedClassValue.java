/*
 * Keyed item pairing a UTF-16 name with a required class id, under a signature passed to the
 * constructor; tagA, tagB and tagC are declared alongside. getDataLength adds the class id size
 * and the encoded name size to the base length, and writeData emits the signature, the name, then
 * the class id.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;

/**
 * Resource type with unicode string name and class id. It's used to keep some binary data
 * information.
 */
public final class NamedClassValue extends KeyedResource {
  /**
   * The 'Clss' type id.
   */
  public static final int tagA = 1131180915;

  /**
   * The 'type' type id.
   */
  public static final int tagB = 1954115685;

  /**
   * The 'GlbC' type id.
   */
  public static final int tagC = 1198285379;

  /**
   * Object type id
   */
  private final int typeId;

  /**
   * Never null: the constructor and setClassId both reject null.
   */
  private ClassId classId;

  /**
   * Ctor.
   */
  public NamedClassValue(ClassId key, ClassId classId, int typeId) {
    super(key);
    if (classId == null) {
      throw new ArgumentNullException("classID");
    }

    this.classId = classId;
    // Fixed at construction and returned by getSignature, so the signature written by writeData is
    // the one the instance was built with.
    this.typeId = typeId;
  }

  public ClassId getClassId() {
    return classId;
  }

  public void setClassId(ClassId value) {
    if (value == null) {
      throw new ArgumentNullException("value");
    }
    classId = value;
  }

  @Override
  public int getSignature() {
    return typeId;
  }

  /**
   * Not set by the constructor, so it stays null until setName; getDataLength and writeData pass
   * it to StreamStringUtils as is.
   */
  private String name;

  public String getName() {
    return name;
  }

  public void setName(String value) {
    name = value;
  }

  @Override
  public int getDataLength() {
    return getTotalLength() + classId.getSize() + StreamStringUtils.getUtf16StringSize(name);
  }

  @Override
  protected void writeData(StreamContainer2 stream) {
    stream.write(ByteConverter2.toBytes(typeId));
    // Name first, class id second; getDataLength counts the size of each.
    StreamStringUtils.writeUtf16String(stream, name);
    classId.write(stream);
  }
}
