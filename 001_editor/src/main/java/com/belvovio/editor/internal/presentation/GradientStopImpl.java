package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * {@link IGradientStop} implementation.
 */
class GradientStopImpl implements IGradientStop, IPresentationNode
{
    private float position;
    private final ColorFormat color;
    private final ParentProvider parent;
    private IPresentationComponent parentComponent;
    private long version;

    /**
     * Initializes a new instance of the {@link GradientStopImpl} class.
     *
     * @param parent Parent object.
     * @param color  Color of gradient stop.
     */
    GradientStopImpl(ParentProvider parent, ColorFormat color)
    {
        this.parent = parent;
        this.color = color;
        // Goes through the setter so the position is clamped and the version starts at 1.
        this.setPosition(0);
    }

    /**
     * Initializes a new instance of the {@link GradientStopImpl} class.
     *
     * @param parent   Parent object.
     * @param position Gradient stop position.
     * @param color    Color of gradient stop.
     */
    GradientStopImpl(ParentProvider parent, float position, ColorFormat color)
    {
        this.parent = parent;
        this.color = color;
        this.setPosition(position);
    }

    /**
     * Gets a relative position of the gradient stop, expressed as
     * a percent of the shape width.
     *
     * @return The value range is 0 to 1.
     */
    @Override
    public final float getPosition()
    {
        return position;
    }

    /**
     * Sets a relative position of the gradient stop, expressed as
     * a percent of the shape width.
     *
     * @param value The value range is 0 to 1.
     */
    @Override
    public final void setPosition(float value)
    {
        // Clamps to 0..1; for example, 1.4 becomes 1 and -0.2 becomes 0. NaN fails both tests and
        // is stored unchanged.
        if (value < 0)
            value = 0;
        if (value > 1)
            value = 1;

        this.position = value;

        this.bumpVersion();
    }

    /**
     * Gets object that represents the color of the gradient stop.
     */
    @Override
    public final IColorFormat getColor()
    {
        return color;
    }

    /**
     * Copy settings from another {@link IGradientStop}.
     *
     * @param source Gradient stop to copy from.
     */
    final void copyFrom(IGradientStop source)
    {
        // assignStop does not bump the version, so copying goes through here to make the change
        // visible.
        this.assignStop(source);
        this.bumpVersion();
    }

    /**
     * Sets gradient stop data.
     *
     * @param o Gradient stop object.
     */
    final void assignStop(IGradientStop o)
    {
        // Copies the position as given, without the clamping done by setPosition.
        this.position = o.getPosition();
        this.color.assign(o.getColor());
    }

    /**
     * Applies effective data to this stop.
     *
     * @param data Effective data.
     */
    final void applyEffective(IGradientStopEffectiveData data)
    {
        // Like assignStop, this bypasses clamping.
        this.position = data.getPosition();
        this.color.applyColor(((GradientStopEffectiveData) data).getColorValue().toColor());

        this.bumpVersion();
    }

    /**
     * Gets a version of property.
     */
    @Override
    public final long getVersion()
    {
        // Adds this stop's counter to the color's version, each masked to 32 bits, and wraps at
        // 2^32. Example: 3 and 5 give 8. A color change alone therefore changes this value.
        return ((this.version & 4294967295L) + (this.color.getVersion() & 4294967295L) & 4294967295L);
    }

    /**
     * Increment a version.
     */
    private void bumpVersion()
    {
        this.version += 1;
    }

    /**
     * Gets an immediate parent object. The property can be used if it is necessary to
     * handle various implementations of parent object supporting.
     */
    @Override
    public final ParentProvider getParent_Immediate()
    {
        return parent;
    }

    /**
     * Gets an immediate parent {@link IPresentationComponent}.
     */
    @Override
    public final IPresentationComponent getParent_IPresentationComponent()
    {
        if (this.parentComponent == null)
        {
            // The array acts as an out parameter. A found ancestor is cached; if none is found,
            // the lookup repeats on the next call.
            IPresentationComponent[] tempVar = {this.parentComponent};
            AncestorFinder.findAncestor(IPresentationComponent.class, this.parent, tempVar);
            this.parentComponent = tempVar[0];
        }
        return this.parentComponent;
    }

    /**
     * Compares this gradient stop with another {@link IGradientStop} by position and color.
     *
     * @param o The {@link Object} object to compare with the current {@link GradientStopImpl} object.
     * @return {@code true} if the position and color are equal; for objects that are not
     * {@link IGradientStop}, the result of the base comparison.
     */
    @Override
    public boolean equals(Object o)
    {
        IGradientStop otherStop = TypeHelper.asType(o, IGradientStop.class);
        if (otherStop == null)
        {
            // Objects that are not gradient stops fall back to the base comparison.
            return super.equals(o);
        }
        // Positions must match exactly as floats.
        if (this.position != otherStop.getPosition())
        {
            return false;
        }
        return this.color.equals(otherStop.getColor());
    }

    /**
     * Returns a hashcode for this object.
     */
    @Override
    public int hashCode()
    {
        // Kept constant so the hash stays valid while position and color change. As a result,
        // every stop falls into the same hash bucket.
        return 23456;
    }
}
