/*
 * Entry holding a key, a replaceable target and a fixed index. setTarget calls markChanged before
 * replacing the target, but the public target field can also be assigned without it. dirty starts
 * false.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

public class TypedEntry
        extends EntryBase {
    public EntryTarget target;
    private int index;
    public boolean dirty;

    /**
     Returns the index given when the entry was created.
     */
    public final int getIndex() {
        return index;
    }

    public TypedEntry(EntryKey key, EntryTarget target,
                      int index) {
        super(key);
        this.target = target;
        this.index = index;
        dirty = false;
    }

    public final void setTarget(EntryTarget value) {
        markChanged();
        target = value;
    }
}
