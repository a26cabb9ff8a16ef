/*
 * Holds six hexadecimal font signature values, four named usb0 to usb3 and two named csb0 and
 * csb1, each set and read through plain accessors. getAttributes turns them into XML attributes
 * for a node that has no child elements. Every field starts null, and nothing here checks,
 * converts or relates the values. getAttributes passes each one, set or not, straight to an
 * XmlWordAttribute under its lower-case name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(Name = "T:Aspose.Html.Rendering.Doc.ML.Wsig")
@ApiType
public class FontSignature implements XmlNode {

    /**
     * Each of the six LongHexNumber fields is independent: none is derived from another, and a
     * field left unset stays null.
     */
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wsig._csb_0")
    @ApiField
    private LongHexNumber csb0;
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wsig._csb_1")
    @ApiField
    private LongHexNumber csb1;
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wsig._usb_0")
    @ApiField
    private LongHexNumber usb0;
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wsig._usb_1")
    @ApiField
    private LongHexNumber usb1;
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wsig._usb_2")
    @ApiField
    private LongHexNumber usb2;
    @DocReference(Name = "F:Aspose.Html.Rendering.Doc.ML.Wsig._usb_3")
    @ApiField
    private LongHexNumber usb3;

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wsig.Csb0")
    @ApiOverride
    @ApiMember
    public final LongHexNumber getCsb0() {
        return csb0;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wsig.Csb0")
    @ApiOverride
    @ApiMember
    public final void setCsb0(LongHexNumber value) {
        // The reference is stored as given, including null; the same holds for the other five
        // setters.
        csb0 = value;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wsig.Csb1")
    @ApiOverride
    @ApiMember
    public final LongHexNumber getCsb1() {
        return csb1;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wsig.Csb1")
    @ApiOverride
    @ApiMember
    public final void setCsb1(LongHexNumber value) {
        csb1 = value;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wsig.Usb0")
    @ApiOverride
    @ApiMember
    public final LongHexNumber getUsb0() {
        return usb0;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wsig.Usb0")
    @ApiOverride
    @ApiMember
    public final void setUsb0(LongHexNumber value) {
        usb0 = value;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wsig.Usb1")
    @ApiOverride
    @ApiMember
    public final LongHexNumber getUsb1() {
        return usb1;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wsig.Usb1")
    @ApiOverride
    @ApiMember
    public final void setUsb1(LongHexNumber value) {
        usb1 = value;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wsig.Usb2")
    @ApiOverride
    @ApiMember
    public final LongHexNumber getUsb2() {
        return usb2;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wsig.Usb2")
    @ApiOverride
    @ApiMember
    public final void setUsb2(LongHexNumber value) {
        usb2 = value;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wsig.Usb3")
    @ApiOverride
    @ApiMember
    public final LongHexNumber getUsb3() {
        return usb3;
    }

    @DocReference(Name = "P:Aspose.Html.Rendering.Doc.ML.Wsig.Usb3")
    @ApiOverride
    @ApiMember
    public final void setUsb3(LongHexNumber value) {
        usb3 = value;
    }

    @Override
    @DocReference(Name = "M:Aspose.Html.Rendering.Doc.ML.Wsig.GetAttributes()")
    @ApiMember
    public final XmlWordAttribute[] getAttributes() {
        // Builds exactly six attributes in a fixed order: usb0 through usb3 first, then csb0 and
        // csb1. This differs from the field declaration order, which puts the csb fields first, so
        // anything reading the result by position sees the usb values at indexes 0 to 3 and csb0
        // at index 4.
        List2<XmlWordAttribute> list = new List2<XmlWordAttribute>();
        // Each getter's value is handed over as is, so an unset field reaches XmlWordAttribute as
        // null rather than being skipped; the list always has six entries.
        list.addItem(new XmlWordAttribute("usb0", getUsb0()));
        list.addItem(new XmlWordAttribute("usb1", getUsb1()));
        list.addItem(new XmlWordAttribute("usb2", getUsb2()));
        list.addItem(new XmlWordAttribute("usb3", getUsb3()));
        list.addItem(new XmlWordAttribute("csb0", getCsb0()));
        list.addItem(new XmlWordAttribute("csb1", getCsb1()));
        return list.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @DocReference(Name = "M:Aspose.Html.Rendering.Doc.ML.Wsig.GetElements()")
    @ApiMember
    public final XmlWordElement[] getElements() {
        // Always returns a new empty array, so this node contributes no child elements.
        return new XmlWordElement[] {};
    }
}
