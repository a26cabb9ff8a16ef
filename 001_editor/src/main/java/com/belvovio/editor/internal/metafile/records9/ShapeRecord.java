package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Base class for shape records.
 */
public class ShapeRecord extends EmfRecordBase {
    /**
     * The outer.
     */
    private Rectangle2 outer;
    /**
     * The start.
     */
    private Point2 start;
    /**
     * The end.
     */
    private Point2 end;

    /**
     * Initializes a new instance of the <see cref="ShapeRecord"/> class.
     *
     * @param record The parent record.
     */
    public ShapeRecord(EmfRecord2 record) {
        super(record);
    }

    /**
     * Gets the outer.
     *
     * @return the outer
     */
    public final Rectangle2 getOuter() {
        return outer;
    }

    /**
     * Sets the outer.
     *
     * @param value the outer
     */
    public final void setOuter(Rectangle2 value) {
        outer = value;
    }

    /**
     * Gets the start.
     *
     * @return the start
     */
    public final Point2 getStart() {
        return start;
    }

    /**
     * Sets the start.
     *
     * @param value the start
     */
    public final void setStart(Point2 value) {
        start = value;
    }

    /**
     * Gets the end.
     *
     * @return the end
     */
    public final Point2 getEnd() {
        return end;
    }

    /**
     * Sets the end.
     *
     * @param value the end
     */
    public final void setEnd(Point2 value) {
        end = value;
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current <see cref="T:System.Object"/>.
     */
    @Override
    public int hashCode() {
        // outer, start and end each enter at a different multiple of 397, so swapping start and
        // end normally changes the code. A null field adds 0. This field list must stay the same
        // as the one in sameShape.
        return ((super.hashCode() * 397 ^ ((outer != null) ? outer.hashCode() : 0)) * 397
                ^ ((start != null) ? start.hashCode() : 0)) * 397 ^ ((end != null) ? end.hashCode() : 0);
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
            // With the exact runtime type check, subclasses never equal a base ShapeRecord.
            return false;
        }
        return sameShape((ShapeRecord) ((obj instanceof ShapeRecord) ? obj : null));
    }

    /**
     * Sames the shape.
     *
     * @param other The other record.
     * @return True if the shapes are equal; otherwise, false.
     */
    protected final boolean sameShape(ShapeRecord other) {
        // start and end are compared position by position, so a shape with its endpoints swapped
        // is not equal. other must be non-null.
        return super.matchesFields(other)
                && ObjectHelper.areEqual(outer, other.outer)
                && ObjectHelper.areEqual(start, other.start)
                && ObjectHelper.areEqual(end, other.end);
    }
}
