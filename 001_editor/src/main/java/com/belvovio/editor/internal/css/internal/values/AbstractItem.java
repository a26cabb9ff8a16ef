/*
 * Base for items that carry a StyleSheet element, a parent Item and a short level, with the name
 * supplied by subclasses. Equality and hashing use only the name and the level, so the element and
 * the parent never affect whether two items match.
 */
package com.belvovio.editor.internal.css.internal.values;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleSheet;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public abstract class AbstractItem implements Item {
    private StyleSheet element;
    private Item parent;
    private short level;

    public AbstractItem(StyleSheet element, Item parent, short level) {
        this.element = element;
        this.parent = parent;
        this.level = level;
    }

    @Override
    public final short getLevel() {
        return level;
    }

    @Override
    public abstract String getName();

    public final StyleSheet getConcreteElement() {
        return element;
    }

    /**
     * The StyleSheet field is returned as a StoreAccess, so StyleSheet has to be assignable to
     * that type.
     */
    @Override
    public final StoreAccess getElement() {
        return element;
    }

    @Override
    public final Item getParent() {
        return parent;
    }

    public final boolean isSameAs(AbstractItem other) {
        return ObjectHelper.areEqual(getName(), other.getName()) && level == other.level;
    }

    @Override
    public int hashCode() {
        String name = getName();
        // The multiply binds tighter than the XOR, so the result is (nameHash * 397) ^
        // hashInt16(level). A null name contributes 0, which leaves just the level's hash.
        return (name != null ? name.hashCode() : 0) * 397 ^ Int16.hashInt16(level);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        // The runtime types must match exactly, so instances of two different subclasses are
        // unequal even when their names and levels agree.
        if (!(ObjectHelper.getType(obj) == ObjectHelper.getType(this))) {
            return false;
        }
        return this.isSameAs((AbstractItem) obj);
    }
}
