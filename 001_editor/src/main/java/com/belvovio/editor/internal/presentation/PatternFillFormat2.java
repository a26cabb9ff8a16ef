package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.presentation.internal.drawing.DrawingImage;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Represents the pattern fill.
 */
class PatternFillFormat2 implements IPatternFormat, IPresentationNode {
    private final ColorFormat foreColor;
    private final ColorFormat backColor;
    private byte patternStyle;
    private final ParentProvider parent;

    /**
     * @param parent    The parent.
     * @param foreColor The fore color.
     * @param backColor The back color.
     */
    PatternFillFormat2(ParentProvider parent, ColorFormat foreColor, ColorFormat backColor) {
        this.parent = parent;
        this.foreColor = foreColor;
        this.backColor = backColor;
        // The style stays -1 until it is set or copied.
        this.patternStyle = (byte) -1;
    }

    private IPresentationComponent parentComponent;
    private ISlideComponent slideComponent;
    private long version;

    /**
     * Gets the pattern style
     */
    @Override
    public final byte getPatternStyle() {
        return patternStyle;
    }

    /**
     * Sets the pattern style
     */
    @Override
    public final void setPatternStyle(byte patternStyle) {
        this.patternStyle = patternStyle;
        // Bumping the version makes getVersion report the change.
        incrementVersion();
    }

    /**
     * Gets foreground color format.
     */
    @Override
    public final IColorFormat getForeColor() {
        return foreColor;
    }

    /**
     * Gets background color format.
     */
    @Override
    public final IColorFormat getBackColor() {
        return backColor;
    }

    /**
     * Gets the pattern tile with the specified foreground and background colors.
     *
     * @param foreground The foreground.
     * @param background The background.
     * @return The pattern tile.
     */
    @Override
    public final BufferedImage getTileImage(Color foreground, Color background) {
        return DrawingImage.toBufferedImage(createPatternTile(DrawingColor.fromAwtColor(foreground), DrawingColor.fromAwtColor(background)));
    }

    /**
     * Creates the pattern tile.
     *
     * @param foreColor The fore color.
     * @param backColor The back color.
     * @return The Image.
     */
    DrawingImage createPatternTile(DrawingColor foreColor, DrawingColor backColor) {
        return PatternFormat.createTile(false, patternStyle, foreColor.toNative(), backColor.toNative());
    }

    /**
     * Gets the pattern tile.
     * The foreground and background colors are resolved against the slide that contains this instance.
     *
     * @return The pattern tile.
     */
    @Override
    public final BufferedImage getTileImage(Color backgroundColor) {
        return DrawingImage.toBufferedImage(createSlideTile(DrawingColor.fromAwtColor(backgroundColor)));
    }

    /**
     * Creates the slide tile.
     *
     * @param backgroundColor The background color.
     * @return The Image.
     */
    DrawingImage createSlideTile(DrawingColor backgroundColor) {
        IBaseSlide slide = getSlide();
        // The background color is the reference for resolving both pattern colors. The slide is
        // null when there is no slide ancestor.
        FloatColor bkColor = new FloatColor(backgroundColor.toNative());
        return PatternFormat.createTile(false, patternStyle, backColor.resolve(slide, bkColor).toNative(), foreColor.resolve(slide, bkColor).toNative());
    }

    /**
     * Copies pattern fill properties.
     *
     * @param patternFill The pattern fill to copy from.
     */
    final void copyFrom(IPatternFormat patternFill) {
        // No version bump here; assign adds one for callers that need change tracking.
        patternStyle = patternFill.getPatternStyle();
        foreColor.assign(patternFill.getForeColor());
        backColor.assign(patternFill.getBackColor());
    }

    /**
     * Assigns from specified fill format.
     *
     * @param patternFill The pattern fill to copy from.
     */
    final void assign(IPatternFormat patternFill) {
        copyFrom(patternFill);
        incrementVersion();
    }

    /**
     * Copies pattern fill properties.
     *
     * @param effective The effective pattern fill to copy from.
     */
    final void copyFromEffective(IPatternFormatEffectiveData effective) {
        patternStyle = effective.getPatternStyle();
        // Casts to PatternFillFormat. Any other implementation of the interface throws
        // ClassCastException.
        foreColor.assign(((PatternFillFormat) effective).getForeColorData().toNative());
        backColor.assign(((PatternFillFormat) effective).getBackColorData().toNative());

        incrementVersion();
    }

    /**
     * Gets the slide component that contains this instance.
     *
     * @return The slide component, or null if there is none.
     */
    final ISlideComponent getSlideComponent() {
        // The lookup result is cached, but a null result is not, so the ancestor search repeats on
        // every call while none exists. The array serves as the out parameter of findAncestor.
        if (slideComponent == null) {
            ISlideComponent[] components = {slideComponent};
            AncestorFinder.findAncestor(ISlideComponent.class, parent, components);
            slideComponent = components[0];
        }
        return slideComponent;
    }

    /**
     * Gets the slide that contains this instance.
     *
     * @return The slide, or null if there is none.
     */
    final IBaseSlide getSlide() {
        ISlideComponent slideComponent = getSlideComponent();
        return slideComponent != null ? slideComponent.getSlide() : null;
    }

    /**
     * Gets the version of this instance combined with the versions of its colors.
     */
    @Override
    public final long getVersion() {
        // Each sum is masked to 32 bits, so the result wraps in 0..2^32-1. Version 0xFFFFFFFF plus
        // fore 1 gives 0, then plus back 2 gives 2.
        return (((version + foreColor.getVersion()) & 0xffffffffL) + backColor.getVersion()) & 0xffffffffL;
    }

    /**
     * Increments the version.
     */
    private void incrementVersion() {
        version++;
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return parent;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        if (parentComponent == null) {
            IPresentationComponent[] components = {parentComponent};
            AncestorFinder.findAncestor(IPresentationComponent.class, parent, components);
            parentComponent = components[0];
        }
        return parentComponent;
    }

    /**
     * Compares the colors and the pattern style with another pattern format.
     *
     * @return true if equal
     */
    @Override
    public boolean equals(Object obj) {
        IPatternFormat fillFormat = TypeHelper.asType(obj, IPatternFormat.class);

        // Objects that are not pattern formats fall back to Object.equals, which is reference
        // identity.
        if (fillFormat == null) return super.equals(obj);

        if (!foreColor.equals(fillFormat.getForeColor())) return false;
        if (!backColor.equals(fillFormat.getBackColor())) return false;
        if (patternStyle != fillFormat.getPatternStyle()) return false;

        return true;
    }

    /**
     * Returns a constant hash code.
     */
    @Override
    public int hashCode() {
        // A constant keeps hashCode consistent with equals, whose result depends on mutable colors
        // and style. All instances share one hash bucket.
        return 23456;
    }
}
