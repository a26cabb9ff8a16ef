package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.cff.CharacterInfoProvider;
import com.belvovio.editor.internal.cff.FontMetrics2;
import com.belvovio.editor.internal.cff.GlyphInfo;
import com.belvovio.editor.internal.cff.LayoutUnits;
import com.belvovio.editor.internal.office.core.model.rendering.drawing.primitives.FontDescriptor;
import com.belvovio.editor.internal.office.core.model.rendering.drawing.primitives.TextLayoutOptions;
import com.belvovio.editor.internal.office.core.model.rendering.drawing.primitives.TextSize;
import java.util.ArrayList;

/**
 * Handles text layout calculations for shapes. This static class provides methods to measure text dimensions in
 * different layout modes (horizontal, vertical) and supports Asian text analysis, punctuation handling, and line
 * breaking rules. It calculates text size based on font settings, text body properties, and shape dimensions.
 */
final class TextLayout {
    /**
     * Line heights of MS PGothic and MS PMincho for font sizes starting at 7.
     */
    static final float[] pgothicWidths = new float[]{12.0f, 14.0f, 15.0f, 17.0f, 19.0f, 20.66666f, 22.444445f, 24.0f,
            25.88888f, 27.666666f, 29.444445f, 31.222221f, 32.666664f, 34.555553f, 36.22222f, 37.88889f, 39.666664f,
            41.444443f, 43.22222f, 45.0f, 46.88889f, 48.444443f, 50.0f, 51.666664f};

    /**
     * Line heights of Arial Unicode MS for font sizes starting at 6.
     */
    static final float[] arialUnicodeWidths = new float[]{14.2f, 16.4f, 18.84f, 21.142857f, 23.5f, 25.823528f,
            28.166668f, 30.5f, 32.0f, 35.291668f, 37.541668f, 39.85185f, 42.5f, 44.7419f, 47.16129f, 49.3611f,
            51.69444f, 54.11111f};

    /**
     * Line heights of Microsoft YaHei for font sizes starting at 6.
     */
    static final float[] yaHeiWidths = new float[]{14.2f, 16.63636f, 18.83333f, 21.142857f, 23.4375f, 25.7647f, 28.0f,
            30.3f, 32.590908f, 34.5f, 37.4f, 39.666668f, 41.892857f, 44.064514f, 46.419353f, 48.63889f, 51.0f,
            53.36111f};
    /**
     * Line heights of Times New Roman for font sizes starting at 6.
     */
    static final float[] timesNewRomanWidths = new float[]{9.699218f, 11.23242f, 12.76562f, 14.29883f, 15.83203f,
            17.36523f, 18.89844f, 20.43164f, 21.96484f, 23.49804f, 25.03125f, 26.56445f, 28.09765f, 29.63086f,
            31.16406f, 32.69726f, 34.23046f, 35.76367f, 37.29687f, 38.83007f, 40.36328f, 41.89648f, 43.42968f,
            44.96289f, 46.49609f, 48.02929f, 49.5625f, 51.0957f, 52.6289f, 54.1621f, 55.6953f, 57.22851f, 58.76171f,
            60.29491f, 61.82812f, 63.36132f, 64.89452f, 66.42773f, 67.96093f, 69.49413f, 71.02734f, 72.56054f,
            74.09374f, 75.62695f, 77.16014f, 78.69334f, 80.22655f, 81.75975f, 83.29295f, 84.82616f, 86.35936f,
            87.89256f, 89.42577f, 90.95897f, 92.49217f, 94.02538f, 95.55858f, 97.09178f, 98.62499f, 100.1582f,
            101.6914f, 103.2246f, 104.7578f, 106.291f, 107.8242f, 109.3574f, 110.8906f};

    /**
     * Line heights of DengXian for font sizes starting at 6.
     */
    static final float[] dengXianWidths = new float[]{10.825f, 12.65f, 14.45f, 16.25f, 18.05f, 19.85f, 21.7f, 23.525f,
            25.325f, 27.125f, 28.925f, 30.75f, 32.55f, 34.35f, 36.15f, 37.925f, 39.775f, 41.575f, 43.375f, 45.2f,
            46.975f, 48.8f, 50.6f, 52.4f, 54.2f};

