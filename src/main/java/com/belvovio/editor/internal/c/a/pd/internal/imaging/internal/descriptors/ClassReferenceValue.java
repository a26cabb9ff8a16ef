/*
 * Represents a reference to a class: a required ClassId, an optional UTF-16 name and an integer of
 * flags, stored under the KeyedResource key. The constructor and setClassId reject null, so
 * getDataLength and writeData can call classId.getSize and classId.write without a check.
 * getDataLength adds the class id size, the UTF-16 name size and four bytes to the inherited
 * getTotalLength share. writeData emits the type code, the name, the class id and the flags in
 * that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class ClassReferenceValue extends KeyedResource {
    public static final int TYPE_CODE = 1919249509;
    private ClassId classId;
    private String name;
    /**
     * Written as four bytes after the class id, and zero unless setFlags is called.
     */
    private int flags;

    public ClassReferenceValue(ClassId key, ClassId classID) {
        super(key);
        if (classID == null) {
            throw new ArgumentNullException("classID");
        }
        this.classId = classID;
    }

    @Override
    public int getSignature() {
        return 1919249509;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public ClassId getClassId() {
        return this.classId;
    }

    public void setClassId(ClassId value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.classId = value;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

    @Override
    public int getDataLength() {
        return getTotalLength() + classId.getSize() + StreamStringUtils.getUtf16StringSize(this.name) + 4;
    }

    @Override
    protected void writeData(StreamContainer2 stream) {
        stream.write(ByteConverter2.toBytes(1919249509));
        // The name is written before the class id, which is the reverse of the order getDataLength
        // adds them in, but the sum does not depend on that order.
        StreamStringUtils.writeUtf16String(stream, this.name);
        classId.write(stream);
        stream.write(ByteConverter2.toBytes(this.flags));
    }
}
