/*
 * Provides the shared base for slide rendering contexts that draw onto a RenderContext2, either
 * one created here over a RasterBitmap or one borrowed from the caller. After construction, the
 * transform lives in currentMatrix, with earlier matrices kept on matrixStack; every change goes
 * through setCurrentMatrix, which forwards to the abstract applyMatrix so subclasses can mirror
 * it. Shape helpers wrap geometry in a temporary GraphicsPath2 and hand it to the abstract
 * drawPath. measureTextInternal builds text width from per-glyph widths, kerning and spacing, and
 * renderText uses that width to advance the frame between runs. dispose first restores a borrowed
 * context's transform, then frees whatever the instance owns.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.drawing2d.GraphicsMatrix;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.shaping.TextShaper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.imaging.util.ImageUtils;
import com.belvovio.editor.internal.imaging.util.MatrixHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.SharedLock;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.FloatHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Base class for slide rendering contexts backed by a {@link RenderContext2}. Handles transform tracking, arrowhead
 * geometry, shape primitives (rectangle / polyline / path) and text measurement. Text paint is provided by subclasses
 * via the abstract {@link #drawText(String, RectangleF2, PortionStyle)}.
 */
abstract class RenderContext3 implements IDisposable {
    /**
     * Starts from the generic typographic format with flag 0x800 added. It is handed to TextShaper
     * when symbol code points are measured, and it is disposed only when the bitmap is owned.
     */
    protected final StringFormat2 stringFormat;
    // region Fields
    protected final Stack<Matrix2> matrixStack = new Stack<Matrix2>(3);
    /**
     * Supplied by the caller or created here; ownsBitmap decides whether releaseResources disposes
     * it.
     */
    protected RasterBitmap bitmap;
    protected RenderContext2 graphics;
    private SlideRenderContext slideContext;
    /**
     * Caches the unit vector computed by getDirection. A zero vector means it has not been
     * computed, which is the state resetDirection puts it back into.
     */
    private PointF2 direction = new PointF2();
    private Matrix2 currentMatrix;
    private boolean disposed;
    protected boolean ownsBitmap;
    /**
     * Set only by the borrowing constructor; restoreTransform writes it back to the graphics on
     * dispose.
     */
    protected GraphicsMatrix savedTransform;
    /**
     * True only when graphics was created over the bitmap; a borrowed context is never disposed
     * here.
     */
    protected final boolean ownsGraphics;
    // endregion

