/*
 * Maps integer handles to GDI object records under one of two numbering schemes chosen at
 * construction. With reserveHighBit, early entries get sequential keys with the top bit set,
 * written back into the object, and later ones keep their own ids. Otherwise handles are slots
 * opened by null placeholders and emptied by removal for reuse.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;

class GdiObjectTable {

    private final AttributeMap objects = new AttributeMap();
    private final boolean reserveHighBit;

    private int nextIndex;

    GdiObjectTable(boolean reserveHighBit) {
        this.reserveHighBit = reserveHighBit;
    }

    GdiObject getObject(int id) {
        return (GdiObject) this.objects.get(id);
    }

    void addObject(GdiObject obj) {
        int key;

        if (reserveHighBit) {
            if (objects.size() <= 19) {

                // While 19 or fewer entries exist, keys come from nextIndex with bit 31 set, so
                // nextIndex 3 yields 0x80000003, a negative int.
                key = this.nextIndex++ | GdiObjectTable.highBitFlag;
                obj.setObjectId(key);
            } else {
                key = obj.getObjectId();
            }
        } else {
            // A null adds a placeholder under nextIndex and a real object takes the lowest empty
            // slot, so add(null) then add(a) puts a at key 0.
            key = obj == null ? this.nextIndex++ : findFreeSlot();
        }

        this.objects.put(key, obj);
    }

    void removeObject(int key) {
        if (this.reserveHighBit) {
            // Keys with the top bit set are never removed in this mode.
            if ((key & GdiObjectTable.highBitFlag) != GdiObjectTable.highBitFlag) {
                this.objects.remove(key);
            }
        } else {
            // The key stays with a null value so findFreeSlot can reuse it.
            this.objects.put(key, null);
        }
    }

    /**
     * Scans keys 0 to size-1 for a null value; a gap in the keys or a table with no null slot
     * throws.
     */
    private int findFreeSlot() {
        for (int i = 0; i < this.objects.size(); i++) {
            if (!this.objects.containsKey(i)) {
                throw new InvalidOperationException("WMF Objects find slot error");
            }
            if (this.objects.get(i) == null) {
                return i;
            }
        }
        throw new InvalidOperationException("Object count is out of range.");
    }

    private static final int highBitFlag = 0x80000000;
    private static final int maxSlots = 19;
}
