/*
 * Groups five numeric list settings, each a DecimalNumberType, and presents them to the XML writer
 * as child elements of a node that has no attributes of its own. Each setting has its own getter
 * and setter and starts out null. getElements reads the current values when it is called. Two of
 * the children use a single name, while three pass an extra leading name part ("wx" or "aml")
 * through the three-argument XmlWordElement constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WlistPr")
public class ListProperties implements XmlNode {
    /**
     * Like the other four settings, this field starts null and is changed only through its setter.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlistPr._aml_annotation")
    private DecimalNumberType amlAnnotation;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlistPr._ilfo")
    private DecimalNumberType ilfo;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlistPr._ilvl")
    private DecimalNumberType ilvl;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlistPr._wx_font")
    private DecimalNumberType wxFont;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WlistPr._wx_t")
    private DecimalNumberType wxT;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistPr.AmlAnnotation")
    public final DecimalNumberType getAmlAnnotation() {
        return this.amlAnnotation;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistPr.AmlAnnotation")
    public final void setAmlAnnotation(DecimalNumberType value) {
        this.amlAnnotation = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistPr.Ilfo")
    public final DecimalNumberType getIlfo() {
        return this.ilfo;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistPr.Ilfo")
    public final void setIlfo(DecimalNumberType value) {
        this.ilfo = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistPr.Ilvl")
    public final DecimalNumberType getIlvl() {
        return this.ilvl;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistPr.Ilvl")
    public final void setIlvl(DecimalNumberType value) {
        this.ilvl = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistPr.WxFont")
    public final DecimalNumberType getWxFont() {
        return this.wxFont;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistPr.WxFont")
    public final void setWxFont(DecimalNumberType value) {
        this.wxFont = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistPr.WxT")
    public final DecimalNumberType getWxT() {
        return this.wxT;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WlistPr.WxT")
    public final void setWxT(DecimalNumberType value) {
        this.wxT = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlistPr.GetElements()")
    public final XmlWordElement[] getElements() {
        // Emits children in the fixed order ilvl, ilfo, wx t, wx font, aml annotation, which
        // differs from the field declaration order; reordering these calls changes the order of
        // the returned array.
        List<XmlWordElement> elements = new List<XmlWordElement>();
        // Unset settings are added as elements holding null rather than being skipped here, so the
        // array always has five entries.
        elements.addItem(new XmlWordElement("ilvl", this.ilvl));
        elements.addItem(new XmlWordElement("ilfo", this.ilfo));
        // Here the name is split into two strings, "wx" and "t", passed ahead of the value; the
        // font and annotation entries use the same form.
        elements.addItem(new XmlWordElement("wx", "t", this.wxT));
        elements.addItem(new XmlWordElement("wx", "font", this.wxFont));
        elements.addItem(new XmlWordElement("aml", "annotation", this.amlAnnotation));
        return elements.toArray(new XmlWordElement[0]);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WlistPr.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // All data of this node is carried by child elements, so the attribute array is always
        // empty.
        return new XmlWordAttribute[0];
    }
}
