/*
 * Holds eight BorderLineFormat entries, indexes 0 to 7, in a CachedHashable whose hash and
 * equality cover all of them. Instances can be interned per owner so that equal side sets share
 * one object. They can also be copied side by side into a new instance. Every write goes through
 * setSide, which calls checkMutable before changing an entry.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class BorderSides2 extends CachedHashable
{
    BorderSides2(ClonedObjectMaps clonedObjectMaps, boolean needsComputeHash)
    {
        super(clonedObjectMaps);
        // copyOf passes false here because it sets every side after construction.
        if (needsComputeHash)
            computeHashOnce();
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
           return true;

        if (!hashEquals(obj))
           return false;

        BorderSides2 other = (BorderSides2)obj;

        // Reached only when hashEquals accepts obj; the two side arrays are then compared entry by
        // entry.
        return arraysEqual(this.sides, other.sides);
    }

    @Override
    protected final void appendFields()
    {
        appendObjects(this.sides);
    }

    final BorderLineFormat getSide(int index)
    {
        return this.sides[index];
    }

    final void setSide(int index, BorderLineFormat value)
    {
        checkMutable();
        this.sides[index] = value;
    }

    final float getWidth(int index)
    {
         // Divides the side's total width by 1000, so a total of 1500 yields 1.5f.
         return sides[index].getTotalWidth() / 1000f;
    }

    static BorderSides2 intern(BorderSides2 value)
    {
        // A null value becomes a fresh owner-less instance, which the next check returns
        // unchanged.
        if (value == null)
           value = new BorderSides2(null, true);

        if (value.getOwner() == null)
            return value;

        if (value.isFrozen())
            return value;

        // The owner's hyperlinkMap is keyed by the value itself, so the first instance stored for
        // a side set is returned for every later equal one.
        BorderSides2 interned = MapUtil.get(value.getOwner().hyperlinkMap, value);
        if (interned == null)
        {
            interned = value;
            MapUtil.put(value.getOwner().hyperlinkMap, value, interned);
        }

        return interned;
    }

    static BorderSides2 copyOf(BorderSides2 value)
    {
        BorderSides2 result = new BorderSides2(value.getOwner(), false);

        result.setSide(0, BorderLineFormat.copy(value.sides[0]));
        result.setSide(1, BorderLineFormat.copy(value.sides[1]));
        result.setSide(2, BorderLineFormat.copy(value.sides[2]));
        result.setSide(3, BorderLineFormat.copy(value.sides[3]));
        result.setSide(4, BorderLineFormat.copy(value.sides[4]));
        result.setSide(5, BorderLineFormat.copy(value.sides[5]));
        result.setSide(6, BorderLineFormat.copy(value.sides[6]));
        result.setSide(7, BorderLineFormat.copy(value.sides[7]));

        return result;
    }

    // One entry per side, all starting with the default line format.
    private BorderLineFormat[] sides = new BorderLineFormat[]
    {
        BorderLineFormat.DEFAULT, BorderLineFormat.DEFAULT, BorderLineFormat.DEFAULT, BorderLineFormat.DEFAULT,
        BorderLineFormat.DEFAULT, BorderLineFormat.DEFAULT, BorderLineFormat.DEFAULT, BorderLineFormat.DEFAULT
    };
}
