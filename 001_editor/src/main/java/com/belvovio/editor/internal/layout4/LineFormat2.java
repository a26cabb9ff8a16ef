package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.layout4.internal.PenSettings;

/**
 * Line format whose values live in an int-keyed chained property map. Keys, per the accessors: 0
 * weight in EMU, 1 miter limit, 2 compound type, 3 cap type, 4 centered, 5 dash info, 6 join, 7
 * start arrow, 8 end arrow, 9 fill, 10 extensions. Reads resolve through the parent chain.
 */
class LineFormat2 extends ExtensionHolder implements LineFormat {
    private PropertyCollection4 properties;

    /**
     * Compound offsets are start/end pairs as fractions of the pen width. {0, 1/3, 2/3, 1} gives
     * two strokes a third wide with a third-wide gap between them.
     */
    private static float[] tripleCompoundOffsets = new float[] { 0f, 1f / 3, 2f / 3, 1 };
    private static float[] singleCompoundOffsets = new float[] { 0f, 1 };
    /**
     * Strokes at 0 to 0.6 and 0.8 to 1.
     */
    private static float[] thickThinOffsets = new float[] { 0f, 0.6f, 0.8f, 1 };
    private static float[] thinThickOffsets = new float[] { 0f, 0.2f, 0.4f, 1 };
    /**
     * Three strokes: 0 to 1/6, 2/6 to 4/6 and 5/6 to 1.
     */
    private static float[] thinThickThinOffsets = new float[] { 0f, 1f / 6, 2f / 6, 4f / 6, 5f / 6, 1 };
    /**
     * 0.14 pt in EMU: 0.14 * 12700 = 1778.
     */
    private static double minimumWidth = MapUtil.pointsToEmu(0.14);
    private static StyleNode defaultProperties = new DocumentNodeCopy(DefaultValues.getInstance());

    LineFormat2() {
        this.properties = new ChainedPropertyMap();
        // Every new line starts empty, with the shared defaults as its parent.
        properties.setParent(defaultProperties);
    }

    /**
     * Returns a structure of type {@link CharacterProperties} that describes
     * how this object would be rendered as a pen at this time.
     * @param myState The drawing state to use when rendering.
     * @param forSelection If false, a width below the minimum width is raised
     *     to the minimum width.
     * @return A {@link CharacterProperties} structure for this line, or null
     *     when the fill gives nothing to draw.
     */
    public final CharacterProperties buildLine(DrawingState myState, boolean forSelection) throws Exception
    {
        // The line format that the drawing state's style sheet gives for this state.
        LineFormat2 updatedLine;
        updatedLine = myState.getStyleSheet().resolveLineFormat(myState);

        // Its fill takes the owner of this line's fill.
        updatedLine.getFill().setGradient(getFill().getFill());

        // Properties not set on this object fall back to the updated line.
        copyPropertiesFrom(updatedLine);

        FillResult fr = this.resolveFill(myState, updatedLine);
        // With an empty fill, no pen is built and nothing else is applied.
        if (fr.isEmpty())
        {
            return null;
        }

        // Assign pen width.

        double w = resolveWidth(updatedLine, forSelection);

        // Create a new pen object.

        CharacterProperties pen = new CharacterProperties(fr, (float)w);

        // Apply compound type.

        applyCompoundType(pen);

        // Apply caps.

        applyCaps(pen);

        // Apply alignment.

        applyAlignment(pen);

        // Join / MiterLimit.

        applyJoinAndWidth(pen);

        // Custom dash style

        getDashInfo().applyTo(pen);
        // The pen is created with the width in EMU, while its settings take points, e.g. 9525 EMU
        // becomes 0.75 pt.
        PenSettings penSettings = pen.getPenSettings();
        // Width in points (12700 EMU per point).
        penSettings.setWidth((float) (w / 12700.0));

        // Start arrow.
        if (getStartArrow() != null)
            getStartArrow().writeTo(pen);

        // End arrow.
        if (getEndArrow() != null)
            getEndArrow().applyTo(pen);

        return pen;
    }

