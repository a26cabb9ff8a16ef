/*
 * Represents a TrueType font for PDF output, built on the shared font base class. The constructor
 * creates the font's descriptor and sizes the used-character table. In PDF/A mode it also keeps a
 * font subset. contributeChars feeds every drawn character into that subset. subsetFont, which the
 * descriptor calls while writing, applies the subset to the output stream before the base class
 * does its own work. Characters must therefore be contributed before the descriptor is written for
 * them to reach the subset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.ttf.FontSubset;
import com.belvovio.editor.internal.c.a.pd.internal.ttf.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfContext;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/// <summary>
/// Represents the PDF TrueType font.
/// </summary>
@ApiType
@DocReference("T:Aspose.Html.Rendering.Pdf.Fonts.PdfTrueTypeFont")
public class PdfTrueTypeFont extends PdfFontBase {
    /// <summary>
    /// Represents PDF font subset.
    /// </summary>
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Rendering.Pdf.Fonts.PdfTrueTypeFont.mFontSubset")
    private FontSubset mFontSubset ;

    /// <summary>
    /// Initializes a new instance of the <see cref="PdfTrueTypeFont"/> class.
    /// </summary>
    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Pdf.Fonts.PdfTrueTypeFont.#ctor(PdfContext,FontStyle,ITTFont,PdfFontType)")
    public PdfTrueTypeFont(PdfContext context, int style,TrueTypeFont font, int fontType) {super(context, style, font, fontType);

        // This runs after the base constructor, so the font type is already set when the
        // descriptor's constructor reads it to choose the font-file object.
        setFontDescriptor(new PdfFontDescriptor(context, this));

        setLastChar((char)lastChar);
        // The table has lastChar + 1 entries so that every index from 0 through lastChar is valid;
        // a lastChar of 255 gives 256 flags.
        setUsedChars(new boolean[lastChar + 1]);

        // mFontSubset is created only here, and contributeChars and subsetFont guard on the same
        // check before using it.
        if (isPdfaCompliant()) {
            mFontSubset = font.createSubset(false, false);
        }
    }

    /// <summary>
    /// Builds BaseFontName.
    /// </summary>
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Rendering.Pdf.Fonts.PdfTrueTypeFont.BuildBaseFontName()")
    protected String buildBaseFontName() {
        TextBuilder2 result = new TextBuilder2();
        result.append(getFontName());

        // Both flags are tested first so they give one combined suffix; a bold italic "Arial"
        // yields "Arial,BoldItalic", and a regular one adds no suffix.
        if (isBold() && isItalic()) {
            result.append(",BoldItalic");
        } else if (isBold()) {
            result.append(",Bold");
        } else if (isItalic()) {
            result.append(",Italic");
        }

        return result.join(" ", Strings.EMPTY).toString();
    }

    /// <summary>
    /// Contributes used characters to the font.
    /// </summary>
    /// <param name="text">String containing the characters used by a drawing routine.</param>
    @Override
    @ApiType
    @ApiMethod
    @DocReference("M:Aspose.Html.Rendering.Pdf.Fonts.PdfTrueTypeFont.ContributeChars(string)")
    public void contributeChars(String text) {
        // Each character is added to the subset one by one, then the base class records the same
        // text; for "Hi", 'H' and 'i' are added.
        if (isPdfaCompliant()) {
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                mFontSubset.addChar(ch);
            }
        }

        super.contributeChars(text);
    }

    /// <summary>
    /// Returns string, representing a font type.
    /// </summary>
    @Override
    @ApiType
    @ApiMethod
    @DocReference("M:Aspose.Html.Rendering.Pdf.Fonts.PdfTrueTypeFont.GetFontTypeString()")
    public String getFontTypeString() {
        // A PDF name, written with its leading slash.
        return "/TrueType";
    }

    /// <summary>
    /// Returns whether PDF is PDF/A compliant.
    /// </summary>
    @ApiField
    @DocReference("M:Aspose.Html.Rendering.Pdf.Fonts.PdfTrueTypeFont.IsPdfaCompliant()")
    private boolean isPdfaCompliant() {
        // The flag is read from the context on every call rather than stored.
        return context.isPdfaCompliant();
    }

    /// <summary>
    /// Makes subset of a font.
    /// </summary>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.Fonts.PdfTrueTypeFont.SubsetFont(Stream)")
    public void subsetFont(Stream stream) {
        if (isPdfaCompliant()) {
            // The subset is written to the stream before the base class handles the same stream.
            mFontSubset.subset(stream,  true, false);
        }

        super.subsetFont(stream);
    }
}
