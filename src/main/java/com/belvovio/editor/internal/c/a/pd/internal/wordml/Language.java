/*
 * Carries three strings, a main value, an east-Asian value and a bidi value, and presents them to
 * the XML writer as attributes of a node with no children. Each string is set and read
 * independently through its own accessor pair. getAttributes reads all three at call time, so its
 * output reflects the latest setter calls. An initialized flag is reported through the
 * Initializable contract.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wlang")
public class Language implements com.belvovio.editor.internal.c.a.pd.internal.wordml.Initializable, com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wlang._bidi")
    private String bidi;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wlang._fareast")
    private String eastAsia;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wlang._init")
    private boolean initialized;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wlang._val")
    private String value;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlang.Bidi")
    public final String getBidi() {
        return this.bidi;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlang.Bidi")
    public final void setBidi(String value) {
        this.bidi = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlang.Fareast")
    public final String getEastAsia() {
        return this.eastAsia;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlang.Fareast")
    public final void setEastAsia(String value) {
        this.eastAsia = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlang.Val")
    public final String getValue() {
        return this.value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wlang.Val")
    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wlang.IsInitilized()")
    public final boolean isInitialized() {
        return this.initialized;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wlang.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Builds the attributes in the fixed order val, eastAsia, bidi. Fields that were never set
        // are passed on as null, and what happens to a null value is decided by XmlWordAttribute
        // and its consumers.
        List<XmlWordAttribute> elements = new List<XmlWordAttribute>();
        elements.addItem(new XmlWordAttribute("val", this.value));
        elements.addItem(new XmlWordAttribute("eastAsia", this.eastAsia));
        elements.addItem(new XmlWordAttribute("bidi", this.bidi));
        return elements.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wlang.GetElements()")
    public final XmlWordElement[] getElements() {
        // A language node has no child elements, so an empty array is returned rather than null.
        return new XmlWordElement[0];
    }
}
