/*
 * Represents a descriptor item holding an ordered list of other items, serialised as a type code,
 * a child count, and each child's body in list order.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class ChildRecordList extends ResourceItem {
    public static final int typeCode = 1868720672;

    /**
     * getChildren returns a fresh array from toArray, so changing that array doesn't change this
     * list.
     */
    private final List<ResourceItem> children = new List<ResourceItem>();

    public ChildRecordList(ClassIdentifier key) {
        super(key);
    }

    @Override
    public int getSignature() {
        return typeCode;
    }

    public ResourceItem[] getChildren() {
        return children.toArray(new ResourceItem[0]);
    }

    /**
     * Replaces the whole list; null leaves it empty.
     */
    public void setChildren(ResourceItem[] value) {
        children.clear();
        if (value != null) {
            children.addRange(ArrayHelper2.asList(value));
        }
    }

    @Override
    public int getDataLength() {
        int size = 0;

        size += getKey().getSize();
        size += 4; //DescItem length

        size += 4; // Internal count
        for (ResourceItem obj : children) {
            // A child's key is not written by writeBody, so its key size is removed; for example,
            // a child of length 20 with an 8-byte key adds 12.
            size += obj.getDataLength() - obj.getKey().getSize();
        }

        return size;
    }

    @Override
    protected void writeContent(StreamContainer stream) {
        stream.write(ByteConverter2.getInt32Bytes(typeCode));
        getChildren();
        // The count written here sets how many child bodies a reader expects next.
        stream.write(ByteConverter2.getInt32Bytes(getChildren().length));
        for (ResourceItem obj : getChildren()) {
            obj.writeBody(stream);
        }
    }
}