    /**
     * Measures the dimensions of a shape based on its text content. Calculates the required width and height for the
     * shape to properly display its text.
     *
     * @param shape    The shape whose text is to be measured.
     * @param editable When true, the text is measured according to its vertical type and the width follows the text.
     * @return An array containing the width and height of the shape, measured in pixels.
     * @throws Exception If the text size cannot be determined
     */
    static int[] measureShape(final Shape shape, final boolean editable) throws Exception {
        // Each inset is rounded up to whole pixels on its own before summing, so every margin can
        // add up to one pixel.
        final ShapeTextAlignment textPr = shape.getTextBody().getTextAlignment();
        final int leftInset = ceilToInt(pointsToPixels(shape, textPr.getLeftMarginPt()));
        final int rightInset = ceilToInt(pointsToPixels(shape, textPr.getRightMarginPt()));
        final int topInset = ceilToInt(pointsToPixels(shape, textPr.getTopMarginPt()));
        final int bottomInset = ceilToInt(pointsToPixels(shape, textPr.getBottomMarginPt()));
        TextSize contentSize = new TextSize(0f, 0f);
        final FontSettingCollection textBody = shape.getTextBody();
        final FontDescriptor styledFont = createStyledFont(textBody.getDefaultFont());
        final TextLayoutOptions layoutOptions = new TextLayoutOptions(TextLayoutOptions.getDefault());
        if (editable) {
            contentSize = measureText(textBody, styledFont, layoutOptions, textPr.getTextVerticalType());
        } else {
            // The available width is the shape width minus both insets. If the insets are wider
            // than the shape this goes negative, and every glyph then overflows onto its own line.
            int constraintWidth = shape.getWidth() - leftInset - rightInset;
            if (!shape.getTextBody().getTextAlignment().isTextWrapped()) {
                // Integer.MAX_VALUE turns wrapping off. Converted to float it becomes
                // 2.14748365E9, which measureWrappedText recognises; it then reports the measured
                // line width instead of the constraint.
                constraintWidth = Integer.MAX_VALUE;
            }
            // The measuring methods below read only the width of this constraint; the height is
            // never consulted.
            final TextSize constraintSize = new TextSize(constraintWidth, 2147483647f);
            if (!textBody.isRichText()) {
                final String text = textBody.getText();
                contentSize = measureWrappedText(text, styledFont, constraintSize, layoutOptions);
            } else {
                contentSize = measureRuns(textBody, constraintSize, layoutOptions);
            }
        }
        // Wrapped, non-editable text keeps the shape's own width, and only the height follows the
        // content.
        int width = shape.getWidth();
        if (editable) {
            width = ceilToInt(leftInset + rightInset + contentSize.getWidth());
        }
        // Unwrapped text overrides the width in both modes, including the non-editable one.
        if (!shape.getTextBody().getTextAlignment().isTextWrapped()) {
            width = ceilToInt(leftInset + rightInset + contentSize.getWidth());
            // The 3-pixel allowance applies only when there is some horizontal inset. With insets
            // of 10 + 10 and content 100.4 wide, the width is ceil(120.4) = 121, plus 3 = 124.
            if (leftInset + rightInset != 0) {
                width += 3;
            }
        }
        // The height gets the same treatment: insets 4 + 4 and content 60 give 68, plus 3 = 71.
        // With zero insets the result is just the rounded-up content height.
        int height = ceilToInt(topInset + bottomInset + contentSize.getHeight());
        if (topInset + bottomInset != 0) {
            height += 3;
        }
        return new int[]{width, height};
    }

    /**
     * Creates a font descriptor with styles applied from the source font. Translates style properties (bold, italic,
     * etc.) from the source font to a FontDescriptor object.
     *
     * @param font The source font from which to copy properties.
     * @return A FontDescriptor with the specified font and combined styles.
     * @throws Exception If the font styles cannot be determined
     */
    private static FontDescriptor createStyledFont(final Font font) throws Exception {
        // Style is a bit set: 1 bold, 2 italic, 4 underline, 8 strikeout. Bold with underline
        // gives 5.
        int style = 0;
        if (font.isBold()) {
            style |= 1;
        }
        if (font.isItalic()) {
            style |= 2;
        }
        if (font.isStrikeout()) {
            style |= 8;
        }
        if (font.getUnderline() != 0) {
            style |= 4;
        }
        final double doubleSize = font.getDoubleSize();
        try {
            // If the descriptor rejects the requested style, the style the cached metrics report
            // for that font is used instead; the name and size stay the same.
            return new FontDescriptor(font.getName(), (float) doubleSize, style);
        } catch (Exception ex) {
            // Fall back to the style the cached font metrics provide
            final FontMetrics2 fontMetrics = FontCache.getInstance().getFontMetrics(font.getName(), style, false);
            return new FontDescriptor(font.getName(), (float) doubleSize, fontMetrics.getStyle());
        }
    }

    /**
     * Converts a measurement in points to pixels using the global resolution setting.
     *
     * @param shape  The shape containing the measurement.
     * @param points The measurement in points.
     * @return The equivalent measurement in pixels.
     */
    private static double pointsToPixels(Shape shape, double points) {
        // Converts at 72 points per inch. At 96 dpi the factor is 1.333, so a 7.2 pt inset becomes
        // 9.6 px, and the caller rounds that up to 10.
        return points * (UnitConverter.getDpi() / 72.0f);
    }

