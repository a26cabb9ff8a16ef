package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * w:defaultFonts (Default Font for the Document)
 * This element specifies the fonts which are to be used as defaults within this
 * document if an explicit run font is not used within a run.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WdefaultFonts")
public class WordDefaultFonts implements XmlNode {
    /**
     * Default Latin Text Font
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdefaultFonts._ascii")
    private String ascii;

    /**
     * Default Complex Script Font
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdefaultFonts._cs")
    private String cs;

    /**
     * Default East Asian Text Font
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdefaultFonts._fareast")
    private String eastAsia;

    /**
     * Default High ANSI Text Font
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdefaultFonts._h_ansi")
    private String hAnsi;

    /**
     * Default Font Hint For Ambiguous Char Codes
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WdefaultFonts._hintType")
    private int hintType;

    /**
     * Default Latin Text Font
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdefaultFonts.Ascii")
    public final String getAscii() {
        // Returns the stored reference as set; null until setAscii is called.
        return ascii;
    }

    /**
     * Default Latin Text Font
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdefaultFonts.Ascii")
    public final void setAscii(String value) {
        // No check is made on the value; null or empty is stored as given and emitted as "ascii".
        ascii = value;
    }

    /**
     * Default Complex Script Font
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdefaultFonts.Cs")
    public final String getCs() {
        return cs;
    }

    /**
     * Default Complex Script Font
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdefaultFonts.Cs")
    public final void setCs(String value) {
        // No check is made on the value; it is emitted as the "cs" attribute.
        cs = value;
    }

    /**
     * Default East Asian Text Font
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdefaultFonts.Fareast")
    public final String getEastAsia() {
        return eastAsia;
    }

    /**
     * Default East Asian Text Font
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdefaultFonts.Fareast")
    public final void setEastAsia(String value) {
        // Stored as given and emitted under the attribute name "eastAsia".
        eastAsia = value;
    }

    /**
     * Default High ANSI Text Font
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdefaultFonts.HAnsi")
    public final String getHAnsi() {
        return hAnsi;
    }

    /**
     * Default High ANSI Text Font
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdefaultFonts.HAnsi")
    public final void setHAnsi(String value) {
        // Stored as given and emitted under the attribute name "hAnsi".
        hAnsi = value;
    }

    /**
     * Default Font Hint For Ambiguous Char Codes
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdefaultFonts.HintType")
    public final int getHintType() {
        // Has no initializer, so it is 0 until set.
        return hintType;
    }

    /**
     * Default Font Hint For Ambiguous Char Codes
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WdefaultFonts.HintType")
    public final void setHintType(int value) {
        // Any int is accepted with no range check; getAttributes maps it to a name through
        // HintType's registered names.
        hintType = value;
    }


    /**
     * Get the listing of XML attributes for the XML node.
     *
     * @return Listing of XML attributes for the XML node.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdefaultFonts.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Always yields five attributes in a fixed order: hint, ascii, hAnsi, eastAsia, cs.
        List<XmlWordAttribute> LAttributes = new List<XmlWordAttribute>();
        // hintType is an int, so it is turned into its HintType name here instead of being written
        // as a number.
        LAttributes.addItem(new XmlWordAttribute("hint", XmlWordAttribute.enumToString(HintType.class, this.hintType)));
        // The font name fields are added even when null, so the array length stays five.
        LAttributes.addItem(new XmlWordAttribute("ascii", this.ascii));
        LAttributes.addItem(new XmlWordAttribute("hAnsi", this.hAnsi));
        LAttributes.addItem(new XmlWordAttribute("eastAsia", this.eastAsia));
        LAttributes.addItem(new XmlWordAttribute("cs", this.cs));
        return (XmlWordAttribute[]) LAttributes.toArray(new XmlWordAttribute[0]);
    }

    /**
     * Get the listing of child XML elements of the XML node.
     *
     * @return Listing of XML elements of XML nodes.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WdefaultFonts.GetElements()")
    public final XmlWordElement[] getElements() {
        // w:defaultFonts never has child elements; an empty array, not null, is returned.
        return new XmlWordElement[] {};
    }
}
