package com.belvovio.editor.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.s.internal.blending.ColorSpace2;
import com.belvovio.editor.internal.c.a.s.internal.colorspace2.ColorSpaceColor;
import com.belvovio.editor.internal.c.a.s.internal.colorspace2.PaintColor;
import com.belvovio.editor.internal.c.a.s.internal.brush.BlendSettings;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Pen;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorValues;
import com.belvovio.editor.internal.c.a.s.internal.colors.Paint;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.PaintDefaults;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.BezierCurve;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics3.Region2;
import com.belvovio.editor.internal.imaging.internal.formats.ImageElement;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.text.TextStyle;

/**
 * Represents the current state of the graphics interface.
 */
public class GraphicsState {

    /**
     * The constructor leaves the pen null, but copy() copies the pen, so a pen must be set before
     * any copy().
     */
    private Pen pen;

    /**
     * Gets or sets the pen.
     *
     * @return The pen.
     */
    public final Pen getPen() {
        return pen;
    }

    /**
     * Gets or sets the pen.
     *
     * @param value The pen.
     */
    public final void setPen(Pen value) {
        pen = value;
    }

    private GraphicsPath2 shape;

    /**
     * Gets or sets the shape.
     *
     * @return The shape.
     */
    public final GraphicsPath2 getShape() {
        return shape;
    }

    /**
     * Gets or sets the shape.
     *
     * @param value The shape.
     */
    public final void setShape(GraphicsPath2 value) {
        shape = value;
    }

    /**
     * Gets or sets the brush.
     */
    private ColorValues fill;
	/**
	 * The same ColorValues instance is shared between a state and its copies. Changing it in place
	 * affects every one of them.
	 */
	public final ColorValues getFill() {
        return fill;
    }
	public final void setFill(ColorValues value) {
        fill = value;
    }

    private ColorValues background;
    /**
     * Gets or sets the background.
     *
     * @return The background color.
     */
    public final ColorValues getBackground() {
        return background;
    }

    /**
     * Gets or sets the background.
     *
     * @param value The background color.
     */
    public final void setBackground(ColorValues value) {
        background = value;
    }

    /**
     * Gets or sets the pen color.
     */
    private Paint stroke;
	public final Paint getStroke() {
        return stroke;
    }
	public final void setStroke(Paint value) {
        stroke = value;
    }

    /**
     * Gets or sets the pen color.
     */
    private Paint secondaryStroke;
	public final Paint getSecondaryStroke() {
        return secondaryStroke;
    }
	public final void setSecondaryStroke(Paint value) {
        secondaryStroke = value;
    }

    private float lineWidth;
    /**
     * Gets or sets the width of the line.
     *
     * @return The width of the line.
     */
    public final float getLineWidth() {
        return lineWidth;
    }

    /**
     * Gets or sets the width of the line.
     *
     * @param value The width of the line.
     */
    public final void setLineWidth(float value) {
        lineWidth = value;
    }

    /**
     * The array is stored and returned as it is, and copy() shares it. Replace the array rather
     * than writing into it.
     */
    private float[] dashes;
    /**
     * Gets or sets the dashes.
     *
     * @return The dashes.
     */
    public final float[] getDashes() {
        return dashes;
    }

    /**
     * Gets or sets the dashes.
     *
     * @param value The dashes.
     */
    public final void setDashes(float[] value) {
        dashes = value;
    }

    // The transform is copied on both read and write.
    private Matrix2 transform = new Matrix2();
	/**
	 * This returns a copy, so changing the result leaves this state untouched; to change the
	 * state, pass the result back through setTransform.
	 */
	public final Matrix2 getTransform() {
        return transform.copy();
    }
	/**
	 * This stores a copy, so later changes to the caller's matrix have no effect here. A null
	 * value throws NullPointerException.
	 */
	public final void setTransform(Matrix2 value) {
        transform = value.copy();
    }

    private float miterLimit;
    /**
     * Gets or sets the miter limit.
     *
     * @return The miter limit.
     */
    public final float getMiterLimit() {
        return miterLimit;
    }

    /**
     * Gets or sets the miter limit.
     *
     * @param value The miter limit.
     */
    public final void setMiterLimit(float value) {
        miterLimit = value;
    }

    private int lineCap;
    /**
     * Gets or sets the cap.
     *
     * @return The cap.
     */
    public final int getLineCap() {
        return lineCap;
    }

    /**
     * Gets or sets the cap.
     *
     * @param value The cap.
     */
    public final void setLineCap(int value) {
        lineCap = value;
    }

    private int lineJoin;
    /**
     * Gets or sets the join.
     *
     * @return The join.
     */
    public final int getLineJoin() {
        return lineJoin;
    }

