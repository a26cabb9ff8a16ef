/*
 * Draws a string onto a Canvas through AWT glyph vectors and leaves subclasses a hook,
 * renderContent, plus placement helpers such as placeGlyph. drawText first calls initialize, which
 * stores the canvas, a kerning-enabled font, the glyph run for the whole text, font metrics and
 * the paint that later calls read. It then calls renderContent and checks a set of sample widths
 * to choose between two paths. Fonts whose widths differ are drawn as one glyph run in a single
 * call. Fixed-width fonts are drawn one glyph at a time, and each step updates the per-glyph
 * fields that drawAt and placeGlyph read. measureText runs the same path on an anonymous wrapper
 * whose abstract methods call back into the given drawer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout2;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base class for laying out and drawing glyph runs.
 */
abstract class GlyphRunDrawer {
    /**
     * Every Graphics2D, and so every font render context used here, comes from this canvas; it is
     * set in initialize.
     */
    private Canvas canvas;
    /**
     * Glyph vector for the whole text, built from fontInfo's native font; per-glyph advances,
     * metrics and the logical width used for baseline shifts come from it.
     */
    private GlyphVector glyphRun;
    private Font2 fontInfo;
    /**
     * Derived from fontInfo with kerning on; single-glyph vectors, pair widths in placeGlyph and
     * fontMetrics are all built from this font, not from the one behind glyphRun.
     */
    private Font font;
    private float fontScale;
    private Color2 colorScheme;
    /**
     * The per-glyph loop in drawText indexes this array with the glyph index, so it relies on the
     * run having no more glyphs than the text has characters.
     */
    private char[] chars;
    /**
     * The canvas's horizontal DPI divided by 72; for example a canvas reporting 96 gives 1.3333.
     */
    private double pointSize;
    /**
     * This field and the next five are overwritten for each glyph in the fixed-width branch of
     * drawText, so they hold the values of the glyph currently being handled.
     */
    private int glyphCode;
    private int glyphIndex;
    private char currentChar;
    private char previousChar;
    private GlyphVector currentGlyph;
    private GlyphMetrics glyphMetrics;
    private FontMetrics fontMetrics;
    private double spacing;
    /**
     * The is* predicates below dereference this field, so they may only be called after initialize
     * has stored it.
     */
    private StringFormat2 layoutOptions;

    /**
     * drawText calls this right after initialize and before any glyph is drawn, so implementations
     * see the font, glyph run and metrics of the current text.
     */
    public abstract void renderContent();

    /**
     * Takes the same parameters as placeGlyph and placeGlyphAligned; the two holders carry the pen
     * position in and return it moved.
     */
    protected abstract SizeF2 layoutGlyph(int glyphIndex, int previousIndex, ValueHolder<Float> xPos, ValueHolder<Float> yPos, StringFormat2 layoutOptions);
    
    /**
     * When true, placeGlyph negates the baseline shift and also subtracts the glyph's width from
     * it.
     */
    protected boolean isReversed() {
        return layoutOptions.isDirectionRightToLeft();
    }
    
    protected boolean isVertical() {
        return layoutOptions.isVertical();
    }
    
    /**
     * The three alignment predicates test codes 0, 1 and 2; any other code makes all three false.
     */
    protected boolean isLeftAligned() {
        return layoutOptions.getAlignment() == 0;
    }
    
    protected boolean isCentered() {
        return layoutOptions.getAlignment() == 1;
    }
    
    protected boolean isRightAligned() {
        return layoutOptions.getAlignment() == 2;
    }

    /**
     * Line alignment uses the same 0, 1, 2 coding; any other value makes all three predicates
     * false.
     */
    protected boolean isStartLine() {
        return layoutOptions.getLineAlignment() == 0;
    }

    protected boolean isMiddleLine() {
        return layoutOptions.getLineAlignment() == 1;
    }

    protected boolean isEndLine() {
        return layoutOptions.getLineAlignment() == 2;
    }

    /**
     * Draws only currentGlyph, not the whole run, with the given point as its origin; currentGlyph
     * is set by the per-glyph loop in drawText.
     */
    protected void drawAt(float xPos, float yPos) {
        getGraphics().drawGlyphVector(getCurrentGlyph(), xPos, yPos);
    }
    
    protected double getSpacing() {
        return this.spacing;
    }
    
    protected int getGlyphCode() {
        return this.glyphCode;
    }
    
