package com.belvovio.editor.internal.c.a.pd.internal.fill;

/**
 * The hatch pattern.
 */
public abstract class HatchPattern extends FillPattern
{

    /**
     * The spacing.
     */
    protected float spacing = 10;

    /**
     * The offset.
     */
    protected float offset = 0;

    /**
     * Initializes a new instance of the {@link HatchPattern} class.
     *
     * @param type The type.
     */
    public HatchPattern(PclPaintType type)
    {
        // Spacing and offset keep their defaults of 10 and 0.
        super(type);
    }

    /**
     * Initializes a new instance of the {@link HatchPattern} class.
     *
     * @param type    The type.
     * @param spacing The spacing.
     * @param offset  The offset.
     */
    public HatchPattern(PclPaintType type, float spacing, float offset)
    {
        super(type);

        this.spacing = spacing;
        this.offset = offset;
    }

    /**
     * Initializes a new instance of the {@link HatchPattern} class.
     * The given type is ignored; this form always uses {@code CROSS_HATCH}.
     *
     * @param spacing The spacing.
     * @param offset  The offset.
     * @param angle   The angle.
     */
    public HatchPattern(PclPaintType hatchType, float spacing, float offset, float angle)
    {
        super(PclPaintType.CROSS_HATCH);

        this.spacing = spacing;
        this.offset = offset;
        // Only this constructor sets the angle. The others leave it as FillPattern initializes it.
        this.angle = angle;
    }

    /**
     * Gets the spacing.
     *
     * @return The spacing.
     */
    public float getSpacing()
    {
        return this.spacing;
    }

    /**
     * Sets the spacing.
     *
     * @param spacing The spacing.
     */
    public void setSpacing(float spacing)
    {
        // No range check is made, so zero or negative spacing is stored as given.
        this.spacing = spacing;
    }

    /**
     * Gets the offset.
     *
     * @return The offset.
     */
    public float getOffset()
    {
        return this.offset;
    }

    /**
     * Sets the offset.
     *
     * @param offset The offset.
     */
    public void setOffset(float offset)
    {
        this.offset = offset;
    }

}