    /**
     * Converts a floating-point number to an integer using ceiling rounding.
     *
     * @param value The value to convert.
     * @return The ceiling of the value as an integer.
     */
    static int ceilToInt(double value) {
        return (int) Math.ceil(value);
    }

    /**
     * Measures the dimensions of wrapped text given specified constraints. Calculates the required size for the text,
     * applying line wrapping rules.
     *
     * @param text         The text to measure.
     * @param font         The font descriptor to use for measurement.
     * @param constraints  The size constraints for the text.
     * @param layoutStyles Additional layout options for the text.
     * @return The dimensions of the measured text.
     * @throws Exception If the text size cannot be determined
     */
    static TextSize measureWrappedText(final String text, final FontDescriptor font, final TextSize constraints, final TextLayoutOptions layoutStyles) throws Exception {
        final int style = font.getStyle();
        final float size = font.getSize();
        final String resolvedFontName = FontCache.getInstance().resolveFontName(font.getName());
        final String adjFontName = TextPreparer.selectFontName(text, resolvedFontName, style);
        final FontMetrics2 fontMetrics = FontCache.getInstance().getFontMetrics(adjFontName, style, false);
        // A built-in table value is preferred. 0 means the font has no table, and then the metrics
        // are used.
        float lineHeight = getFontSpecificSize(adjFontName, size);
        if (lineHeight == 0.0f) {
            // Metric line heights are in points and are scaled to the layout resolution. At 96 dpi
            // a 15 pt line height becomes 20.
            lineHeight = fontMetrics.getLineHeight(size) * LayoutUnits.getDpi() / 72.0f;
        }
        int lineCount = 0;
        float lineWidth = 0.0f;
        int lastSpaceIndex = -1;
        int lastNumberIndex = -1;
        final GlyphInfo[] glyphs = CharacterInfoProvider.getInstance().getGlyphs(text);
        int i = 0;
        // The index can be moved back to an earlier glyph by the rewinds below. The increment at
        // the end of the loop then moves past the rewind target, so measuring resumes at the glyph
        // after it.
        while (i < glyphs.length) {
            final int cid = glyphs[i].codePoint;
            // A newline (10) closes the line without measuring the newline itself. A trailing
            // newline therefore adds no extra empty line.
            if (cid == 10) {
                lineCount++;
                lineWidth = 0.0f;
                lastSpaceIndex = -1;
            } else {
                if (cid == 32) {
                    lastSpaceIndex = i;
                }
                if (isDigit(cid)) {
                    lastNumberIndex = i;
                }
                // For the first glyph, the previous code point is taken to be the glyph itself.
                int prevCID = cid;
                if (i > 0) {
                    prevCID = glyphs[i - 1].codePoint;
                }
                final float charWidth = fontMetrics.getCharWidth(cid, size);
                // The test is strictly greater, so a glyph that exactly fills the remaining width
                // stays on the line.
                if (lineWidth + charWidth > constraints.getWidth()) {
                    if (isBreakablePunctuation(cid)) {
                        // Punctuation after a CJK glyph, at the end of the text, or before a space
                        // hangs on the current line. The next line starts empty after it.
                        if (isCjk(prevCID) || i + 1 >= glyphs.length || glyphs[i + 1].codePoint == 32) {
                            lineWidth = 0.0f;
                        } else {
                            // A full stop (46 or fullwidth 65294) that sits between two digits is
                            // treated as a decimal point.
                            if (cid == 65294 || cid == 46) {
                                // glyphs[i + 1] is in range here because the branch above already
                                // took the case i + 1 >= glyphs.length.
                                if (isDigit(glyphs[i + 1].codePoint) && isDigit(prevCID)) {
                                    // lastNumberIndex is the digit just before the point, so
                                    // measuring resumes at the point, which opens the new line.
                                    i = lastNumberIndex;
                                    lineWidth = 0.0f;
                                } else {
                                    if (lastSpaceIndex != -1) {
                                        // Rewinding to the last space moves the whole word after
                                        // it to the new line. Without a space, the line simply
                                        // restarts after the punctuation.
                                        i = lastSpaceIndex;
                                    }
                                    lineWidth = 0.0f;
                                }
                            } else {
                                if (lastSpaceIndex != -1) {
                                    i = lastSpaceIndex;
                                }
                                lineWidth = 0.0f;
                            }
                        }
                    } else if (lastSpaceIndex != -1 && lastSpaceIndex == i && cid == 32) {
                        lineWidth = 0.0f;
                    } else if (lastSpaceIndex != -1 && lastSpaceIndex != i && cid != 32 && !isCjk(prevCID)) {
                        i = lastSpaceIndex;
                        lineWidth = 0.0f;
                    } else {
                        // No break point is available, so the break goes before this glyph and it
                        // opens the new line. A glyph wider than the constraint takes a line of
                        // its own.
                        lineWidth = charWidth;
                    }
                    // Clearing both markers after every break keeps each rewind after the previous
                    // break. Otherwise a word longer than the line would rewind to the same space
                    // again and again.
                    lastNumberIndex = (lastSpaceIndex = -1);
                    lineCount++;
                } else {
                    lineWidth += charWidth;
                }
            }
            i++;
        }
        // Counts the last line when it is unfinished. Empty text gives 0 lines and height 0.
        if (lineWidth > 0.0f) {
            lineCount++;
        }
        float width = constraints.getWidth();
        // Only the unwrapped sentinel reports a content width, and that width is the width of the
        // last line measured.
        if (constraints.getWidth() == 2.14748365E9f) {
            width = lineWidth;
        }
        // For example, 3 lines at a line height of 20 give a height of 60.
        return new TextSize(width, lineHeight * lineCount);
    }

