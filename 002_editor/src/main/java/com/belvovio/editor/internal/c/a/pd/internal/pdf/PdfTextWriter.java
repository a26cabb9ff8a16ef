/*
 * Turns text runs into PDF text-showing operators written to one content stream, using the shared
 * PdfContext for fonts, graphics state, options and matrices. writeGlyphs picks a font resource
 * and then calls writeText. writeText opens a text object, applies the font, places the text with
 * positionText, sets the render mode and writes either a per-glyph Unicode array or a one-byte
 * string, then closes the object. positionText compares the new position with currentTextMatrix
 * and the saved text origin, so consecutive runs can use short relative moves instead of a full Tm
 * matrix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.EnumUtil;
import com.belvovio.editor.internal.c.a.pd.internal.common.FontWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.c.a.pd.internal.common2.CommonConstants;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PdfFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PdfSimpleFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PdfTrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PdfType0Font;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ISolidBrush;
import com.belvovio.editor.internal.html.rendering.CharacterInfo;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.typography.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.typography.TrueTypeFont;

@ApiType
@DocReference(reference = "T:Aspose.Html.Rendering.Pdf.PdfTextWriter")
public class PdfTextWriter {

    /**
     * Used as the shear entry of the text matrix when the font reports italic, so upright glyphs
     * are slanted instead of needing a separate italic face.
     */
    @ConstantField
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Pdf.PdfTextWriter.SimulatedItalicAngle")
    private static final float SIMULATED_ITALIC_ANGLE = 0.34906584F;

    /**
     * Matrix of the last text placement; positionText measures dx and dy from its translation.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Pdf.PdfTextWriter._currentTextMatrix")
    private DrawingMatrix currentTextMatrix;

    /**
     * Guards against nested BT or unmatched ET operators.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Pdf.PdfTextWriter._isInsideTextObject")
    private boolean isInsideTextObject;

    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Rendering.Pdf.PdfTextWriter._pdfContext")
    private final PdfContext pdfContext;

    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Rendering.Pdf.PdfTextWriter._stream")
    private final PdfStream stream;

    /**
     * Where the next run would start without a move. writeText pushes X past shown Unicode text,
     * so it can differ from currentTextMatrix's translation.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Pdf.PdfTextWriter._textOriginX")
    private float textOriginX;

    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Pdf.PdfTextWriter._textOriginY")
    private float textOriginY;

    /**
     * One-shot operator for the next show. It is reset to TJ after each show, so a quote set by
     * positionText affects only one run.
     */
    @DocReference(reference = "F:Aspose.Html.Rendering.Pdf.PdfTextWriter._textShowingOperator")
    private String textShowingOperator;

    @ApiType
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.#ctor(PdfContext,PdfStream)")
    public PdfTextWriter(PdfContext pdfContext, PdfStream textStream) {
        super();
        this.pdfContext = pdfContext;
        this.stream = textStream;
    }

    /**
     * Does nothing when a text object is already open. Otherwise it writes BT and resets the
     * operator and the current matrix for the new object.
     */
    @ApiType
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.BeginTextObject()")
    public final void beginTextObject() {
        if (isInsideTextObject) {
            return;
        }

        stream.writeWithSpace("BT");
        isInsideTextObject = true;
        textShowingOperator = "TJ";
        currentTextMatrix = pdfContext.getDrawingFactory().createMatrix();
    }

    /**
     * Checks each character's glyph against the glyph from the no-argument getGlyph() and treats a
     * match as a missing character. Empty text returns true.
     */
    @ApiType
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.DoesFontContainAllCharacters(IDrFont,string)")
    public static boolean doesFontContainAllCharacters(DrFont font, String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (font.getFontProgram().getCmap().getGlyph(c).equals(font.getFontProgram().getCmap().getGlyph())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only writes ET when an object is open, so calling it twice is harmless.
     */
    @ApiType
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.EndTextObject()")
    public final void endTextObject() {
        if (!isInsideTextObject) {
            return;
        }

        stream.writeWithSpace("ET");
        isInsideTextObject = false;
    }

    /**
     * Text without a tab is returned unchanged. Otherwise each tab becomes the configured number
     * of spaces, so a width of 4 turns "a\tb" into "a    b".
     */
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.FixupGlyphText(string)")
    private String fixupGlyphText(String text) {
        if (Strings.indexOf(text, '\t') == -1) {
            return text;
        }

        TextBuilder2 sb = new TextBuilder2();
        // the tab width is treated as an unsigned value
        for (int i = 0; i < (pdfContext.getOptions().getTabWidth() & 0xFFFFFFFFL); i++) {
            sb.append(' ');
        }

        String tabContent = sb.toString();
        sb = new TextBuilder2();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\t') {
                sb.append(tabContent);
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * Every path returns one of three fixed families at the requested style and size. The first
     * family is created only when the cache finds it; the other two are always created. A request
     * for the one named family returns the first candidate if it covers every character, else the
     * fallback. Any other family tries the second candidate, then the first, then the fallback.
     * The fallback is never checked for coverage.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.GetFontSubstitution(IDrFont,string)")
    public final DrFont getFontSubstitution(DrFont font, String text) {
        DrFont msFont = null;
        DrFont gothicFont = null;
        DrFont timesFont = null;


        if (pdfContext.getFontFactory().getFontCache().findFont("Arial Unicode MS", font.getSize()) != null) {
            msFont = pdfContext.getFontFactory().getFontCache().createFont("Arial Unicode MS", font.getStyle(), font.getSize());
        }
        gothicFont = pdfContext.getFontFactory().getFontCache().createFont("MS Gothic", font.getStyle(),font.getSize());
        timesFont = pdfContext.getFontFactory().getFontCache().createFont("Times New Roman", font.getStyle(), font.getSize());
        if ("Arial".equals(font.getFamilyName())) {
            if (msFont != null && doesFontContainAllCharacters(msFont, text)) {
                return msFont;
            }
            return gothicFont;
        }
        if (doesFontContainAllCharacters(timesFont, text)) {
            return timesFont;
        }
        if (msFont != null && doesFontContainAllCharacters(msFont, text)) {
            return msFont;
        }
        return gothicFont;
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.GetTextMatrix(PdfFont,PointF)")
    private DrawingMatrix getTextMatrix(PdfFont font, PointF2 location) {
        // M22 is -1 so the text's Y axis is flipped. The location becomes the translation, and M21
        // gets the italic shear.
        return pdfContext.getDrawingFactory().createMatrix(1.0f, 0.0f, font.isItalic() ? SIMULATED_ITALIC_ANGLE : 0.0f, -1.0f, location.getX(), location.getY());
    }

    @ApiField
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.IsDefaultScaleAndSkew(IDrMatrix)")
    private static boolean isDefaultScaleAndSkew(DrawingMatrix matrix) {
        // True only for an unscaled, unskewed text matrix with the flipped Y axis, the only case
        // where plain Td, TD and quote moves are enough.
        return matrix.getM11() == 1f && matrix.getM12() == 0f && matrix.getM21() == 0f && matrix.getM22() == -1f;
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.PositionText(PdfFont,PointF,float)")
    private void positionText(PdfFont currentFont, PointF2 startPoint, float textTransform) {
        DrawingMatrix textMatrix = getTextMatrix(currentFont, startPoint.getLocation());
        textMatrix.scale(textTransform, textTransform, 0);
        // The relative moves below keep the previous matrix's scale and skew, so both matrices
        // must be default. Otherwise a full Tm is written.
        if (isDefaultScaleAndSkew(textMatrix) && isDefaultScaleAndSkew(currentTextMatrix)) {
            // Already at the saved origin, for example right after a Unicode run whose width
            // advanced textOriginX, so no move is needed and currentTextMatrix is kept.
            if (textMatrix.getM31() == textOriginX && textMatrix.getM32() == textOriginY) {
                return;
            }

            float dx = textMatrix.getM31() - currentTextMatrix.getM31();
            float dy = textMatrix.getM32() - currentTextMatrix.getM32();
            // Pure vertical move: the leading becomes dy and the next show uses the quote
            // operator, which moves down one leading before showing.
            if (dx == 0f) {
                if (dy != pdfContext.getGraphicContext().getLeading()) {
                    pdfContext.getGraphicContext().setLeading(dy);
                }

                textShowingOperator = "'";
            } else if (dy == pdfContext.getGraphicContext().getLeading()) {
                // PDF Y grows upward while this matrix is flipped, so dy is negated. For example,
                // with dx 40, dy 12 and leading 12, it writes Td with 40 and -12.
                stream.writeFormatted("{0} {1} Td", PdfWriter.floatToStr(dx), PdfWriter.floatToStr(-dy));
            } else {
                // TD also sets the leading in the PDF state, so storeLeading records dy to keep
                // the tracked value in step without writing another operator.
                stream.writeFormatted("{0} {1} TD", PdfWriter.floatToStr(dx), PdfWriter.floatToStr(-dy));
                pdfContext.getGraphicContext().storeLeading(dy);
            }

            // Origin and matrix are updated after every emitted move so the next run measures from
            // here.
            updateTextOrigin(textMatrix);
            currentTextMatrix = textMatrix;
        } else {
            writeTextMatrix(textMatrix);
            updateTextOrigin(textMatrix);
            currentTextMatrix = textMatrix;
        }
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.UpdateTextOrigin(IDrMatrix)")
    private void updateTextOrigin(DrawingMatrix matrix) {
        textOriginX = matrix.getM31();
        textOriginY = matrix.getM32();
    }

    @ApiType
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.WriteGlyphs(string,PointF,IList<CharacterInfo>)")
    public final void writeGlyphs(String text, PointF2 startPoint, IGenericList<CharacterInfo> glyphsOffset) {
        text = fixupGlyphText(text);
        int fontType;
        if (pdfContext.getOptions().getFontMap().containsFamily(pdfContext.getGraphicContext().getFont().getFamilyName())) {
            fontType = pdfContext.getOptions().getFontMap().getFamilyIndex(pdfContext.getGraphicContext().getFont().getFamilyName());
        } else {
            fontType = pdfContext.getOptions().getDefaultFamilyIndex();
        }

        boolean isUnicode = true;
        // With flag 1, Unicode output is used only for non-ASCII text. Non-ASCII text then gets
        // flag 2 unless flag 4 or 2 is already set. Without flag 1, text is always treated as
        // Unicode.
        if (EnumUtil.hasFlags(fontType, 1)) {
            isUnicode = !MiscUtil.IsAsciiString(text);
            if (isUnicode
                    && !EnumUtil.hasFlags(fontType, 4)
                    && !EnumUtil.hasFlags(fontType, 2)
            ) {
                fontType |= 2;
            }
        }

        // Assumes the current font is a FontWrapper around a TrueTypeFont; any other font fails
        // these casts.
        TrueTypeFont trueTypeFont = (TrueTypeFont) ((FontWrapper) pdfContext.getGraphicContext().getFont()).getTrueTypeFont();
        PdfFont pdfFont = pdfContext.getResources().getFontResource(trueTypeFont, pdfContext.getGraphicContext().getFontStyle(), isUnicode, fontType);

        writeText(text, pdfFont, startPoint.getLocation(), 1.0f, isUnicode, glyphsOffset);
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.WriteOneByteText(string,PdfSimpleFont)")
    private void writeOneByteText(String text, PdfSimpleFont simpleFont) {
        stream.writeWithSpace("[");
        stream.writeString("(");
        simpleFont.contributeChars(text);
        stream.writeText(text);
        stream.writeWithSpace(")");
        stream.writeWithSpace("]");
        stream.writeWithSpace(textShowingOperator);

        // Restores TJ so a quote chosen by positionText is used for this run only.
        textShowingOperator = "TJ";
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.WriteText(string,PdfFont,PointF,float,bool,IList<CharacterInfo>)")
    private void writeText(String text, PdfFont pdfFont, PointF2 startPoint, float textTransform, boolean isUnicode, IGenericList<CharacterInfo> glyphsOffset) {
        beginTextObject();

        pdfContext.getGraphicContext().setFont(pdfFont);
        pdfContext.getGraphicContext().applyFont();
        positionText(pdfFont, startPoint, textTransform);

        // Unfilled fonts use mode 0. Filled fonts use mode 2 when the fill brush has the default
        // color and mode 1 otherwise. This requires the fill brush to be an ISolidBrush.
        if (!pdfFont.isFilled()) {
            pdfContext.getGraphicContext().setTextRenderMode(0);
        } else {
            Color2 fillColor = ((ISolidBrush) pdfContext.getGraphicContext().getFillBrush()).getColor().toColor2();
            if (Color2.isSameColor(fillColor, Color2.DEFAULT_COLOR)) {
                pdfContext.getGraphicContext().setTextRenderMode(2);
            } else {
                pdfContext.getGraphicContext().setTextRenderMode(1);
            }

            if (pdfFont.isFilled()) {
                // Outline line width scales with the font: size 12 gives 0.4.
                float fontOutlineWidth = pdfContext.getGraphicContext().getFontSize() / 30f;
                stream.writeFormatted("{0} w", PdfWriter.floatToStr(fontOutlineWidth));

                pdfContext.getGraphicContext().setFillColor(fillColor.toColorValues(), true);
            }
        }

        if (isUnicode) {
            boolean isPositioned = writeTextCommand(text, (PdfType0Font) pdfFont, glyphsOffset);
            // A non-zero character spacing makes the computed width differ from the real advance,
            // so the origin is not advanced then.
            boolean wrongGlyphsPosition = pdfContext.getGraphicContext().getCharacterSpacing() != 0.0f;
            if (!isPositioned && !wrongGlyphsPosition) {
                TrueTypeFont trueTypeFont = (TrueTypeFont) ((FontWrapper) pdfContext.getGraphicContext().getFont()).getTrueTypeFont();
                // Moves the saved origin to the end of the run, so a following run starting there
                // needs no move operator.
                textOriginX += trueTypeFont.getStringWidth(text, pdfContext.getGraphicContext().getFontSize());
            }
        } else {
            writeOneByteText(text, (PdfTrueTypeFont) pdfFont);
        }

        endTextObject();
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.WriteTextCommand(string,PdfType0Font,IList<CharacterInfo>)")
    private boolean writeTextCommand(String text, PdfType0Font pdfFont, IGenericList<CharacterInfo> glyphsOffset) {
        stream.writeWithSpace("[");
        boolean result = false;
        if (Strings.indexOf(pdfFont.getName(), "MicrosoftNewTaiLue") != -1) {
            text = Strings.replace(text, "\u19b5", "\u19b5\u25cc");
            text = Strings.replace(text, "\u19b6", "\u19b6\u25cc");
            text = Strings.replace(text, "\u19b7", "\u19b7\u25cc");
            text = Strings.replace(text, "\u19ba", "\u19ba\u25cc");
        }

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            stream.writeString("(");
            result |= pdfFont.writeChar(c, stream.getWriter());

            stream.writeWithSpace(")");
            // Offsets are converted into thousandths of the font size with the sign flipped, as TJ
            // numbers expect. An offset of 1.2 at size 12 writes -100, which moves the next glyph
            // right.
            String sign = Strings.format(CommonConstants.defaultCulture, "{0}", new Object[]{Float.valueOf(glyphsOffset.get_Item(i).getOffset() * -1000f / pdfContext.getGraphicContext().getFontSize())});
            stream.writeWithSpace(sign);
        }

        stream.writeWithSpace("]");
        stream.writeWithSpace(textShowingOperator);
        textShowingOperator = "TJ";

        return result;
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Rendering.Pdf.PdfTextWriter.WriteTextMatrix(IDrMatrix)")
    private void writeTextMatrix(DrawingMatrix textMatrix) {
        stream.writeMatrixOperator(textMatrix, "Tm");
    }
}
