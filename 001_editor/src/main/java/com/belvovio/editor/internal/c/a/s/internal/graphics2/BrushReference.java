/*
 * Pairs a CustomLineCap2 target with a long id, and gives them value equality, hashing and a byte
 * size.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class BrushReference extends RecordBase {
    private CustomLineCap2 target;
    private long id;

    public final CustomLineCap2 getTarget() {
        return target;
    }

    public final void setTarget(CustomLineCap2 value) {
        target = value;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long value) {
        id = value;
    }

    protected final boolean equalsFields(BrushReference other) {
        return ObjectHelper.areEqual(target, other.target) &&
                id == other.id;
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return equalsFields((BrushReference) obj);
    }

    public int hashCode() {
        int result = target != null ? target.hashCode() : 0;
        // The long id is cast to int, so only its low 32 bits reach the hash; equals still
        // compares the full 64-bit value.
        result = result * 397 ^ (int) id;
        return result;
    }

    @Override
    public int size()
    {
        // Counts four bytes for the id plus the target's own size; target is dereferenced
        // directly, so it must be set before size is called.
        return Integer.BYTES + target.size();
    }
}
