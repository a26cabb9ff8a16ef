/*
 * A descriptor entry that refers to a class through a name and a class identifier. Its signature
 * is whatever integer the caller passed at construction, not a fixed type key. Writing emits that
 * signature, then the name as a Unicode string, then the class identifier.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

/// Class reference
public final class ClassReferenceItem extends ResourceItem
{
    public static final int TAG_FIRST = 1131180915;
    public static final int TAG_SECOND = 1954115685;
    public static final int TAG_THIRD = 1198285379;


    private final int key3;
    private ClassIdentifier classId;
    private String name;

    /**
     * classID must be non-null. key3ValueToRead becomes both the signature written first and the
     * value getSignature returns. name stays null until setName is called.
     */
    public ClassReferenceItem(ClassIdentifier key, ClassIdentifier classID,int key3ValueToRead) {
        super(key);
        if (classID == null) {throw new ArgumentNullException("classID");}
        this.classId = classID;
        this.key3 = key3ValueToRead;
    }

    public ClassIdentifier getClassId()
    {
        return classId;
    }
    public void setClassId(ClassIdentifier value)
    {
        if (value == null) {throw new ArgumentNullException("value");}
        classId =        value;
    }

    @Override
    public int getSignature() {
        return key3;
    }

    public String getName()
    {
        return name;
    }
    public void setName(String value)
    {
        name =                        value;
    }

    @Override
    public int getDataLength() {


        return  getTotalLength() + classId.getSize() + PsdIoHelper.getPascalStringSize(name);
    }

    @Override
    protected void writeContent(StreamContainer streamContainer) {

        // A reader must expect the fields in this order: signature, name, class id.
        streamContainer.write(ByteConverter2.getBytes(key3));

        PsdIoHelper.writeUnicodeString(streamContainer, this.name);
        classId.writeTo(streamContainer);

    }
}
