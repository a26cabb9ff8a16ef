/*
 * Draws or measures a single run of text through AWT glyph vectors on a Rasterizer's Graphics2D,
 * with subclasses supplying a prepare hook and a per-glyph layout step. drawRun calls initialize,
 * which fills the shared per-run fields (render context, kerning-enabled AWT font, whole-text
 * glyph vector, characters, font metrics and paint). It then calls prepare and draws. A font that
 * does not pass the fixed-width test is drawn as one glyph vector; a fixed-width font is drawn
 * glyph by glyph, with a uniform pen step. The layoutGlyphRunStart/End helpers derive glyph
 * positions from those same fields and the layout flags, so they and every getter depend on
 * initialize having run first.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.drawing3.GraphicsState;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.i.internal.textlayout.TextPlacement;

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
 * Each drawRun call overwrites these fields, so one instance holds the state of only the run it is
 * currently drawing or measuring.
 */
abstract class GlyphRunDrawer
{

    /**
     * getGraphics dereferences this, so nothing that draws or measures can run before initialize
     * assigns it.
     */
    private Rasterizer renderContext;
    /**
     * Built from the Font2's native font for the whole text; glyph codes, metrics and advances are
     * read from it by glyph index.
     */
    private GlyphVector textGlyphs;
    private Font2 fontSpec;
    /**
     * Derived from the Font2's AWT font with kerning switched on; used for single-character glyph
     * vectors, pair widths and fontMetrics.
     */
    private java.awt.Font font;
    private float fontSize;
    private Color2 paintStyle;
    private char[] textChars;
    /**
     * Horizontal resolution divided by 72, e.g. 144 dpi gives 2.0.
     */
    private double pixelScale;
    /**
     * glyphCode through currentMetrics are reassigned for each glyph in the fixed-width loop of
     * drawRun.
     */
    private int glyphCode;
    private int glyphIndex;
    private char currentChar;
    /**
     * Holds '\0' when there is no preceding character in the run.
     */
    private char previousChar;
    private GlyphVector currentGlyphs;
    private GlyphMetrics currentMetrics;
    private FontMetrics fontMetrics;
    private double glyphOffset;
    /**
     * The flags passed to drawRun; every direction and alignment predicate below reads them, so
     * they must be set before those predicates are called.
     */
    private StringFormat2 layoutFlags;

    /**
     * Called by drawRun after initialize and before any drawing, so an implementation can adjust
     * the render context while the run state is already available.
     */
    public abstract void prepare ();

    /**
     * Returns the glyph's advance box and moves the pen through x and y in place; the helpers
     * below treat an offset of -1 as having no preceding glyph.
     */
    protected abstract SizeF2 layoutGlyph (int glyphIndex, int offset, ValueHolder<Float> x, ValueHolder<Float> y,
                                              StringFormat2 layoutFlags);

    protected boolean isReversed ()
    {
        return layoutFlags.hasDirectionRightToLeft();
    }

    protected boolean isVertical ()
    {
        return layoutFlags.hasDirectionVertical();
    }

    /**
     * Alignment codes 0, 1 and 2 are tested as left, center and right; the wrap predicates below
     * test getLineAlignment against the same three codes.
     */
    protected boolean isAlignLeft ()
    {
        return layoutFlags.getAlignment() == 0;
    }

    protected boolean isAlignCenter ()
    {
        return layoutFlags.getAlignment() == 1;
    }

    protected boolean isAlignRight ()
    {
        return layoutFlags.getAlignment() == 2;
    }

    protected boolean isWrapNone ()
    {
        return layoutFlags.getLineAlignment() == 0;
    }

    protected boolean isWrapWord ()
    {
        return layoutFlags.getLineAlignment() == 1;
    }

    protected boolean isWrapChar ()
    {
        return layoutFlags.getLineAlignment() == 2;
    }

    /**
     * Draws currentGlyphs with its baseline at (x, y), so currentGlyphs must already be set for
     * the glyph being drawn.
     */
    protected void drawAt (float x, float y)
    {
        getGraphics().drawGlyphVector(getCurrentGlyphs(), x, y);
    }

    protected double getGlyphOffset ()
    {
        return glyphOffset;
    }