    /**
     * Measures the dimensions of text formed from multiple font runs within constraints, applying line wrapping rules.
     * Considers varying fonts, sizes, and styles within the text.
     *
     * @param textBody           A collection of FontSetting objects that defines the font runs.
     * @param constraints        The size constraints for the text.
     * @param textLayoutOptions2 Additional layout options for the text.
     * @return The dimensions of the measured text.
     * @throws Exception If the text size cannot be determined
     */
    static TextSize measureRuns(FontSettingCollection textBody, TextSize constraints, TextLayoutOptions textLayoutOptions2) throws Exception {
        final ArrayList includes = textBody.getRuns(false, false);
        // With no runs the height is 0, even if the body has text.
        if (includes.size() == 0) {
            return new TextSize(constraints.getWidth(), 0f);
        }
        final String text = textBody.getText();
        int lineCount = 0;
        float totalLinesHeight = 0.0f;
        float lineHeight = 0.0f;
        float lineWidth = 0.0f;
        int lastSpaceIndex = -1;
        int lastNumberIndex = -1;
        for (int runIndex = 0; runIndex < includes.size(); runIndex++) {
            FontSetting run = (FontSetting) includes.get(runIndex);
            // Each run's start and length must lie within the body text, or substring throws.
            String content = text.substring(run.getStartIndex(), run.getStartIndex() + run.getLength());
            FontDescriptor fontDescriptor = TextPreparer.createFontDescriptor("", run.getFont(), new ImageOrPrintOptions(), null);
            final int style = fontDescriptor.getStyle();
            final float fontSize = fontDescriptor.getSize();
            final String resolvedFontName = FontCache.getInstance().resolveFontName(fontDescriptor.getName());
            final String adjFontName = TextPreparer.selectFontName(content, resolvedFontName, style);
            final FontMetrics2 fontMetrics = FontCache.getInstance().getFontMetrics(adjFontName, style, false);
            float fontHeight = getFontSpecificSize(adjFontName, fontSize);
            if (fontHeight == 0.0f) {
                fontHeight = fontMetrics.getLineHeight(fontSize) * LayoutUnits.getDpi() / 72.0f;
            }
            // Lines finished in the previous run keep that run's height; a taller open line is counted with it
            totalLinesHeight += lineHeight * lineCount;
            // Setting the count to -1 means the unfinished line, already charged at the taller
            // previous height, is not charged again at this run's height when it closes. For
            // example, run A at 20 with an open line and run B at 15: 20 is added now, and B's
            // first break brings the count back to 0.
            if (lineWidth > 0.0f && lineHeight > fontHeight) {
                totalLinesHeight += lineHeight;
                lineCount = -1;
            } else {
                // Otherwise any open line is charged at this run's height, which is at least as
                // tall as the previous one.
                lineCount = 0;
            }
            lineHeight = fontHeight;
            final GlyphInfo[] glyphs = CharacterInfoProvider.getInstance().getGlyphs(content);
            int i = 0;
            // Line width and break markers carry across runs, so one line can span several runs.
            while (i < glyphs.length) {
                final int cid = glyphs[i].codePoint;
                if (cid == 10) {
                    lineCount++;
                    lineWidth = 0.0f;
                    lastSpaceIndex = -1;
                } else {
                    if (cid == 32) {
                        lastSpaceIndex = i;
                    }
                    if (isDigit(cid)) {
                        lastNumberIndex = i;
                    }
                    int prevCID = cid;
                    if (i > 0) {
                        prevCID = glyphs[i - 1].codePoint;
                    }
                    final float charWidth = fontMetrics.getCharWidth(cid, fontSize);
                    if (lineWidth + charWidth > constraints.getWidth()) {
                        if (isBreakablePunctuation(cid)) {
                            if (isCjk(prevCID) || i + 1 >= glyphs.length || glyphs[i + 1].codePoint == 32) {
                                lineWidth = 0.0f;
                            } else {
                                if (cid == 65294 || cid == 46) {
                                    if (isDigit(glyphs[i + 1].codePoint) && isDigit(prevCID)) {
                                        i = lastNumberIndex;
                                        lineWidth = 0.0f;
                                    } else {
                                        if (lastSpaceIndex != -1) {
                                            i = lastSpaceIndex;
                                        }
                                        lineWidth = 0.0f;
                                    }
                                } else {
                                    if (lastSpaceIndex != -1) {
                                        i = lastSpaceIndex;
                                    }
                                    lineWidth = 0.0f;
                                }
                            }
                        } else if (lastSpaceIndex != -1 && lastSpaceIndex == i && cid == 32) {
                            lineWidth = 0.0f;
                        } else if (lastSpaceIndex != -1 && lastSpaceIndex != i && cid != 32 && !isCjk(prevCID)) {
                            i = lastSpaceIndex;
                            lineWidth = 0.0f;
                        } else {
                            lineWidth = charWidth;
                        }
                        lastNumberIndex = (lastSpaceIndex = -1);
                        lineCount++;
                    } else {
                        lineWidth += charWidth;
                    }
                }
                i++;
            }
        }
        if (lineWidth > 0.0f) {
            lineCount++;
        }
        // The width is always the constraint width; only the height is measured here.
        return new TextSize(constraints.getWidth(), totalLinesHeight + lineHeight * lineCount);
    }

