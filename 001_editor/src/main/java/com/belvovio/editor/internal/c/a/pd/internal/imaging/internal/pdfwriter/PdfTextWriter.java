/*
 * Writes styled text into a PDF content stream. drawText picks font flags and a font that can
 * encode the string, resolves a PDF font, and passes the whole string, or each token, to
 * writeGlyphs. writeGlyphs opens a text object, sets the font, spacing, position, render mode and
 * colours, then shows the glyphs. The object keeps the open/closed text state, the last position
 * and matrix, and the next show operator between calls. endText must be called to close a text
 * object that beginText opened.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.TextTokenizer;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.GlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.ConverterUtil;

/**
 * Represents a PDF text writer.
 */
class PdfTextWriter
{
    /**
     * Supplies the options, font resolver and graphics state writer that every method here reads.
     */
    private final ContentContext contentContext;
    private final PdfStream writer;
    /**
     * True between a written BT and ET; it lets repeated beginText and endText calls write
     * nothing.
     */
    private boolean inText;
    /**
     * Offset of the last written text matrix, compared in positionText to skip a move to the same
     * spot.
     */
    private float lastX;
    private float lastY;
    /**
     * Matrix from the previous positioning, used as the base for relative moves; beginText
     * replaces it, so it is set before positionText first reads it.
     */
    private Matrix2 lastMatrix;
    /**
     * Operator written after the next string: "Tj" normally, or "'" when positionText chose a pure
     * line move. Each show resets it to "Tj".
     */
    private String showOperator;

    PdfTextWriter(ContentContext contentContext, PdfStream writer)
    {
        this.contentContext = contentContext;
        this.writer = writer;
    }

    /**
     * Splits the work into font choice and glyph output. Kind 1 fonts get the whole string at the
     * origin. Other fonts are walked token by token, and x advances by each token's measured
     * width.
     */
    void drawText(StyledText text)
    {
        String s = expandTabs(text.getText());
        PdfSaveOptions2 options = contentContext.getOptions();
        // Uses the cached flags for this font name, or falls back to the options value.
        int fontFlags = options.getFontCache().contains(text.getFont().getName())
                                  ? options.getFontCache().get(text.getFont().getName())
                                  : options.getEncryptionAlgorithm();

        boolean literal = true;
        // With flag 1, text that isSimpleText rejects goes through the composite path. Flag 2 is
        // added unless flag 4 or 2 is already set.
        if (ConverterUtil.hasFlags(fontFlags, 1))
        {
            literal = !AttributeFilter.isSimpleText(s);
            if (literal && !ConverterUtil.hasFlags(fontFlags, 4) && !ConverterUtil.hasFlags(fontFlags, 2))
            {
                fontFlags |= 2;
            }
        }

        FontMetrics2 metrics2 = text.getFont();

        // isEncodable is false if any character maps to the default glyph, and a fallback font is
        // then chosen.
        if (!isEncodable(metrics2, s))
        {
            metrics2 = selectFont(metrics2, s);
        }

        // When literal is true the resolved font must be a CompositeFont, and otherwise a
        // TrueTypeFont, or the casts in writeGlyphs throw ClassCastException.
        FontBase pdfFont = contentContext.getFontResolver().resolveFont(metrics2, literal, fontFlags);

        if (text.getFont().getKind() == 1)
        {
            writeGlyphs(s, pdfFont, text.getOrigin(), 1, literal, text);
        }
        else
        {
            TextTokenizer tokenizer = new TextTokenizer(s);

            // Copied so the per-token x advance does not change the StyledText origin.
            PointF2  pt = text.getOrigin().copy();

            while (tokenizer.hasNext())
            {
                TextTokenizer.Token token = tokenizer.getCurrentToken();

                if (!token.getNumeric())
                {
                    writeGlyphs(token.getText(), pdfFont, pt, 1, literal, text);
                }
                else
                {
                    // Numeric tokens are normalised and drawn with the font's scale. The advance
                    // below still measures the unnormalised token text.
                    writeGlyphs(StringUtils.normalize(token.getText()), pdfFont, pt, text.getFont().getScale(), literal, text);
                }

                pt.setX(pt.getX() + text.getFont().measureString(token.getText()));
            }
        }
    }

