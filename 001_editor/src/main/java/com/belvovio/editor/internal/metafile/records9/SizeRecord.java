/*
 * Adds an integer width and height to a record copied from a source EmfRecord2. Equality requires
 * the base fields through matchesFields and both dimensions to match, and hashCode mixes both into
 * the base hash.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class SizeRecord extends EmfSimpleRecord
{
    private int width;
    private int height;

    public SizeRecord(final EmfRecord2 srcRecord)
    {
        super(srcRecord);
    }

    public final int getWidth()
    {
        return width;
    }

    public final void setWidth(final int value)
    {
        width = value;
    }

    public final int getHeight()
    {
        return height;
    }

    public final void setHeight(final int value)
    {
        height = value;
    }

    protected final boolean fieldsEqual(final SizeRecord other)
    {
        return super.matchesFields(other) && width == other.width && height == other.height;
    }

    @Override
    public boolean equals(final Object other)
    {
        if (ObjectHelper.areSame(null, other))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, other))
        {
            return true;
        }

        if (ObjectHelper.getType(other) != ObjectHelper.getType(this))
        {
            return false;
        }

        return this.fieldsEqual((SizeRecord) other);
    }

    @Override
    public int hashCode()
    {
        // For example, with a base hash of 0, width 2 and height 3: 0*397 = 0, XOR 2 gives 2,
        // times 397 gives 794, and XOR 3 gives 793. Swapping the dimensions gives a different
        // hash.
        int hashCode = super.hashCode();
        hashCode *= 397;
        hashCode ^= width;
        hashCode *= 397;
        hashCode ^= height;
        return hashCode;
    }
}
