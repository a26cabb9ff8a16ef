/*
 * Holds the text of a position offset node and reports it as a single attribute named "innertext",
 * with no child elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SWPposOffset")
@ApiType
public class PosOffset implements XmlNode
{
/**
 * Starts as an empty string, so getAttributes has text even if setInnerText is never called; the
 * setter stores its argument without checks, null included.
 */
private @ApiField @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SWPposOffset._val")
String innerText = Strings.empty;
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPposOffset.Val")
public final String getInnerText()
{
    return this.innerText;
}
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPposOffset.Val")
public final void setInnerText(String value)
{
    this.innerText = value;
}

@Override
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWPposOffset.GetAttributes()")
@ApiMember
public final XmlWordAttribute[] getAttributes()
{
    // The text is written exactly as stored, with no parsing or number formatting of the offset.
    return new XmlWordAttribute[] {new XmlWordAttribute("innertext", innerText)};
}

@Override
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWPposOffset.GetElements()")
@ApiMember
public final XmlWordElement[] getElements()
{
    return new XmlWordElement[0];
}
}
