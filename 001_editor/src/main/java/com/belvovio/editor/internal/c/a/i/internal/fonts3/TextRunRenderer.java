/*
 * Static entry points that draw a string with a Font2 and a brush onto a Rasterizer. Each public
 * method goes through dispatchDraw, which calls dispatchByMode with ignoreHinting false.
 * dispatchByMode picks a GlyphRunDrawer subclass according to the render context's text antialias
 * mode. The subclasses differ only in the render settings their prepare hook applies, and each
 * routes layoutGlyph to layoutGlyphRunEnd. Only a SolidBrush2 passes its colour through; any other
 * brush draws in Color2.getDefault().
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts3;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;

public class TextRunRenderer {

    /**
     * The rectangle is split into its x, y, width and height before dispatch.
     */
    public static void drawWithMetrics(Rasterizer renderContext, String text, Font2 fontSpec, Brush2 brush, RectangleF2 rect, StringFormat2 drawFlags) {
        dispatchDraw(renderContext, text, fontSpec, brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), drawFlags);
    }

    /**
     * Infinite width and height stand for an unbounded area, and the null flags are replaced by a
     * new StringFormat2 in dispatchByMode.
     */
    public static void drawAtPosition(Rasterizer renderContext, String text, Font2 fontSpec, Brush2 brush, float x, float y) {
        dispatchDraw(renderContext, text, fontSpec, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    /**
     * ignoreHinting is false on this path, so the caller's flags object reaches the drawer without
     * its format flags being changed.
     */
    public static void drawAtPositionWithFlags(Rasterizer renderContext, String text, Font2 fontSpec, Brush2 brush, float x, float y, StringFormat2 drawFlags) {
        dispatchDraw(renderContext, text, fontSpec, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, drawFlags);
    }

    private static void dispatchDraw(Rasterizer renderContext, String text, Font2 fontSpec, Brush2 brush, float x, float y, float width, float height, StringFormat2 drawFlags) {
        // With false, dispatchByMode leaves the format flags untouched.
        boolean flag = false;
        dispatchByMode(renderContext, text, fontSpec, brush, x, y, width, height, drawFlags, flag);

    }

    /**
     * prepare does nothing here, so drawing uses whatever smoothing, alpha and interpolation
     * settings the render context already has.
     */
    private static void drawDefault(Rasterizer renderContext, String text, Font2 fontSpec, Brush2 brush, float x, float y, float width, float height, StringFormat2 drawFlags) {
        new GlyphRunDrawer() {
            @Override
            public void prepare() {

            }

            @Override
            public SizeF2 layoutGlyph(int glyphIndex, int offset, ValueHolder<Float> x, ValueHolder<Float> y, StringFormat2 layoutFlags) {
                return layoutGlyphRunEnd(glyphIndex, offset, x, y, layoutFlags);
            }
        }.drawText(renderContext, text, fontSpec, x, y, brush instanceof SolidBrush2 ? ((SolidBrush2)brush).getColor() : Color2.getDefault(), drawFlags);
    }

    /**
     * Sets smoothing mode 3 on the render context before the run is drawn; drawCaseTwo and
     * drawCaseFive apply the same setting.
     */
    private static void drawCaseOne(Rasterizer renderContext, String text, Font2 fontSpec, Brush2 brush, float x, float y, float width, float height, StringFormat2 drawFlags) {
        new GlyphRunDrawer() {

            @Override
            public SizeF2 layoutGlyph(int glyphIndex, int offset, ValueHolder<Float> x, ValueHolder<Float> y, StringFormat2 layoutFlags) {
                return layoutGlyphRunEnd(glyphIndex, offset, x, y, layoutFlags);
            }

            @Override
            public void prepare() {
                getRenderContext().setSmoothingMode(3);
            }
        }.drawText(renderContext, text, fontSpec, x, y, brush instanceof SolidBrush2 ? ((SolidBrush2)brush).getColor() : Color2.getDefault(), drawFlags);
    }

    /**
     * Same preparation and layout as drawCaseOne.
     */
    private static void drawCaseTwo(Rasterizer renderContext, String text, Font2 fontSpec, Brush2 brush, float x, float y, float width, float height, StringFormat2 drawFlags) {
        new GlyphRunDrawer() {

            @Override
            public SizeF2 layoutGlyph(int glyphIndex, int offset, ValueHolder<Float> x, ValueHolder<Float> y, StringFormat2 layoutFlags) {
                return layoutGlyphRunEnd(glyphIndex, offset, x, y, layoutFlags);
            }

            @Override
            public void prepare() {
                getRenderContext().setSmoothingMode(3);
            }
        }.drawText(renderContext, text, fontSpec, x, y, brush instanceof SolidBrush2 ? ((SolidBrush2)brush).getColor() : Color2.getDefault(), drawFlags);
    }

    /**
     * prepare sets smoothing mode 4, alpha quality 2 and interpolation mode 6 in that order before
     * drawing; drawCaseFour applies the same three settings.
     */
    private static void drawCaseThree(Rasterizer renderContext, String text, Font2 fontSpec, Brush2 brush, float x, float y, float width, float height, StringFormat2 drawFlags) {
        new GlyphRunDrawer() {
            @Override
            public void prepare() {
                int smoothingMode = 4;
                int compositingQuality = 2;
                int interpolationMode = 6;
                this.getRenderContext().setSmoothingMode(smoothingMode);
                this.getRenderContext().setAlphaQuality(compositingQuality);
                this.getRenderContext().setInterpolationMode(interpolationMode);
            }

            @Override
            public SizeF2 layoutGlyph(int glyphIndex, int offset, ValueHolder<Float> x, ValueHolder<Float> y, StringFormat2 layoutFlags) {
                return layoutGlyphRunEnd(glyphIndex, offset, x, y, layoutFlags);
            }
        }.drawText(renderContext, text, fontSpec, x, y, brush instanceof SolidBrush2 ? ((SolidBrush2)brush).getColor() : Color2.getDefault(), drawFlags);
    }

    /**
     * Same preparation and layout as drawCaseThree.
     */
    private static void drawCaseFour(Rasterizer renderContext, String text, Font2 fontSpec, Brush2 brush, float x, float y, float width, float height, StringFormat2 drawFlags) {
        new GlyphRunDrawer() {
            @Override
            public void prepare() {
                int smoothingMode = 4;
                int compositingQuality = 2;
                int interpolationMode = 6;
                this.getRenderContext().setSmoothingMode(smoothingMode);
                this.getRenderContext().setAlphaQuality(compositingQuality);
                this.getRenderContext().setInterpolationMode(interpolationMode);
            }

            @Override
            public SizeF2 layoutGlyph(int glyphIndex, int offset, ValueHolder<Float> x, ValueHolder<Float> y, StringFormat2 layoutFlags) {
                return layoutGlyphRunEnd(glyphIndex, offset, x, y, layoutFlags);
            }
        }.drawText(renderContext, text, fontSpec, x, y, brush instanceof SolidBrush2 ? ((SolidBrush2)brush).getColor() : Color2.getDefault(), drawFlags);
    }

    /**
     * Same preparation and layout as drawCaseOne.
     */
    private static void drawCaseFive(Rasterizer renderContext, String text, Font2 fontSpec, Brush2 brush, float x, float y, float width, float height, StringFormat2 drawFlags) {
        new GlyphRunDrawer() {

            @Override
            public SizeF2 layoutGlyph(int glyphIndex, int offset, ValueHolder<Float> x, ValueHolder<Float> y, StringFormat2 layoutFlags) {
                return layoutGlyphRunEnd(glyphIndex, offset, x, y, layoutFlags);
            }

            @Override
            public void prepare() {
                getRenderContext().setSmoothingMode(3);
            }
        }.drawText(renderContext, text, fontSpec, x, y, brush instanceof SolidBrush2 ? ((SolidBrush2)brush).getColor() : Color2.getDefault(), drawFlags);

    }


    /**
     * The antialias mode is read from the render context on every call, so the drawer chosen
     * follows that context's current setting.
     */
    private static void dispatchByMode(Rasterizer renderContext, String text, Font2 fontSpec, Brush2 brush, float x, float y, float width, float height, StringFormat2 drawFlags, boolean ignoreHinting) {
        int i = renderContext.getTextAntialiasMode();
        // A null format is replaced by a fresh StringFormat2. Otherwise the caller's object is
        // used as is, and with ignoreHinting true its bit 1 is set in place, e.g. flags 4 become
        // 5.
        StringFormat2 flags = drawFlags != null ? drawFlags : new StringFormat2();
        if (ignoreHinting) {
            flags.setFormatFlags(flags.getFormatFlags() | 1);
        }

        // Modes 1 to 5 each have their own drawer, while mode 0 and any unlisted value fall
        // through to drawDefault.
        switch (i) {
            case 1:
                drawCaseOne(renderContext, text, fontSpec, brush, x, y, width, height, flags);
                break;
            case 2:
                drawCaseTwo(renderContext, text, fontSpec, brush, x, y, width, height, flags);
                break;
            case 3:
                drawCaseThree(renderContext, text, fontSpec, brush, x, y, width, height, flags);
                break;
            case 4:
                drawCaseFour(renderContext, text, fontSpec, brush, x, y, width, height, flags);
                break;
            case 5:
                drawCaseFive(renderContext, text, fontSpec, brush, x, y, width, height, flags);
                break;
            case 0:
            default:
                drawDefault(renderContext, text, fontSpec, brush, x, y, width, height, flags);
        }
    }
}
