/*
 * Outer graphic node that holds one GraphicData. A frame, its GraphicData and that node's picture
 * shape form a three-level chain that an XmlNode walker can descend. The frame adds no attributes
 * of its own and only forwards its single child.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SAgraphic")
public class GraphicFrame implements com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SAgraphic._graphicData")
    private GraphicData graphicData;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAgraphic.GraphicData")
    public final GraphicData getGraphicData() {
        return graphicData;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAgraphic.GraphicData")
    public final void setGraphicData(GraphicData value) {
        graphicData = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SAgraphic.GetAttributes()")
    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute[] getAttributes() {
        return new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute[] {};
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SAgraphic.GetElements()")
    @Override
    public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement[] getElements() {
        return new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement[] { new com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement("a", "graphicData", graphicData, "http://schemas.openxmlformats.org/drawingml/2006/main") };
    }
}
