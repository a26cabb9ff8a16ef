/*
 * Holds the four font names of a run (ascii, hAnsi, eastAsia, cs) plus a hint code, and exposes
 * them to the XML writer as attributes through the XmlNode contract. The setters only store
 * values. getAttributes reads the current fields each time it is called, so a setter call made
 * after an earlier serialization changes what the next one emits. The node has no child elements,
 * and isInitialized reports a flag field for the Initializable contract.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

@ApiType
@DocReference(name="T:Aspose.Html.Rendering.Doc.ML.WrFonts")
public class RunFonts implements Initializable, XmlNode
{
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WrFonts._ascii")
    private String ascii;
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WrFonts._cs")
    private String cs;
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WrFonts._fareast")
    private String eastAsia;
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WrFonts._h_ansi")
    private String hAnsi;
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WrFonts._hint")
    private int hint = 3;
    @ApiField
    @DocReference(name="F:Aspose.Html.Rendering.Doc.ML.WrFonts._init")
    private boolean initialized;

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WrFonts.Ascii")
    public final String getAscii()
    {
        return this.ascii;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WrFonts.Ascii")
    public final void setAscii(String value)
    {
        this.ascii = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WrFonts.Cs")
    public final String getCs()
    {
        return this.cs;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WrFonts.Cs")
    public final void setCs(String value)
    {
        this.cs = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WrFonts.Fareast")
    public final String getEastAsia()
    {
        return this.eastAsia;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WrFonts.Fareast")
    public final void setEastAsia(String value)
    {
        this.eastAsia = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WrFonts.HAnsi")
    public final String getHAnsi()
    {
        return this.hAnsi;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WrFonts.HAnsi")
    public final void setHAnsi(String value)
    {
        this.hAnsi = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WrFonts.Hint")
    public final int getHint()
    {
        return this.hint;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name="P:Aspose.Html.Rendering.Doc.ML.WrFonts.Hint")
    public final void setHint(int value)
    {
        this.hint = value;
    }

    @Override
    @ApiMember
    @DocReference(name="M:Aspose.Html.Rendering.Doc.ML.WrFonts.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        // A fresh list is built on every call, so the returned array is a snapshot of the fields
        // at call time.
        List<XmlWordAttribute> attributes = new List<>();
        // Hint goes first and is the only attribute converted from a code. The font names are
        // passed as stored, which is null for any name that was never set.
        attributes.addItem(new XmlWordAttribute("hint", XmlWordAttribute.enumToString(HintType.class, this.hint)));
        attributes.addItem(new XmlWordAttribute("ascii", this.ascii));
        attributes.addItem(new XmlWordAttribute("hAnsi", this.hAnsi));
        attributes.addItem(new XmlWordAttribute("eastAsia", this.eastAsia));
        attributes.addItem(new XmlWordAttribute("cs", this.cs));
        // The zero-length array only supplies the element type for toArray, which the cast then
        // matches.
        return (XmlWordAttribute[]) attributes.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(name="M:Aspose.Html.Rendering.Doc.ML.WrFonts.GetElements()")
    public final XmlWordElement[] getElements()
    {
        // Font information is carried entirely in attributes, so no child elements are produced.
        return new XmlWordElement[0];
    }

    @Override
    @ApiMember
    @DocReference(name="M:Aspose.Html.Rendering.Doc.ML.WrFonts.IsInitilized()")
    public final boolean isInitialized()
    {
        return this.initialized;
    }
}