    protected int getGlyphIndex() {
        return this.glyphIndex;
    }
    
    protected char getCurrentChar() {
        return this.currentChar;
    }
    
    protected char getPreviousChar() {
        return this.previousChar;
    }
    
    protected GlyphVector getCurrentGlyph() {
        return this.currentGlyph;
    }
    
    protected GlyphMetrics getGlyphMetrics() {
        return this.glyphMetrics;
    }
    
    protected FontMetrics getFontMetrics() {
        return this.fontMetrics;
    }
    
    protected GlyphVector getGlyphRun() {
        return this.glyphRun;
    }
    
    /**
     * The Graphics2D is fetched from the canvas again on every call rather than being cached.
     */
    protected Graphics2D getGraphics() {
        return getCanvas().getGraphics2D();
    }
    
    protected Canvas getCanvas() {
        return this.canvas;
    }
    
    protected float getFontScale() {
        return this.fontScale;
    }
    
    protected Color2 getColorScheme() {
        return this.colorScheme;
    }
    
    protected Font getFont() {
        return this.font;
    }
    
    protected Font2 getFontInfo() {
        return this.fontInfo;
    }
    
    protected char[] getChars() {
        return this.chars;
    }
    
    protected double getPointSize() {
        return this.pointSize;
    }
    
    /**
     * Adds a slant only when fontInfo reports italic but the AWT font has an italic angle of zero.
     * The run is changed in place and the same object is returned.
     */
    private static GlyphVector applyItalicSkew(Font2 fontInfo, GlyphVector run) {
        if (fontInfo.isItalic()) {
            if (Font2.toAwtFont(fontInfo).getItalicAngle() == 0) {
                return applyShear(run);
            }
        }
        return run;
    }
    
    /**
     * Replaces each glyph's transform with a shear where x' = x - 0.17·y. Because AWT's y axis
     * points down, a point 10 units above the baseline moves 1.7 units right. Any earlier
     * per-glyph transform is discarded.
     */
    private static GlyphVector applyShear(GlyphVector run) {
        for (int i = 0; i < run.getNumGlyphs(); i++) {
            run.setGlyphTransform(i, AffineTransform.getShearInstance(-0.17, 0));
        }
        return run;
    }
    
    /**
     * For vertical text, each glyph's current transform, or an identity Matrix2 when it has none,
     * is combined with a rotation by buildRotation and written back into the same run.
     */
    private static GlyphVector applyVerticalTransform(GlyphVector run, boolean isVertical) {
        if (isVertical) {
            for (int i = 0; i < run.getNumGlyphs(); i++) {
                Matrix2 matrix = new Matrix2();
                AffineTransform transform = run.getGlyphTransform(i);
                if (transform != null) {
                    matrix = Matrix2.fromAffineTransform(transform);
                }
                run.setGlyphTransform(i, buildRotation(isVertical, matrix).getTransform());
            }
        }
        return run;
    }
    
    /**
     * Changes the passed matrix in place and returns that same instance, so the caller's matrix is
     * modified; when isVertical is false it is returned untouched.
     */
    protected static Matrix2 buildRotation(boolean isVertical, Matrix2 matrix) {
        Matrix2 rotation = new Matrix2();
        if (isVertical) {
            rotation.rotate(90);
            matrix.multiply(rotation, 1);
        }
        return matrix;
    }
    
    /**
     * Transforms the path in place with a matrix that negates one axis and carries xPos and yPos
     * as its offset.
     */
    protected void applyFlipAt(GeometryPath gp, float xPos, float yPos) {
        gp.transform(new Matrix2(1, 0, 0, -1, xPos, yPos));
    }
    
    /**
     * Concatenates the same axis-negating, offset matrix onto the given matrix, modifying and
     * returning that instance.
     */
    protected Matrix2 concatFlip(Matrix2 matrix, float xPos, float yPos) {
        matrix.multiply(new Matrix2(1, 0, 0, -1, xPos, yPos), 1);
        return matrix;
    }
    
    /**
     * Uses the advance of the glyph inside the full run, not of a separately built single-glyph
     * vector.
     */
    protected double getAdvanceWidth(int glyphIndex) {
        return getGlyphRun().getGlyphMetrics(glyphIndex).getAdvanceX();
    }
    
    /**
     * Builds a one-character glyph vector from the kerning font and the current graphics' render
     * context; with one character there is no neighbour to kern against.
     */
    protected final GlyphVector createGlyphFor(char currentChar) {
        return createGlyph(getFont(), currentChar);
    }
    