    public final LineFormat2 clonePropertiesTo()
    {
        // After the map is copied, object-valued entries are replaced by copies, so editing the
        // clone's fill or arrows leaves this instance unchanged.
        LineFormat2 target = new LineFormat2();
        if (this.properties != null)
        {
            target.properties = this.properties.copy();
        }
        // Object-valued properties are copied, not shared.
        if (this.hasProperty(9))
        {
            target.setProperty(9, this.getFill().copy());
        }
        if (this.hasProperty(5))
        {
            target.setProperty(5, this.getDashInfo().getParent());
        }
        if (this.hasProperty(7))
        {
            target.setProperty(7, (NodeCopy) this.getStartArrow().copy());
        }
        if (this.hasProperty(8))
        {
            target.setProperty(8, (DeepCopyItem) this.getEndArrow().copy());
        }
        if (this.hasProperty(10))
        {
            target.setExtensions(this.copyExtensions());
        }
        return target;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        if (!MapUtil.sameClass(this, other))
        {
            return false;
        }
        LineFormat2 otherLine = (LineFormat2) other;
        boolean eq = true;
        // Compares resolved values, so inherited values count too. Stops at the first differing
        // key.
        for (int key : new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 })
        {
            eq &= MapUtil.objectEquals(this.getProperty(key), otherLine.getProperty(key));
            if (!eq)
            {
                break;
            }
        }
        return eq;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        // XOR of the resolved values of the same keys equals uses. Null values are skipped, and
        // equal hashes on two keys cancel each other.
        for (int key : new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 })
        {
            Object value = this.getProperty(key);
            if (value != null)
            {
                hash ^= value.hashCode();
            }
        }
        return hash;
    }

    /**
     * Line fill type of a plain fill.
     */
    private static final int FILL_TYPE_NORMAL = 0;

    /**
     * Line fill type of a dual fill.
     */
    private static final int FILL_TYPE_DUAL = 1;

    /**
     * Line fill type of a tiled picture.
     */
    private static final int FILL_TYPE_PICTURE = 2;

    /**
     * Line fill type of a stretched picture.
     */
    private static final int FILL_TYPE_STRETCHED_PICTURE = 3;

    /**
     * Passes the given value on to the fill of this line, if there is one.
     *
     * @param color The value to apply.
     */
    public final void accept(ColorValue color)
    {
        if (this.getFill() != null)
        {
            this.getFill().applyProperty(color);
        }
    }

    final Object getProperty(int key)
    {
        return properties.getLocalValue(key);
    }

    final boolean hasProperty(int key)
    {
        return properties.hasLocalValue(key);
    }

    final void copyPropertiesFrom(LineFormat2 parent)
    {
        // Drops the previous parent, including the shared defaults.
        this.properties.setParent(new DocumentNodeCopy(parent.properties));
    }

    private void setProperty(int key, Object value)
    {
        properties.setValue(key, value);
    }

    private Object getRawProperty(int key)
    {
        return properties.getValue(key);
    }

    final void remove(int key)
    {
        properties.remove(3);
    }

    /***************************************
     * Line fills
     */
    /**
     * Ensures that a fill object is set on this line.  If not, it creates a
     * fill of the same type as the current fill, rescales the shape for the
     * current weight and gives the new fill the owner of the current fill.
     */
    private void ensureFill()
    {
        Object fillProperty;
        // Acts only when there is no local fill. The new fill's class follows the type code of the
        // inherited fill, which must resolve; codes other than 0, 1 and 4 give a ShadingReference.
        if ((fillProperty = this.getProperty(9)) == null)
        {
            ShapeElement2 newFill;
            switch (this.getFill().getType7())
            {
                case 0:
                    newFill = new ImageFill();
                    break;
                case 1:
                    newFill = new GradientFill();
                    break;
                case 4:
                    newFill = new DualFill();
                    break;
                case 5:
                    newFill = new ShadingReference();
                    break;
                default:
                    newFill = new ShadingReference();
                    break;
            }

            // Runs before the new fill is stored, so rescaleShape still sees the fill as
            // inherited. Widths are in points, from 0 to the current weight.
            this.rescaleShape(0.0, this.getRawWeight() / 12700.0);

            // The new fill takes the owner of the current fill.
            newFill.setGradient(this.getFill().getFill());

            this.setProperty(9, newFill);

        }

        return;
    }

    /**
     * Sets the pen alignment: centered or inset.
     * @param cp The character properties structure to manipulate.
     */
    private void applyAlignment(CharacterProperties cp)
    {
        // Centered gives 1, inset gives 0.
        cp.setAlignment(this.isCentered() ? 1 : 0);
    }

    /**
     * Applies the join style and, when set, the miter limit.
     * @param cp The character properties structure to manipulate.
     */
    private void applyJoinAndWidth(CharacterProperties cp)
    {
        cp.setLineJoin(NodeTypeChecker.toLineJoin(this.getJoinProperty()));
        // The miter limit is applied only when key 1 is present in the map.
        if (this.hasProperty(1))
        {
            cp.setMiterLimit((float) this.getMiterLimit());
        }
    }

    /**
     * Obtains the current fill of this line, substituting in the local
     * style when the current fill is not set.
     * @param myState The drawing state to use to resolve the fill.
     * @param updatedLine The local style to use in the event the current fill
     *     is not set.
     * @return The fill associated with this line.
     */
    private FillResult resolveFill(DrawingState myState, LineFormat2 updatedLine) throws Exception
    {
        ShapeElement2 thisFill = this.getFill();

        // Lookup order: this line's fill, then the updated line's fill, then an empty fill.
        if (thisFill == null &&
                updatedLine != null)
        {
            thisFill = updatedLine.getFill();
        }
        // Without any fill, use an empty fill.
        if (thisFill == null)
        {
            thisFill = new NoFill();
        }

        return thisFill.createDefaultShading(myState);
    }

    /**
     * Computes the width of this line when drawn.
     * @param updatedLine Local line state, to use when the line width
     * is not set in this instance.
     * @param forSelection If false, the width cannot be any less than
     *     minimumWidth.
     * @return The drawn width of the line.
     */
    private double resolveWidth(LineFormat2 updatedLine, boolean forSelection)
    {
        // Width of the local line state, 9525 EMU when it has none.
        double localWidth = updatedLine.hasProperty(0) ? updatedLine.getRawWeight() : 9525.0;
        double width;
        if (updatedLine != null)
        {
            width = this.hasProperty(0) ? this.getRawWeight() : localWidth;
        }
        else
        {
            width = this.getRawWeight();
        }
        // Selection drawing keeps the true width, even 0. Otherwise 0 is raised to 1778 EMU.
        if (!forSelection && width < minimumWidth)
        {
            width = minimumWidth;
        }
        return width;
    }

    /**
     * Applies the cap style requested on this line to the given character
     * properties structure.
     * @param cp The character properties structure to manipulate.
     */
    private void applyCaps(CharacterProperties cp)
    {
        // Cap codes 0 to 2 map onto the start, end and dash caps. Any other code throws and aborts
        // buildLine.
        switch (this.getCapType())
        {
            case 0:
                cp.setStartCap(2);
                cp.setEndCap(2);
                cp.setDashCap(2);
                break;
            case 1:
                cp.setStartCap(1);
                cp.setEndCap(1);
                cp.setDashCap(0);
                break;
            case 2:
                cp.setStartCap(0);
                cp.setEndCap(0);
                cp.setDashCap(0);
                break;
            default:
                throw new IllegalArgumentException();
        }
        cp.getPenSettings().setCapType(toCapType(this.getCapType()));
    }

    /**
     * Separate mapping for pen settings: 0 to 2, 1 to 0, 2 to 1.
     */
    private static int toCapType(int value)
    {
        switch (value)
        {
            case 0:
                return 2;
            case 1:
                return 0;
            case 2:
                return 1;
        }
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: type");
    }

    /**
     * Applies the stroke offsets of the compound type to the given pen
     * structure.
     * @param cp The character properties structure to manipulate.
     */
    private void applyCompoundType(CharacterProperties cp)
    {
        // Compound codes 0 to 4 only. Any other code throws and aborts buildLine.
        switch (this.getCompoundType())
        {
            case 0:
                cp.setCompoundArray(singleCompoundOffsets);
                return;
            case 1:
                cp.setCompoundArray(tripleCompoundOffsets);
                return;
            case 2:
                cp.setCompoundArray(thickThinOffsets);
                return;
            case 3:
                cp.setCompoundArray(thinThickOffsets);
                return;
            case 4:
                cp.setCompoundArray(thinThickThinOffsets);
                return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Determines whether this line is on (is being drawn) or off (is not
     * being drawn).
     * <p>The line is off when its fill is an empty fill.</p>
     */
    @Override
    public final boolean getOn()
    {
        // A line with no resolved fill counts as on.
        if (this.getFill() != null &&
                this.getFill().getType7() == 3)
        {
            return false;
        }

        return true;
    }

    @Override
    public final void setOn(boolean value)
    {
        // The owner is captured before the fill changes so the replacement fill can receive it.
        FillOwner gradient = this.getFill() != null ? this.getFill().getFill() : null;
        if (value)
        {
            // Turns the line back on.
            if (this.getFill() != null &&
                    this.getFill().getType7() == 3)
            {
                // Drop the local empty fill.
                this.properties.remove(9);
                // Removing the local empty fill lets the inherited fill resolve. That fill then
                // gets the saved owner.
                if (this.getFill() != null)
                {
                    this.getFill().setGradient(gradient);
                    return;
                }
            }
        }
        else
        {
            // Turns off the line.
            if (this.getFill() != null &&
                    this.getFill().getType7() != 3)
            {
                this.rescaleShape(this.getRawWeight() / 12700.0,
                                  0.0);
            }
            // Select an empty fill and give it the owner of the previous fill.
            NoFill fill = new NoFill();
            this.setProperty(9, fill);
            // getFill now returns the new NoFill, so the owner passes to it.
            this.getFill().setGradient(gradient);
        }

        return;
    }

    @Override
    public final double getWeight()
    {
        // EMU -> points.
        return this.getRawWeight() / 12700.0;
    }

    @Override
    public final void setWeight(double value)
    {
        // Zero is allowed.
        if (value < 0)
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        // The shape is rescaled only while the line is on, from the old weight in points to the
        // new one, e.g. 9525 EMU (0.75 pt) to 2 pt, stored as 25400 EMU.
        if (this.getOn())
        {
            this.rescaleShape(this.getRawWeight() / 12700.0, value);
        }
        // Points -> EMU.
        this.setRawWeight(MapUtil.pointsToEmu(value));

        return;
    }

    /**
     * Rescales the owning shape based on the change in line width.
     * @param oldWidth The old line width.
     * @param newWidth The new line width.
     */
    final void rescaleShape(double oldWidth, double newWidth)
    {
        if (this.getFill() == null)
        {
            return;
        }
        Shape shapeParent;

        // Without an owning shape there is nothing to scale.
        if ((shapeParent = MapUtil.safeCast(getFill().getFill(), Shape.class)) ==
                null)
        {
            return;
        }

        // Image shapes whose fill is neither set here nor the default
        // empty fill are not rescaled.
        NoFill noFill = (NoFill)DefaultValues.getInstance().get(9);
        boolean inheritedFill =
                this.getProperty(9) == null &&
                !MapUtil.referenceEquals(this.getFill(), noFill);
        // The shape is rescaled unless the fill is inherited, is not the default empty fill and
        // the shape is an image.
        if (!inheritedFill ||
                !shapeParent.isImage())
        {
            PageBorderData.adjustShape(shapeParent, oldWidth, newWidth);
        }
    }

    /// <summary>
    /// Gets and sets the color for the line.
    /// </summary>
    @Override
    public final ColorValue2 getFillColor()
    {
        return this.getFill().getForeColor();
    }

    @Override
    public final void setFillColor(ColorValue2 value)
    {
        // Makes the fill local first, so the color does not change a shared inherited fill.
        this.ensureFill();
        this.getFill().setForeColor(value);
    }

    /// <summary>
    /// Gets and sets the background color of the fill.
    /// <remarks>The color is only set for fills of type 4 or 1.</remarks>
    /// </summary>
    @Override
    public final ColorValue2 getBackColor()
    {
        return this.getFill().getBackColor();

    }

    @Override
    public final void setBackColor(ColorValue2 value)
    {
        this.ensureFill();
        // For other fill types the value is ignored without error.
        if (this.getFill().getType7() == 4 ||
                this.getFill().getType7() == 1)
        {
            this.getFill().setBackColor(value);
        }
    }

    /// Dash Pen support
    @Override
    public final int getDashStyle()
    {
        // Only dash info at depth 1 is read as an ArrowStyle. Any other depth reports 0.
        if (this.getDashInfo().getDepth() == 1)
        {
            return((ArrowStyle)this.getDashInfo()).getDashStyle();
        }
        return 0;
    }

    @Override
    public final void setDashStyle(int value)
    {
        if (this.hasProperty(5) && getDashInfo().getDepth() == 1)
        {
            ((ArrowStyle)getDashInfo()).setDashStyle(value);
        }
        ArrowStyle node = new ArrowStyle();
        node.setDashStyle(value);
        this.setProperty(5, node);
    }

    @Override
    public final int getJoinStyle()
    {
        return getJoinProperty();
    }

    @Override
    public final void setJoinStyle(int value)
    {
        setJoinProperty(value);
    }

    @Override
    public final int getEndCap()
    {
        return getCapType();
    }

    @Override
    public final void setEndCap(int value)
    {
        setCapType(value);
    }

    @Override
    public final int getLineStyle()
    {
        return getCompoundType();
    }

    @Override
    public final void setLineStyle(int value)
    {
        setCompoundType(value);
    }

    /// <summary>
    /// Gets and sets the kind of start arrow.
    /// </summary>
    @Override
    public final int getStartArrowType()
    {
        return this.getStartArrow().getType();
    }

    @Override
    public final void setStartArrowType(int value)
    {
        // Makes a local copy before changing it, so an inherited arrow is left unchanged. The same
        // applies to each arrow setter.
        this.ensureProperty(7);
        this.getStartArrow().setType(value);
    }

    /// <summary>
    /// Gets and sets the start arrow width.
    /// </summary>
    @Override
    public final int getStartArrowWidth()
    {
        return this.getStartArrow().getWidth();
    }

    @Override
    public final void setStartArrowWidth(int value)
    {
        this.ensureProperty(7);
        this.getStartArrow().setWidth(value);
    }

    /// <summary>
    /// Gets and sets the start arrow length.
    /// </summary>
    @Override
    public final int getStartArrowLength()
    {
        return this.getStartArrow().getLength();
    }

    @Override
    public final void setStartArrowLength(int value)
    {
        this.ensureProperty(7);
        this.getStartArrow().setLength(value);
    }

    /// <summary>
    /// Gets and sets the kind of end arrow.
    /// </summary>
    @Override
    public final int getEndArrowType()
    {
        return this.getEndArrow().getType();
    }

    @Override
    public final void setEndArrowType(int value)
    {
        this.ensureProperty(8);
        this.getEndArrow().setType(value);
    }

    /// <summary>
    /// Gets and sets the end arrow width.
    /// </summary>
    @Override
    public final int getEndArrowWidth()
    {
        return this.getEndArrow().getWidth();
    }

    @Override
    public final void setEndArrowWidth(int value)
    {
        this.ensureProperty(8);
        this.getEndArrow().setWidth(value);
    }

    /// <summary>
    /// Gets and sets the end arrow length.
    /// </summary>
    @Override
    public final int getEndArrowLength()
    {
        return this.getEndArrow().getLength();
    }

    @Override
    public final void setEndArrowLength(int value)
    {
        this.ensureProperty(8);
        this.getEndArrow().setLength(value);
    }

    /**
     * Sets a local copy of an inherited arrow before it is changed.
     */
    private void ensureProperty(int key)
    {
        // Acts only when the key is absent locally. Keys other than 7 and 8 are ignored.
        if (!this.hasProperty(key))
        {
            switch (key)
            {
                case 7:
                    this.setProperty(7, (NodeCopy) this.getStartArrow().copy());
                    break;
                case 8:
                    this.setProperty(8, (DeepCopyItem) this.getEndArrow().copy());
                    break;
            }
        }
    }

    @Override
    public final double getOpacity()
    {
        return getFill().getOpacity();
    }

    @Override
    public final void setOpacity(double value)
    {
        // 0 and 1 are both accepted.
        if (value < 0 || value > 1.0)
        {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }

        this.ensureFill();

        Shape shape;
        ShapeProperties8 props;
        // When the fore color is empty and the owner is a shape with a style sheet, the primary
        // fill is taken from the style sheet's shading list before the opacity is set.
        if (ColorValue2.areEqual(getFill().getForeColor(), ColorValue2.EMPTY) &&
                (shape = MapUtil.safeCast(getFill().getFill(),
                        Shape.class)) != null &&
                (props = (ShapeProperties8)shape.getShapeBinding())
                        .getStyleSheet() != null)
        {
            // Take the shading list from the shape's style sheet.
            getFill().setPrimaryFill(
                    props.getStyleSheet().getFillFormat().getShadingList());
        }

        getFill().setOpacity(value);
    }

    @Override
    public final byte[] getImageBytes() throws Exception {
        return getFill().getImageBytes();
    }

    /**
     * Gets the line fill type from the type of the current fill.
     */
    @Override
    public final int getLineFillType()
    {
        switch (this.getFill().getType7())
        {
            // Picture fills count as tiled only when their settings are a TileFill. Otherwise they
            // count as stretched.
            case 0:
                // Tiled vs. stretched picture.
                if (((ImageFill)getFill()).getFillSettings() instanceof TileFill)
                {
                    return LineFormat2.FILL_TYPE_PICTURE;
                }
                return LineFormat2.FILL_TYPE_STRETCHED_PICTURE;
            case 4:
                return LineFormat2.FILL_TYPE_DUAL;
            case 5:
                return LineFormat2.FILL_TYPE_NORMAL;
            default:
                return LineFormat2.FILL_TYPE_NORMAL;
        }
    }

    @Override
    public final void setLineFillType(int value)
    {
        ShapeElement2 source;
        // Unknown values give a ShadingReference, the same as the normal type, and do not throw.
        switch (value)
        {
            case LineFormat2.FILL_TYPE_NORMAL:
                source = new ShadingReference();
                break;
            case LineFormat2.FILL_TYPE_DUAL:
                source = new DualFill();
                break;
            case LineFormat2.FILL_TYPE_PICTURE:
                source = new ImageFill();
                ((ImageFill)source)
                        .setFillSettings(new TileFill());
                break;
            case LineFormat2.FILL_TYPE_STRETCHED_PICTURE:
                source = new ImageFill();
                ((ImageFill)source)
                        .setFillSettings(new StretchFill());
                break;
            default:
                source = new ShadingReference();
                break;
        }

        this.setProperty(9, source);
    }

    /**
     * Gets and sets the stroke fill for this line.
     * @return An unprocessed handle to the fill associated with this line.
     */
    @Override
    public final ShapeElement2 getStrokeFill()
    {
        return getFill();
    }

    @Override
    public final void setStrokeFill(ShapeElement2 value)
    {
        this.setProperty(9, value);
    }

    @Override
    public ExtensionList<ShapeProperties5> getExtensions() {
        return (ExtensionList) getRawProperty(10);
    }

    @Override
    public void setExtensions(ExtensionList<ShapeProperties5> value) {
        setProperty(10, value);
    }

    final ShapeElement2 getFill() {
        return (ShapeElement2) getRawProperty(9);
    }

    final void setFill(ShapeElement2 value) {
        setProperty(9, value);
    }

    final double getRawWeight() {
        // Stored in EMU. Unboxing throws if key 0 resolves to null.
        return (Double) getRawProperty(0);
    }

    final void setRawWeight(double value) {
        setProperty(0, value);
    }

    final double getMiterLimit() {
        return (Double) getRawProperty(1);
    }

    final void setMiterLimit(double value) {
        setProperty(1, value);
    }

    final int getCompoundType() {
        return (Integer) getRawProperty(2);
    }

    final void setCompoundType(int value) {
        setProperty(2, value);
    }

    final int getCapType() {
        return (Integer) getRawProperty(3);
    }

    final void setCapType(int value) {
        setProperty(3, value);
    }

    final boolean isCentered() {
        return (Boolean) getRawProperty(4);
    }

    final void setCentered(boolean value) {
        setProperty(4, value);
    }

    final RunNode getDashInfo() {
        return (RunNode) getRawProperty(5);
    }

    final void setDashInfo(RunNode value) {
        setProperty(5, value);
    }

    final int getJoinProperty() {
        return (Integer) getRawProperty(6);
    }

    final void setJoinProperty(int value) {
        setProperty(6, value);
    }

    final NodeCopy getStartArrow() {
        return (NodeCopy) getRawProperty(7);
    }

    final void setStartArrow(NodeCopy value) {
        setProperty(7, value);
    }

    final DeepCopyItem getEndArrow() {
        return (DeepCopyItem) getRawProperty(8);
    }

    final void setEndArrow(DeepCopyItem value) {
        setProperty(8, value);
    }

    final int getPropertyCount() {
        return properties.getCount();
    }

    final boolean hasWeight() {
        return hasProperty(0);
    }

    final boolean hasJoinProperty() {
        return hasProperty(6);
    }
}
