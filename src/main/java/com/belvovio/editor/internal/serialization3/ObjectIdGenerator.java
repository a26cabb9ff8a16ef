/*
 * Hands out increasing positive IDs starting at 1 and reuses the ID already given to an object.
 * Strings are matched by value and all other objects by reference. generateId draws from the same
 * counter without recording anything.
 */
package com.belvovio.editor.internal.serialization3;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.IHashCodeProvider2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

import java.util.Comparator;

@Attribute2
public class ObjectIdGenerator {
    private Hashtable2 ids = new Hashtable2(comparer, comparer);
    private long nextId = 1L;
    static ObjectIdGenerator.ReferenceComparer comparer = new ObjectIdGenerator.ReferenceComparer();

    /**
     * Sets firstTime[0] to show whether the ID is new. Example: the first call for x returns 1
     * with true, generateId then returns 2, and a second call for x returns 1 with false.
     */
    public long getOrAssignId(Object obj, boolean[] firstTime) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        } else {
            Object existingId = this.ids.lookup(obj);
            if (existingId != null) {
                firstTime[0] = false;
                return (Long)existingId;
            } else {
                firstTime[0] = true;
                this.ids.add3(obj, this.nextId);
                return this.nextId++;
            }
        }
    }

    public long generateId() {
        return this.nextId++;
    }

    private static class ReferenceComparer implements IHashCodeProvider2, Comparator {
        @Override
        public int compare(Object first, Object second) {
            if (first instanceof String) {
                return first.equals(second) ? 0 : 1;
            } else {
                return first == second ? 0 : 1;
            }
        }

        @Override
        public int getHashCode(Object obj) {
            // Uses the object's own hashCode, so for strings it agrees with the value comparison.
            return obj.hashCode();
        }
    }
}
