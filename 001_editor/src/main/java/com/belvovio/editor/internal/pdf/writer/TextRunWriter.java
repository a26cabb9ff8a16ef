/*
 * Emits text runs into a content stream as PDF text objects. It tracks whether a BT block is open,
 * the last text matrix and position, and which show operator to use next. writeRun expands tabs,
 * derives font flags, picks a fallback font when the run's font lacks glyphs, gets a font resource
 * from the context cache, and writes the text whole or word by word through writeSegment.
 * writeSegment opens a text block, sets font, spacing, position, rendering mode and colors through
 * the shared graphics-state tracker, then writes the string by the embedded or the encoded path.
 * Callers close an open block with endText.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.vendor.engine.graphics.internal.binary.BitFlags;
import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.WordEnumerator;
import com.belvovio.editor.internal.vendor.engine.graphics.internal.drawing6.PathPoint;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.GlyphTable;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

class TextRunWriter {
    private final DocumentContext context;
    private final StreamObject pdfWriter;
    /**
     * beginText resets inText, lastMatrix and showOperator; currentX and currentY hold the last
     * position emitted, so moveTo can skip a move that changes nothing.
     */
    private boolean inText;
    private float currentX;
    private float currentY;
    private Matrix2 lastMatrix;
    private String showOperator;
    private static final float ITALIC_ANGLE = 0.34906584F;

    TextRunWriter(DocumentContext context, StreamObject pdfWriter) {
        this.context = context;
        this.pdfWriter = pdfWriter;
    }

    void writeRun(TextFragment2 run) {
        // expand tabs
        String rawText = expandTabs(run.getText());

        int fontFlags;

        PdfSaveOptions2 saveOptions = context.getSettings();

        // Flags set for the run's family in the font settings take precedence; otherwise the save
        // options' version value serves as the flags.
        if (saveOptions.getFontSettings().containsFamily(run.getFont().getFamily())) {
            fontFlags = saveOptions.getFontSettings().getFontFlags(run.getFont().getFamily());
        } else {
            fontFlags = saveOptions.getVersion();
        }

        // try to subset the font
        boolean canSubset = true;
        // With flag 1 set, subsetting is allowed only for text that is not pure ASCII, and then
        // flag 2 is added unless flag 4 or 2 is already present. Without flag 1, canSubset stays
        // true.
        if (BitFlags.hasFlag(fontFlags, 1)) {
            canSubset = !StreamUtil2.isAsciiOnly(rawText);

            if (canSubset && !BitFlags.hasFlag(fontFlags, 4) &&
                    !BitFlags.hasFlag(fontFlags, 2)) {
                fontFlags |= 2;
            }
        }

        // check if font fails to encode the letters and use one that can
        FontInfo2 font = run.getFont();
        // Only the font used for the resource is swapped; size, kind and word measuring below
        // still use the run's own font.
        if (!canEncodeText(font, rawText)) {
            font = chooseFallbackFont(font, rawText);
        }

        // get the font
        FontResource fontResource = context.getImageCache().getOrCreateFont(font, canSubset, fontFlags);

        // Kind 1 writes the whole string once at the run's matrix. Other kinds walk words on a
        // copy of the position, so the run's own matrix is never advanced.
        if (run.getFont().getKind() == 1) {
            // we write the whole string
            writeSegment(rawText, fontResource, run.getMatrix(), 1.0F, canSubset, run);
        } else {
            // walk by words
            WordEnumerator enumerator = new WordEnumerator(rawText);

            // we modify the matrix as we write words, so make a copy (!)
            PathPoint copy = run.getMatrix().copy();

            while (enumerator.hasNext()) {
                WordEnumerator.Word word = enumerator.currentWord();

                if (!word.isWhitespace()) {
                    writeSegment(word.getText(), fontResource, copy, 1.0F, canSubset, run);
                } else {
                    // whitespace is written with the horizontal scaling applied
                    writeSegment(StringHelper.toVisible(word.getText()), fontResource, copy, run.getFont().getHorizontalScale(), canSubset, run);
                }

                // advance the matrix
                float width = run.getFont().measureText(word.getText());

                // Each word moves X by its width as measured with the run font, e.g. words of
                // width 12 and 3 starting at X 100 put the next word at 115.
                copy.setX(copy.getX() + width);
            }
        }
    }

    private void writeSegment(String text, FontResource font, PathPoint matrix,
                              float horizontalScale, boolean embedded, TextFragment2 run) {
        // beginText returns at once if a block is open, so consecutive segments share one BT.
        beginText();

        // set the font
        GraphicsStateTracker state = context.getObjectStore();

        FontInfo2 drawingFont = run.getFont();
        state.setFont(font, drawingFont.getSize(), pdfWriter);
        state.setCharSpacing(run.getAdvance(), pdfWriter);

        moveTo(font, matrix, horizontalScale);

        // Stroking is set up when the right-bound color equals black or the resource is italic;
        // otherwise rendering mode 0 fills with the origin color.
        boolean needsStroke = Color2.isSameColor(run.getRightBound(), Color2.BLACK) || font.isItalic();
        if (!needsStroke) {
            // simple filling
            setFontMode(0);

            // set fill color
            state.setColor(run.getOrigin(), false, pdfWriter);
        } else {
            // Mode 2 is chosen when the origin color is black, and that color is also set as the
            // fill; otherwise mode 1 is chosen and no fill color is set.
            if (Color2.isSameColor(run.getOrigin(), Color2.BLACK)) {
                setFontMode(2);
                state.setColor(run.getOrigin(), false, pdfWriter);
            } else {
                setFontMode(1);
            }

            // An italic resource with an empty right bound strokes with a width of the font size
            // divided by 30, colored by the origin if black, else by the right bound. Any
            // non-empty right bound strokes with the run's stroke width and right-bound color.
            boolean drawBlackText = run.getRightBound().isEmpty();
            if (font.isItalic() && drawBlackText) {
                // handling italic text
                final int DEFAULT_SKEW_FACTOR = 30;
                float lineWidth = drawingFont.getSize() / DEFAULT_SKEW_FACTOR;

                // write line width
                pdfWriter.writeOperatorPair("{0} w", ContentWriter.formatNumber(lineWidth));

                // set stroke color
                state.setColor(Color2.isSameColor(run.getOrigin(), Color2.BLACK)
                        ? run.getOrigin() : run.getRightBound(), true, pdfWriter);
            } else {
                if (!drawBlackText && font.isItalic()) {
                    // writing line width
                    pdfWriter.writeOperatorPair("{0} w", ContentWriter.formatNumber(run.getStrokeWidth()));

                    // set stroke color
                    state.setColor(run.getRightBound(), true, pdfWriter);
                } else {
                    if (!drawBlackText) {
                        // writing line width
                        pdfWriter.writeOperatorPair("{0} w", ContentWriter.formatNumber(run.getStrokeWidth()));

                        // set stroke color
                        state.setColor(run.getRightBound(), true, pdfWriter);
                    }
                }
            }
        }

        // write the string
        if (embedded) {
            // check if advance was really set
            boolean advanceSet = run.getAdvance() != 0.0F;

            // Embedded resources are cast to FontProgram and the others to TrueTypeFontObject, so
            // a resource of any other type fails here.
            boolean isSubsetPresent = writeShownText(text, (FontProgram) font);

            // When encodeText returns false and the run set no advance, currentX grows by the line
            // height.
            if (!isSubsetPresent && !advanceSet) {
                currentX += run.getMetrics().getLineHeight();
            }
        } else {
            writeEncodedText(text, (TrueTypeFontObject) font);
        }
    }

    void beginText() {
        if (inText) {
            return;
        }

        pdfWriter.writeOperator("BT");

        // Every new block starts with the Tj operator and a fresh default Matrix2 as the last
        // matrix.
        inText = true;
        showOperator = "Tj";
        lastMatrix = new Matrix2();
    }

    void endText() {
        if (!inText) {
            return;
        }

        pdfWriter.writeOperator("ET");

        inText = false;
    }

    private void moveTo(FontResource font, PathPoint position, float horizontalScale) {
        // offset by the baseline
        Matrix2 matrix = createTextMatrix(font, position);

        // apply horizontal scaling
        matrix.scale(horizontalScale, horizontalScale, 0);

        // The shortcut applies only when both the new and the previous matrix have the
        // coefficients a 1, b 0, c 0, d -1; any other case writes a full Tm.
        if (isIdentityMatrix(matrix) && isIdentityMatrix(lastMatrix)) {
            // when using identity matrices just use Td operator instead
            if (matrix.getX() == currentX && matrix.getY() == currentY) {
                // do nothing
                return;
            }

            // Offsets are relative to the last matrix, and Y is negated on output because these
            // matrices flip Y with d = -1.
            float dx = matrix.getX() - lastMatrix.getX();
            float dy = matrix.getY() - lastMatrix.getY();

            // A purely vertical move updates the leading if needed and makes the next string use
            // the quote operator, which moves to the next line and shows text in one step.
            if (dx == 0.0F) {
                if (dy != context.getObjectStore().getState().getLeading()) {
                    context.getObjectStore().setTextLeading(dy, pdfWriter);
                }

                // move to next line
                showOperator = "'";
            } else if (dy == context.getObjectStore().getState().getLeading()) {
                // If dy equals the tracked leading, Td is enough; otherwise TD is written and the
                // tracked leading becomes dy, because TD also sets the leading.
                pdfWriter.writeOperatorTriple("{0} {1} Td", ContentWriter.formatNumber(dx), ContentWriter.formatNumber(-dy));
            } else {
                pdfWriter.writeOperatorTriple("{0} {1} TD", ContentWriter.formatNumber(dx), ContentWriter.formatNumber(-dy));

                // TD affects T*
                context.getObjectStore().getState().setLeading(dy);
            }

            updatePosition(matrix);

            lastMatrix = matrix;

            return;
        }

        // simply use the matrix
        setTextMatrix(matrix);

        updatePosition(matrix);

        lastMatrix = matrix;
    }

    private void setTextMatrix(Matrix2 matrix) {
        pdfWriter.writeMatrixAndName(matrix, "Tm");
    }

    /**
     * Only the four linear coefficients are compared and translation is ignored; d must be -1, not
     * 1, matching the Y-flipped matrices built below.
     */
    private static boolean isIdentityMatrix(Matrix2 matrix) {
        return matrix.getA() == 1.0F && matrix.getB() == 0.0F
                && matrix.getC() == 0.0F && matrix.getD() == -1.0F;
    }

    private static Matrix2 createTextMatrix(FontResource font, PathPoint position) {
        // The shear term c is ITALIC_ANGLE when the resource reports bold and 0 otherwise; a
        // non-zero c makes isIdentityMatrix false and forces a Tm.
        return new Matrix2(
                1.0F, 0.0F,
                font.isBold() ? ITALIC_ANGLE : 0.0F,
                -1.0F, position.getX(), position.getY());
    }

    private void updatePosition(Matrix2 matrix) {
        currentX = matrix.getX();
        currentY = matrix.getY();
    }

    private void setFontMode(int fontMode) {
        context.getObjectStore().setRenderingMode(fontMode, pdfWriter);
    }

    private boolean writeShownText(String raw, FontProgram font) {
        pdfWriter.writeText("(");

        // for this font a dotted circle is appended after these characters
        if (StringHelper.indexOf(font.getFontName(), "MicrosoftNewTaiLue") != -1) {
            // Only for fonts whose name contains the given text, a dotted circle is inserted after
            // each of these four characters before encoding.
            raw = StringHelper.replace(raw, "\u19b5", "\u19b5\u25cc");
            raw = StringHelper.replace(raw, "\u19b6", "\u19b6\u25cc");
            raw = StringHelper.replace(raw, "\u19b7", "\u19b7\u25cc");
            raw = StringHelper.replace(raw, "\u19ba", "\u19ba\u25cc");
        }

        // write
        boolean result = font.encodeText(raw, pdfWriter.getWriter());

        pdfWriter.writeOperator(")");
        pdfWriter.writeOperator(showOperator);

        // Resetting to Tj after every string makes a quote operator apply to that one string only.
        showOperator = "Tj";

        return result;
    }

    /**
     * Checks whether every character of the text has a glyph in the given font.
     *
     * @param font The font.
     * @param text The text to encode.
     * @return {@code false} if some character maps to the default glyph.
     */
    static boolean canEncodeText(FontInfo2 font, String text) {
        // Empty text returns true; a character fails when its glyph equals the table's default
        // glyph.
        int length = text.length();
        GlyphTable cmap = font.getDescriptor().getCharMetrics();

        // go from character to character
        for (int i = 0; i < length; i++) {
            char letter = text.charAt(i);

            if (cmap.getGlyphOrDefault(letter).equals(cmap.getDefaultGlyph())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns a fallback font that is able (probably) to encode all characters of the text.
     *
     * @param font The input font to check.
     * @param text Checked text.
     * @return Fallback font.
     */
    public static FontInfo2 chooseFallbackFont(FontInfo2 font, String text) {
        FontInfo2 fallbackFont = null;

        // Three candidate fonts are built from fixed family names: the first only if the provider
        // finds it in the requested style, the second and third always.
        SystemFontProvider2 fontProvider = SystemFontProvider2.getInstance();

        // use Arial Unicode MS font if it is available
        if (fontProvider.findFont("Arial Unicode MS", font.getStyle()) != null) {
            fallbackFont = fontProvider.createFont("Arial Unicode MS", font.getSize(), font.getStyle());
        }

        FontInfo2 asianFont = fontProvider.createFont("MS Gothic", font.getSize(), font.getStyle());

        FontInfo2 timesNewRoman = fontProvider.createFont("Times New Roman", font.getSize(), font.getStyle());

        // depending on the font family
        if ("Arial".equals(font.getFamily())) {
            if (fallbackFont != null && canEncodeText(fallbackFont, text)) {
                return fallbackFont;
            }

            return asianFont;
        }

        // check Times New Roman first
        if (canEncodeText(timesNewRoman, text)) {
            // For every other family the third candidate comes first, then the first, and the
            // second is the last resort, returned without a check.
            return timesNewRoman;
        }

        // use Arial Unicode MS if available
        if (fallbackFont != null && canEncodeText(fallbackFont, text)) {
            return fallbackFont;
        }

        return asianFont;
    }

    private void writeEncodedText(String text, FontBase font) {
        String output = text;
        pdfWriter.writeText("(");

        // font.writeText is called for its effect on the font object, such as the used-character
        // tracking in TrueTypeFontObject; the unchanged text is what gets written.
        font.writeText(text);
        pdfWriter.writeRaw(output);

        pdfWriter.writeOperator(")");
        pdfWriter.writeOperator(showOperator);

        showOperator = "Tj";
    }

    private String expandTabs(String source) {
        // Text without tabs is returned as it is, with no copy.
        if (StringHelper.indexOf(source, '\t') == -1) {
            return source;
        }

        TextBuilder2 sb = new TextBuilder2();

        // The tab width is the minimum-size setting read as unsigned, e.g. 4 gives four spaces per
        // tab, and 0 deletes tabs.
        final long TAB_SIZE = context.getSettings().getMinimumSize() & 0xffffffffL;
        for (int i = 0; i < TAB_SIZE; i++) {
            sb.append(' ');
        }

        String tab = sb.toString();

        // expand in new string
        sb = new TextBuilder2();

        int length = source.length();
        for (int i = 0; i < length; i++) {
            char ch = source.charAt(i);
            if (ch == '\t') {
                sb.append(tab);
            } else {
                sb.append(ch);
            }
        }

        return sb.toString();
    }
}
