package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.collections2.Hashtable2;

/**
 * Table of entries keyed by integer handle. In high-bit mode handles are issued from a counter.
 * Otherwise entries fill null slots counted from 0.
 */
class RecordList {
    private final Hashtable2 objects = new Hashtable2();
    private final boolean useHighBitHandles;
    private int nextHandle;

    RecordList(boolean useHighBitHandles) {
        this.useHighBitHandles = useHighBitHandles;
    }

    DxfEntity get(int index) {
        return (DxfEntity) objects.lookup(Integer.valueOf(index));
    }

    void add(DxfEntity entry) {
        // With high-bit handles, a new flagged handle is given to the entry while the table is small enough,
        // otherwise the entry keeps its own index. Without them, a null entry reserves the next handle
        // and any other entry takes the first free slot.
        int index;
        if (useHighBitHandles) {
            if (objects.size() <= MAX_FLAGGED_SIZE) {
                // Example: with nextHandle at 3 the key is 0x80000003, which is negative as an
                // int.
                index = nextHandle++ | HIGH_BIT_FLAG;
                entry.setId(index);
            } else {
                index = entry.getId();
            }
        } else if (entry == null) {
            index = nextHandle++;
        } else {
            index = findFreeSlot();
        }
        objects.set(Integer.valueOf(index), entry);
    }

    void remove(int index) {
        if (useHighBitHandles) {
            // Flagged handles stay in the table.
            if ((index & HIGH_BIT_FLAG) != HIGH_BIT_FLAG) {
                objects.removeKey(Integer.valueOf(index));
            }
        } else {
            // Sets the slot to null instead of removing the key, so findFreeSlot can reuse it and
            // keys stay contiguous.
            objects.set(Integer.valueOf(index), null);
        }
    }

    /**
     * Returns the lowest null slot below the table size. It throws if a key below the size is
     * missing, or if no null slot exists.
     */
    private int findFreeSlot() {
        for (int i = 0; i < objects.size(); i++) {
            if (!objects.containsKey(i)) {
                throw new InvalidOperationException("WMF Objects find slot error");
            } else if (objects.lookup(Integer.valueOf(i)) == null) {
                return i;
            }
        }
        throw new InvalidOperationException("Object count is out of range.");
    }

    private static final int HIGH_BIT_FLAG = 0x80000000;

    // Table size up to which new entries get a flagged handle.
    private static final int MAX_FLAGGED_SIZE = 19;
}
