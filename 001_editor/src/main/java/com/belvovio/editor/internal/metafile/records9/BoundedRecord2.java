package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Emf base class for bounded records.
 */
public class BoundedRecord2 extends EmfRecordBase {
    /**
     * The bounds.
     */
    private Rectangle2 bounds;

    /**
     * Initializes a new instance of the <see cref="BoundedRecord2"/> class.
     *
     * @param record The parent record.
     */
    public BoundedRecord2(EmfRecord2 record) {
        super(record);
    }

    /**
     * Gets the bounds.
     *
     * @return the bounds
     */
    public final Rectangle2 getBounds() {
        return bounds;
    }

    /**
     * Sets the bounds.
     *
     * @param value the bounds
     */
    public final void setBounds(Rectangle2 value) {
        bounds = value;
    }

    /**
     * Convert this object instance to string.
     *
     * @return String representation of this instance
     */
    @Override
    public String toString() {
        // StringHelper.format takes indexed placeholders such as {0} and {1} with an Object array,
        // not Java's %s style. {0} holds the parent's text and {1} holds the bounds.
        return StringHelper.format("{0}, Bounds: {1}", new Object[]{super.toString(), getBounds()});
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current <see cref="T:System.Object"/>.
     */
    @Override
    public int hashCode() {
        // Null bounds add 0. bounds must stay in both this method and sameBounds, so that equal
        // records hash alike.
        return (super.hashCode() * 397) ^ ((bounds != null) ? bounds.hashCode() : 0);
    }

    /**
     * Determines whether the specified <see cref="T:System.Object"/> is equal to the current <see cref="T:System.Object"/>.
     *
     * @param obj The object to compare with the current object.
     * @return True if the specified object is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            // The exact runtime type comparison keeps equals symmetric: a subclass never equals a
            // base instance.
            return false;
        }
        return sameBounds((BoundedRecord2) ((obj instanceof BoundedRecord2) ? obj : null));
    }

    /**
     * Sames the bounds.
     *
     * @param other The other record.
     * @return True if the bounds are equal; otherwise, false.
     */
    protected final boolean sameBounds(BoundedRecord2 other) {
        // other must be non-null. equals passes it only after its null and type checks.
        return super.matchesFields(other) && ObjectHelper.areEqual(bounds, other.bounds);
    }
}