    /**
     * Measures the dimensions of text based on layout mode. Routes to either horizontal or vertical measurement based
     * on the layout style.
     *
     * @param textBody           The text body containing font settings.
     * @param font               The default font descriptor for the text.
     * @param textLayoutOptions2 Layout options for the text.
     * @param layoutStyle        The text's vertical type; 1 selects horizontal measurement.
     * @return The dimensions of the measured text.
     * @throws Exception If the text size cannot be determined
     */
    static TextSize measureText(final FontSettingCollection textBody, final FontDescriptor font, final TextLayoutOptions textLayoutOptions2, final int layoutStyle) throws Exception {
        // Only type 1 is measured as horizontal text; every other type is measured as vertical.
        if (1 == layoutStyle) {
            return measureHorizontal(textBody, font, textLayoutOptions2, layoutStyle);
        }
        return measureVertical(textBody, font, textLayoutOptions2, layoutStyle);
    }

    /**
     * Measures the dimensions of horizontally-oriented text. Calculates the width and height required to display the
     * text with horizontal layout.
     *
     * @param textBody    The text body containing font settings.
     * @param font        The default font descriptor for the text.
     * @param layoutStyle Layout options for the text.
     * @param layoutType  The text's vertical type.
     * @return The dimensions of the measured text.
     * @throws Exception If the text size cannot be determined
     */
    static TextSize measureHorizontal(FontSettingCollection textBody, FontDescriptor font, TextLayoutOptions layoutStyle, int layoutType) throws Exception {
        final TextSize size = new TextSize(0.0f, 0.0f);
        float maxLineHeight = 0.0f;
        final ArrayList includes = textBody.getRuns(false, false);
        // Returns 0 x 0 only when there are neither runs nor text.
        if (includes.size() == 0 && textBody.getText().length() == 0) {
            return size;
        }
        int numRuns = 0;
        // Text without runs is measured in a single pass with the default font.
        if (includes.size() == 0 && textBody.getText().length() != 0) {
            numRuns = 1;
        } else {
            numRuns = includes.size();
        }
        String text = textBody.getText();
        float totalLineWidth = 0.0f;
        String content = text;
        for (int runIndex = 0; runIndex < numRuns; runIndex++) {
            if (includes.size() != 0) {
                final FontSetting run = (FontSetting) includes.get(runIndex);
                content = text.substring(run.getStartIndex(), run.getStartIndex() + run.getLength());
                font = TextPreparer.createFontDescriptor("", run.getFont(), new ImageOrPrintOptions(), null);
            }
            final int style = font.getStyle();
            final float fontSize = font.getSize();
            final String resolvedFontName = FontCache.getInstance().resolveFontName(font.getName());
            final String adjFontName = TextPreparer.selectFontName(content, resolvedFontName, style);
            final FontMetrics2 fontMetrics = FontCache.getInstance().getFontMetrics(adjFontName, style, false);
            // The line height is overwritten for every run. A newline is charged with the height
            // of the run that contains it, and the final line with the last run's height.
            maxLineHeight = getFontSpecificSize(adjFontName, fontSize);
            if (maxLineHeight == 0.0f) {
                maxLineHeight = fontMetrics.getLineHeight(fontSize) * LayoutUnits.getDpi() / 72.0f;
            }
            final GlyphInfo[] glyphs = CharacterInfoProvider.getInstance().getGlyphs(content);
            // There is no wrapping here. Width accumulates until a newline, and the widest line
            // wins.
            for (int i = 0; i < glyphs.length; ++i) {
                final int currentCID = glyphs[i].codePoint;
                if (currentCID == 10) {
                    size.setHeight(size.getHeight() + maxLineHeight);
                    if (totalLineWidth > size.getWidth()) {
                        size.setWidth(totalLineWidth);
                    }
                    totalLineWidth = 0.0f;
                } else {
                    // Glyph widths include the style, so bold text measures wider than with the
                    // style-free width used for wrapping.
                    totalLineWidth += fontMetrics.getGlyphWidth(currentCID, fontSize, style);
                }
            }
        }
        if (totalLineWidth > 0.0f) {
            size.setHeight(size.getHeight() + maxLineHeight);
            if (totalLineWidth > size.getWidth()) {
                size.setWidth(totalLineWidth);
            }
            totalLineWidth = 0.0f;
        }
        return size;
    }