    /**
     * beginText comes first so lastMatrix is set before positionText reads it.
     */
    private void writeGlyphs(String s, FontBase pdfFont, PointF2  origin, float scale, boolean literal, StyledText text)
    {
        beginText();
        GraphicsStateWriter graphicsStateWriter = contentContext.getGraphicsStateWriter();
        FontMetrics2 metrics = text.getFont();
        graphicsStateWriter.setFont(pdfFont, metrics.getSize(), this.writer);
        graphicsStateWriter.setCharSpacing(text.getLineHeight(), writer);
        positionText(pdfFont, origin, scale);

        // A fill-only path (render mode 0) is taken only when the end-offset colour is transparent
        // and the font is not bold.
        boolean hasFill = DrawingColor.isNotEqual(text.getEndOffset(), DrawingColor.Transparent) || pdfFont.isBold();
        if (!hasFill)
        {
            setRenderMode(0);
            graphicsStateWriter.setColor(text.getStartOffset(), false, this.writer);
        }
else
        {
        if (DrawingColor.isNotEqual(text.getStartOffset(), DrawingColor.Transparent))
        {
            // Mode 2 fills and then strokes the glyphs; mode 1 only strokes them, so no fill
            // colour is set.
            setRenderMode(2);
            graphicsStateWriter.setColor(text.getStartOffset(), false, this.writer);
        }
        else
        {
            setRenderMode(1);
        }

            boolean nullStart = text.getEndOffset().isEmpty();

        if (pdfFont.isBold() && nullStart)
        {
            // Bold with an empty end offset strokes at one thirtieth of the font size: a 12 pt
            // font gives a 0.4 line width.
            float thick = metrics.getSize() / 30.0F;
            this.writer.writeEntry("{0} w", PdfStreamWriter.formatFloat(thick));
                graphicsStateWriter.setColor(DrawingColor.isNotEqual(text.getStartOffset(), DrawingColor.Transparent)
                                                 ? text.getStartOffset()
                                                 : text.getEndOffset(), true, this.writer);
            }
        else if (!nullStart && pdfFont.isBold())
        {
            this.writer.writeEntry("{0} w", PdfStreamWriter.formatFloat(text.getOutlineWidth()));
                graphicsStateWriter.setColor(text.getEndOffset(), true, this.writer);
            }
        else if (!nullStart)
        {
            this.writer.writeEntry("{0} w", PdfStreamWriter.formatFloat(text.getOutlineWidth()));
                graphicsStateWriter.setColor(text.getEndOffset(), true, this.writer);
            }
        }

        if (literal)
        {
            boolean nullWidth = showEncodedText(s, (CompositeFont)pdfFont);

            // Despite the name, this is true when the line height is non-zero. lastX is advanced
            // by the text width only if writeEncoded returned false and the line height is zero.
            boolean nullEndOffset = text.getLineHeight() != 0;

            if (!nullWidth && !nullEndOffset)
            {
                lastX += text.getSize().getWidth();
            }
        }
        else
        {
            showLiteralText(s, (TrueTypeFont)pdfFont);
        }
    }

    /**
     * Idempotent. A new BT resets the show operator and the matrix base, because PDF starts each
     * text object from a fresh text matrix.
     */
    void beginText()
    {
        if (inText)
        {
            return;
        }

        writer.writeOperator("BT");
        inText = true;
        showOperator = "Tj";
        lastMatrix = new Matrix2();
    }

    /**
     * Writes ET only if a text object is open, so extra calls are harmless.
     */
    void endText()
    {
        if (!inText)
        {
            return;
        }

        writer.writeOperator("ET");
        inText = false;
    }

    /**
     * Worked example: with leading 14, last matrix at (72,100) and a new origin at (150,114), tx
     * is 78 and ty is 14, which equals the leading, so "78 -14 Td" is written. A new origin at
     * (72,114) instead gives tx 0, and the next string is shown with "'".
     */
    private void positionText(FontBase pdfFont, PointF2  origin, float scaling)
    {
        // Relative moves (Td/TD/') are used only when both matrices are the plain flipped identity;
        // otherwise the full text matrix is written.
        Matrix2 m = createTextMatrix(pdfFont, origin);
        // The scale factor is passed to translate on the new matrix before it is compared with the
        // last one.
        m.translate(scaling, scaling, 0);

        if (isFlippedIdentity(m) && isFlippedIdentity(lastMatrix))
        {
            if (m.getOffsetX() == lastX && m.getOffsetY() == lastY)
            {
                return;
            }

            float tx = m.getOffsetX() - lastMatrix.getOffsetX();
            float ty = m.getOffsetY() - lastMatrix.getOffsetY();

            if (tx == 0)
            {
                // The "'" operator moves down by the current leading, so the leading is rewritten
                // first when it differs from ty.
                if (ty != contentContext.getGraphicsStateWriter().getState().getLeading())
                {
                    contentContext.getGraphicsStateWriter().setTextLeading(ty, writer);
                }

                showOperator = "'";
            }
            else if (ty == contentContext.getGraphicsStateWriter().getState().getLeading())
            {
                writer.writeEntries("{0} {1} Td", PdfStreamWriter.formatFloat(tx), PdfStreamWriter.formatFloat(-ty));
            }
            else
            {
                writer.writeEntries("{0} {1} TD", PdfStreamWriter.formatFloat(tx), PdfStreamWriter.formatFloat(-ty));
                // TD sets the leading as a side effect in PDF, so the cached state is updated here
                // to match, and no TL is written.
                contentContext.getGraphicsStateWriter().getState().setLeading(ty);
            }

            updateLastPosition(m);
            lastMatrix = m;
            return;
        }

        setTextMatrix(m);
        updateLastPosition(m);
        lastMatrix = m;
    }

    private void setTextMatrix(Matrix2 m)
    {
        writer.writeFilteredString(m, "Tm");
    }

