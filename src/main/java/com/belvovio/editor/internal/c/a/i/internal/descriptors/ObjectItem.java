/*
 * A descriptor entry for an object: a version number, a name, a class identifier and an array of
 * child entries. The size adds the key, the signature, the version, the name, the class
 * identifier, a four-byte count and each child's full data length. writeContent emits the same
 * fields in that order and writes every child through writeTo. A null items array counts as zero
 * children in both places.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

/// Object item
public final class ObjectItem extends ResourceItem
{
    public static final int TYPE_KEY = 1331839346;

    /**
     * Fixed at construction and written right after the type key; the short constructor uses 16.
     */
    private final int version;
    private ClassIdentifier classId;
    private ResourceItem[] items;
    private String name;

    /**
     * Convenience form that wraps both texts in ClassIdentifier objects and uses version 16 and a
     * name of one NUL character.
     */
    public ObjectItem(String keyText, String classIDText, ResourceItem[] items)
    {
        this(16, new ClassIdentifier(keyText), new ClassIdentifier(classIDText), "\0", items);
    }

    /**
     * Only classID is checked here, so items may be null even though setItems rejects null.
     */
    public ObjectItem(int version, ClassIdentifier id, ClassIdentifier classID, String name, ResourceItem[] items) {
        super(id);
        if (classID == null) {throw new ArgumentNullException("classID");}
        this.version = version;
        this.classId = classID;
        this.name = name;
        this.items = items;
    }

    @Override
    public int getSignature()
    {
        return TYPE_KEY;
    }

    /**
     * Treats a null array as zero children, which lets writeContent handle an object built without
     * items.
     */
    public int getItemCount()
    {
        int count = 0;
		if( this.getItems() != null)
		{
			count = this.getItems().length;
		}
		return count;
    }

    public String getName()
    {
        return name;
    }
    public void setName(String value)
    {
        name = value;
    }

    public ResourceItem[] getItems()
    {
        return items;
    }
    public void setItems(ResourceItem[] value)
    {
        if (value == null) {throw new ArgumentNullException("value");}
        items = value;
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

    @Override
    public int getDataLength()
    {
        // 4 for the signature
        // 4 for the version

        int length = 0;
        length = length + getKey().getSize();
        length = length + 4;
        length = length + 4;
        // Adds the name's Pascal-string size and the class identifier size; the four bytes that
        // follow are for the item count.
        length = (int) (length + PsdIoHelper.getPascalStringSize(name) + this.classId.getSize());
        length = length + 4;
        if (items != null)
        {
            for (ResourceItem item : items)
            {
                // Each child contributes its full data length, because writeContent writes
                // children with writeTo.
                length = length + (int) (item.getDataLength());
            }
        }

        return length;
    }

    @Override
    protected void writeContent(StreamContainer streamContainer)
    {
        streamContainer.write(ByteConverter2.getBytes(TYPE_KEY));
        streamContainer.write(ByteConverter2.getBytes(version));
        PsdIoHelper.writeUnicodeString(streamContainer, this.name);

        classId.writeTo(streamContainer);
		// The count comes from getItemCount, so a null array writes 0 and the loop does not run.
		int count = getItemCount();
        streamContainer.write(ByteConverter2.getBytes(count));
		ResourceItem[] newItems = getItems();

        for (int i = 0; i < count; i ++)
        {
            newItems[i].writeTo(streamContainer);
        }
    }
}
