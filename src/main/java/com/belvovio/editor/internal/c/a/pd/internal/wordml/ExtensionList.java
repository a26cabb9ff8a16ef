/*
 * Wraps a single BlipExtension, set through its setter, as a node in the same tree. It contributes
 * no attributes and exactly one child element, so a serializer walking XmlNode passes straight
 * through this node to the extension.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Tree node: Extension List
 * 
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SAextLst")
public class ExtensionList implements XmlNode
{
    /**
     * Extension
     * 
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SAextLst._ext")
    private BlipExtension ext;

    /**
     * Extension
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAextLst.Ext")
    public final BlipExtension getExt()
    {
        return ext;
    }

    /**
     * Extension
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAextLst.Ext")
    public final void setExt(BlipExtension ext)
    {
        this.ext = ext;
    }


    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SAextLst.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        // Returns an empty array rather than null, so callers can iterate over attributes without
        // a null check.
        return new XmlWordAttribute[]{};
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SAextLst.GetElements()")
    public final XmlWordElement[] getElements()
    {
        // Reads the extension through getExt, so the child carries whatever the setter last
        // stored, null included. It is written as an ext element with prefix a in the DrawingML
        // namespace.
        return new XmlWordElement[] {new XmlWordElement("a", "ext", getExt(), OpenXmlNamespaces.drawingNamespace)};
    }
}
