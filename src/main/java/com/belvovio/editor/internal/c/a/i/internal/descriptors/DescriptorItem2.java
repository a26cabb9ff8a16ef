/*
 * A descriptor entry that nests other entries under a name and a class identifier. Writing emits
 * the type key, the name, the class identifier, a four-byte item count and then each child through
 * writeTo. A null items array is written as a count of zero. getTotalLength is overridden to
 * return the name's character count, so a non-null name is needed whenever that method is called.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class DescriptorItem2 extends ResourceItem {
    public static final int TYPE_KEY = 1331849827;
    private ClassIdentifier classId;
    private ResourceItem[] items;
    private String name;

    /**
     * Only classID is checked for null; name and items may be null. getTotalLength dereferences
     * name, however.
     */
    public DescriptorItem2(ClassIdentifier key, ClassIdentifier classID, String name, ResourceItem[] items) {
        super(key);
        if (classID == null) {throw new ArgumentNullException("classID");}
        classId = classID;
        this.name = name;
        this.items = items;
    }

    @Override
    public int getSignature() {
        return TYPE_KEY;
    }

    @Override
    public int getDataLength() {
        // The size is built from the key size, four bytes plus the name's Pascal-string size, the
        // class id size, four bytes for the count and each child. For example, a key of size K, a
        // name of size P, a class id of size C and no items give K + 4 + P + C + 4.
        int length = 0;
        length = length + getKey().getSize();
        length = length + (4 + PsdIoHelper.getPascalStringSize(name));
        length = (length + this.classId.getSize());
        // Four bytes for the item count that writeContent writes.
        length = length + 4;
        if (items != null) {
            for (ResourceItem item : items) {
                // Each child adds its full getDataLength, since writeContent writes every child
                // with writeTo.
                length = length + item.getDataLength();
            }
        }

        return length;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
    }

    public ClassIdentifier getClassId()
    {
        return classId;
    }

    public void setClassId(ClassIdentifier value)
    {
        if (value == null) {throw new ArgumentNullException("value");}
        classId = value;
    }

    public ResourceItem[] getItems()
    {
        return items;
    }

    public void setItems(ResourceItem[] value)
    {
        items = value;
    }

    /**
     * Returns the character count of name in place of the base length, so it throws if name is
     * null.
     */
    @Override
    public int getTotalLength()
    {
        return name.length();
    }

    @Override
    protected void writeContent(StreamContainer streamContainer) {
        streamContainer.write(ByteConverter2.getBytes(TYPE_KEY));
        PsdIoHelper.writeUnicodeString(streamContainer, this.name);
        classId.writeTo(streamContainer);
        // The count always takes four bytes, so a null array still writes the value 0.
        if (items != null) {
            streamContainer.write(ByteConverter2.getBytes(items.length));
            for (ResourceItem item : items) {
                item.writeTo(streamContainer);
            }
            }
        else
        {
            streamContainer.write(ByteConverter2.getBytes(0));
        }
    }
}