    protected int getGlyphCode2 ()
    {
        return glyphCode;
    }

    protected int getGlyphIndex ()
    {
        return glyphIndex;
    }

    protected char getCurrentChar ()
    {
        return currentChar;
    }

    protected char getPreviousChar ()
    {
        return previousChar;
    }

    protected GlyphVector getCurrentGlyphs ()
    {
        return currentGlyphs;
    }

    protected GlyphMetrics getCurrentMetrics ()
    {
        return currentMetrics;
    }

    protected FontMetrics getFontMetrics2 ()
    {
        return fontMetrics;
    }

    protected GlyphVector getTextGlyphs ()
    {
        return textGlyphs;
    }

    /**
     * Resolved on each call through the render context rather than cached.
     */
    protected Graphics2D getGraphics ()
    {
        return getRenderContext().getGraphics2D();
    }

    protected Rasterizer getRenderContext ()
    {
        return renderContext;
    }

    protected float getFontSize ()
    {
        return fontSize;
    }

    protected Color2 getPaintStyle ()
    {
        return paintStyle;
    }

    protected java.awt.Font getFont ()
    {
        return font;
    }

    protected Font2 getFontSpec ()
    {
        return fontSpec;
    }

    protected char[] getTextChars ()
    {
        return textChars;
    }

    protected double getPixelScale ()
    {
        return pixelScale;
    }

    // Slants the glyphs when the font is italic but the AWT font itself has no italic angle.
    private static GlyphVector applySyntheticItalic (Font2 fontSpec, GlyphVector vector) {
        // The shear is skipped when the AWT font already reports an italic angle, so a real italic
        // face is not slanted a second time. The vector is changed in place and the same object is
        // returned.
        if (fontSpec.isItalic() && Font2.getAwtFont(fontSpec).getItalicAngle() == 0.0f) {
            vector = GlyphRunDrawer.shearGlyphs(vector);
        }
        return vector;
    }

    private static GlyphVector shearGlyphs(GlyphVector vector) {
        int n = vector.getNumGlyphs();
        for (int i = 0; i < n; ++i) {
            // Replaces, rather than combines with, each glyph's existing transform. With shx =
            // -0.17, a point 10 units above the baseline (y = -10) moves by +1.7 in x, which
            // slants the glyph to the right.
            vector.setGlyphTransform(i, AffineTransform.getShearInstance(-0.17, 0.0));
        }
        return vector;
    }

    /**
     * When rotate is false the matrix is returned unchanged; otherwise a 90-degree rotation is
     * multiplied into it with order 1. The caller's matrix is mutated and also returned.
     */
    protected static Matrix applyRotation(boolean rotate, Matrix matrix)
    {
        Matrix rotation = new Matrix();
        if (rotate)
        {
            rotation.rotate(90.0f);
            matrix.multiplyWithOrder(rotation, 1);
        }
        return matrix;
    }

    protected void applyVerticalFlip(GraphicsPath2 path, float width, float height)
    {
        // Maps (x, y) to (x + width, height - y): with width 10 and height 20, the point (2, 3)
        // becomes (12, 17).
        path.transform(new Matrix(1.0f, 0.0f, 0.0f, -1.0f, width, height));
    }

    protected Matrix concatFlip(Matrix matrix, float width, float height)
    {
        // Multiplies the same flip-and-translate matrix used by applyVerticalFlip into the
        // caller's matrix with order 1, mutating it.
        matrix.multiplyWithOrder(new Matrix(1.0f, 0.0f, 0.0f, -1.0f, width, height), 1);
        return matrix;
    }

    /**
     * Horizontal advance of glyph index in the whole-text vector; index must be below
     * getNumGlyphs().
     */
    protected double getAdvance (int index)
    {
        return getTextGlyphs().getGlyphMetrics(index).getAdvanceX();
    }

    /**
     * Shapes one character alone with the kerning font and the current graphics' font render
     * context, so its outline matches the drawing target. A lone character has no neighbour to
     * kern against.
     */
    protected final GlyphVector createGlyph (char glyph)
    {
        Font font = this.getFont();
        return createGlyphVector3(font, glyph);
    }

    private GlyphVector createGlyphVector3(Font font, char glyph)
    {
        return font.createGlyphVector(getGraphics().getFontRenderContext(), new char[] {(char)glyph});
    }