    private final GlyphVector createGlyph(Font font, char currentChar) {
        return font.createGlyphVector(getGraphics().getFontRenderContext(), new char[]{currentChar});
    }
    
    /**
     * Static counterpart that gets its render context through Canvas.unwrap instead of
     * getGraphics, so it does not read any instance field.
     */
    private final static GlyphVector createGlyphWithContext(Canvas canvas, Font font, char character) {
        return font.createGlyphVector(Canvas.unwrap(canvas).getFontRenderContext(), new char[]{character});
    }
    
    /**
     * Needs initialize and the per-glyph fields to be set, because it reads glyphMetrics, the
     * current and previous characters and fontMetrics. A previousIndex of -1 marks the first
     * glyph, which gets no pair adjustment and no padding. The layoutOptions parameter feeds only
     * computeBaselineShift, while isVertical and isReversed read the field set in initialize.
     */
    protected SizeF2 placeGlyph(int glyphIndex, int previousIndex, ValueHolder<Float> xPos, ValueHolder<Float> yPos, StringFormat2 layoutOptions) {
        float baselineShift = 0;
        
        double scale = getFontScale();
        
        double currentLsb = getGlyphMetrics().getLSB();
        double currentRsb = getGlyphMetrics().getRSB();
        
        double adjustForLSB = 0;
        double renderedWidth = 0;
        double previousRsb = 0;
        
        // Pair adjustment = previous glyph's advance + spacing − logical width of the
        // two-character string. For example, an advance of 6, spacing 0 and a pair width of 11.5
        // give −5.5, so the pen moves back by 5.5.
        if (previousIndex != -1) {
            previousRsb = (getGlyphRun().getGlyphMetrics(previousIndex).getRSB());
            double width = getFont().createGlyphVector(getGraphics().getFontRenderContext(), String.valueOf(new char[]{getPreviousChar(), getCurrentChar()})).getLogicalBounds().getWidth();
            adjustForLSB = getAdvanceWidth(previousIndex) + getSpacing() - width;
        }
        
        float adjWidth = baselineShift + (float) adjustForLSB;
        
        // The adjustment moves the pen along y for vertical text and along x otherwise.
        if (isVertical()) {
            yPos.value += adjWidth;
        } else {
            xPos.value += adjWidth;
        }
        
        double lsbAdjustFactor = 0.00002;
        double lsbAdjustFactor2 = 0.00002;
        double rsbAdjustFactor = 0.000;
        double fontScaleAdjustFactor = 0.007;
        
        float horizontalPadding = 0;
        float verticalPadding = 0;
        
        // Padding is tiny multiples of the previous RSB and the current LSB plus
        // 0.007·e^(0.05·font size). At size 20 that last term is 0.007·e ≈ 0.019.
        if (previousIndex >= 0) {
            horizontalPadding = (float) (
                      lsbAdjustFactor2 * previousRsb
                    + lsbAdjustFactor * currentLsb
                    + rsbAdjustFactor * getGlyphMetrics().getBounds2D().getWidth()
                    + fontScaleAdjustFactor * Math.pow(Math.E, getFont().getSize() * 0.05));
            
        }
        
        // The returned width is the pair adjustment plus spacing and padding; the height is
        // fontInfo's height.
        SizeF2 builder = new SizeF2((float) (adjWidth + (getSpacing() + horizontalPadding + verticalPadding)), getFontInfo().getHeight());

        float xShift = TextLineBuilder.computeBaselineShift(layoutOptions, getGlyphRun().getFont().getSize(), getGlyphRun().getLogicalBounds().getWidth());

        // In right-to-left text the shift is mirrored and pulled back by the returned width. For
        // example, a shift of 4 and a width of 6 become −10.
        if (isReversed()) {
            xShift = (xShift * -1) - builder.getWidth();
        }

        // Vertical text moves x across by height − ascent + descent − leading, and right-to-left
        // vertical text moves it further back by height + descent. The padding and shift then go
        // onto y.
        if (isVertical()) {
            xPos.value = xPos.value + getFontInfo().getHeight() - getFontMetrics().getAscent() + getFontMetrics().getDescent() - getFontMetrics().getLeading();

            if (isReversed()) {
                xPos.value -= (getFontInfo().getHeight() + getFontMetrics().getDescent());
            }

            yPos.value = horizontalPadding + yPos.value + xShift;
        } else {
            // Horizontal text puts the padding and shift on x and moves y down by height −
            // descent, from the top of the line to its baseline.
            xPos.value = horizontalPadding + (xPos.value + xShift);
            yPos.value = yPos.value + getFontInfo().getHeight() - getFontMetrics().getDescent();
        }

        return builder;
    }
    
