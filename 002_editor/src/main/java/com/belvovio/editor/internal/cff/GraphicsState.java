package com.belvovio.editor.internal.cff;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.thirdparty.imaging.graphics.platform.system.drawing.geometry.Conversions;

/**
 * Represents the graphics state.
 */
public class GraphicsState implements Cloneable {
    /**
     * Clip conversions.
     */
    private Conversions clip;

    /**
     * Path conversions.
     */
    private Conversions path = new Conversions();

    /**
     * Transformation matrix;
     */
    private TransformMatrix transform = TransformMatrix.identity();

    /**
     * Text transformation matrix;
     */
    private TransformMatrix textTransform = TransformMatrix.identity();

    /**
     * Stroke color;
     */
    private Color strokeColor = Color.getBlack();

    /**
     * Fill color;
     */
    private Color fillColor = Color.getBlack();

    /**
     * Scale factor along X axis.
     */
    private float scaleX = 1;

    /**
     * Scale factor along Y axis.
     */
    private float scaleY = 1;

    /**
     * Rotation angle.
     */
    private float rotation;

    /**
     * Current font;
     */
    private FontInfo font;

    /**
     * Font size;
     */
    private float fontSize;

    /**
     * Text rendering mode.
     */
    private int renderMode;

    /**
     * Horizontal scaling factor.
     */
    private float horizontalScale = 1.0f;

    /**
     * Word spacing, in unscaled text-space units.
     */
    private int wordSpacing;

    /**
     * Character spacing, in unscaled text-space units.
     */
    private int charSpacing;

    /**
     * Stroke line miter limit;
     * Default value is 10
     */
    private float miterLimit = 10;

    /**
     * Stroke dash pattern.
     */
    private DashPattern dashPattern;

    /**
     * Initializes a new instance of the GraphicsState class
     */
    public GraphicsState() {
    }

    /**
     * Creates a new copy of the current state.
     *
     * @return Copy of the current state
     */
    public GraphicsState copy() {
        GraphicsState clone = (GraphicsState)cloneState();
        clone.path = path.copy();

        if (clip != null) {
            clone.clip = clip.copy();
        }

        return clone;
    }

    /**
     * @return Current path
     */
    public Conversions getPath() {
        return path;
    }

    /**
     * @return Transformation matrix
     */
    public TransformMatrix getTransform() {
        return transform;
    }

    public void setTransform(TransformMatrix value) {
        transform = value;
    }

    /**
     * @return Text Transformation Matrix (Tm)
     */
    public TransformMatrix getTextTransform() {
        return textTransform;
    }

    public void setTextTransform(TransformMatrix value) {
        textTransform = value;
    }

    /**
     * @return Stroke Color (RGB)
     */
    public Color getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(Color value) {
        strokeColor = value;
    }

    /**
     * @return Fill Color (RGB)
     */
    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color value) {
        fillColor = value;
    }

    /**
     * @return Scale by X dimension
     */
    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float value) {
        scaleX = value;
    }

    /**
     * @return Scale by Y dimension
     */
    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float value) {
        scaleY = value;
    }

    /**
     * @return Current rotation angle
     */
    public float getRotation() {
        return rotation;
    }

    public void setRotation(float value) {
        rotation = value;
    }

    /**
     * @return Current font
     */
    public FontInfo getFont() {
        return font;
    }

    public void setFont(FontInfo value) {
        font = value;
    }

    /**
     * @return Current font size
     */
    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float value) {
        fontSize = value;
    }

    /**
     * @return Current text render mode
     */
    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int value) {
        renderMode = value;
    }

    /**
     * @return Horizontal scaling factor
     */
    public float getHorizontalScale() {
        return horizontalScale;
    }

    public void setHorizontalScale(float value) {
        horizontalScale = value;
    }

    /**
     * @return Word spacing value, in unscaled text-space units.
     */
    public int getWordSpacing() {
        return wordSpacing;
    }

    public void setWordSpacing(int value) {
        wordSpacing = value;
    }

    /**
     * @return Character spacing value, in unscaled text-space units.
     */
    public int getCharSpacing() {
        return charSpacing;
    }

    public void setCharSpacing(int value) {
        charSpacing = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float value) {
        miterLimit = value;
    }

    public DashPattern getDashPattern() {
        return dashPattern;
    }

    public void setDashPattern(DashPattern value) {
        dashPattern = value;
    }

    public Conversions getClip() {
        return clip;
    }

    public void setClip(Conversions value) {
        clip = value;
    }

    /**
     * Create a new copy of this instance.
     *
     * @return The copy.
     */
    protected Object cloneState() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            //Should not reach this
            throw new IllegalStateException(e);
        }
    }
}
