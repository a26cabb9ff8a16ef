/*
 * Stores metafile objects by integer id under one of two id schemes, chosen when the table is
 * built. With highBitIds, each of the first twenty objects gets the next sequential id with the
 * top bit set, written back as its handle. Later objects keep the handle they carry, and removal
 * deletes the key unless it is a top-bit id. Without highBitIds, null placeholders take sequential
 * ids, a real object takes the lowest null slot, and removal puts null back.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

public class ObjectTable {
    private final Dictionary<Integer, GdiObject> slots = new Dictionary<Integer, GdiObject>();
    private final boolean highBitIds;
    private int nextId;

    public ObjectTable(boolean highBitIds) {
        this.highBitIds = highBitIds;
    }

    public final GdiObject getObject(int index) {
        // A missing id yields null, since the one-element array starts as null and is filled only
        // when the key exists.
        GdiObject[] found = new GdiObject[]{null};
        this.slots.tryGetValue(index, found);
        return found[0];
    }

    public final void add(GdiObject par) {
        int position;
        if (this.highBitIds) {
            // True while the table holds 0 to 19 entries, so the third object added gets
            // 0x80000002.
            if (this.slots.size() <= 19) {
                // stock objects get ids with the high bit set
                position = this.nextId++ | 0x80000000;
                par.setHandle(position);
            } else {
                position = par.getHandle();
            }
        } else if (par == null) {
            // Only null placeholders advance nextId.
            position = this.nextId++;
        } else {
            position = findFreeSlot();
        }
        this.slots.set_Item(position, par);
    }

    public final void remove(int index) {
        if (this.highBitIds) {
            // stock objects are never removed
            if ((index & 0x80000000) == Integer.MIN_VALUE) {
                return;
            }

            this.slots.removeItemByKey(index);
        } else {
            this.slots.set_Item(index, null);
        }
    }

    private int findFreeSlot() {
        // Ids must run from 0 without gaps, or the scan throws. If no slot holds null, it throws
        // too. With slots {0: pen, 1: null, 2: null}, it returns 1.
        for (int i = 0; i < this.slots.size(); i++) {
            if (!this.slots.containsKey(i)) {
                throw new InvalidOperationException("WMF Objects find slot error");
            }

            if (this.slots.get_Item(i) == null) {
                return i;
            }
        }

        throw new InvalidOperationException("Object count is out of range.");
    }
}