    // region ctor / properties
    protected RenderContext3(RasterBitmap bitmap) {
        // Bitmap-backed constructor: the graphics is created over the bitmap, so this instance
        // owns the graphics.
        this.direction = new PointF2(0.0F, 0.0F);
        this.stringFormat = new StringFormat2(StringFormat2.getGenericTypographic());
        this.stringFormat.setFormatFlags(this.stringFormat.getFormatFlags() | 0x800);
        // A null argument leads to a 32×32 bitmap that this instance creates and owns.
        if (bitmap != null) {
            this.bitmap = bitmap;
            this.ownsBitmap = false;
        } else {
            this.bitmap = new RasterBitmap(32, 32);
            this.ownsBitmap = true;
        }

        // Resolution is forced to 96 dpi on either bitmap, including one supplied by the caller.
        this.bitmap.setResolution(96.0F, 96.0F);
        this.graphics = RenderContext2.forImage(this.bitmap);
        // The stack base and currentMatrix are separate identity instances.
        this.matrixStack.push(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F));
        this.currentMatrix = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
        // The same four graphics settings are applied in both constructors.
        this.graphics.setFlags(6);
        this.graphics.setHeight(4);
        this.graphics.setCount(4);
        this.graphics.setIndex(4);
        this.ownsGraphics = true;
    }

    /**
     * Borrowing constructor: uses the caller's context, keeps its transform for restoration and
     * never disposes the context.
     */
    protected RenderContext3(RenderContext2 context) {
        this.direction = new PointF2(0.0F, 0.0F);
        this.stringFormat = new StringFormat2(StringFormat2.getGenericTypographic());
        this.stringFormat.setFormatFlags(this.stringFormat.getFormatFlags() | 0x800);
        this.graphics = context;
        // Stored before this class changes anything, so restoreTransform can put back the entry
        // transform.
        this.savedTransform = context.getTransform10().copy();
        this.matrixStack.push(new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F));
        // currentMatrix starts from the context's existing six transform elements. The stack base
        // is still identity, so popping past matched pushes resets to identity, not to this entry
        // transform.
        float[] ctm = context.getTransform10().getElements();
        this.currentMatrix = new Matrix2(ctm[0], ctm[1], ctm[2], ctm[3], ctm[4], ctm[5]);
        this.graphics.setFlags(6);
        this.graphics.setHeight(4);
        this.graphics.setCount(4);
        this.graphics.setIndex(4);
        // The owned scratch bitmap is sized from the clip path's width and height, converted to
        // int.
        this.bitmap = new RasterBitmap(
            TypeHelper.toInt(Float.valueOf(context.getClipPath().getWidth()), 13),
            TypeHelper.toInt(Float.valueOf(context.getClipPath().getHeight()), 13));
        this.ownsBitmap = true;
        this.ownsGraphics = false;
    }

    public final SlideRenderContext getSlideContext() {
        return this.slideContext;
    }

    public final void setSlideContext(SlideRenderContext value) {
        this.slideContext = value;
    }

    public final Matrix2 getCurrentMatrixCopy() {
        // Returns null once releaseResources has cleared the matrix for an owned bitmap.
        return this.currentMatrix != null ? this.currentMatrix.copy() : null;
    }

    public final void setCurrentMatrix(Matrix2 value) {
        // A null value becomes a default Matrix2, so applyMatrix never receives null.
        final Matrix2 m = value != null ? value : new Matrix2();
        this.currentMatrix = m;
        this.applyMatrix(m);
    }

    public final void appendTransform(Matrix2 matrix) {
        this.applyTransform(matrix, true);
    }

    /**
     * Pushes the old matrix before changing it, so each call needs one popTransform to undo it.
     * With applyToCurrent the argument is combined with the current matrix through
     * GraphicsMatrix.multiply; otherwise it replaces the current matrix outright.
     */
    public final void applyTransform(Matrix2 matrix, boolean applyToCurrent) {
        this.matrixStack.push(this.currentMatrix);
        if (applyToCurrent) {
            final GraphicsMatrix next = MatrixHelper.toBrushMatrix(matrix);
            final GraphicsMatrix current = MatrixHelper.toBrushMatrix(this.currentMatrix);
            current.multiply(next);
            this.setCurrentMatrix(MatrixHelper.fromBrushMatrix(current));
        } else {
            this.setCurrentMatrix(matrix);
        }
    }

    public final Matrix2 popTransform() {
        // Pops the matrix saved by the matching applyTransform and reapplies it through
        // setCurrentMatrix.
        final Matrix2 ret = this.matrixStack.pop();
        this.setCurrentMatrix(ret);
        return ret;
    }

    protected abstract Matrix2 getBaseMatrix();

    protected abstract void applyMatrix(Matrix2 matrix);

    public void translate(float x, float y, int order) {
        // Works on a copy, so the stored matrix is replaced rather than mutated. After release the
        // copy is null and setCurrentMatrix substitutes a default Matrix2.
        final Matrix2 m = this.getCurrentMatrixCopy();
        if (m != null) {
            m.translate(x, y, order);
        }
        this.setCurrentMatrix(m);
    }

    public final void translate(float x, float y) {
        // Uses order 0 for Matrix2.translate.
        this.translate(x, y, 0);
    }

    protected void resetDirection() {
        // Zeroing marks the cached direction as stale, so the next getDirection recomputes it from
        // the base matrix.
        this.direction.setX(0.0F);
        this.direction.setY(0.0F);
    }

    public abstract float getDpiX();

    public abstract float getDpiY();

    public abstract int getPixelWidth();

    public abstract int getPixelHeight();

    public abstract void drawPath(final GraphicsPath2 path, final LineStyle2 lineStyle, final ShapeFill fill);

    public abstract void drawImage(ImageBase image, int x, int y);

    public abstract void drawImage(ImageBase image, int x, int y, int width, int height);

    public abstract void drawImage(ImageBase image, float x, float y, float width, float height);

    public void drawRectangle(final RectangleF2 rect, final LineStyle2 lineStyle, final ShapeFill fill) {
        final GraphicsPath2 path = new GraphicsPath2();
        // The path is disposed in finally, even when drawPath throws.
        try {
            path.addRectanglePath(rect.copyRect());
            this.drawPath(path, lineStyle, fill);
        } finally {
            path.dispose();
        }
    }

    public void drawRectangle(final Rectangle2 rect, final LineStyle2 lineStyle, final ShapeFill fill) {
        final GraphicsPath2 path = new GraphicsPath2();
        try {
            path.addRectanglePath(rect.toRectangleF());
            this.drawPath(path, lineStyle, fill);
        } finally {
            path.dispose();
        }
    }

    public void renderRectangle(final RectangleF2 rect, final LineStyle2 lineStyle, final ShapeFill fill) {
        final GraphicsPath2 path = new GraphicsPath2();
        try {
            // Same as drawRectangle except that the path is built with addRectangle instead of
            // addRectanglePath.
            path.addRectangle(rect.copyRect());
            this.drawPath(path, lineStyle, fill);
        } finally {
            path.dispose();
        }
    }

    public void drawPolyline(final LineStyle2 lineStyle, final PointF2... points) {
        final GraphicsPath2 path = new GraphicsPath2();
        try {
            path.addLines(points);
            // A polyline is only stroked; a null fill is passed.
            this.drawPath(path, lineStyle, null);
        } finally {
            path.dispose();
        }
    }

    public final SizeF2 measureText(final String text, final PortionStyle style) {
        // Integer.MIN_VALUE means there is no previous glyph, so sumKerning adds no pair in front
        // of the first character.
        return this.measureTextInternal(text, style.getFont(), style, Integer.MIN_VALUE);
    }

    public final SizeF2 measureTextInternal(String input, FontInfo2 fontInfo, PortionStyle style, int previousGlyph) {
        // Drop BiDi override marks and ignorable characters before measuring.
        final TextBuilder2 sb = new TextBuilder2();
        // Drops U+202D, U+202C and U+202E and the characters that CharClassifier treats as
        // ignorable before measuring.
        for (int i0 = 0; i0 < input.length(); i0++) {
            final char code = input.charAt(i0);
            if (code == '\u202d' || code == '\u202c' || code == '\u202e') {
                continue;
            }

            if (CharClassifier.isIgnorable(code)) {
                continue;
            }

            sb.append(code);
        }

        String current = sb.toString();
        final SizeF2 size = new SizeF2(0.0F, 0.0F);
        // If nothing remains after filtering, the result is a 0×0 size.
        if (current.length() > 0) {
            boolean autoUppercase = false;
            boolean invalidGlyph = false;
            // The working size is the ascender times 4/3; an ascender of 12 gives 16.
            float fontSize = fontInfo.getFont().getAscender() * 4.0F / 3.0F;
            // Height is the font's line spacing, whatever the text contains.
            size.setHeight(fontInfo.getFontData().getLineSpacing());
            // With cap type 1 and a leading Latin letter, the font scale is included and the text
            // is measured in upper case. Ascender 12 with scale 0.8 gives 12 × 0.8 × 4 / 3 = 12.8.
            if (style.getTextCapTypeValue() == 1 && CharHelper.isLatinLetter(current.charAt(0))) {
                fontSize = fontInfo.getFont().getAscender() * fontInfo.getScale() * 4.0F / 3.0F;
                current = StringHelper.toUpperInvariant(current);
                autoUppercase = true;
            }

            for (int i = 0; i < current.length(); i++) {
                int glyphCode = current.charAt(i);
                // Expects each high surrogate to be followed by its low surrogate; the pair is
                // merged into one code point and the index skips the low half.
                if (CharClassifier.isHighSurrogate(current.charAt(i))) {
                    glyphCode = CharHelper.toCodePoint(current.charAt(i), current.charAt(i + 1));
                    ++i;
                    // A symbol code point in a string longer than 2 chars makes TextShaper measure
                    // the whole string under the shared lock, with up to three attempts. On
                    // success the accumulated width is replaced by the shaped width and both loops
                    // end. After a third failure the exception is ignored and the code point is
                    // measured like any other.
                    if (current.length() > 2 && CharClassifier.isSymbolCodePoint(glyphCode)) {
                        final TextShaper render = new TextShaper(this.graphics, this.stringFormat);
                        try {
                            synchronized (SharedLock.getLock()) {
                                for (int attempt = 0; attempt < 3; ++attempt) {
                                    try {
                                        size.setWidth(render.openDocument(current, fontInfo.getFont()).getWidth());
                                        i = current.length();
                                        break;
                                    } catch (RuntimeException ex) {
                                        if (attempt == 2) {
                                            MiscUtils.ignoreException(ex);
                                        }
                                    }
                                }
                            }
                        } finally {
                            render.dispose();
                        }

                        if (i == current.length()) {
                            break;
                        }
                    }
                }

                final float glyphWidth = fontInfo.getFontData().getFace().measureCodePoint(glyphCode, fontSize);
                // A zero width marks the string as having a missing glyph, which triggers
                // loadGlyphs after the loop.
                if (glyphWidth == 0.0F) {
                    invalidGlyph = true;
                }

                // Widths stay unrounded at fontSize 45 or above, or for multi-char text containing
                // a space below fontSize 9. Otherwise each width is rounded to eighths: 7.33 × 8 =
                // 58.64, which rounds to 59, and 59 / 8 gives 7.375.
                if (fontSize >= 45.0F || current.length() > 1 && StringHelper.containsText(current, " ") && fontSize < 9.0F) {
                    size.setWidth(size.getWidth() + glyphWidth);
                } else {
                    size.setWidth(size.getWidth() + (float) MathHelper.roundFloat(glyphWidth * 8.0F) / 8.0F);
                }
            }

            if (shouldApplyKerning(style, fontSize, fontInfo.getFontData().getFace(), current)) {
                // Kerning is added once for the whole string, after the per-glyph sum.
                size.setWidth(size.getWidth() + (float) sumKerning(fontInfo.getFontData().getFace(), fontSize, current, previousGlyph));
            }

            if (invalidGlyph) {
                // Reloads the face's glyphs once a zero-width glyph has been seen.
                fontInfo.getFontData().getFace().loadGlyphs();
            }

            if (autoUppercase) {
                // Lowercasing here only affects the visible-character count below; the measured
                // width is already fixed.
                current = StringHelper.toLowerInvariant(current);
            }

            // Runs when the spacing exceeds 0.005 in magnitude or a cached size is present.
            // Zero-width characters are not counted. A cached size replaces the width with count ×
            // size, and spacing is then added per visible character: 5 chars, size 10 and spacing
            // 0.5 give 50 + 2.5 = 52.5.
            if (MathHelper.abs(style.getSpacing()) > 0.005 || !FloatHelper.isNaN(style.getCachedSize())) {
                int visibleChars = 0;
                for (int j = 0; j < current.length(); j++) {
                    if (!CharClassifier.isZeroWidthChar(current.charAt(j))) {
                        ++visibleChars;
                    }
                }

                if (!FloatHelper.isNaN(style.getCachedSize())) {
                    size.setWidth((float) visibleChars * style.getCachedSize());
                }

                size.setWidth(size.getWidth() + (float) visibleChars * style.getSpacing());
            }
        }

        return size;
    }

    private static boolean shouldApplyKerning(PortionStyle style, float fontSize, FontFace face, String text) {
        // A single character has no pair to kern.
        if (text.length() <= 1) {
            return false;
        }

        // Loads the cmap here, before any glyph lookups in sumKerning.
        face.loadCmap();
        final boolean forbiddenLr = CharClassifier.getCharCategory(text.charAt(0)) == 2;
        // Kerning needs a text format whose positive minimal size is at or below fontSize, and a
        // first character whose category is not 2.
        final boolean shouldKern = style.textFormat != null && fontSize >= style.textFormat.getKerningMinimalSize() && !forbiddenLr && style.textFormat.getKerningMinimalSize() > 0.0F;
        // Auto-uppercased text is never kerned, nor is text with a space unless the face is fixed
        // pitch with zero spacing. Otherwise the result reduces to shouldKern.
        if (style.getTextCapTypeValue() == 1 && CharHelper.isLatinLetter(text.charAt(0))) {
            return false;
        } else if (StringHelper.containsText(text, " ") && (!face.isFixedPitch() || style.getSpacing() != 0.0F)) {
            return false;
        } else {
            return shouldKern && face.getKerningPairs() != null || shouldKern;
        }
    }

    private double sumKerning(FontFace face, double fontSize, String text, int previousGlyph) {
        double kerning = 0.0;
        // Returns 0 for a null face or one without kerning pairs.
        if (face != null && face.getKerningPairs() != null) {
            // A negative previousGlyph means no earlier glyph, so the first character starts a
            // pair rather than closing one.
            int prevGlyphIndex = previousGlyph < 0 ? Integer.MIN_VALUE : face.getCmapTable().lookupGlyph(previousGlyph).getIndex();
            for (int idx = 0; idx < text.length(); idx++) {
                int glyphCode;
                if (CharClassifier.isHighSurrogate(text.charAt(idx))) {
                    glyphCode = CharHelper.toCodePoint(text.charAt(idx), text.charAt(idx + 1));
                    ++idx;
                } else {
                    glyphCode = text.charAt(idx);
                }

                int nextGlyphIndex = face.getCmapTable().lookupGlyph(glyphCode).getIndex();
                if (prevGlyphIndex != Integer.MIN_VALUE) {
                    // Glyph indices are widened as unsigned 32-bit values. The adjustment is
                    // scaled by fontSize over the ascender: -50 with ascender 800 and fontSize 16
                    // gives -1.0.
                    kerning += face.getKerningAdjustment((long) prevGlyphIndex & 0xFFFFFFFFL, (long) nextGlyphIndex & 0xFFFFFFFFL) / face.getAscender() * fontSize;
                }

                prevGlyphIndex = nextGlyphIndex;
            }
        }

        return kerning;
    }

    /**
     * Draws a text string in the given frame with the given portion style.
     */
    public abstract void drawText(String text, RectangleF2 frame, PortionStyle portionStyle);

    /**
     * Default does nothing; renderText calls it once per run, so a subclass overrides it to paint.
     */
    void drawTextRun(String text, RectangleF2 frame, PortionStyle style, FontInfo2 fontInfo) {
    }

    protected final void renderText(String input, RectangleF2 frame, PortionStyle style) {
        final FontInfo2 font = style.getFont();
        PortionStyle cloneStyle;
        // The clone carries the font size times the font scale, for example 20 × 0.8 = 16. With a
        // NaN scale it is a plain clone.
        if (!FloatHelper.isNaN(font.getScale())) {
            cloneStyle = style.withFontSize(style.getFontSize() * font.getScale());
        } else {
            cloneStyle = style.cloneSelf();
        }

        final FontInfo2 cloneFontInfo = cloneStyle.getFont();
        final TextBuilder2 buffer = new TextBuilder2(input.length());
        boolean special = isSpecialAt(input, 0);
        int i = 0;
        while (i < input.length()) {
            // The do-while takes at least one character, then extends the run while isSpecialAt
            // gives the same answer.
            do {
                buffer.append(input.charAt(i++));
            } while (i < input.length() && special == isSpecialAt(input, i));

            String substr;
            PortionStyle styleForSubstr;
            FontInfo2 usableFont;
            // Special runs are reversed and drawn with the scaled clone; other runs keep the
            // original style and font.
            if (special) {
                substr = StringHelper.reverseText(buffer.toString());
                styleForSubstr = cloneStyle;
                usableFont = cloneFontInfo;
            } else {
                substr = buffer.toString();
                styleForSubstr = style;
                usableFont = font;
            }

            // Each run gets a copy of the frame, while the caller's frame itself is moved right
            // below.
            this.drawTextRun(substr, frame.copyRect(), styleForSubstr, usableFont);
            // Every run except the last advances the caller's frame by its measured width, then
            // the buffer is cleared for the next run.
            if (i < input.length()) {
                final SizeF2 width = this.measureTextInternal(substr, usableFont, styleForSubstr, Integer.MIN_VALUE);
                frame.offset(width.toPointF().getX(), 0.0F);
                special = isSpecialAt(input, i);
                buffer.remove(0, buffer.length());
            }
        }
    }

    /**
     * Hyperlink, group, flush, alt-text and end hooks do nothing here, so subclasses override only
     * the ones they need.
     */
    public void beginHyperlink(IHyperlink link) {
    }

    public void endHyperlink() {
    }

    public void beginLinkTarget(IHyperlink link) {
    }

    public void endLinkTarget() {
    }

    public void beginGroup() {
    }

    public void endGroup() {
    }

    public void flush() {
    }

    public void setAltText(String text) {
    }

    public void end() {
    }

    public abstract void drawImage(IPPImage image, RectangleF2 src, RectangleF2 frame, MatrixBounds bounds);

    public void drawImage(IPPImage image, RectangleF2 frame, MatrixBounds bounds) {
        // Casts the image to PPImage and forwards the frame and the image's full bounds, both as
        // rectangle copies, to the four-argument overload.
        this.drawImage(image, frame.copyRect(), RectangleF2.fromBounds(((PPImage) image).getBounds()).copyRect(), bounds);
    }

    @Override
    public final void dispose() {
        // The transform is restored first, while the graphics is still alive; releaseResources may
        // then dispose it.
        this.restoreTransform();
        this.releaseResources(true);
    }

    protected final GraphicsPath2 buildArrowPaths(GraphicsPath2 basePath, LineStyle2 style, GraphicsPath2[] outStart, GraphicsPath2[] outEnd) {
        // Works on a flattened copy, so the base path is left unchanged and curves become line
        // points.
        final GraphicsPath2 flattened = new GraphicsPath2(basePath.getPoints(), basePath.getTypes());
        flattened.flatten();
        final List<PointF2> coords = new List<PointF2>(ArrayHelper.copyToList(flattened.getPoints()));
        // Each out-array slot receives an arrowhead path, or null when that end has none. Both
        // builders may trim points from coords.
        outStart[0] = this.buildStartArrow(coords, style);
        outEnd[0] = this.buildEndArrow(coords, style);
        flattened.reset();
        // The returned line is rebuilt from the trimmed points, so it stops where the arrowheads
        // begin.
        flattened.addLines(coords.toArray(new PointF2[0]));
        return flattened;
    }

    private GraphicsPath2 buildStartArrow(List<PointF2> coords, LineStyle2 style) {
        // Style 0 means no arrowhead at the start.
        if (style.getBeginArrowheadStyle() == 0) {
            return null;
        } else {
            final float[] factor = new float[]{0.0F};
            final GraphicsPath2 arrowPath = LineStyle2.createArrowheadPath(
            	style.getBeginArrowheadStyle(),
            	style.getBeginArrowheadLength(),
            	style.getBeginArrowheadWidth(),
            	factor);
            final float arrowHeight = factor[0];
            return this.placeArrowhead(coords, arrowPath, style, style.getBeginArrowheadStyle());
        }
    }

    private GraphicsPath2 buildEndArrow(List<PointF2> coords, LineStyle2 style) {
        GraphicsPath2 arrow = null;
        if (style.getEndArrowheadStyle() != 0) {
            final float[] factor = new float[]{0.0F};
            GraphicsPath2 arrowPath = LineStyle2.createArrowheadPath(
            	style.getEndArrowheadStyle(),
            	style.getEndArrowheadLength(),
            	style.getEndArrowheadWidth(),
            	factor);
            final float arrowHeight = factor[0];
            // Reversing makes the line's end index 0 for placeArrowhead, and reversing back
            // restores the order while keeping any trimming at the tail.
            coords.reverse();
            arrow = this.placeArrowhead(coords, arrowPath, style, style.getEndArrowheadStyle());
            coords.reverse();
        }

        return arrow;
    }

    private GraphicsPath2 placeArrowhead(List<PointF2> coords, GraphicsPath2 arrowPath, LineStyle2 style, byte kind) {
        // Returns null when the arrowhead factory produced no path.
        if (arrowPath == null) {
            return null;
        }

        final PointF2 origin = coords.get_Item(0).copy();
        // Line width is clamped to at least 2. With an arrow bounds height of 3 and width 2,
        // scaledWidth is 3 × 2 - 1.5 = 4.5.
        final float lineWidth = (float) (style.getWidth() < 2.0 ? 2.0 : style.getWidth());
        final float arrowWidth = arrowPath.getBounds().getHeight();
        final double scaledWidth = arrowWidth * lineWidth - arrowWidth / 2.0f;
        double distance = MathHelper.sqrt(MathHelper.pow(MathHelper.abs(coords.get_Item(1).getX() - origin.getX()), 2.0) + MathHelper.pow(MathHelper.abs(coords.get_Item(1).getY() - origin.getY()), 2.0));
        // If the first segment is shorter than scaledWidth and more than 3 points exist, the
        // origin and following points are dropped until the first point lies at least scaledWidth
        // from the origin or 2 remain; the origin is then put back at the front.
        if (distance < scaledWidth && coords.size() > 3) {
            coords.removeAt(0);
            while (distance < scaledWidth && coords.size() > 2) {
                coords.removeAt(0);
                distance = MathHelper.sqrt(MathHelper.pow(MathHelper.abs(coords.get_Item(0).getX() - origin.getX()), 2.0) + MathHelper.pow(MathHelper.abs(coords.get_Item(0).getY() - origin.getY()), 2.0));
            }

            coords.insertItem(0, origin.copy());
        }

        // The direction is taken from the origin toward the second point, so coords needs at least
        // two points.
        final double angle = MathHelper.atan2(coords.get_Item(1).getY() - origin.getY(), coords.get_Item(1).getX() - origin.getX());
        final PointF2 point = coords.get_Item(0).copy();
        // Kind 1 pulls the line's start inward by scaledWidth, and other kinds by lineWidth. At
        // angle 0 from (0,0), scaledWidth 4.5 moves the start to (4.5, 0).
        if (kind == 1) {
            point.setX(point.getX() + (float) (scaledWidth * MathHelper.cos(angle)));
            point.setY(point.getY() + (float) (scaledWidth * MathHelper.sin(angle)));
        } else {
            point.setX(point.getX() + (float) (lineWidth * MathHelper.cos(angle)));
            point.setY(point.getY() + (float) (lineWidth * MathHelper.sin(angle)));
        }

        coords.removeAt(0);
        coords.insertItem(0, point.copy());
        // The arrowhead is scaled by line width, placed at the origin and rotated by 90° plus the
        // line angle. The path is transformed in place and returned.
        final GraphicsMatrix transform = new GraphicsMatrix(lineWidth, 0.0F, 0.0F, lineWidth, origin.getX(), origin.getY());
        transform.rotate(90.0F);
        transform.rotate((float) (angle * 180.0 / 3.141592653589793));
        arrowPath.transform(transform);
        return arrowPath;
    }

    /**
     * Returns the normalized image of the vector (1, 1) under the base matrix. Computed lazily and cached until the
     * direction is reset.
     */
    final PointF2 getDirection() {
        // A summed magnitude below 1e-5 counts as not yet computed. With an identity base matrix,
        // (1, 1) normalizes to about (0.7071, 0.7071).
        if (MathHelper.abs(this.direction.getX()) + MathHelper.abs(this.direction.getY()) < 1.0E-5) {
            final Matrix2 baseMatrix = MatrixHelper.cloneMatrix(this.getBaseMatrix().copy());
            final PointF2[] tmp = new PointF2[] { new PointF2(1.0F, 1.0F) };
            MatrixHelper.transformPoints(baseMatrix, tmp);
            final double len = MathHelper.sqrt((double) (tmp[0].getX() * tmp[0].getX() + tmp[0].getY() * tmp[0].getY()));
            this.direction = new PointF2((float) ((double) tmp[0].getX() / len), (float) ((double) tmp[0].getY() / len));
        }

        return this.direction;
    }

    /**
     * Restores the graphics context's pre-existing transform. No-op when the context owns the graphics.
     */
    final void restoreTransform() {
        // Only a borrowed context with a saved transform is touched.
        if (!this.ownsGraphics && this.savedTransform != null) {
            this.graphics.setTransform14(this.savedTransform);
        }
    }

    final boolean isCountFour() {
        // Reports whether the graphics count setting is 4, the value both constructors set.
        return this.graphics.getCount() == 4;
    }

    final void setCountFlag(boolean countFour) {
        // Writes 4 for true and 3 for false.
        this.graphics.setCount(countFour ? 4 : 3);
    }

    protected final boolean hasCloseMarker(GraphicsPath2 path) {
        boolean hasClose = false;
        if (path.getPointCount() != 0) {
            final int closeMask = 128;
            // Any point type with bit 0x80 set counts as a close marker; an empty path returns
            // false.
            for (byte pt : path.getTypes()) {
                if ((pt & (closeMask & 255)) != 0) {
                    return true;
                }
            }
        }

        return hasClose;
    }

    /**
     * Returns {@code true} when the path has four points, the brush's fill spec is of kind 5, there is no line style,
     * the fill mode is 1, the bounds origin is not negative and the brush does not rotate with the shape.
     */
    protected static boolean isSimplePicturePath(GraphicsPath2 path, LineStyle2 line, PictureFillBrush brush) {
        // The null fill spec is checked first, so the kind check below cannot hit a null.
        if (brush.getFillSpec() == null) {
            return false;
        } else if (path.getPointCount() == 4 && brush.getFillSpec().kind == 5) {
            return line != null
                ? false
                : brush.getFillMode() == 1
                    && brush.getBoundsRect().getX() >= 0.0F
                    && brush.getBoundsRect().getY() >= 0.0F
                    && !brush.isRotateWithShape();
        } else {
            return false;
        }
    }

    /**
     * True when the picture has a non-empty image with data, an identity image transform and a format this renderer
     * can draw.
     */
    protected final boolean isRenderablePicture(Picture picture) {
        boolean result;
        // A null picture, a null image or empty image bounds all give false.
        if (picture != null && picture.getImage() != null && !((PPImage) picture.getImage()).getBounds().isEmpty()) {
            if (!ImageTransformHelper.isIdentity(picture.getImageTransform())) {
                return false;
            } else {
                final byte[] data = ((PPImage) picture.getImage()).getData();
                if (data == null) {
                    return false;
                } else if (ImageUtils.isPng(data)
                    || ImageUtils.isJpeg(data)
                    || ImageUtils.isGif(data)
                    || ImageUtils.isEmf(data)
                    || ImageUtils.isWmf(data)
                    || TypeHelper.isInstance2(this, SvgRenderer.class) && ImageUtils.isTiff(data)) {
                    result = true;
                } else {
                    result = false;
                }

                return result;
            }
        }

        return false;
    }

    protected static Size2 toSize(RectangleF2 frame) {
        // Uses the far edges, x + width and y + height, rounded and then raised to a whole number,
        // so the size covers the frame measured from the origin.
        final int width = TypeHelper.toInt(Double.valueOf(MathHelper.ceilingTo(MathHelper.roundTo((double) (frame.getWidth() + frame.getX()), 1, (short) 1), (short) 1)), 14);
        final int height = TypeHelper.toInt(Double.valueOf(MathHelper.ceilingTo(MathHelper.roundTo((double) (frame.getHeight() + frame.getY()), 1, (short) 1), (short) 1)), 14);
        return new Size2(width, height);
    }

    protected static boolean needsStretch(PictureFillBrush brush, Size2 destSize, TextureBrush2 textureBrush, RectangleF2 frame) {
        // No stretch is needed when the destination is at least as large as the texture image in
        // both dimensions.
        if (destSize.getWidth() >= textureBrush.getImage().getWidth32() && destSize.getHeight() >= textureBrush.getImage().getHeight20()) {
            return false;
        } else {
            final ImageBase img = brush.getImageData();
            // Otherwise a special color space with metafile format 5 always stretches; any other
            // image stretches when its size differs from the frame.
            if (ImageUtils.isSpecialColorSpace(img) && brush.getMetafileFormat() == 5) {
                return true;
            } else {
                return !MiscUtils.equalsFloat(img.getWidth32(), frame.getWidth()) || !MiscUtils.equalsFloat(img.getHeight20(), frame.getHeight());
            }
        }
    }

    protected static Size2 scaleToFit(Size2 extent, TextureBrush2 textureBrush, float[] factor) {
        // Tries an enlargement of 2.35. Extent 100×50 with a 400×300 image gives 235×117.5 before
        // conversion to int; if either scaled side reaches the image size, factor becomes 1 and
        // the image size is returned.
        factor[0] = 2.35F;
        if (extent.getWidth() * factor[0] < textureBrush.getImage().getWidth32() && extent.getHeight() * factor[0] < textureBrush.getImage().getHeight20()) {
            return new Size2(TypeHelper.toInt(Float.valueOf(extent.getWidth() * factor[0]), 13), TypeHelper.toInt(Float.valueOf(extent.getHeight() * factor[0]), 13));
        } else {
            factor[0] = 1.0F;
            return textureBrush.getImage().getSize();
        }
    }

    protected static float measureGlyphScale(FontInfo2 fontInfo, RenderContext2 graphics) {
        final PlatformFontFamily fontFamily = fontInfo.getFont().getPreferredFamily();
        // The font's scale for this graphics times the family's ascent-to-line-spacing ratio at
        // the font info's width.
        return fontInfo.getFont().measureScale(graphics) * fontFamily.getAscent4(fontInfo.getWidth()) / fontFamily.getLineSpacing(fontInfo.getWidth());
    }

    static Color2 dimColor(Color2 value) {
        return applyTransparency(value, 157);
    }

    static Color2 applyTransparency(Color2 color, int transparency) {
        // Only alpha changes, scaled by (255 - transparency) / 255; RGB is kept. Alpha 255 with
        // transparency 157, as in dimColor, gives 98.
        return Color2.fromArgb(
            TypeHelper.toInt(Double.valueOf((color.getAlpha() & 0xff) / 255.0 * (255.0 - transparency) / 255.0 * 255.0)
                , 14
            ), color.getRed() & 0xff, color.getGreen() & 0xff, color.getBlue() & 0xff
        );
    }

    static boolean isSpecialAt(String text, int index) {
        final char code = text.charAt(index);
        // Both tests apply to the single char at index; isSpecialAt decides where renderText
        // splits runs.
        return CharHelper.isSurrogate(code) && CharHelper.isLatinLetter(code);
    }

    public final RasterBitmap getBitmap() {
        return this.bitmap;
    }

    public final RenderContext2 getGraphics() {
        return this.graphics;
    }

    protected void releaseResources(boolean disposing) {
        // The disposed flag makes a second call do nothing, and it is set even when disposing is
        // false.
        if (!this.disposed) {
            if (disposing) {
                // A borrowed graphics is left alive for its owner.
                if (this.ownsGraphics) {
                    this.graphics.dispose();
                    this.graphics = null;
                }

                // The remaining fields are cleared and the string format disposed only when the
                // bitmap is owned.
                if (this.ownsBitmap) {
                    this.bitmap.dispose();
                    this.bitmap = null;
                    this.currentMatrix = null;
                    this.slideContext = null;
                    this.direction = null;
                    if (this.savedTransform != null) {
                        this.savedTransform.dispose();
                        this.savedTransform = null;
                    }

                    if (this.stringFormat != null) {
                        this.stringFormat.dispose();
                    }

                    if (this.matrixStack != null) {
                        this.matrixStack.clear();
                    }
                }
            }

            this.disposed = true;
        }
    }

    abstract RectangleF2 getClipBounds();

    abstract void setClipBounds(final RectangleF2 rect);
}
