/*
 * Draws a string onto a Canvas, choosing a glyph-run drawer from the canvas's current text
 * rendering hint. The public drawText overloads reduce their inputs to a position, a width and
 * height, and optional layout options. They then reach drawByRenderType through
 * drawTextWithDefaults, with word-by-word placement off. drawByRenderType fills in default options
 * and switches on the hint to one of the layout methods. Each builds an anonymous GlyphRunDrawer
 * whose layoutGlyph delegates to placeGlyphAligned and whose renderContent hook sets canvas
 * quality settings. Text color comes from the paint when it is PositionedTextOptions, otherwise
 * from Color2's default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;

/**
 * Holds only static helpers; the public constructor keeps no state.
 */
public class TextLayoutUtils {
    public TextLayoutUtils() {
    }

    public static void drawText(Canvas target, String text, Font2 font, BasePaint textOptions, Rectangle2 rect,
                                StringFormat2 layoutOptions) {
        // The rectangle is unpacked into x, y, width and height, so text is laid out against that
        // box with the given options.
        drawTextWithDefaults(target, text, font, textOptions, rect.getX(), rect.getY(), rect.getWidth(),
                rect.getHeight(), layoutOptions);
    }

    public static void drawText(Canvas target, String text, Font2 font, BasePaint textOptions, float x, float y) {
        // 1.0F / 0.0F is positive infinity in Java float arithmetic, so width and height are
        // unbounded and the text is placed only by its starting point. The null options are
        // replaced further down by a new StringFormat2.
        drawTextWithDefaults(target, text, font, textOptions, x, y, 1.0F / 0.0F, 1.0F / 0.0F, null);
    }

    public static void drawText(Canvas target, String text, Font2 font, BasePaint textOptions, float x, float y,
                                StringFormat2 layoutOptions) {
        // Uses the same unbounded box as the two-coordinate overload, with the caller's layout
        // options passed through.
        drawTextWithDefaults(target, text, font, textOptions, x, y, 1.0F / 0.0F, 1.0F / 0.0F, layoutOptions);
    }

    private static void drawTextWithDefaults(Canvas target, String text, Font2 font, BasePaint textOptions, float x,
                                             float y, float width, float height, StringFormat2 layoutOptions) {
        // Passes false for word-by-word placement, so drawByRenderType leaves the format flags of
        // the options untouched.
        drawByRenderType(target, text, font, textOptions, x, y, width, height, layoutOptions, false);
    }

    /**
     * Fallback for hint values outside 1 to 5. Its renderContent hook changes no canvas setting,
     * so the canvas keeps the quality settings it already has.
     */
    private static void layoutDefault(Canvas canvas, String text, Font2 font, BasePaint textOptions, float x, float y,
                                      float width, float height, StringFormat2 options) {
        (new GlyphRunDrawer() {
            @Override
            public void renderContent() {
            }

            @Override
            public SizeF2 layoutGlyph(int writingStart, int writingEnd, ValueHolder<Float> x, ValueHolder<Float> y,
                                      StringFormat2 options) {
                // x and y travel as ValueHolder<Float> boxes rather than plain floats.
                return this.placeGlyphAligned(writingStart, writingEnd, x, y, options);
            }
        }).draw(canvas, text, font, x, y,
                textOptions instanceof PositionedTextOptions ? ((PositionedTextOptions) textOptions).getColor()
                        : Color2.getDefaultColor(),
                options);
    }

    /**
     * Used for hint 1, yet its renderContent hook sets hint 3. A null paint, or any paint that is
     * not PositionedTextOptions, fails the instanceof test, so the text is drawn in
     * Color2.getDefaultColor().
     */
    private static void layoutType1(Canvas canvas, String text, Font2 font, BasePaint textOptions, float x, float y,
                                    float width, float height, StringFormat2 options) {
        (new GlyphRunDrawer() {
            @Override
            public SizeF2 layoutGlyph(int writingStart, int writingEnd, ValueHolder<Float> x, ValueHolder<Float> y,
                                      StringFormat2 options) {
                return this.placeGlyphAligned(writingStart, writingEnd, x, y, options);
            }

            @Override
            public void renderContent() {
                this.getCanvas().setTextRenderingHint(3);
            }
        }).draw(canvas, text, font, x, y,
                textOptions instanceof PositionedTextOptions ? ((PositionedTextOptions) textOptions).getColor()
                        : Color2.getDefaultColor(),
                options);
    }

    /**
     * Used for hint 2. Its body matches layoutType1 and layoutType5 line for line, but they are
     * separate copies, so an edit to one does not reach the others.
     */
    private static void layoutType2(Canvas canvas, String text, Font2 font, BasePaint textOptions, float x, float y,
                                    float width, float height, StringFormat2 options) {
        (new GlyphRunDrawer() {
            @Override
            public SizeF2 layoutGlyph(int writingStart, int writingEnd, ValueHolder<Float> x, ValueHolder<Float> y,
                                      StringFormat2 options) {
                return this.placeGlyphAligned(writingStart, writingEnd, x, y, options);
            }

            @Override
            public void renderContent() {
                this.getCanvas().setTextRenderingHint(3);
            }
        }).draw(canvas, text, font, x, y,
                textOptions instanceof PositionedTextOptions ? ((PositionedTextOptions) textOptions).getColor()
                        : Color2.getDefaultColor(),
                options);
    }