    /**
     * Gets or sets the join.
     *
     * @param value The join.
     */
    public final void setLineJoin(int value) {
        lineJoin = value;
    }

    private float flatness;
    /**
     * Gets or sets the flatness.
     *
     * @return The flatness.
     */
    public final float getFlatness() {
        return flatness;
    }

    /**
     * Gets or sets the flatness.
     *
     * @param value The flatness.
     */
    public final void setFlatness(float value) {
        flatness = value;
    }

    private BlendSettings gradient;
    /**
     * Gets or sets the gradient.
     *
     * @return The gradient.
     */
    public final BlendSettings getGradient() {
        return gradient;
    }

    /**
     * Gets or sets the gradient.
     *
     * @param value The gradient.
     */
    public final void setGradient(BlendSettings value) {
        gradient = value;
    }

    private int dashPhase;
    /**
     * Gets or sets the dash phase.
     *
     * @return The dash phase.
     */
    public final int getDashPhase() {
        return dashPhase;
    }

    /**
     * Gets or sets the dash phase.
     *
     * @param value The dash phase.
     */
    public final void setDashPhase(int value) {
        dashPhase = value;
    }

    /**
     * Gets or sets a value indicating whether [anti alias].
     *
     * @return The anti alias.
     */
    private boolean antiAlias;
	public final boolean getAntiAlias() {
        return antiAlias;
    }
	public final void setAntiAlias(boolean value) {
        antiAlias = value;
    }

    private ColorSpace2 blendMode;
    /**
     * Gets or sets the blend mode.
     *
     * @return The blend mode.
     */
    public final ColorSpace2 getBlendMode() {
        return blendMode;
    }

    /**
     * Gets or sets the blend mode.
     *
     * @param value The blend mode.
     */
    public final void setBlendMode(ColorSpace2 value) {
        blendMode = value;
    }

    private TextStyle font;
	public final TextStyle getFont() {
        return font;
    }
	public final void setFont(TextStyle value) {
        font = value;
    }

    /**
     * Gets or sets the fill opacity.
     */
    private float opacity;
	public final float getOpacity() {
        return opacity;
    }
	public final void setOpacity(float value) {
        opacity = value;
    }

    /**
     * Gets or sets the stroke opacity.
     */
    private float strokeOpacity;
	public final float getStrokeOpacity() {
        return strokeOpacity;
    }
	public final void setStrokeOpacity(float value) {
        strokeOpacity = value;
    }

    /**
     * Combines the blend mode with the stroke opacity. The fill opacity is not used here.
     */
    public final PaintColor computeBlendOp() {
        return ColorSpaceColor.create(this.getBlendMode(), this.getStrokeOpacity());
    }

    /**
     * Gets or sets a value indicating whether [stroke adjust].
     */
    private boolean strokeAdjust;
	public final boolean getStrokeAdjust() {
        return strokeAdjust;
    }
	public final void setStrokeAdjust(boolean value) {
        strokeAdjust = value;
    }

    /**
     * Gets or sets a value indicating whether the knockout property is enabled.
     *
     * @return <c>true</c> if [knockout]; otherwise, <c>false</c>.
     */
    private boolean knockout;
	public final boolean getKnockout() {
        return knockout;
    }
	public final void setKnockout(boolean value) {
        knockout = value;
    }

    /**
     * Gets or sets the even odd property is enabled.
     *
     * @return <c>true</c> if [even odd]; otherwise, <c>false</c>.
     */
    private boolean evenOdd;
	public final boolean getEvenOdd() {
        return evenOdd;
    }
	public final void setEvenOdd(boolean value) {
        evenOdd = value;
    }

    /**
     * Gets or sets the dash offset property
     */
    private double dashOffset;
	public final double getDashOffset() {
        return dashOffset;
    }
	public final void setDashOffset(double value) {
        dashOffset = value;
    }

    /**
     * Gets or sets the shadow property
     */
    private PdfNull shadow;
	public final PdfNull getShadow() {
        return shadow;
    }
	public final void setShadow(PdfNull value) {
        shadow = value;
    }

    /**
     * Gets or sets the Alpha property
     */
    private double alpha;
	public final double getAlpha() {
        return alpha;
    }
	public final void setAlpha(double value) {
        alpha = value;
    }

    /**
     * Gets or sets the Line Scale property
     */
    private double lineScale;
	public final double getLineScale() {
        return lineScale;
    }
	public final void setLineScale(double value) {
        lineScale = value;
    }

    /**
     * Gets or sets the tag property
     */
    private String tag;
    public final String getTag() {
        return tag;
    }
    public final void setTag(String value) {
        tag = value;
    }