    /**
     * Measures the dimensions of vertically-oriented text. Calculates the width and height required to display the text
     * with vertical layout.
     *
     * @param textBody    The text body containing font settings.
     * @param font        The default font descriptor for the text.
     * @param layoutStyle Layout options for the text.
     * @param layoutType  The text's vertical type.
     * @return The dimensions of the measured text.
     * @throws Exception If the text size cannot be determined
     */
    static TextSize measureVertical(FontSettingCollection textBody, FontDescriptor font, TextLayoutOptions layoutStyle, int layoutType) throws Exception {
        // In vertical text each line is a column. The result width is the sum of the column
        // widths, and the height is the longest column.
        final TextSize size = new TextSize(0.0f, 0.0f);
        float maxLineHeight = 0.0f;
        float lineHeight = 0.0f;
        final ArrayList includes = textBody.getRuns(false, false);
        if (includes.size() == 0 && textBody.getText().length() == 0) {
            return size;
        }
        int numRuns = 0;
        if (includes.size() == 0 && textBody.getText().length() != 0) {
            numRuns = 1;
        } else {
            numRuns = includes.size();
        }
        String text = textBody.getText();
        float totalLineHeight = 0.0f;
        float lineWidth = 0.0f;
        String content = text;
        for (int runIndex = 0; runIndex < numRuns; ++runIndex) {
            if (includes.size() != 0) {
                final FontSetting run = (FontSetting) includes.get(runIndex);
                content = text.substring(run.getStartIndex(), run.getStartIndex() + run.getLength());
                font = TextPreparer.createFontDescriptor("", run.getFont(), new ImageOrPrintOptions(), null);
            }
            final int style = font.getStyle();
            final float fontSize = font.getSize();
            final String resolvedFontName = FontCache.getInstance().resolveFontName(font.getName());
            final String adjFontName = TextPreparer.selectFontName(content, resolvedFontName, style);
            final FontMetrics2 fontMetrics = FontCache.getInstance().getFontMetrics(adjFontName, style, false);
            lineHeight = getFontSpecificSize(adjFontName, fontSize);
            if (lineHeight == 0.0f) {
                lineHeight = fontMetrics.getLineHeight(fontSize) * LayoutUnits.getDpi() / 72.0f;
            }
            final GlyphInfo[] glyphs = CharacterInfoProvider.getInstance().getGlyphs(content);
            for (int j = 0; j < glyphs.length; ++j) {
                final int currentCID = glyphs[j].codePoint;
                if (currentCID == 10) {
                    size.setWidth(size.getWidth() + maxLineHeight);
                    // An empty column between two newlines adds no width, because its widest
                    // extent was reset to 0.
                    maxLineHeight = 0.0f;
                    if (totalLineHeight > size.getHeight()) {
                        size.setHeight(totalLineHeight);
                    }
                    totalLineHeight = 0.0f;
                } else {
                    float charWidth = 0.0f;
                    // In type 0, CJK glyphs stack upright: each advances one line height, and its
                    // width widens the column. Other glyphs lie rotated: they advance by their
                    // width, and the line height sets the column width.
                    if (layoutType == 0) {
                        if (isCjk(currentCID)) {
                            charWidth = fontMetrics.getGlyphWidth(currentCID, fontSize, style);
                            if (charWidth > maxLineHeight) {
                                maxLineHeight = charWidth;
                            }
                            totalLineHeight += lineHeight;
                        } else {
                            charWidth = fontMetrics.getGlyphWidth(currentCID, fontSize, style);
                            if (lineHeight > maxLineHeight) {
                                maxLineHeight = lineHeight;
                            }
                            totalLineHeight += charWidth;
                        }
                    } else if (layoutType == 5) {
                        // In type 5 every glyph stands upright, so each glyph width can widen the
                        // column.
                        charWidth = fontMetrics.getGlyphWidth(currentCID, fontSize, style);
                        if (charWidth > maxLineHeight) {
                            maxLineHeight = charWidth;
                        }
                        if (isCjk(currentCID)) {
                            totalLineHeight += lineHeight;
                        } else {
                            // Non-CJK glyphs advance 1.2 line heights; at a line height of 20 they
                            // take 24.
                            totalLineHeight += lineHeight * 1.2f;
                        }
                    } else {
                        // All other types rotate every glyph: the column is one line height wide
                        // and grows by glyph widths.
                        charWidth = fontMetrics.getGlyphWidth(currentCID, fontSize, style);
                        if (lineHeight > maxLineHeight) {
                            maxLineHeight = lineHeight;
                        }
                        totalLineHeight += charWidth;
                    }
                }
            }
        }
        // Closes the last column when it holds any glyphs.
        if (totalLineHeight > 0.0f) {
            size.setWidth(size.getWidth() + maxLineHeight);
            maxLineHeight = 0.0f;
            if (totalLineHeight > size.getHeight()) {
                size.setHeight(totalLineHeight);
            }
            totalLineHeight = 0.0f;
        }
        return size;
    }

