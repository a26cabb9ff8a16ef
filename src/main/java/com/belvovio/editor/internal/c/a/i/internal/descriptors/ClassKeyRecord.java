/*
 * Describes a descriptor item that refers to a class and a key through two identifiers plus an
 * optional name. The constructor and both identifier setters reject null, so the two identifiers
 * are set on every instance. Serialising writes the type code, the name as a Unicode string, then
 * the class identifier and the key identifier, in that order.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public final class ClassKeyRecord extends ResourceItem {
    public static final int typeCode = 1886547824;
    private ClassIdentifier classId;
    private ClassIdentifier keyId;
    private String name;

    /**
     * The name stays null until setName is called; only the identifiers are required.
     */
    public ClassKeyRecord(ClassIdentifier key, ClassIdentifier classID, ClassIdentifier keyID) {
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
        return typeCode;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public ClassIdentifier getClassId() {
        return this.classId;
    }

    /**
     * getDataLength and writeContent call getSize and writeTo on this identifier without checks,
     * so refusing null here keeps them from failing.
     */
    public void setClassId(ClassIdentifier value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.classId = value;
    }

    public ClassIdentifier getKeyId() {
        return this.keyId;
    }

    /**
     * Same non-null rule as the class identifier, for the same reason.
     */
    public void setKeyId(ClassIdentifier value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.keyId = value;
    }

    @Override
    public int getDataLength() {
        // The name is measured with the Pascal-string size helper and the two identifiers by their
        // own sizes. Any change to what writeContent emits has to be matched in this sum, or the
        // declared length will be wrong.
        return getTotalLength() + PsdIoHelper.getPascalStringSize(this.name) + this.classId.getSize() + this.keyId.getSize();
    }

    @Override
    protected void writeContent(StreamContainer stream) {
        stream.write(ByteConverter2.getInt32Bytes(typeCode));
        PsdIoHelper.writeUnicodeString(stream, this.name);
        this.classId.writeTo(stream);
        this.keyId.writeTo(stream);
    }
}