    /**
     * Static counterpart that takes the graphics from the given render context, so it can run
     * before any instance state exists.
     */
    private static GlyphVector createGlyphVectorFor(Rasterizer renderContext, Font font, char glyph) {
        return font.createGlyphVector(Rasterizer.getGraphics2D(renderContext).getFontRenderContext(), new char[] {(char)glyph});
    }

    /**
     * The kerning shift compares glyph offset's advance with the measured width of the (previous,
     * current) character pair. For example, with advance 7, glyphOffset 0 and pair width 13.5,
     * nextOffset is -6.5, moving the pen back by 6.5.
     */
    protected SizeF2 layoutGlyphRunStart (int glyphIndex, int offset, ValueHolder<Float> x, ValueHolder<Float> y,
                                               StringFormat2 layoutFlags)
    {
        float left = 0.0f;
        double fontSize = getFontSize();
        double currentLSB = getCurrentMetrics().getLSB();
        double currentRSB = getCurrentMetrics().getRSB();
        double nextLSB = 0.0f;
        double nextOffset = 0.0f;
        double nextRSB = 0.0f;
        // With offset -1 the pair measurement is skipped and the shift stays 0.
        if (offset != -1)
        {
            nextRSB = getTextGlyphs().getGlyphMetrics(offset).getRSB();
            String glyphsString = String.valueOf(new char[]{getPreviousChar(), getCurrentChar()});
            GlyphVector otGlyphVector = this.getFont().createGlyphVector(getGraphics().getFontRenderContext(), glyphsString);
            double textWidth =  otGlyphVector.getLogicalBounds().getWidth();
            nextOffset = getAdvance(offset) + getGlyphOffset() - textWidth;
        }
        float left2 = left + (float) nextOffset;

        // Vertical runs advance along y and horizontal runs along x.
        if (isVertical())
        {
            y.value += left2;
        }
        else
        {
            x.value += left2;
        }

        double A = 0.00002;
        double B = 0.00002;
        double C = 0;
        double D = 0.007;
        float g = 0.0f;
        float h = 0.000f;
        Font currentFont = getFont();
        double currentFontSize = currentFont.getSize();
        // Only applied when there is a preceding glyph. C is 0, so the bounds term contributes
        // nothing. With nextRSB 1, currentLSB 1 and font size 20, g = 0.00002 + 0.00002 + 0.007·e
        // ≈ 0.0191.
        if (offset >= 0)
        {
            // empirical spacing correction growing with the font size
            g = (float) (A*nextRSB+B*currentLSB+C*getCurrentMetrics().getBounds2D().getWidth()+D*(Math.pow(Math.E, currentFontSize*0.05)));
        }
        // The advance width is the kerning shift plus glyphOffset plus g and h; the height is the
        // font height.
        final SizeF2 advance = new SizeF2((float) (left2 + (getGlyphOffset() + g + h)), getFontSpec().getHeight());
        float af = TextPlacement.measureSpacing(renderContext, this.layoutFlags, fontSpec, (float) getTextGlyphs().getLogicalBounds().getWidth());
        // For right-to-left runs, the placement spacing is negated and the advance width
        // subtracted: spacing 4 with advance width 6 becomes -10.
        if (isReversed()) {
            af = af * -1.0F - advance.getWidth();
        }
        // Vertical runs move x across the line by height - ascent + descent - leading, and
        // reversed vertical runs pull back by height + descent. Horizontal runs move y down to the
        // baseline at height - descent.
        if (isVertical())
        {
            x.value = x.value + getFontSpec().getHeight() - getFontMetrics2().getAscent() + getFontMetrics2().getDescent() - getFontMetrics2().getLeading();
            if (isReversed()) {
                x.value -= getFontSpec().getHeight() + getFontMetrics2().getDescent();
            }
            y.value = g + y.value + af;
        }
        else
        {
            x.value = g + (x.value + af);
            y.value = y.value + getFontSpec().getHeight() - getFontMetrics2().getDescent();
        }
        return advance;
    }