    /**
     * Determines if a Unicode codepoint represents a CJK (Chinese, Japanese, Korean) character. Checks against defined
     * ranges of CJK, radical, symbol, and full-width characters.
     *
     * @param chr The Unicode codepoint to check.
     * @return true if the character is CJK; false otherwise.
     */
    static boolean isCjk(int chr) {
        // Ranges U+2E80–U+9FFF, U+F900–U+FAFF and U+FF00–U+FFEF. Fullwidth and halfwidth forms,
        // including fullwidth digits, count as CJK.
        return chr >= 11904 && chr <= 40959 || chr >= 63744 && chr <= 64255 || chr >= 65280 && chr <= 65519;
    }

    /**
     * Determines if a Unicode codepoint represents a digit (0-9). Supports both ASCII digits and full-width digits used
     * in Asian typography.
     *
     * @param chr The Unicode codepoint to check.
     * @return true if the character is a digit; false otherwise.
     */
    static boolean isDigit(int chr) {
        // ASCII '0'–'9' and fullwidth U+FF10–U+FF19.
        boolean result = false;
        switch (chr) {
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 65296:
            case 65297:
            case 65298:
            case 65299:
            case 65300:
            case 65301:
            case 65302:
            case 65303:
            case 65304:
            case 65305: {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Determines if a Unicode codepoint represents punctuation that allows line breaking. Classifies various
     * punctuation characters used in both Latin and Asian text where line breaks are permitted.
     *
     * @param chr The Unicode codepoint to check.
     * @return true if the character is breakable punctuation; false otherwise.
     */
    static boolean isBreakablePunctuation(int chr) {
        boolean result = false;
        // The fullwidth ranges are the ASCII punctuation ranges shifted by 65248: 33 maps to 65281
        // and 126 to 65374. Digits, letters and the space are not included.
        if (chr >= 65281 && chr <= 65295) {
            result = true;
        } else if (chr >= 33 && chr <= 47) {
            result = true;
        } else if (chr >= 65306 && chr <= 65312) {
            result = true;
        } else if (chr >= 58 && chr <= 64) {
            result = true;
        } else if (chr >= 65339 && chr <= 65344) {
            result = true;
        } else if (chr >= 91 && chr <= 96) {
            result = true;
        } else if (chr >= 65371 && chr <= 65374) {
            result = true;
        } else if (chr >= 123 && chr <= 126) {
            result = true;
        } else if (chr == 12289 || chr == 12290 || chr == 12300 || chr == 12301 || chr == 12539) {
            result = true;
        } else if (chr == 65380 || chr == 65377 || chr == 65378 || chr == 65379 || chr == 65381) {
            result = true;
        } else if (chr == 12443 || chr == 12444) {
            result = true;
        } else if (chr == 65438 || chr == 65439) {
            result = true;
        }
        return result;
    }

    /**
     * Classifies a punctuation character: 1 for opening characters (brackets, quotes, prefix signs), 2 for commas and
     * full stops, 3 for closing and trailing characters.
     *
     * @param chr Punctuation character
     * @return The punctuation class, or 0 for other characters
     */
    static int getPunctuationWeight(int chr) {
        // Any code point that is not listed, including letters and the space, gets 0.
        int weight = 0;
        switch (chr) {
            case 33:
            case 37:
            case 41:
            case 58:
            case 59:
            case 63:
            case 93:
            case 125:
            case 162:
            case 176:
            case 8217:
            case 8221:
            case 8240:
            case 8241:
            case 8242:
            case 8243:
            case 8250:
            case 8451:
            case 8457:
            case 10217:
            case 10219:
            case 12293:
            case 12297:
            case 12299:
            case 12301:
            case 12303:
            case 12305:
            case 12309:
            case 12316:
            case 12336:
            case 12443:
            case 12444:
            case 12445:
            case 12446:
            case 12539:
            case 12540:
            case 12541:
            case 12542:
            case 65281:
            case 65285:
            case 65289:
            case 65293:
            case 65295:
            case 65306:
            case 65307:
            case 65311:
            case 65341:
            case 65373:
            case 65379:
            case 65381:
            case 65438:
            case 65439:
            case 65504: {
                weight = 3;
                break;
            }
            case 35:
            case 36:
            case 40:
            case 64:
            case 91:
            case 123:
            case 163:
            case 165:
            case 8216:
            case 8220:
            case 8249:
            case 8361:
            case 8364:
            case 10216:
            case 10218:
            case 12296:
            case 12298:
            case 12300:
            case 12302:
            case 12304:
            case 12306:
            case 65283:
            case 65284:
            case 65288:
            case 65312:
            case 65339:
            case 65371:
            case 65378:
            case 65505:
            case 65509:
            case 65510: {
                weight = 1;
                break;
            }
            case 44:
            case 46:
            case 12289:
            case 12290:
            case 65292:
            case 65294:
            case 65377:
            case 65380: {
                weight = 2;
                break;
            }
        }
        return weight;
    }

    /**
     * Looks up the line height for a font and size from built-in tables for MS PGothic, MS PMincho, Arial Unicode MS,
     * Microsoft YaHei, Times New Roman and DengXian.
     *
     * @param font The name of the font.
     * @param size The font size.
     * @return The line height, or 0.0f for fonts without a table.
     */
    static float getFontSpecificSize(String font, float size) {
        // Each table starts at size 6, except the MS PGothic/MS PMincho table, which starts at 7.
        // A font without a table yields 0.
        float value = 0.0f;
        int newSize = 0;
        final String resolvedFontName = FontCache.getInstance().resolveFontName(font);
        // The size is truncated, not rounded, so 10.9 is looked up as 10.
        newSize = (int) size;
        if ("MS PGothic".equals(resolvedFontName) || "MS PMincho".equals(resolvedFontName)) {
            if (newSize > 30) {
                // Above 30 the height grows by about 1.67 per point. Size 35 gives 51.666664 + 5 ×
                // 1.666666, which is about 60.
                value = pgothicWidths[pgothicWidths.length - 1] + 1.666666f * (newSize - 30);
            } else if (newSize > 6 && newSize < 31) {
                value = pgothicWidths[newSize - 7];
            } else {
                // Below 7 the height drops by 2 per point, so size 5 gives 12 − 4 = 8.
                value = pgothicWidths[0] - (7 - newSize) * 2;
            }
        } else if ("Arial Unicode MS".equals(resolvedFontName)) {
            if (newSize < 6) {
                value = arialUnicodeWidths[0];
            } else if (newSize > 23) {
                // Above 23 a fixed step is added once, whatever the size, so sizes 24 and 60 get
                // the same height.
                value = arialUnicodeWidths[arialUnicodeWidths.length - 1] + 2.3101833f;
            } else {
                value = arialUnicodeWidths[newSize - 6];
            }
        } else if ("Microsoft YaHei".equals(resolvedFontName)) {
            if (newSize < 6) {
                value = yaHeiWidths[0];
            } else if (newSize > 23) {
                value = yaHeiWidths[yaHeiWidths.length - 1] + 2.3611112f;
            } else {
                value = yaHeiWidths[newSize - 6];
            }
        } else if ("Times New Roman".equals(resolvedFontName)) {
            if (newSize < 6) {
                value = timesNewRomanWidths[0];
            } else if (newSize > 72) {
                // Above 72 the height grows by 1.533203 per point. Size 80 gives 110.8906 + 8 ×
                // 1.533203, which is about 123.16.
                value = timesNewRomanWidths[timesNewRomanWidths.length - 1] + 1.533203f * (newSize - 72);
            } else {
                value = timesNewRomanWidths[newSize - 6];
            }
        } else if ("DengXian".equals(resolvedFontName)) {
            if (newSize < 6) {
                value = dengXianWidths[0];
            } else if (newSize > 30) {
                // Above 30 the height grows by 1.8 per point. Size 32 gives 54.2 + 3.6 = 57.8.
                value = dengXianWidths[dengXianWidths.length - 1] + 1.8f * (newSize - 30);
            } else {
                value = dengXianWidths[newSize - 6];
            }
        }
        return value;
    }
}
