package com.belvovio.editor.internal.presentation;

/**
 * Lazy format wrapper. The sub-format objects are created by initializeOnce on first access. The
 * ShapeFormat real object is built from them on demand.
 */
public class Format extends PVIObject implements IFormat {
    private FillFormat fillFormat;
    private LineFormat lineFormat;
    private EffectFormat effectFormat;
    private ThreeDFormat threeDFormat;
    private FormatHolder2 extraFormat;

    Format(ParentProvider parent) {
        super(parent);
    }

    @Override
    void onInitialize() {
        this.fillFormat = new FillFormat(this);
        this.lineFormat = new LineFormat(this);
        this.effectFormat = new EffectFormat(this);
        this.threeDFormat = new ThreeDFormat(this);
        this.extraFormat = new FormatHolder2(this);
    }

    @Override
    Object createRealObject() {
        // The real object is given the same sub-format instances that the getters return.
        return new ShapeFormat(getParent_Immediate(), this.fillFormat, this.lineFormat, this.effectFormat, this.threeDFormat, this.extraFormat);
    }

    /**
     * Gets the shape format data.
     *
     * @return The shape format data.
     */
    final ShapeFormat getFormatData() {
        return (ShapeFormat) getRealObject();
    }

    /**
     * Gets the object that specifies fill formatting properties for the specified object.
     *
     * @return The fill formatting properties.
     */
    @Override
    public final IFillFormat getFill() {
        // Every getter calls initializeOnce first; without it, the field could still be null.
        initializeOnce();
        return this.fillFormat;
    }

    /**
     * Gets the object that specifies the line formatting properties for the specified object.
     *
     * @return The line formatting properties.
     */
    @Override
    public final ILineFormat getLine() {
        initializeOnce();
        return this.lineFormat;
    }

    /**
     * Gets the object that specifies effect formatting properties for the object.
     *
     * @return The effect formatting properties.
     */
    @Override
    public final IEffectFormat getEffect() {
        initializeOnce();
        return this.effectFormat;
    }

    /**
     * Gets the object that specifies 3D effect properties for the specified object.
     *
     * @return The 3-D effect properties.
     */
    @Override
    public final IThreeDFormat getEffect3D() {
        initializeOnce();
        return this.threeDFormat;
    }

    final FormatHolder2 getExtraFormat() {
        initializeOnce();
        return this.extraFormat;
    }

    /**
     * The cast requires source to be a PVIObject; any other IFormat throws ClassCastException.
     */
    final void copyFrom(IFormat source) {
        // When neither side has real data there is nothing to copy, and this object stays lazy.
        if (!hasRealObject() && !((PVIObject) source).hasRealObject()) {
            return;
        }
        // Makes sure the real object exists before data is copied into it.
        updateRealObject();
        getFormatData().copyFrom(source);
    }
}