    /**
     * Italic matrices have a non-zero c, so they always fail this test and are written in full
     * with Tm.
     */
    private static boolean isFlippedIdentity(Matrix2 matrix)
    {
        return matrix.getA() == 1 && matrix.getB() == 0 && matrix.getC() == 0 && matrix.getD() == -1;
    }

    private final static float ITALIC_SKEW = 0.34906584F;

    private static Matrix2 createTextMatrix(FontBase pdfFont, PointF2  origin)
    {
        // The skew goes in the c entry of a y-flipped matrix (d = -1) placed at the origin.
        float skewAngle = pdfFont.isItalic() ? ITALIC_SKEW : 0;
        return new Matrix2(1, 0, skewAngle, -1, origin.getX(), origin.getY());
    }

    private void updateLastPosition(Matrix2 m)
    {
        lastX = m.getOffsetX();
        lastY = m.getOffsetY();
    }

    private void setRenderMode(int mode)
    {
        contentContext.getGraphicsStateWriter().setTextRenderMode(mode, writer);
    }

    /**
     * Returns writeEncoded's result, which drawText uses to decide whether to advance lastX.
     */
    private boolean showEncodedText(String s, CompositeFont compositeFont)
    {
        writer.writeText("(");

        // For the MicrosoftNewTaiLue font each of these characters is followed by a dotted circle placeholder.
        String taiLue = "MicrosoftNewTaiLue";
        if (StringUtils.indexOf(compositeFont.getFontName(), taiLue) != -1)
        {
            s = StringUtils.replace(s, "ᦵ", "ᦵ◌");
            s = StringUtils.replace(s, "ᦶ", "ᦶ◌");
            s = StringUtils.replace(s, "ᦷ", "ᦷ◌");
            s = StringUtils.replace(s, "ᦺ", "ᦺ◌");
        }

        boolean b = compositeFont.writeEncoded(s, writer.getWriter());
        writer.writeOperator(")");
        writer.writeOperator(showOperator);
        showOperator = "Tj";

        return b;
    }

    /**
     * Returns true for an empty string, since no character is checked.
     */
    static boolean isEncodable(FontMetrics2 font, String s)
    {
        int len = s.length();
        GlyphMap cmap = font.getFont().getCmap();
        for (int i = 0; i < len; i++)
        {
            if (cmap.getGlyphOrDefault(s.charAt(i)).equals(cmap.getDefaultGlyph()))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Order for "Arial": Arial Unicode MS if installed and able to encode s, otherwise MS Gothic
     * without a check. For other fonts: Times New Roman, then Arial Unicode MS, then MS Gothic. MS
     * Gothic is the last resort even if it cannot encode s.
     */
    public static FontMetrics2 selectFont(FontMetrics2 previousFont, String s)
    {
        FontMetrics2 newFont = null;
        SystemFontResolver r = SystemFontResolver.getDefaultInstance();
        if (r.findFont("Arial Unicode MS", previousFont.getFlags()) != null)
        {
            newFont = r.createFont("Arial Unicode MS", previousFont.getSize(), previousFont.getFlags());
        }

        FontMetrics2 arialSubstitute = r.createFont("MS Gothic", previousFont.getSize(), previousFont.getFlags());
        FontMetrics2 timesSubstitute = r.createFont("Times New Roman", previousFont.getSize(), previousFont.getFlags());

        if ("Arial".equals(previousFont.getName()))
        {
            // "Arial" falls back to Arial Unicode MS, then to MS Gothic.
            if (newFont != null && isEncodable(newFont, s))
            {
                return newFont;
            }

            return arialSubstitute;
        }

        if (isEncodable(timesSubstitute, s))
        {
            return timesSubstitute;
        }
        if (newFont != null && isEncodable(newFont, s))
        {
            return newFont;
        }
        return arialSubstitute;
    }

    private void showLiteralText(String s, SimpleFont simpleFont)
    {
        writer.writeText("(");
        // Records the characters in the font first, so they are counted when the font is written.
        simpleFont.recordGlyphs(s);
        writer.writeHex(s);
        writer.writeOperator(")");
        writer.writeOperator(showOperator);
        showOperator = "Tj";
    }

    /**
     * Replaces each tab with tabSpaceCount spaces. With a count of 4, "a\tb" becomes "a    b";
     * with 0, tabs are dropped. Strings without tabs are returned as they are.
     */
    private String expandTabs(String s)
    {
        if (StringUtils.indexOf(s, '\t') == -1)
        {
            return s;
        }

        TextBuilder2 space = new TextBuilder2();
        // Masking widens the int as unsigned, so a negative count becomes a very large loop bound.
        long tabSpaceCount = contentContext.getOptions().getTabSpaceCount() & 0xffffffffL;
        for (int i = 0; i < tabSpaceCount; i++)
        {
            space.append(' ');
        }
        String spaceString = space.toString();

        TextBuilder2 result = new TextBuilder2();

        int len = s.length();
        for (int i = 0; i < len; i++)
        {
            char ch = s.charAt(i);
            if (ch == '\t')
            {
                result.append(spaceString);
            }
            else
            {
                result.append(ch);
            }
        }

        return result.toString();
    }
}
