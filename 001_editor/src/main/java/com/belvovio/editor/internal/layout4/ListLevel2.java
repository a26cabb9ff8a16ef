/*
 * Holds one list level's integer attributes (id, level, alignment, trailing character, tab
 * position and number style) as a value object that can be shared. Its hash is built from all six
 * fields in appendFields, and equals compares the same six, so equal objects hash alike. intern
 * relies on this to map equal instances to the first one registered in the owner's drawingMap.
 * Each setter calls checkMutable before it writes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class ListLevel2 extends CachedHashable
{
    /**
     * The id and level defaults come from ParagraphFormat3's default attribute table and are read
     * once, when the class loads.
     */
    private static int defaultId;
    private static int creationCount;
    private static int defaultLevel;
    private int id;
    private int level;
    private int alignment;
    private int trailingCharacter;
    private int tabPosition;
    // Number style
    private int numberStyle;

    static
    {
        ListLevel2.defaultId = (int)
            ParagraphFormat3.getDefaultAttr(1120);
        ListLevel2.creationCount = 0;
        ListLevel2.defaultLevel = (int)
            ParagraphFormat3.getDefaultAttr(1110);
    }

    public ListLevel2(final ClonedObjectMaps owner,
        final boolean canIntern)
    {
        super(owner);
        this.id = ListLevel2.defaultId;
        this.level = ListLevel2.defaultLevel;
        this.alignment = 0;
        this.tabPosition = 0;
        // Only an internable instance computes its hash at construction.
        if (canIntern)
        {
            this.computeHashOnce();
        }
    }

    final int getId()
    {
        return this.id;
    }

    final void setId(final int value)
    {
        this.checkMutable();
        this.id = value;
    }

    final int getLevel()
    {
        return this.level;
    }

    final void setLevel(final int value)
    {
        this.checkMutable();
        this.level = value;
    }

    final int getNumberStyle()
    {
        return this.numberStyle;
    }

    final void setNumberStyle(final int value)
    {
        this.checkMutable();
        this.numberStyle = value;
    }

    final int getAlignment()
    {
        return this.alignment;
    }

    final void setAlignment(final int value)
    {
        this.checkMutable();
        this.alignment = value;
    }

    final int getTrailingCharacter()
    {
        return this.trailingCharacter;
    }

    final void setTrailingCharacter(final int value)
    {
        this.checkMutable();
        this.trailingCharacter = value;
    }

    final int getTabPosition()
    {
        return this.tabPosition;
    }

    final void setTabPosition(final int value)
    {
        this.checkMutable();
        this.tabPosition = value;
    }

    @Override
    protected final void appendFields()
    {
        this.appendInt(this.id);
        this.appendInt(this.level);
        this.appendInt(this.alignment);
        this.appendInt(this.trailingCharacter);
        this.appendInt(this.tabPosition);
        // The last field is mixed rather than appended. Changing the field list or this order
        // changes every hash, so equals must be kept in step.
        this.mixInt(this.numberStyle);
    }

    @Override
    public final boolean equals(final Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        // Differing hashes answer false before any cast or field comparison.
        if (!this.hashEquals(obj))
        {
            return false;
        }
        final ListLevel2 other = (ListLevel2)
            obj;
        return this.id == other.id && this.level == other.level && this.alignment == other.alignment && this.trailingCharacter == other.trailingCharacter && this.tabPosition == other.tabPosition && this.numberStyle == other.numberStyle;
    }

    // Returns the shared instance equal to the given one, registering the given one if none is known yet.
    static ListLevel2 intern(ListLevel2 attrHash1)
    {
        // A null argument is replaced by a fresh default instance with no owner, which the next
        // check returns unchanged.
        if (attrHash1 == null)
        {
            attrHash1 = new ListLevel2(null, true);
        }
        if (attrHash1.getOwner() == null)
        {
            return attrHash1;
        }
        // A frozen instance is returned as is, without a map lookup.
        if (attrHash1.isFrozen())
        {
            return attrHash1;
        }
        // The first instance registered for a given value wins. Later equal instances get that one
        // back and are not stored themselves.
        final ListLevel2 attrHash_Frozen = MapUtil.get(attrHash1.getOwner().drawingMap, attrHash1);
        if (attrHash_Frozen == null)
        {
            MapUtil.put(attrHash1.getOwner().drawingMap, attrHash1, attrHash1);
            return attrHash1;
        }
        return attrHash_Frozen;
    }
}