    /**
     * Performs the same computation as layoutGlyphRunStart, step for step; every TextRunRenderer
     * drawer routes layoutGlyph to this variant.
     */
    protected SizeF2 layoutGlyphRunEnd (int glyphIndex, int offset, ValueHolder<Float> x, ValueHolder<Float> y,
                                             StringFormat2 layoutFlags)
    {
        float left = 0.0f;
        double fontSize = getFontSize();
        double currentLSB = getCurrentMetrics().getLSB();
        double currentRSB = getCurrentMetrics().getRSB();
        double nextLSB = 0.0f;
        double nextOffset = 0.0f;
        double nextRSB = 0.0f;
        if (offset != -1)
        {
            nextRSB = getTextGlyphs().getGlyphMetrics(offset).getRSB();
            String glyphsString = String.valueOf(new char[]{getPreviousChar(), getCurrentChar()});
            GlyphVector otGlyphVector = this.getFont().createGlyphVector(getGraphics().getFontRenderContext(), glyphsString);
            double textWidth =  otGlyphVector.getLogicalBounds().getWidth();
            nextOffset = getAdvance(offset) + getGlyphOffset() - textWidth;
        }
        float left2 = left + (float) nextOffset;

        if (isVertical())
        {
            y.value += left2;
        }
        else
        {
            x.value += left2;
        }

        double A = 0.00002;
        double B = 0.00002;
        double C = 0;
        double D = 0.007;
        float g = 0.0f;
        float h = 0.000f;
        Font currentFont = getFont();
        double currentFontSize = currentFont.getSize();
        if (offset >= 0)
        {
            g = (float) (A*nextRSB+B*currentLSB+C*getCurrentMetrics().getBounds2D().getWidth()+D*(Math.pow(Math.E, currentFontSize*0.05)));
        }
        final SizeF2 advance = new SizeF2((float) (left2 + (getGlyphOffset() + g + h)), getFontSpec().getHeight());
        float af = TextPlacement.measureSpacing(renderContext, this.layoutFlags, fontSpec, (float) getTextGlyphs().getLogicalBounds().getWidth());
        if (isReversed()) {
            af = af * -1.0F - advance.getWidth();
        }

        if (isVertical())
        {
            x.value = x.value + getFontSpec().getHeight() - getFontMetrics2().getAscent() + getFontMetrics2().getDescent() - getFontMetrics2().getLeading();
            if (isReversed()) {
                x.value -= getFontSpec().getHeight() + getFontMetrics2().getDescent();
            }
            y.value = g + y.value + af;
        }
        else
        {
            x.value = g + (x.value + af);
            y.value = y.value + getFontSpec().getHeight() - getFontMetrics2().getDescent();
        }
        return advance;
    }

    /**
     * -1 is the sentinel that measureUniformWidth returns when sampled widths differ.
     */
    private static boolean hasFixedWidth (final Rasterizer renderContext, final Font2 fontSpec) {
        return measureUniformWidth(renderContext, fontSpec) != -1.0f;
    }

    /**
     * getBounds() rounds the visual box out to whole pixels before the side bearings are added.
     */
    private static float measureGlyphWidth (final Rasterizer renderContext, final Font2 fontSpec,
                                            final char ch) {
        final java.awt.Font awtFont = Font2.getAwtFont(fontSpec);
        final GlyphVector glyphVector = createGlyphVectorFor(renderContext, awtFont, ch);
        final GlyphMetrics gm = glyphVector.getGlyphMetrics(0);
        return (float) (glyphVector.getGlyphVisualBounds(0).getBounds().getWidth() + gm.getLSB() + gm.getRSB());
    }

    /**
     * width2 starts as the space's metric width and is replaced on each pass, so the value
     * returned is the measured width of the last sample, '@'.
     */
    private static float measureSampleWidth (final Rasterizer renderContext, final Font2 fontSpec) {
        final FontMetrics fm = Rasterizer.getGraphics2D(renderContext).getFontMetrics(Font2.getAwtFont(fontSpec));
        final char[] sample = { ' ', '3', 'i', 'I', '|', '.', 'W', 'm', 'X', '@' };
        float width2 = fm.charWidth(sample[0]);
        char[] array;
        for (int length = (array = sample).length, i = 0; i < length; ++i) {
            final char ch = array[i];
            width2 = measureGlyphWidth(renderContext, fontSpec, ch);
        }
        return width2;
    }

