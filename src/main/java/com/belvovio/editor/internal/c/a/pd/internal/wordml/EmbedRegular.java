/*
 * Describes a reference to an embedded regular font that writes three attributes and has no child
 * elements. The values are set through the setters and start as null, with no checks anywhere.
 * getAttributes gives the id the relationships namespace with prefix "r", while fontKey and
 * subsetted stay unqualified.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * Reference to an embedded regular font.
 */
@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.WembedRegular")
public class EmbedRegular implements XmlNode {
    /**
     * Font key.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WembedRegular._fontKey")
    private String fontKey;

    /**
     * Embedded Font File Id.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WembedRegular._id")
    private String id;

    /**
     * Whether the font is subsetted.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.WembedRegular._subsetted")
    private OnOffValue subsetted;

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WembedRegular.FontKey")
    public final String getFontKey() {
        return fontKey;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WembedRegular.FontKey")
    public final void setFontKey(String value) {
        fontKey = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WembedRegular.Id")
    public final String getId() {
        return id;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WembedRegular.Id")
    public final void setId(String value) {
        id = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WembedRegular.Subsetted")
    public final OnOffValue getSubsetted() {
        return subsetted;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.WembedRegular.Subsetted")
    public final void setSubsetted(OnOffValue value) {
        subsetted = value;
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.WembedRegular.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Attribute order is fixed as id, fontKey, subsetted. All three are added even when their
        // values are null.
        List2<XmlWordAttribute> attrs = new List2<XmlWordAttribute>();
        XmlWordAttribute idAttr = new XmlWordAttribute("id", id);
        // The namespace and the "r" prefix qualify the id as a relationship reference (r:id)
        // instead of a plain id attribute.
        idAttr.setNs("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        idAttr.setPrefix("r");
        attrs.addItem(idAttr);
        attrs.addItem(new XmlWordAttribute("fontKey", fontKey));
        // subsetted is passed as the OnOffValue object, not as a string, so a different
        // XmlWordAttribute constructor handles its conversion.
        attrs.addItem(new XmlWordAttribute("subsetted", subsetted));
        return attrs.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.WembedRegular.GetElements()")
    public final XmlWordElement[] getElements() {
        // As a leaf node it returns a new empty array on every call.
        return new XmlWordElement[0];
    }
}
