package com.belvovio.editor.internal.c.a.pd.internal.graphics.state;

import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.ShadingCache;
import com.belvovio.editor.internal.c.a.pd.internal.image.TextMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l2l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5f;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PaintColor;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PaintObject;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PdfDictionaryHandle;

/**
 * Interface for graphics processing state writer
 */
public interface GraphicsStateWriter extends GraphicsStateBase, l5f {
    /**
     * Gets \ sets flag whether current clipping path has been modified and needs to be applied
     */
    boolean isClipping();

    /**
     * Pairs with isClipping. True means the path returned by getClipPath has changed and is still
     * to be applied.
     */
    void setClipping(boolean value);

    /**
     * Gets \ sets PDF font
     */
    com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2 getFont();

    /**
     * Accepts the same OperatorBase2 type that getFont returns, so a font read here can be stored
     * back.
     */
    void setFont(OperatorBase2 value);

    /**
     * Gets curent paint object
     */
    PdfDictionaryHandle getPaint();

    /**
     * Gets flag whether object is filled
     */
    boolean isFilled();

    /**
     * Gets the number of segments in current path
     */
    int getSegmentCount();

    /**
     * Gets depth of save operations
     */
    int getSaveDepth();

    /**
     * Begin creating new path
     */
    void beginPath();

    /**
     * Ends path drawing
     */
    void endPath();

    /**
     * Closes path
     */
    void closePath();

    /**
     * Gets \ sets path segments
     */
    l2l<Matrix2> getPathSegments();

    /**
     * Sets the whole segment list at once. Single segments are added through moveTo, lineTo,
     * curveTo and appendRectangle.
     */
    void setPathSegments(l2l<Matrix2> value);

    /**
     * Gets text state parameters
     */
    TextStateParams getTransform();

    /**
     * Gets line related styles
     */
    LineStyleState getStrokeStyle();

    /**
     * Get rendering mode for text style
     */
    int getTextRenderMode();

    /**
     * Gets text matrix
     */
    TextMatrix getTextMatrix();

    /**
     * Gets clipping path
     */
    PathBuilder getClipPath();

    /**
     * Moves text cursor to the start of the current line
     */
    void moveToTextStart();

    /**
     * Writes text content
     */
    void showText();

    /**
     * Moves cursor to next text line
     */
    void nextTextLine();

    /**
     * Sets text leading value
     */
    void setTextLeading();

    /**
     * Sets current font paramters
     */
    void setTextFontSize();

    /**
     * Sets character spacing
     */
    void setCharSpacing();

    /**
     * Sets word spacing parameter
     */
    void setWordSpacing();

    /**
     * Sets horizontal scaling parameter
     */
    void setHorizontalScale();

    /**
     * Sets text baseline offset
     */
    void setTextRise();

    /**
     * Ends text marking
     */
    void endText();

    /**
     * Begins new marked content
     */
    void beginMarkedContent();

    /**
     * Sets override print flag
     */
    void setOverprint(boolean ch);

    /**
     * Creates and fills rectange in one step
     */
    void fillRect();

    /**
     * Explicitly renders current path
     */
    void strokePath();

    /**
     * Explicitly fills current path
     */
    void fillPath();

    /**
     * Explicitly fills and strokes current path
     */
    void fillAndStrokePath();

    /**
     * Sets transformation for current object
     */
    void setMatrix(float a, float b, float c, float d, float e, float f);

    /**
     * Saves graphics state onto stack
     */
    void saveGraphicsState();

    /**
     * Restores graphics state from stack
     */
    void restoreGraphicsState();

    /**
     * Sets fill color explicitly
     */
    void setFillColor(PaintColor c);

    /**
     * Sets stroke color explicitly
     */
    void setStrokeColor(PaintColor c);

    /**
     * Sets pattern color
     */
    void setColorWithPattern(PaintColor c, Color2 pattern);

    /**
     * Sets advanced stroke color
     */
    void setStrokeAdvancedColor(PaintColor c);

    /**
     * Explicitly applies stroke shading
     */
    void strokeWithShading();

    /**
     * Explicitly fills object with shading
     */
    void fillWithShading();

    /**
     * Creates path with move to command
     */
    void moveTo(float x, float y);

    /**
     * Creates curve by bezier curve
     */
    void curveTo(float x1, float y1, float x2, float y2,
                 float x3, float y3);

    /**
     * Creates path with line to command
     */
    void lineTo(float x, float y);

    /**
     * Creates rectangle
     */
    void appendRectangle(float x, float y, float width, float height);

    /**
     * Sets painting object
     */
    void setPaintObject(PaintObject obj);

    /**
     * Sets current dashing parameters
     */
    void setDashPhase(float array, float phase);

    /**
     * Sets current paint object
     */
    void setPaint(PdfDictionaryHandle value);

    /**
     * Set shading resource
     */
    void setResource(ShadingCache cache);

    /**
     * Sets current object name
     */
    void setName(String name);

    /**
     * Applies current state
     */
    void applyState();
}
