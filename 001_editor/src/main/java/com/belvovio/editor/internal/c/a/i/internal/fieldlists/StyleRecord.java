package com.belvovio.editor.internal.c.a.i.internal.fieldlists;

import com.belvovio.editor.internal.cad.lib.drawing.internal.values.SpacingValue;
import com.belvovio.editor.internal.cad.entities.DimensionPoint;

/**
 * Record holding flags, extents, elevation, origin and bounds
 */
public class StyleRecord implements HatchPatternLine {

    private short flags;
    /**
     * Extents, origin and bounds start as fresh objects, so their getters never return null unless
     * a setter has stored null.
     */
    private SpacingValue extents = new SpacingValue();
    private double elevation;
    private DimensionPoint origin = new DimensionPoint();
    private DimensionPoint bounds = new DimensionPoint();

    /**
     * Gets element flags
     *
     * @return Element flags
     */
    @Override
    public final short getFlags() {
        return this.flags;
    }

    /**
     * Sets element flags
     *
     * @param value Element flags
     */
    @Override
    public final void setFlags(short value) {
        this.flags = value;
    }

    /**
     * Gets extents
     *
     * @return Extents
     */
    @Override
    public final SpacingValue getExtents() {
        // Returns the stored instance itself, so changes made through it change this record.
        return this.extents;
    }

    /**
     * Sets extents
     *
     * @param value Extents
     */
    @Override
    public final void setExtents(SpacingValue value) {
        // Stores the reference as given, with no null check and no copy.
        this.extents = value;
    }

    /**
     * Gets elevation
     *
     * @return Elevation
     */
    @Override
    public final double getElevation() {
        return this.elevation;
    }

    /**
     * Sets elevation
     *
     * @param value Elevation
     */
    @Override
    public final void setElevation(double value) {
        this.elevation = value;
    }

    /**
     * Gets origin
     *
     * @return The origin
     */
    @Override
    public final DimensionPoint getOrigin() {
        return this.origin;
    }

    /**
     * Sets origin
     *
     * @param value The origin
     */
    @Override
    public final void setOrigin(DimensionPoint value) {
        // Same as setExtents: the caller's object becomes this record's origin.
        this.origin = value;
    }

    /**
     * Gets bounds
     *
     * @return The bounds
     */
    @Override
    public final DimensionPoint getBounds() {
        return this.bounds;
    }

    /**
     * Sets bounds
     *
     * @param value The bounds
     */
    @Override
    public final void setBounds(DimensionPoint value) {
        this.bounds = value;
    }
}