    /**
     * Gets or sets the text matrix.
     *
     * @return The text matrix.
     */
	private Color2 textMatrix = new Color2();
	/**
	 * As with the transform, the text matrix is copied on both read and write.
	 */
	public final Color2 getTextMatrix() {
        return textMatrix.copy();
    }
	public final void setTextMatrix(Color2 value) {
        textMatrix = value.copy();
    }


    /**
     * Gets or sets the outline.
     *
     * @return The outline.
     */
    private BezierCurve outline;
    public final BezierCurve getOutline() {
        return outline;
    }
    public final void setOutline(BezierCurve value) {
        outline = value;
    }


    /**
     * Gets or sets the clip.
     *
     * @return The clip.
     */
    private Region2 clip;
	public final Region2 getClip() {
        return clip;
    }
	public final void setClip(Region2 value) {
        clip = value;
    }

    private ImageElement glyphs;
    /**
     * Gets or sets the glyphs.
     *
     * @return The glyphs.
     */
    public final ImageElement getGlyphs() {
        return glyphs;
    }

    /**
     * Gets or sets the glyphs.
     *
     * @param value The glyphs.
     */
    public final void setGlyphs(ImageElement value) {
        glyphs = value;
    }


    /**
     * Gets or sets the base transform.
     *
     * @return The base transform.
     */
	private Color2 baseTransform = new Color2();
	/**
	 * This is copied on both read and write, like the text matrix.
	 */
	public final Color2 getBaseTransform() {
        return baseTransform.copy();
    }
	public final void setBaseTransform(Color2 value) {
        baseTransform = value.copy();
    }

	
    /**
     * Each new state gets its own fill, background and gradient objects, while both stroke colors
     * refer to PaintDefaults.DEFAULT. Pen, shape, font, dashes, tag, clip, outline and glyphs stay
     * null. Line width, cap, join and dash phase stay 0.
     */
    public GraphicsState() {
        setFill(new ColorValues());
        setBackground(new ColorValues());
        // The default stroke color.
        setStroke(PaintDefaults.DEFAULT);
        setSecondaryStroke(PaintDefaults.DEFAULT);
        setTransform(new Matrix2());
        setMiterLimit(1f);
        setFlatness(10f);
		setGradient(new BlendSettings());
		setAntiAlias(false);
		setBlendMode(ColorSpace2.GRAY);

        // Both opacities treat 255 as full, whereas alpha below starts at 1.
        setOpacity(255);
        setStrokeOpacity(255);
        
        setStrokeAdjust(false);
		setKnockout(false);
		setEvenOdd(false);
		setDashOffset(0);

        setShadow((PdfNull)null);

		setAlpha(1);
		setLineScale(0);

	}
	
    /**
     * Builds the state that GraphicsStateStack continues with after a push. Every field is carried
     * over, but only the pen, transform, text matrix and base transform get new objects. Shape,
     * dashes, fill, background, both strokes, gradient, clip, outline, glyphs, font and shadow are
     * shared with the original, so changing any of them in place changes both states.
     */
    public GraphicsState copy() {
        // The constructor's new fill, background and gradient are replaced below by the original's
        // objects.
        GraphicsState result = new GraphicsState();
        result.setOpacity(this.getOpacity());
        result.setStrokeAdjust(this.getStrokeAdjust());
        result.setBlendMode(this.getBlendMode());
        result.setShape(this.getShape());
        result.setLineWidth(this.getLineWidth());
        result.setDashes(this.getDashes());
        result.setTextMatrix(this.getTextMatrix().copy());
        result.setTag(this.getTag());
        result.setGlyphs(this.getGlyphs());
        result.setOutline(this.getOutline());
        result.setClip(this.getClip());
        result.setAlpha(this.getAlpha());
        result.setLineCap(this.getLineCap());
        result.setBaseTransform(this.getBaseTransform().copy());
        result.setGradient(this.getGradient());
        result.setLineJoin(this.getLineJoin());
        result.setMiterLimit(this.getMiterLimit());
        result.setFlatness(this.getFlatness());

        result.setStrokeOpacity(this.getStrokeOpacity());

        result.setBackground(this.getBackground());
        result.setSecondaryStroke(this.getSecondaryStroke());
        result.setEvenOdd(this.getEvenOdd());
        result.setKnockout(this.getKnockout());
        result.setDashOffset(this.getDashOffset());
        result.setDashPhase(this.getDashPhase());
        result.setLineScale(this.getLineScale());
        result.setFont(this.getFont());
        result.setAntiAlias(this.getAntiAlias());

        result.setFill(this.getFill());
        result.setStroke(this.getStroke());
        result.setTransform(this.getTransform().copy());
        result.setShadow(this.getShadow());
        // This throws NullPointerException when no pen is set, which is the case for a state fresh
        // from the constructor.
        result.setPen(this.getPen().copy());

        return result;
    }
}