    /**
     * Computes exactly what placeGlyph does, step for step, so for the same state and arguments
     * both return the same size and move the holders the same way.
     */
    protected SizeF2 placeGlyphAligned(int glyphIndex, int previousIndex, ValueHolder<Float> xPos, ValueHolder<Float> yPos, StringFormat2 layoutOptions) {
        float baselineShift = 0;
        
        double scale = getFontScale();
        
        double currentLsb = getGlyphMetrics().getLSB();
        double currentRsb = getGlyphMetrics().getRSB();
        
        double adjustForLSB = 0;
        double renderedWidth = 0;
        double previousRsb = 0;
        
        if (previousIndex != -1) {
            previousRsb = (getGlyphRun().getGlyphMetrics(previousIndex).getRSB());
            double width = getFont().createGlyphVector(getGraphics().getFontRenderContext(), String.valueOf(new char[]{getPreviousChar(), getCurrentChar()})).getLogicalBounds().getWidth();
            adjustForLSB = getAdvanceWidth(previousIndex) + getSpacing() - width;
        }
        
        float adjWidth = baselineShift + (float) adjustForLSB;
        
        if (isVertical()) {
            yPos.value += adjWidth;
        } else {
            xPos.value += adjWidth;
        }
        
        double lsbAdjustFactor = 0.00002;
        double lsbAdjustFactor2 = 0.00002;
        double rsbAdjustFactor = 0.000;
        double fontScaleAdjustFactor = 0.007;
        
        float horizontalPadding = 0;
        float verticalPadding = 0;
        
        if (previousIndex >= 0) {
            horizontalPadding = (float) (
                      lsbAdjustFactor2 * previousRsb
                    + lsbAdjustFactor * currentLsb
                    + rsbAdjustFactor * getGlyphMetrics().getBounds2D().getWidth()
                    + fontScaleAdjustFactor * Math.pow(Math.E, getFont().getSize() * 0.05));
            
        }
        
        SizeF2 builder = new SizeF2((float) (adjWidth + (getSpacing() + horizontalPadding + verticalPadding)), getFontInfo().getHeight());

        float xShift = TextLineBuilder.computeBaselineShift(layoutOptions, getGlyphRun().getFont().getSize(), getGlyphRun().getLogicalBounds().getWidth());

        if (isReversed()) {
            xShift = (xShift * -1) - builder.getWidth();
        }

        if (isVertical()) {
            xPos.value = xPos.value + getFontInfo().getHeight() - getFontMetrics().getAscent() + getFontMetrics().getDescent() - getFontMetrics().getLeading();

            if (isReversed()) {
                xPos.value -= (getFontInfo().getHeight() + getFontMetrics().getDescent());
            }

            yPos.value = horizontalPadding + yPos.value + xShift;
        } else {
            xPos.value = horizontalPadding + (xPos.value + xShift);
            yPos.value = yPos.value + getFontInfo().getHeight() - getFontMetrics().getDescent();
        }

        return builder;
    }
    
    /**
     * A result of 0, which occurs when every sampled width is zero, still counts as fixed width;
     * only -1 means the widths differ.
     */
    private static boolean hasFixedWidth(Canvas canvas, Font2 fontInfo) {
        return measureFixedWidth(canvas, fontInfo) != -1;
    }

    /**
     * Width of the glyph's visual bounds, rounded out to whole pixels by getBounds, plus its left
     * and right side bearings.
     */
    private static float measureCharWidth(Canvas canvas, Font2 fontInfo, char sampleChar) {
        GlyphVector vector = createGlyphWithContext(canvas, Font2.toAwtFont(fontInfo), sampleChar);
        GlyphMetrics metrics = vector.getGlyphMetrics(0);
        return (float)(vector.getGlyphVisualBounds(0).getBounds().getWidth() + metrics.getLSB() + metrics.getRSB());
    }
    
