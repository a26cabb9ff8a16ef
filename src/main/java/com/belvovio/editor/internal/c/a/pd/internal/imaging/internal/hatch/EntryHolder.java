/*
 * Abstract base that gives subclasses such as CapacityList one ObjectList of DxfEntity entries,
 * created empty and replaceable by reference through the setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hatch;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfEntity;

public abstract class EntryHolder {
    private ObjectList<DxfEntity> entries = new ObjectList<>();

    public final ObjectList<DxfEntity> getEntries() {
        return entries;
    }

    public final void setEntries(ObjectList<DxfEntity> value) {
        entries = value;
    }
}
