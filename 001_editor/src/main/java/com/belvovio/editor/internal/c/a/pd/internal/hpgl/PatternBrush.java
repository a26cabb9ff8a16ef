package com.belvovio.editor.internal.c.a.pd.internal.hpgl;

/** Pattern brush for pattern, diagonal and cross hatch fills **/
public abstract class PatternBrush extends PatternBase {
    // horizontal spacing for cross hatch fills
    protected float spacing3;
    // line thickness for cross hatch fills
    protected float thickness;

    /**
     * Creates pattern brush with given fill type
     * 
     * @param pattern
     *            Fill pattern
     */
    public PatternBrush(FillPattern pattern) {
        // Defaults: spacing 10, thickness 0.
        super(pattern);
        this.spacing3 = 10.0f;
        this.thickness = 0.0f;
    }

    /**
     * Creates pattern brush with given fill type
     * 
     * @param pattern
     *            Fill pattern
     * @param horizontalSpacing
     *            Horizontal spacing
     * @param lineThickness
     *            Line thickness
     */
    public PatternBrush(FillPattern pattern, float horizontalSpacing, float lineThickness) {
        super(pattern);
        spacing3 = horizontalSpacing;
        thickness = lineThickness;
    }

    /**
     * Creates cross hatch pattern brush; the given fill type is not used
     * 
     * @param pattern
     *            Fill pattern
     * @param horizontalSpacing
     *            Horizontal spacing
     * @param lineThickness
     *            Line thickness
     * @param rotation
     *            Rotation
     */
    public PatternBrush(FillPattern pattern, float horizontalSpacing, float lineThickness, float rotation) {
        // The given fill type is ignored; this brush is always a cross hatch.
        super(FillPattern.CROSS_HATCH);
        spacing3 = horizontalSpacing;
        thickness = lineThickness;
        // Rotation goes into the inherited spacing field, not into spacing3.
        spacing = rotation;
    }

    /**
     * Gets horizontal spacing for crosshatch fills
     * 
     * @return Horizontal spacing
     */
    public float getSpacing2() {
        // Returns spacing3, not the inherited spacing field that holds the rotation.
        return spacing3;
    }

    /**
     * Sets horizontal spacing for crosshatch fills
     * 
     * @param spacing2
     *            Horizontal spacing
     */
    public void setSpacing2(float spacing2) {
        spacing3 = spacing2;
    }

    /**
     * Gets line thickness for crosshatch fills
     * 
     * @return Line thickness
     */
    public float getThickness() {
        return thickness;
    }

    /**
     * Sets line thickness for crosshatch fills
     * 
     * @param thickness
     *            Line thickness
     */
    public void setThickness(float thickness) {
        this.thickness = thickness;
    }
}
