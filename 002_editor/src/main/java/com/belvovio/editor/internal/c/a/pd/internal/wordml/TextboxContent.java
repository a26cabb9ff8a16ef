/*
 * Represents a text-box content node that writes no attributes and exactly one child element, "p",
 * built from the single Paragraph2 it holds. The paragraph is read and replaced through a plain
 * getter and setter pair that store and return the reference as given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SWtxbxContent")
@ApiType
public class TextboxContent implements XmlNode
{
/**
 * Starts null until setParagraph is called; getElements wraps whatever reference is held at call
 * time, null included.
 */
private @ApiField @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SWtxbxContent._p")
Paragraph2 paragraph;
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWtxbxContent.P")
public final Paragraph2 getParagraph()
{
    return this.paragraph;
}
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWtxbxContent.P")
public final void setParagraph(Paragraph2 value)
{
    this.paragraph = value;
}

@Override
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWtxbxContent.GetAttributes()")
@ApiMember
public final XmlWordAttribute[] getAttributes()
{
    return new XmlWordAttribute[0];
}

@Override
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWtxbxContent.GetElements()")
@ApiMember
public final XmlWordElement[] getElements()
{
    // The array always has one entry, even when no paragraph has been set.
    return new XmlWordElement[] {new XmlWordElement("p", paragraph)};
}
}
