/*
 * Represents a reference to a property of a class: two required ClassIds, one for the class and
 * one for the key, plus an optional UTF-16 name. The constructor and both setters reject null ids,
 * so getDataLength and writeData can call getSize and write on them without checks. writeData
 * emits the type code, the name, the class id and then the key id. getDataLength adds the name
 * size and both id sizes to the inherited getTotalLength share.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class PropertyReferenceValue extends KeyedResource {
    public static final int TYPE_CODE = 1886547824;
    private ClassId classId;
    private ClassId keyId;
    /**
     * May be null, and it is passed as is to the UTF-16 size and write helpers.
     */
    private String name;

    /**
     * classID is checked before keyID, so when both are null the exception names classID.
     */
    public PropertyReferenceValue(ClassId key, ClassId classID, ClassId keyID) {
        super(key);
        if (classID == null) {
            throw new ArgumentNullException("classID");
        }
        if (keyID == null) {
            throw new ArgumentNullException("keyID");
        }
        this.classId = classID;
        this.keyId = keyID;
    }

    @Override
    public int getSignature() {
        return 1886547824;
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

    public ClassId getKeyId() {
        return this.keyId;
    }

    public void setKeyId(ClassId value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.keyId = value;
    }

    @Override
    public int getDataLength() {
        return getTotalLength()
                + StreamStringUtils.getUtf16StringSize(this.name)
                + classId.getSize()
                + keyId.getSize();
    }

    @Override
    protected void writeData(StreamContainer2 stream) {
        stream.write(ByteConverter2.toBytes(1886547824));
        StreamStringUtils.writeUtf16String(stream, this.name);
        classId.write(stream);
        keyId.write(stream);
    }
}
