package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Record holding a clip rectangle.
 */
public class ClipRecord extends AbstractPenRecord
{
    /**
     * Starts as a new Rectangle2, so getClip returns non-null until setClip is given null.
     */
    private Rectangle2 clip = new Rectangle2();

    /**
     * Initializes a new instance of the {@link ClipRecord} class.
     *
     * @param baseRecord The base record.
     */
    @SuppressWarnings("WeakerAccess")
    public ClipRecord(EmfRecord2 baseRecord)
    {
        super(baseRecord);
    }

    /**
     * Gets the clip.
     *
     * @return The clip.
     */
    public final Rectangle2 getClip()
    {
        return clip;
    }

    /**
     * Sets the clip.
     *
     * @param value The clip.
     */
    public final void setClip(Rectangle2 value)
    {
        clip = value;
    }

    /**
     * Returns a {@link String} that represents this instance.
     *
     * @return A {@link String} that represents this instance.
     */
    @Override
    public String toString()
    {
        return StringHelper.format("{0}, Clip: {1}", new Object[]{super.toString(), getClip()});
    }

    /**
     * Determines whether all fields of this record equal those of the specified other.
     *
     * @param other The other.
     * @return <c>true</c> if all fields are equal; otherwise,
     * <c>false</c>.
     */
    protected final boolean equalsClip(ClipRecord other)
    {
        // Base fields through equalsRecord, then the clip via ObjectHelper.areEqual; the hash
        // mirrors both.
        return super.matchesFields(other) && ObjectHelper.areEqual(clip, other.clip);
    }

    /**
     * Determines whether the specified object is equal to this instance. .
     *
     * @param obj The object to compare with the current object.
     * @return <c>true</c> if the specified object  is equal to this instance;
     * otherwise, <c>false</c>.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        // Exact runtime type match keeps a subclass from equalling a ClipRecord.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsClip((ClipRecord) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing
     * algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode()
    {
        // The base hash is not multiplied before a separate first XOR here; the result is base *
        // 397 ^ clipHash. Example: base 4 and a null clip give 1588.
        int hashCode = super.hashCode();
                return (hashCode * 397) ^ ((clip != null) ? clip.hashCode() : 0);
    }

}