    // Returns the common character width when all sampled characters share it, otherwise -1.
    private static float measureUniformWidth (final Rasterizer renderContext, final Font2 fontSpec) {
        final FontMetrics fm = Rasterizer.getGraphics2D(renderContext).getFontMetrics(Font2.getAwtFont(fontSpec));
        final int[] charWidths = fm.getWidths();
        // getWidths() covers the first 256 characters. The five table entries are checked only
        // when the array has more than 8 elements.
        final int[] checkSamples = (charWidths.length > 8) ? new int[] { 0, 1, 2, 5, 8 } : new int[0];
        final char[] sample = { ' ', '3', 'i', 'I', '|', '.', 'W', 'm', 'X', '@' };
        int lastWidth = 0;
        for (int i : checkSamples) {
            // Zero widths are ignored, and the first nonzero width becomes the reference. For
            // entries 0, 7, 7, 7, 8, the last entry differs and -1 is returned.
            if (lastWidth == 0 && charWidths[i] != 0) {
                lastWidth = charWidths[i];
            }
            if (lastWidth != 0 && charWidths[i] != lastWidth) {
                return -1.0f;
            }
        }
        // If every table entry was zero, the space character's width is used as the reference.
        if (lastWidth == 0) {
            lastWidth = fm.charWidth(sample[0]);
        }
        char[] array;
        // Each sample character must match the reference. If all widths are 7, the method returns
        // 7; if every width is 0, it returns 0, which hasFixedWidth still counts as fixed width.
        for (int length = (array = sample).length, j = 0; j < length; ++j) {
            final char ch = array[j];
            final int w = fm.charWidth(ch);
            if (lastWidth == 0 && w != 0) {
                lastWidth = w;
            }
            if (lastWidth != 0 && w != lastWidth) {
                return -1.0f;
            }
        }
        return lastWidth;
    }

