/*
 * Models a DrawingML graphic-data node that wraps one picture shape and a URI string, and exposes
 * them to an XmlNode walker as one attribute and one child element. Both values start null and
 * change only through the setters. getAttributes and getElements read the fields at call time, so
 * they always report whatever was set last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SAgraphicData")
public class GraphicData implements com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SAgraphicData._pic")
    private PictureShape pic;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SAgraphicData._uri")
    private String uri;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAgraphicData.Pic")
    public final PictureShape getPic() {
        return pic;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAgraphicData.Pic")
    public final void setPic(PictureShape value) {
        pic = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAgraphicData.URI")
    public final String getUri() {
        return uri;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAgraphicData.URI")
    public final void setUri(String value) {
        uri = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SAgraphicData.GetAttributes()")
    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute[] getAttributes() {
        return new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute[] { new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute(Strings.EMPTY, "uri", uri, "http://schemas.openxmlformats.org/drawingml/2006/main") };
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SAgraphicData.GetElements()")
    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement[] getElements() {
        return new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement[] { new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement("pic", "pic", getPic(), "http://schemas.openxmlformats.org/drawingml/2006/picture") };
    }
}
