/*
 * Sorted map from entry names to child storages or memory streams, ordered by StringComparer2,
 * plus an identifier copied in at construction.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class PropertyStorage extends SortedList<String, Object> {
    private Guid2 nameMap;

    public PropertyStorage() {
        this(Guid2.EMPTY.copy());
    }

    public PropertyStorage(Guid2 firstId) {
        super(StringComparer2.create());
        this.nameMap = new Guid2();
        firstId.copyTo(this.nameMap);
    }

    public final void addStream(String item1, MemoryStream item2) {
        super.addItem(item1, item2);
    }

    public final void addStorage(String item1, PropertyStorage item2) {
        super.addItem(item1, item2);
    }

    /**
     * Returns null for a missing name instead of throwing.
     */
    public final Object getValueOrNull(String item1) {
        Object[] value = {null};
        tryGetValue(item1, value);
        return value[0];
    }

    /**
     * Null when the name is missing; otherwise the value cast to MemoryStream by
     * TypeHelper.tryCast.
     */
    public final MemoryStream getStream(String item1) {
        if (!containsKey(item1)) {
            return null;
        }
        return TypeHelper.tryCast(get_Item(item1), MemoryStream.class);
    }

    public final Guid2 getNameMap() {
        return this.nameMap;
    }
}
