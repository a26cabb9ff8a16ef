/*
 * Extends EntryHolder with a list of ShortProperty items and a capacity held in an IntProperty
 * built with group code 93.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hatch;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;

public class CapacityList extends EntryHolder {
    private ObjectList<ShortProperty> items = new ObjectList<>();
    private IntProperty capacityField = new IntProperty(93);

    public final int getCapacity() {
        return capacityField.getValue();
    }

    public final void setCapacity(int value) {
        capacityField.setValue(value);
        // After the value is stored for getCapacity, the same value goes to the inherited entries
        // list and to items. Lists swapped in later through the setters do not receive it.
        getEntries().setCapacity(value);
        getItems().setCapacity(value);
    }

    public final ObjectList<ShortProperty> getItems() {
        return items;
    }

    public final void setItems(ObjectList<ShortProperty> value) {
        items = value;
    }
}
