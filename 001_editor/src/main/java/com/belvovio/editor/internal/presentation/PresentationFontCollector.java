/*
 * Drives the text frames of chosen slides through the normal layout and render path. The render
 * context's drawing calls do nothing, so the only effect is that drawText records fonts. Two
 * dictionaries fill up: one entry per font name a portion actually renders with, and one
 * substitution per saved font name that rendered under a different name. Neither dictionary is
 * ever cleared, so repeated collect calls add to earlier results instead of starting fresh.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// Render context that draws nothing and only records the fonts used by text portions.
class PresentationFontCollector extends RenderContext3 {
    /**
     * Keyed by the font name the portion renders with; the first portion seen for a name fixes
     * that entry.
     */
    private final IGenericDictionary<String, FontEntry> fontInfos = new Dictionary();
    /**
     * Keyed by the font name saved in the document, mapping it to the name used in its place.
     */
    private final IGenericDictionary<String, FontSubstitutionInfo> substitutions = new Dictionary();
    private Presentation presentation;
    /**
     * Transform state that RenderContext3 requires; it is stored and returned but never used for
     * drawing here.
     */
    private Matrix2 state;

    public PresentationFontCollector(Presentation presentation) {
        // No bitmap is passed because nothing is rasterized.
        super((RasterBitmap) null);
        if (presentation == null) {
            throw new ArgumentNullException("presentation");
        } else {
            this.presentation = presentation;
            this.setState(new Matrix2());
        }
    }

    public final FontEntry[] collectFonts(int[] slideIndexes) {
        // Every call runs a full scan, so calling both collect methods scans the frames twice, and
        // entries found by earlier scans remain.
        this.scanFrames(slideIndexes);
        // Sized from the dictionary after the scan, so the copy fills the array exactly.
        FontEntry[] fonts = new FontEntry[fontInfos.size()];
        this.fontInfos.getValues().copyToTArray(fonts, 0);
        return fonts;
    }

    public final FontSubstitutionInfo[] collectSubstitutions(int[] slideIndexes) {
        this.scanFrames(slideIndexes);
        FontSubstitutionInfo[] subst = new FontSubstitutionInfo[this.substitutions.size()];
        this.substitutions.getValues().copyToTArray(subst, 0);
        return subst;
    }

    private void scanFrames(int[] slideIndexes) {
        ITextFrame[] frames = SlideUtil.getTextFrames(this.presentation, slideIndexes, true);
        int length = frames.length;

        for (int i = 0; i < length; ++i) {
            TextFrame frame = (TextFrame) frames[i];
            // Table cells, SmartArt shapes and text placeholders on layout or master slides are skipped
            if (!TypeHelper.isInstance2(frame.getContainer(),
                    Cell.class)) {
                if (TypeHelper.isInstance2(frame.getContainer(),
                        AutoShape.class)) {
                    if (TypeHelper.isInstance2(((AutoShape) frame.getContainer()).getParentGroup(),
                            SmartArt.class)) {
                        continue;
                    }

                    if (((AutoShape) frame.getContainer()).isTextHolder() &&
                            (TypeHelper.isInstance2(((AutoShape) frame.getContainer()).getSlide(), LayoutSlide.class) ||
                                    TypeHelper.isInstance2(((AutoShape) frame.getContainer()).getSlide(), MasterSlide.class))) {
                        continue;
                    }
                }

                // Layout runs first, and then the body is rendered into this collector, so any
                // text drawn ends up in drawText rather than on a surface.
                TextFrameLayout2.layout(frame.textBody, null);
                frame.textBody.render(this, null);
            }
        }

    }

    @Override
    protected Matrix2 getState() {
        return this.state;
    }

    @Override
    protected void setState(Matrix2 value) {
        this.state = value;
    }

    @Override
    RectangleF2 getClip() {
        // Clip, DPI and size report the values TypeHelper.createDefaultRaw gives, and setClip
        // ignores its input, because nothing is drawn.
        return (RectangleF2) TypeHelper.createDefaultRaw(RectangleF2.class);
    }

    @Override
    void setClip(RectangleF2 clip) {
    }

    @Override
    public float getDpiX() {
        return (float) TypeHelper.createDefaultRaw(Float.TYPE);
    }

    @Override
    public float getDpiY() {
        return (float) TypeHelper.createDefaultRaw(Float.TYPE);
    }

    @Override
    public int getWidth() {
        return (int) TypeHelper.createDefaultRaw(Integer.TYPE);
    }

    @Override
    public int getHeight() {
        return (int) TypeHelper.createDefaultRaw(Integer.TYPE);
    }

    @Override
    public void drawPath(GraphicsPath2 path, LineStyle2 lineStyle, ShapeFill fillStyle) {
    }

    @Override
    public void drawImage(ImageBase image, int x, int y) {
    }

    @Override
    public void drawImage(ImageBase image, int x, int y, int width, int height) {
    }

    @Override
    public void drawImage(ImageBase image, float x, float y, float width, float height) {
    }

    @Override
    public void drawText(String text, RectangleF2 layoutRect, PortionStyle portionStyle) {
        // Example: a portion saved as "A" but rendered as "B" adds fontInfos["B"] = entry(data of
        // B, saved "A", used "B") and substitutions["A"] = A→B; a later portion saved as "C" and
        // rendered as "B" adds only substitutions["C"].
        if (!this.fontInfos.containsKey(portionStyle.getFontName())) {
            FontInfo2 font = portionStyle.getFont();
            FontEntry fontEntry = new FontEntry(font.getFontData(), portionStyle.getSavedFontName(), portionStyle.getFontName());
            this.fontInfos.addItem(portionStyle.getFontName(), fontEntry);
        }

        // A portion whose saved and rendered names are equal adds no substitution.
        if (!this.substitutions.containsKey(portionStyle.getSavedFontName()) && !StringHelper.areEqual(portionStyle.getSavedFontName(), portionStyle.getFontName())) {
            this.substitutions.addItem(portionStyle.getSavedFontName(), new FontSubstitutionInfo(portionStyle.getSavedFontName(), portionStyle.getFontName()));
        }

    }

    @Override
    public void drawPicture(IPPImage image, RectangleF2 drawBounds, RectangleF2 srcRect, MatrixBounds gmBounds) {
    }
}
