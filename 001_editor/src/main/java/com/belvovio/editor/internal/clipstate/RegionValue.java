package com.belvovio.editor.internal.clipstate;

import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StateBase;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Represents a Region.
 */
@SerializableAttribute()
public class RegionValue extends StateBase {
    /**
     * Region. Held value.
     */
    private final Region region;

    /**
     * Starts with a new Region, so this constructor never leaves the value null.
     */
    public RegionValue() {
        region = new Region();
    }

    /**
     * Initializes a new instance of the {@link RegionValue} class.
     *
     * @param region The region.
     */
    public RegionValue(Region region) {
        // Stores the caller's region itself, not a copy, so changes to it show here. Null is
        // accepted.
        this.region = region;
    }

    /**
     * Gets the value.
     *
     * @return Value
     */
    @Override
    public Object getValue() {
        return this.region;
    }

    /**
     * Gets the type code.
     *
     * @return Type code
     */
    @Override
    public int getTypeCode() {
        // Type code 2, distinct from the other state classes here.
        return 2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // The class is not final, so a subclass instance also passes this check.
        if (!(obj instanceof RegionValue))
            return false;

        RegionValue sst = (RegionValue) obj;
        return ReferenceHelper.areEqual(this.region, sst.region);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance.
     */
    @Override
    public int hashCode() {
        // Null check needed because the region constructor accepts null.
        return ((this.region != null) ? this.region.hashCode() : 0);
    }
}
