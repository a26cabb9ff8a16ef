/*
 * Maps Long keys to PenSource objects under one of two key schemes fixed at construction. With
 * high-bit keys, additions made while the table holds at most 19 entries get sequential keys with
 * bit 31 set, and the key is written back into the object. Later additions use the object's own
 * index, and removal ignores keys with bit 31 set. Otherwise a null addition takes the next
 * sequential key, a non-null one fills the lowest key holding null, and removal stores null so
 * that key can be reused.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.shapes.CellValueFormatter;
import com.belvovio.editor.internal.render.engine.shapes.platform.system.TypeCast;

import java.util.HashMap;

public class ObjectTable extends HashMap {
    private final boolean highBitKeys;
    private long nextKey = 0;

    public ObjectTable(boolean useHighBitKeys) {
        this.highBitKeys = useHighBitKeys;
    }

    public PenSource getObject(long key) {
        if (super.containsKey(Long.valueOf(key))) {
            return TypeCast.castTo(super.get(Long.valueOf(key)), PenSource.class);
        }
        return null;
    }

    public void addObject(PenSource obj) throws Exception {
        long key;
        if (this.highBitKeys) {
            if (super.size() <= 19) {
                long j = this.nextKey;
                this.nextKey = j + 1;
                key = j | 2147483648L;
                obj.setObjectIndex(key);
            } else {
                key = obj.getObjectIndex();
            }
        } else if (obj == null) {
            long j2 = this.nextKey;
            this.nextKey = j2 + 1;
            key = j2;
        } else {
            key = findFreeSlot();
        }
        super.put(Long.valueOf(key), obj);
    }

    public void removeObject(long objectNumber) {
        if (this.highBitKeys) {
            if ((objectNumber & 4294967295L & 2147483648L) == 2147483648L) {
                return;
            }
            super.remove(Long.valueOf(objectNumber));
            return;
        }
        super.put(Long.valueOf(objectNumber), null);
    }

    /**
     * Scans keys from 0 upward while they stay below the entry count and returns the first whose
     * value is null; keys 0:A, 1:null, 2:B return 1. A missing key, or finding no null value,
     * throws error 6.
     */
    private long findFreeSlot() throws Exception {
        long freeSlot = 0;
        while ((4294967295L & freeSlot) < super.size()) {
            if (super.containsKey(Long.valueOf(freeSlot))) {
                if (super.get(Long.valueOf(freeSlot)) == null) {
                    return freeSlot;
                }
                freeSlot++;
            } else {
                throw CellValueFormatter.createException(6, "WMF Objects find slot error");
            }
        }
        throw CellValueFormatter.createException(6, "Object count is out of range.");
    }
}
