package com.belvovio.editor.internal.c.a.pd.internal.graphics.state;

import com.belvovio.editor.internal.c.a.pd.internal.rendering.BlendMode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PaintColor;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.style.StyleState;

/**
 * Interface for line drawing style
 */
public interface LineStyleState extends StateParameters {
    /**
     * Gets color space container of current style
     */
    Matrix2 getColorSpace();

    /**
     * Gets or sets line cap style
     */
    int getLineCap();

    void setLineCap(int value);

    /**
     * Gets \ sets line line join style
     */
    int getLineJoin();

    void setLineJoin(int value);

    /**
     * Gets or sets miter limit parameter
     */
    double getMiterLimit();

    void setMiterLimit(double value);
    
    /**
     * Gets \ sets number of dashing elements
     */
    int getDashCount();

    /**
     * The dash count is a separate property. This interface does not tie it to the length of the
     * dash array, so callers keep the two consistent.
     */
    void setDashCount(int value);

    /**
     * Gets \ sets rendering intent
     */
    int getRenderIntent();

    void setRenderIntent(int value);
    
    /**
     * Gets\sets current dashing array
     */
    float[] getDashArray();

    /**
     * Together with the dash count, this describes the dash pattern; setDashPhase on the writer
     * sets the phase.
     */
    void setDashArray(float[] value);

    /**
     * Gets or sets line width
     */
    float getLineWidth();

    void setLineWidth(float value);

    /**
     * Gets or sets flatness
     */
    float getFlatness();

    void setFlatness(float value);

    /**
     * Gets or sets smoothness
     */
    float getSmoothness();

    void setSmoothness(float value);

    /**
     * Gets or sets alpha value
     */
    float getAlpha();

    /**
     * The interface keeps general, stroke and fill alpha as three separate properties.
     */
    void setAlpha(float value);

    /**
     * Gets or sets stroke alpha value
     */
    float getStrokeAlpha();

    void setStrokeAlpha(float value);

    /**
     * Gets or set fill alpha value
     */
    float getFillAlpha();

    void setFillAlpha(float value);

    /**
     * Gets current blend mode
     */
    BlendMode getBlendMode();

    /**
     * Gets or sets object's soft mask
     */
    PathBuilder getSoftMask();

    /**
     * The soft mask is held as a PathBuilder, the same type used for clipping paths.
     */
    void setSoftMask(PathBuilder value);

    /**
     * Gets\set font individual parameters
     */
    Color2 getFontSettings();

    void setFontSettings(Color2 value);

    /**
     * Stores currently active paint pattern
     */
    Color2 getPattern();

    void setPattern(Color2 value);

    /**
     * Allows to obtain\set current text style parameters
     */
    StyleState getTextState();

    void setTextState(StyleState value);

    /**
     * Allows to obtain\set current line style parameters
     */
    StyleState getLineStyle();

    void setLineStyle(StyleState value);

    /**
     * Gets or sets stroke color.
     */
    PaintColor getStrokeColor();

    void setStrokeColor(PaintColor value);

    /**
     * Gets a value indicating whether [stroke adjusted].
     */
    boolean isStrokeAdjusted();

    void setStrokeAdjusted(boolean value);

    /**
     * Resets graphics state to the default
     */
    void resetGraphicsParams();
}
