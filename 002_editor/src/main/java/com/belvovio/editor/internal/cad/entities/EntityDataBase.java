/*
 * Pairs an int limit with a list of short properties and reuses the inherited extended-data list,
 * so that setLimit can size both lists from one number.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.properties.IntProperty;
import com.belvovio.editor.internal.c.a.i.internal.properties.ShortProperty;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class EntityDataBase extends ExtendedEntityBase {
    private IntProperty limit;
    private List<ShortProperty> entries;

    public EntityDataBase() {
        this.entries = new List<ShortProperty>();
        this.limit = new IntProperty(93);
    }

    public final int getLimit() {
        return this.limit.getValue().intValue();
    }

    /**
     * The limit also becomes the capacity of the inherited extended-data list and of entries; a
     * list installed later through setEntries or setExtendedData does not receive that capacity.
     */
    public final void setLimit(int value) {
        this.limit.setValue(Integer.valueOf(value));
        getExtendedData().setCapacity(value);
        this.entries.setCapacity(value);
    }

    public final List<ShortProperty> getEntries() {
        return entries;
    }

    public final void setEntries(List<ShortProperty> value) {
        entries = value;
    }
}
