/*
 * A property entry that pairs a class identifier and a name with a single int value. Its size is
 * the base total length plus the class identifier size, the name's Pascal-string size and four
 * bytes for the int. It is written as type key, name, class identifier, then value.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public final class PropertyItem2 extends ResourceItem {
    public static final int TYPE_KEY = 1919249509;

    private ClassIdentifier classId;
    private String name;
    private int value;

    /**
     * classID must be non-null. name starts null and value starts at 0 until they are set.
     */
    public PropertyItem2(ClassIdentifier key, ClassIdentifier classID) {
        super(key);
        if (classID == null) {throw new ArgumentNullException("classID");}
        classId = classID;
    }

    @Override
    public int getSignature() {
        return TYPE_KEY;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public ClassIdentifier getClassId() {
        return classId;
    }

    public void setClassId(ClassIdentifier value)
    {
        if (value == null) {throw new ArgumentNullException("value");}
        classId = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int getDataLength()
    {
        int length = 0;
        length = length + getTotalLength();
        length = (length + this.classId.getSize());
        length = (length + PsdIoHelper.getPascalStringSize(name));
        // Four bytes for the int value, which is written last.
        length = length + 4;

        return length;
    }

    @Override
    protected void writeContent(StreamContainer streamContainer) {
        // The name is written before the class id, while getDataLength adds them in the other
        // order; only their sum affects the size.
        streamContainer.write(ByteConverter2.getBytes(TYPE_KEY));
        PsdIoHelper.writeUnicodeString(streamContainer, this.name);
        classId.writeTo(streamContainer);
        streamContainer.write(ByteConverter2.getBytes(this.value));
    }

}
