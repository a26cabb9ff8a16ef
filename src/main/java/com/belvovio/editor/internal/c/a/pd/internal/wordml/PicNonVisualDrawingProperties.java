/*
 * Carries the id and name of a picture's non-visual drawing properties and reports both as
 * attributes under the DrawingML picture namespace, with no child elements. Both fields start
 * null. id must be set before getAttributes runs, because its string form comes from calling
 * getValueAsString on it, while name is passed through as is.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SPICNonVisualDrawingProperties")
public class PicNonVisualDrawingProperties implements com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SPICNonVisualDrawingProperties._id")
    private LongValueAttribute id;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SPICNonVisualDrawingProperties._name")
    private String name;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SPICNonVisualDrawingProperties.ID")
    public final LongValueAttribute getId() {
        return id;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SPICNonVisualDrawingProperties.ID")
    public final void setId(LongValueAttribute value) {
        id = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SPICNonVisualDrawingProperties.Name")
    public final String getName() {
        return name;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SPICNonVisualDrawingProperties.Name")
    public final void setName(String value) {
        name = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SPICNonVisualDrawingProperties.GetAttributes()")
    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute[] getAttributes() {
        return new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute[] { new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute(Strings.EMPTY, "id", id.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/picture"), new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute(Strings.EMPTY, "name", name, "http://schemas.openxmlformats.org/drawingml/2006/picture") };
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SPICNonVisualDrawingProperties.GetElements()")
    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement[] getElements() {
        return new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement[] {};
    }
}