    /**
     * The order of assignments matters: renderContext first, because getGraphics reads it;
     * fontSpec before the kerning font is derived from it; font before fontMetrics is taken for
     * it. textGlyphs comes from the native font, not the derived one.
     */
    private void initialize (final Rasterizer renderContext, final String text, final Font2 font,
                             final Color2 color, final StringFormat2 drawFlags) {
        this.renderContext = renderContext;
        this.paintStyle = color;
        this.layoutFlags = drawFlags;
        if (font.isItalic()) {
        }
        final Font2 targetFont = this.fontSpec = font;
        final Map attributes = new HashMap();
        attributes.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);
        final String fontName = targetFont.getName();
        if (fontName.equalsIgnoreCase("Courier New") && hasFixedWidth(renderContext, font)) {}
        final long startTime = System.currentTimeMillis();
        // Kerning is requested through TextAttribute.KERNING on a derived copy, leaving the
        // Font2's own AWT font as it was.
        this.font = Font2.getAwtFont(this.fontSpec).deriveFont(attributes);
        this.fontSize = this.getFontSpec().getSize();
        this.textGlyphs = font.getNativeFont().createGlyphVector(this.getGraphics().getFontRenderContext(), text);
        this.textChars = text.toCharArray();
        this.pixelScale = renderContext.getHorizontalResolution() / 72.0f;
        // The paint is set on the shared Graphics2D, so any later drawing on that graphics uses
        // this colour until something changes it.
        this.getGraphics().setPaint(this.getPaintStyle().toAwtColor());
        this.fontMetrics = this.getGraphics().getFontMetrics(this.getFont());
    }

    /**
     * Measures through a separate drawer that forwards prepare and layoutGlyph to runDrawer.
     * runDrawer's paint style must already be set by an earlier run, because copy() is called on
     * it.
     */
    public static float measureText (final GlyphRunDrawer runDrawer, final Rasterizer renderContext,
                                     final String text, final Font2 font, final StringFormat2 flags) {
        return runDrawer.createMeasuringPainter().drawRun(true, renderContext, text, font, 0.0f, 0.0f, runDrawer.getPaintStyle().copy(), flags);
    }

    /**
     * Replays this instance's stored text, font, paint and flags, so it only works after a draw or
     * measure has initialized them.
     */
    public float measureTextRun() {
        return this.drawRun(true, this.getRenderContext(), new String(getTextChars()), this.getFontSpec(), 0.0f, 0.0f, this.getPaintStyle(), this.layoutFlags);
    }

    public void drawText (final Rasterizer renderContext, final String text, final Font2 font, final float x,
                          final float y, final Color2 color, final StringFormat2 drawFlags) {
        this.drawRun(false, renderContext, text, font, x, y, color, drawFlags);
    }

    private float drawRun(final boolean measureOnly, final Rasterizer renderContext, final String text,
                          final Font2 font, final float x, final float y, final Color2 color, final StringFormat2 flags) {
        // Created before initialize touches the graphics, and applied back to renderContext once
        // drawing is done.
        final GraphicsState state = new GraphicsState(renderContext, new Matrix(), false);
        this.initialize(renderContext, text, font, color, flags);
        this.prepare();
        float nextAdvance = 0.0f;
        // While pos is -1, previousChar is set to '\0'.
        int pos = -1;
        // The whole vector is drawn at once, at x plus the placement spacing for the run's logical
        // width. y is treated as the top of the line, so the baseline is y + ascent; e.g. y 10
        // with ascent 12 gives 22.
        if (!hasFixedWidth(renderContext, font)) {
            applySyntheticItalic(this.getFontSpec(), this.getTextGlyphs());
            float spacing = (float)(0.0f
                    + (x + TextPlacement.measureSpacing(renderContext, flags, font, (float) this.getTextGlyphs().getLogicalBounds().getWidth())));
            final float alignedY = (float)(y + this.getFontMetrics2().getAscent());
            this.getGraphics().drawGlyphVector(this.getTextGlyphs(), spacing, alignedY);
        }
        else {
            // fixed-width font: glyphs are drawn one by one with a uniform advance
            applySyntheticItalic(this.getFontSpec(), this.getTextGlyphs());
            float spacing = (float)(0.0f
                    + (x + TextPlacement.measureSpacing(renderContext, flags, font, (float) this.getTextGlyphs().getLogicalBounds().getWidth())));
            final float alignedY = (float)(y + this.getFontMetrics2().getAscent());
            final Set<String> glyphs = new HashSet<String>();
            final double letterSpacing = 0.0;
            // Font height at the render context divided by 72; a height of 18 adds 0.25 per glyph.
            final double scale = this.getFontSpec().getHeight(this.getRenderContext()) / 72.0;
            // Glyph i is paired with textChars[i], which holds only while the vector has one glyph
            // per character.
            for (int i = 0; i < this.getTextGlyphs().getNumGlyphs(); ++i) {
                this.glyphCode = this.getTextGlyphs().getGlyphCode(i);
                this.currentChar = this.getTextChars()[i];
                this.previousChar = (char)((pos != -1) ? this.getTextChars()[pos] : '\0');
                // Each character is reshaped alone and drawn at the current pen position before
                // its metrics are read.
                this.currentGlyphs = this.createGlyph(this.currentChar);
                this.drawAt(spacing, alignedY);
                this.currentMetrics = this.getTextGlyphs().getGlyphMetrics(i);
                glyphs.add(String.valueOf(this.currentChar));
                // Every glyph advances by the same amount: a sample width of 8 with scale 0.25
                // places glyphs at x0, x0 + 8.25, x0 + 16.5.
                spacing = (float)(spacing + (measureSampleWidth(renderContext, this.getFontSpec()) + scale));
            }
        }
        state.applyTo(renderContext);
        return nextAdvance;
    }

    /**
     * The returned drawer has its own run fields but calls back into this instance for prepare and
     * layoutGlyph. Measuring with it therefore does not overwrite this instance's current run
     * state.
     */
    private GlyphRunDrawer createMeasuringPainter () {
        return new GlyphRunDrawer() {
            @Override
            public void prepare () {
                GlyphRunDrawer.this.prepare();
            }

            @Override
            public SizeF2 layoutGlyph (final int glyphIndex, final int offset, final ValueHolder<Float> x, final ValueHolder<Float> y,
                                          final StringFormat2 flags) {
                return GlyphRunDrawer.this.layoutGlyph(glyphIndex, offset, x, y, flags);
            }
        };
    }
}
