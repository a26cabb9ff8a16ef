package com.belvovio.editor.internal.clipstate;

import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StateBase;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Represents a Region.
 */
@SerializableAttribute()
public final class RegionSnapshot extends StateBase {
    /**
     * Region. Held value.
     */
    private final Region region;

    /**
     * Starts with a new Region, so this constructor never leaves the value null.
     */
    public RegionSnapshot() {
        region = new Region();
    }

    /**
     * Initializes a new instance of the {@link RegionSnapshot} class.
     *
     * @param region The region.
     */
    public RegionSnapshot(Region region) {
        // Stores the caller's region itself, so later changes to it show here and in equality.
        // Null is accepted.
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
        // Type code 16, distinct from the other state classes here.
        return 16;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // Only another RegionSnapshot can be equal, even when the same region is held.
        if (!(obj instanceof RegionSnapshot))
            return false;

        RegionSnapshot sst = (RegionSnapshot) obj;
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