    /**
     * Each pass of the loop replaces result, so the value returned is the measured width of the
     * last sample character, '@'.
     */
    private static float measureSampleWidth(Canvas canvas, Font2 fontInfo) {
        FontMetrics fontMetrics = Canvas.unwrap(canvas).getFontMetrics(Font2.toAwtFont(fontInfo));
        char[] sampleChars = new char[]{' ', '3', 'i', 'I', '|', '.', 'W', 'm', 'X', '@'};
        
        float result = fontMetrics.charWidth(sampleChars[0]);
        
        for (char schar : sampleChars) {
            result = measureCharWidth(canvas, fontInfo, schar);
        }
        
        return result;
    }
    
    /**
     * Returns the common width of the sample characters, or -1 if they differ.
     */
    private static float measureFixedWidth(Canvas canvas, Font2 fontInfo) {
        // FontMetrics.getWidths gives the advances of the first 256 characters, which the first
        // check reads by index.
        FontMetrics fontMetrics = Canvas.unwrap(canvas).getFontMetrics(Font2.toAwtFont(fontInfo));
        
        int[] allWidths = fontMetrics.getWidths();
        // Entries 0, 1, 2, 5 and 8 are checked first. The first non-zero entry becomes the
        // reference, and any later entry that differs, including a zero, returns -1. For example,
        // widths 0, 7, 7, 7, 7 give 7, while 0, 7, 8 gives -1.
        int[] specialWidths = allWidths.length > 8
                                        ? new int[]{0, 1, 2, 5, 8}
                                        : new int[0];
        char[] sampleChars = new char[]{' ', '3', 'i', 'I', '|', '.', 'W', 'm', 'X', '@'};

        int result = 0;

        for (int i : specialWidths) {
            if (result == 0 && allWidths[i] != 0) {
                result = allWidths[i];
            }

            if (result != 0 && allWidths[i] != result) {
                return -1;
            }
        }
        
        // When every checked entry is zero, the width of the space character becomes the
        // reference.
        if (result == 0) {
            result = fontMetrics.charWidth(sampleChars[0]);
        }

        // Each sample character must match the reference. A monospaced font at 7 returns 7, while
        // 'i' at 3 against 'W' at 11 returns -1.
        for (char schar : sampleChars) {
            int width = fontMetrics.charWidth(schar);

            if (result == 0 && width != 0) {
                result = width;
            }

            if (result != 0 && width != result) {
                return -1;
            }
        }

        return result;
    }
    
    
    
    private final void initialize(Canvas canvas, String text, Font2 fontInfo, Color2 colorScheme, StringFormat2 layoutOptions) {
        // The canvas must be stored before anything below calls getGraphics, which reads this
        // field.
        this.canvas = canvas;
        this.colorScheme = colorScheme;
        this.layoutOptions = layoutOptions;
        
        if (fontInfo.isItalic()) {
        }
        
        this.fontInfo = fontInfo;
        Map<TextAttribute, Object> map = new HashMap<>();
        map.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);
        
        if (fontInfo.getName().equalsIgnoreCase("Courier New")) {
            hasFixedWidth(canvas, fontInfo);
        }
        
        System.currentTimeMillis();
        this.font = Font2.toAwtFont(fontInfo).deriveFont(map);
        this.fontScale = getFontInfo().getScale();
        // The run is shaped from the native font, not the kerning font above, so run advances and
        // single-glyph shapes come from different Font objects.
        this.glyphRun = fontInfo.getNativeFont().createGlyphVector(getGraphics().getFontRenderContext(), text);
        this.chars = text.toCharArray();
        
        pointSize = canvas.getDpiX() / 72.0F;
        
        // The paint is set on the canvas's Graphics2D itself, so every later draw on that graphics
        // uses it.
        getGraphics().setPaint(getColorScheme().toPaint());
        
