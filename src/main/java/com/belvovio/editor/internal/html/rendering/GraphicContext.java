/*
 * Mutable drawing state with plain getters and setters, plus two methods that carry logic.
 * transform folds each new matrix into one stored matrix, copying the first one so the caller's
 * argument is not kept. deepClone starts from a shallow field copy, then replaces the matrix, dash
 * array and text info with copies, while brushes and font stay shared between the two contexts.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ITrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Holds the current graphics state of a rendering device: transformation matrix, fill and stroke
 * brushes, line settings, font and text settings. Devices keep a stack of these; saveGraphicContext
 * pushes a deep clone and restoreGraphicContext pops it.
 */
public class GraphicContext implements Cloneable {
    private float characterSpacing;
    private IBrush fillBrush;
    private ITrueTypeFont font;
    private float fontSize;
    private int fontStyle;
    private int lineCap;
    private int lineDashCap;
    private float lineDashOffset;
    private float[] lineDashPattern;
    private int lineDashStyle;
    private int lineJoin;
    /**
     * Line width starts at 1 and miter limit at 10; the other numbers start at zero and the
     * brushes, font, dash pattern and matrix at null.
     */
    private float lineWidth = 1f;
    private float miterLimit = 10f;
    private IBrush strokeBrush;
    /**
     * Text info starts as a new object and has no setter, so callers change it in place through
     * getTextInfo.
     */
    private TextInfo textInfo = new TextInfo();
    private Matrix2 transformationMatrix;

    public float getCharacterSpacing() {
        return characterSpacing;
    }

    public void setCharacterSpacing(float value) {
        characterSpacing = value;
    }

    public IBrush getFillBrush() {
        return fillBrush;
    }

    public void setFillBrush(IBrush value) {
        fillBrush = value;
    }

    public ITrueTypeFont getFont() {
        return font;
    }

    public void setFont(ITrueTypeFont value) {
        font = value;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float value) {
        fontSize = value;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(int value) {
        fontStyle = value;
    }

    public int getLineCap() {
        return lineCap;
    }

    public void setLineCap(int value) {
        lineCap = value;
    }

    public int getLineDashCap() {
        return lineDashCap;
    }

    public void setLineDashCap(int value) {
        lineDashCap = value;
    }

    public float getLineDashOffset() {
        return lineDashOffset;
    }

    public void setLineDashOffset(float value) {
        lineDashOffset = value;
    }

    public float[] getLineDashPattern() {
        return lineDashPattern;
    }

    public void setLineDashPattern(float[] value) {
        // The array is kept as given, not copied, so later edits by the caller show here; only
        // deepClone makes its own copy.
        lineDashPattern = value;
    }

    public int getLineDashStyle() {
        return lineDashStyle;
    }

    public void setLineDashStyle(int value) {
        lineDashStyle = value;
    }

    public int getLineJoin() {
        return lineJoin;
    }

    public void setLineJoin(int value) {
        lineJoin = value;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float value) {
        lineWidth = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float value) {
        miterLimit = value;
    }

    public IBrush getStrokeBrush() {
        return strokeBrush;
    }

    public void setStrokeBrush(IBrush value) {
        strokeBrush = value;
    }

    public TextInfo getTextInfo() {
        return textInfo;
    }

    public Matrix2 getTransformationMatrix() {
        // Null until it is set or until the first transform call.
        return transformationMatrix;
    }

    public void setTransformationMatrix(Matrix2 value) {
        transformationMatrix = value;
    }

    /**
     * Multiplies the current transformation matrix by the given one; the first matrix is stored as a copy.
     */
    public void transform(Matrix2 matrix) {
        if (getTransformationMatrix() != null) {
            // A matrix given to setTransformationMatrix is stored without copying, so it is the
            // very object multiply is called on here.
            getTransformationMatrix().multiply(matrix);
        } else {
            // Copying the first matrix means later multiplies change the stored copy, not the
            // caller's object.
            setTransformationMatrix(matrix.copy());
        }
    }

    /**
     * Copies this context: the fields are copied, and the matrix, the dash pattern and the text info are
     * copied too, so changing the copy leaves this context unchanged.
     */
    public GraphicContext deepClone() {
        // This is a shallow copy: both contexts point at the same brushes, font, matrix, dash
        // array and text info until the steps below replace the last three.
        GraphicContext copy = (GraphicContext) memberwiseClone();
        if (transformationMatrix != null) {
            copy.transformationMatrix = transformationMatrix.copy();
        }
        if (lineDashPattern != null) {
            copy.lineDashPattern = lineDashPattern.clone();
        }
        if (textInfo != null) {
            copy.textInfo = textInfo.deepCopy();
        }
        return copy;
    }

    protected Object memberwiseClone() {
        try {
            // The class implements Cloneable, so Object.clone makes the field-by-field copy; the
            // checked CloneNotSupportedException is wrapped in an unchecked IllegalStateException
            // so deepClone declares no exceptions.
            return clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
