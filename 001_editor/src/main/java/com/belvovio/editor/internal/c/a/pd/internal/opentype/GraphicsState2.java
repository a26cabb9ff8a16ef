/*
 * Holds one set of graphics and text state values along with their starting defaults. The fields
 * have package access, so any class in this package can read or change them directly. setFont
 * fills all five font slots from one page-content source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

class GraphicsState2 {
    OperandStack2 clipPath;
    Dictionary2<Integer, Integer> glyphMap;
    double[] dashPattern;
    double fontSizeValue;
    Vector2D ctm;
    Vector2D textMatrix;
    Transform fillPaint;
    Transform strokePaint;
    Vector2D lineMatrix;
    double textRise;
    double wordSpacing;
    boolean isFlat;
    int renderingMode;
    int renderFlags;
    int charSpacing;
    int textLeading;
    int horizontalScaling;
    int fontFlags;
    int lineWidthMode;
    boolean knockout;
    FontCopyPair fontPrimary;
    FontCopyPair fontBold;
    FontCopyPair fontItalic;
    FontCopyPair fontBoldItalic;
    FontCopyPair fontFallback;


    public GraphicsState2() {
        this.renderingMode = 0;
        this.knockout = false;
        this.clipPath = new OperandStack2();
        this.glyphMap = new Dictionary2<>();
        // The dash pattern starts as four zeros.
        this.dashPattern = new double[4];

        int i;
        for (i = 0; i < 4; ++i) {
            this.dashPattern[i] = 0.0D;
        }

        // The three Vector2D values all start from set(1.0, 0.0).
        this.ctm = new Vector2D();
        this.ctm.set(1.0D, 0.0D);
        this.textMatrix = new Vector2D();
        this.textMatrix.set(1.0D, 0.0D);
        this.lineMatrix = new Vector2D();
        this.lineMatrix.set(1.0D, 0.0D);
        this.fillPaint = new DefaultTransform();
        this.strokePaint = new DefaultTransform();
        this.textRise = 0.0D;
        this.wordSpacing = 0.0D;
        this.isFlat = true;
        // Character spacing, line width mode and horizontal scaling start at 1 rather than 0.
        this.charSpacing = 1;
        this.lineWidthMode = 1;
        this.horizontalScaling = 1;
    }

    public void setFont(PageContent font) {
        // All five slots get the same FontCopyPair instance, so a change made through any slot
        // shows through the others. The source must be GlyphData or the cast throws.
        this.fontPrimary = this.fontItalic = (this.fontBold = this.fontBoldItalic = this.fontFallback = new FontCopyPair((GlyphData) font.getSource()));
    }
}
