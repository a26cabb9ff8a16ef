package com.belvovio.editor.internal.common.adapter.runtime.internal.valuetype;

import com.belvovio.editor.internal.c.a.i.internal.core.CloneableType;
import com.belvovio.editor.internal.common.adapter.runtime.internal.serialization.ObjectStreamSerializer;
import com.belvovio.editor.internal.pagedstorage.DataCursor;

/**
 * Copies value-type items to and from a page cursor. An item is written as one object on the
 * cursor's stream; reading copies the stored value into the item the array already holds, so the
 * array slots are never reassigned.
 */
public class ValueTypeCopier {
    private final ObjectStreamSerializer serializer = new ObjectStreamSerializer();

    /**
     * Writes the value of the item at the cursor's stream position.
     */
    public void write(Object item, DataCursor cursor) {
        serializer.serialize(cursor.getStream(), item);
    }

    /**
     * Reads the next stored value and copies it into the item.
     */
    @SuppressWarnings("unchecked")
    public void read(Object item, DataCursor cursor) {
        CloneableType<Object> value = (CloneableType<Object>) serializer.deserialize(cursor.getStream());
        value.CloneTo(item);
    }
}
