/*
 * Represents a WordprocessingML document node that exposes no attributes and exactly one child
 * element, its body, so any code walking a tree of XmlNode objects through getAttributes and
 * getElements descends from here into the Body.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wdocument")
public class Document2 implements XmlNode
{
    /**
     * Created eagerly and never reassigned here, so getBody and getElements always hand out the
     * same non-null instance.
     */
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wdocument._body")
    private Body body = new Body();

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Wdocument.Body")
    public final Body getBody()
    {
        return body;
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wdocument.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        return new XmlWordAttribute[0];
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wdocument.GetElements()")
    public final XmlWordElement[] getElements()
    {
        // Always yields a one-entry array whose single element is named body.
        List<XmlWordElement> elements = new List<XmlWordElement>();
        elements.addItem(new XmlWordElement("body", body));
        return (XmlWordElement[])elements.toArray(new XmlWordElement[0]);
    }
}