        this.fontMetrics = getGraphics().getFontMetrics(getFont());
    }
    
    /**
     * initialize runs on the wrapper, so the given drawer's own fields stay as they were. That
     * drawer must already hold a colour scheme, because getColorScheme().copy() is dereferenced.
     */
    public static float measureText(GlyphRunDrawer glyphRunDrawer, Canvas canvas, String text, Font2 fontInfo, StringFormat2 layoutOptions) {
        return glyphRunDrawer.createWrapper().drawText(true, canvas, text, fontInfo, 0, 0, glyphRunDrawer.getColorScheme().copy(), layoutOptions);
    }
    
    /**
     * Re-runs drawText with the text, font, colours and options stored by the last initialize, so
     * it must follow a draw on this drawer.
     */
    public float getTextWidth() {
        return this.drawText(true, getCanvas(), new String(getChars()), getFontInfo(), 0, 0, getColorScheme(), layoutOptions);
    }
    
    public void draw(Canvas canvas, String text, Font2 fontInfo, float xPos, float yPos, Color2 colorScheme, StringFormat2 layoutOptions) {
        this.drawText(false, canvas, text, fontInfo, xPos, yPos, colorScheme, layoutOptions);
    }
    
    private float drawText(boolean forceLayout, Canvas canvas, String text, Font2 fontInfo, float xPos, float yPos, Color2 colorScheme, StringFormat2 layoutOptions) {
        GraphicsState renderingContext = new GraphicsState(canvas, new Matrix2(), false);
        
        // State is set up before renderContent so the hook can read the font, glyph run and
        // metrics.
        this.initialize(canvas, text, fontInfo, colorScheme, layoutOptions);
        
        renderContent();
        
        int previousIndex = -1;
        ValueHolder<Float> xPosHolder = new ValueHolder<>(xPos);
        ValueHolder<Float> yPosHolder = new ValueHolder<>(yPos);
        
        double adjustmentShift = 0;
        float measuredWidth = 0;
        float advanceWidth = 0;
        
        measureFixedWidth(canvas, fontInfo);
        
        // Variable-width fonts are drawn as one run at xPos plus a baseline shift computed from a
        // default StringFormat2, not the caller's options. The ascent is added so that yPos marks
        // the top of the text.
        if (!hasFixedWidth(canvas, fontInfo)) {
            applyItalicSkew(getFontInfo(), getGlyphRun());
            
            advanceWidth += xPos;
            advanceWidth += TextLineBuilder.computeBaselineShift(new StringFormat2(), getGlyphRun().getFont().getSize(), getGlyphRun().getLogicalBounds().getWidth());
            yPos += getFontMetrics().getAscent();
            
            getGraphics().drawGlyphVector(getGlyphRun(), advanceWidth, yPos);
            
        } else {
            // Fixed-width fonts are drawn glyph by glyph.
            applyItalicSkew(getFontInfo(), getGlyphRun());
            
            advanceWidth += xPos;
            advanceWidth += TextLineBuilder.computeBaselineShift(new StringFormat2(), getGlyphRun().getFont().getSize(), getGlyphRun().getLogicalBounds().getWidth());
            yPos += getFontMetrics().getAscent();
            
            Set<String> uniqueSet = new HashSet<>();
            // The font's spacing for this canvas divided by 72; for example 36 gives 0.5 per
            // glyph.
            double glyphSpacing = getFontInfo().getSpacing(getCanvas()) / 72.0;
            
            // The per-glyph fields are set before drawAt, except glyphMetrics, which is assigned
            // after the glyph is drawn.
            for (int i = 0; i < getGlyphRun().getNumGlyphs(); i++) {
                this.glyphCode = getGlyphRun().getGlyphCode(i);
                this.currentChar = getChars()[i];
                this.previousChar = previousIndex != -1 ? getChars()[previousIndex] : '\0';
                currentGlyph = createGlyphFor(getCurrentChar());
                
                this.drawAt(advanceWidth, yPos);
                
                this.glyphMetrics = getGlyphRun().getGlyphMetrics(i);
                
                uniqueSet.add(new String(new char[]{getCurrentChar()}));
                
                // Every glyph advances the pen by the same width, that of '@', plus the spacing.
                // For example, 7.8 + 0.5 moves each glyph 8.3 along.
                advanceWidth += measureSampleWidth(canvas, getFontInfo()) + glyphSpacing;
            }
            
        }
        
        // The GraphicsState built from the canvas before drawing is applied back to it once
        // drawing is done.
        renderingContext.applyTo(canvas);
        
        return measuredWidth;
    }

    /**
     * The anonymous subclass has its own fields but sends both abstract calls back to this drawer,
     * so those hooks read this drawer's state, not the state the wrapper set up in initialize.
     */
    private GlyphRunDrawer createWrapper() {
        return new GlyphRunDrawer() {
            @Override
            public void renderContent() {
                GlyphRunDrawer.this.renderContent();
            }

            @Override
            public SizeF2 layoutGlyph(int index, int previousIndex, ValueHolder<Float> position, ValueHolder<Float> yPos, StringFormat2 layoutOptions) {
                return GlyphRunDrawer.this.layoutGlyph(index, previousIndex, position, yPos, layoutOptions);
            }
        };
    }
    
}
