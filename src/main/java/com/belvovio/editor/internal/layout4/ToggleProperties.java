/*
 * Stores three flags (hidden, locked, deleted) and two integers (level, order) as a complex
 * attribute that is never inherited. Cloning, equality and hashing each cover all five values, so
 * instances equal by value hash alike, and a clone equals its source until either one changes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HashUtil;

final class ToggleProperties implements ComplexAttribute2, Cloneable
{
    final boolean isHidden()
    {
        return hidden;
    }

    final void setHidden(boolean value)
    {
        hidden = value;
    }

    private boolean hidden;

    final boolean isLocked()
    {
        return locked;
    }

    final void setLocked(boolean value)
    {
        locked = value;
    }

    private boolean locked;

    final int getLevel()
    {
        return level;
    }

    final void setLevel(int value)
    {
        level = value;
    }

    private int level = 0;

    final boolean isDeleted()
    {
        return deleted;
    }

    final void setDeleted(boolean value)
    {
        deleted = value;
    }

    private boolean deleted;

    final int getOrder()
    {
        return order;
    }

    final void setOrder(int value)
    {
        order = value;
    }

    private int order;

    @Override
    public final boolean isInheritedComplexAttr()
    {
        return false;
    }

    @Override
    public final ComplexAttribute2 deepCloneComplexAttr()
    {
        // A shallow Object.clone copy is a full copy here, because every field is a primitive.
        return (ToggleProperties) this.memberwiseClone();
    }

    private Object memberwiseClone()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            // The class implements Cloneable, so this only rewraps the checked exception as an
            // unchecked one.
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public final boolean equals(Object obj)
    {
        // Null or any other class gives false before the cast.
        if (obj == null || this.getClass() != obj.getClass())
            return false;

        return sameValues((ToggleProperties) obj);
    }

    private boolean sameValues(ToggleProperties obj)
    {
        return hidden == obj.hidden && locked == obj.locked && deleted == obj.deleted &&
                level == obj.level && order == obj.order;
    }

    @Override
    public final int hashCode()
    {
        // Folds the fields in a fixed order. Each step multiplies by 397 and then XORs in the next
        // value, with booleans mapped through HashUtil.hashOf.
        int result = HashUtil.hashOf(hidden);
        result = (result * 397) ^ HashUtil.hashOf(locked);
        result = (result * 397) ^ level;
        result = (result * 397) ^ HashUtil.hashOf(deleted);
        result = (result * 397) ^ order;
        return result;
    }
}
