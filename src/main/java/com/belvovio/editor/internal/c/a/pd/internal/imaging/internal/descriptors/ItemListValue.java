/*
 * Keeps an ordered list of child KeyedResource items and writes them as a type code, the item
 * count and then each child's own output through writeTo. setItems replaces the whole list, and
 * passing null leaves it empty. getItems builds an array from the list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class ItemListValue extends KeyedResource {
    public static final int TYPE_CODE = 1868720672;
    /**
     * Final and reused across setItems calls: setItems clears it rather than replacing it.
     */
    private final ObjectList<KeyedResource> items = new ObjectList<>();

    public ItemListValue(ClassId key) {
        super(key);
    }

    @Override
    public int getSignature() {
        return 1868720672;
    }

    public KeyedResource[] getItems() {
        return this.items.toArray(new KeyedResource[0]);
    }

    public void setItems(KeyedResource[] values) {
        this.items.clear();
        if (values != null) {
            this.items.addRange(ArrayUtils.toList(values));
        }
    }

    @Override
    public int getDataLength() {
        throw new NotImplementedException();
    }

    @Override
    protected void writeData(StreamContainer2 stream) {
        stream.write(ByteConverter2.toBytes(1868720672));
        getItems();
        stream.write(ByteConverter2.toBytes(getItems().length));
        // Children are written in list order after the count, and each child writes its own nested
        // content.
        for (KeyedResource item : getItems()) {
            item.writeTo(stream);
        }
    }
}