    /**
     * Used for hint 3. renderContent sets hint 4 plus smoothing and interpolation modes, the same
     * three settings layoutType4 makes.
     */
    private static void layoutType3(Canvas canvas, String text, Font2 font, BasePaint textOptions, float x, float y,
                                    float width, float height, StringFormat2 options) {
        (new GlyphRunDrawer() {
            @Override
            public SizeF2 layoutGlyph(int writingStart, int writingEnd, ValueHolder<Float> x, ValueHolder<Float> y,
                                      StringFormat2 options) {
                return this.placeGlyphAligned(writingStart, writingEnd, x, y, options);
            }

            @Override
            public void renderContent() {
                this.getCanvas().setTextRenderingHint(4);
                this.getCanvas().setSmoothingMode(2);
                this.getCanvas().setInterpolationMode(6);
            }
        }).draw(canvas, text, font, x, y,
                textOptions instanceof PositionedTextOptions ? ((PositionedTextOptions) textOptions).getColor()
                        : Color2.getDefaultColor(),
                options);
    }

    /**
     * Used for hint 4. It is a separate copy of layoutType3's body, so a canvas reporting 3 or 4
     * ends up with the same settings.
     */
    private static void layoutType4(Canvas canvas, String text, Font2 font, BasePaint textOptions, float x, float y,
                                    float width, float height, StringFormat2 options) {
        (new GlyphRunDrawer() {
            @Override
            public SizeF2 layoutGlyph(int writingStart, int writingEnd, ValueHolder<Float> x, ValueHolder<Float> y,
                                      StringFormat2 options) {
                return this.placeGlyphAligned(writingStart, writingEnd, x, y, options);
            }

            @Override
            public void renderContent() {
                this.getCanvas().setTextRenderingHint(4);
                this.getCanvas().setSmoothingMode(2);
                this.getCanvas().setInterpolationMode(6);
            }
        }).draw(canvas, text, font, x, y,
                textOptions instanceof PositionedTextOptions ? ((PositionedTextOptions) textOptions).getColor()
                        : Color2.getDefaultColor(),
                options);
    }

    /**
     * Used for hint 5. renderContent sets the hint to 3, as layoutType1 and layoutType2 do.
     */
    private static void layoutType5(Canvas canvas, String text, Font2 font, BasePaint textOptions, float x, float y,
                                    float width, float height, StringFormat2 options) {
        (new GlyphRunDrawer() {
            @Override
            public SizeF2 layoutGlyph(int writingStart, int writingEnd, ValueHolder<Float> x, ValueHolder<Float> y,
                                      StringFormat2 options) {
                return this.placeGlyphAligned(writingStart, writingEnd, x, y, options);
            }

            @Override
            public void renderContent() {
                this.getCanvas().setTextRenderingHint(3);
            }
        }).draw(canvas, text, font, x, y,
                textOptions instanceof PositionedTextOptions ? ((PositionedTextOptions) textOptions).getColor()
                        : Color2.getDefaultColor(),
                options);
    }

    private static void drawByRenderType(Canvas target, String text, Font2 font, BasePaint textOptions, float x,
                                         float y, float width, float height, StringFormat2 options, boolean wordByWord) {
        // The hint in force before drawing selects the drawer, even though that drawer's
        // renderContent may then set a different hint.
        int renderType = target.getTextRenderingHint();
        if (options == null) {
            // A null argument is replaced so every layout method receives a non-null object. A
            // caller's own object is used as is.
            options = new StringFormat2();
        }

        // sets flag bit 1 on the options
        if (wordByWord) {
            // The caller's StringFormat2 object is changed in place. The OR keeps any flags
            // already set.
            options.setFormatFlags(options.getFormatFlags() | 1);
        }

        // For example, a canvas with hint 3 goes to layoutType3, while hint 0, 6 or any negative
        // value falls to layoutDefault.
        switch (renderType) {
            case 1:
                layoutType1(target, text, font, textOptions, x, y, width, height, options);
                break;
            case 2:
                layoutType2(target, text, font, textOptions, x, y, width, height, options);
                break;
            case 3:
                layoutType3(target, text, font, textOptions, x, y, width, height, options);
                break;
            case 4:
                layoutType4(target, text, font, textOptions, x, y, width, height, options);
                break;
            case 5:
                layoutType5(target, text, font, textOptions, x, y, width, height, options);
                break;
            default:
                layoutDefault(target, text, font, textOptions, x, y, width, height, options);
        }

    }
}
