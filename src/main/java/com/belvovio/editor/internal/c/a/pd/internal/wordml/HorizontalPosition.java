/*
 * Models a horizontal anchor-position node from the word-processing drawing namespace: one
 * relativeFrom attribute and one posOffset child element, both emitted with that namespace URI.
 * The relativeFrom setting is kept as an int code and turned into attribute text only when
 * getAttributes runs, through the nested Converter2 table. The child element uses the "wp" prefix
 * and wraps the PosOffset object held in the field.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SWPpositionH")
@ApiType
public class HorizontalPosition implements XmlNode
{
private @ApiField @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SWPpositionH._posOffset")
PosOffset posOffset;
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPpositionH.PosOffset")
public final PosOffset getPosOffset()
{
    return this.posOffset;
}
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPpositionH.PosOffset")
public final void setPosOffset(PosOffset value)
{
    this.posOffset = value;
}
/**
 * Defaults to 0, which the converter maps to an empty string, so a node whose code was never set
 * writes relativeFrom with empty text.
 */
private @ApiField @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SWPpositionH._relativeFrom")
int relativeFrom;
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPpositionH.RelativeFrom")
public final int getRelativeFrom()
{
    return this.relativeFrom;
}
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPpositionH.RelativeFrom")
public final void setRelativeFrom(int value)
{
    this.relativeFrom = value;
}

@Override
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWPpositionH.GetAttributes()")
@ApiMember
public final XmlWordAttribute[] getAttributes()
{
    List2<XmlWordAttribute> attrs = new List2<XmlWordAttribute>();
    // Uses the nested HorizontalPosition.Converter2, not the vertical one; the codes differ
    // between them, for example 4 gives "leftMargin" here but "margin" in VerticalPosition.
    attrs.addItem(new XmlWordAttribute(Strings.empty, "relativeFrom", Converter2.convert(relativeFrom), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
    return attrs.toArray(new XmlWordAttribute[0]);
}

@Override
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWPpositionH.GetElements()")
@ApiMember
public final XmlWordElement[] getElements()
{
    // posOffset is passed as is, so a node with no offset set still yields one element entry whose
    // content is null.
    return new XmlWordElement[] {new XmlWordElement("wp", "posOffset", posOffset, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing")};
}

/** 
 Maps horizontal relative-from values to their attribute strings.
*/
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SWPpositionH.Converter")
@ApiStatic
public static class Converter2
{
/**
 * Codes 1 through 8 map to the attribute names in alphabetical order; for example 7 returns "page"
 * and 3 returns "insideMargin".
 */
@ApiType
@ApiStatic
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWPpositionH.Converter.Convert(HRelativeFromEnum)")
public static String convert(int value)
{
    switch (value)
    {
        case 1:
            return "character";
        case 2:
            return "column";
        case 3:
            return "insideMargin";
        case 4:
            return "leftMargin";
        case 5:
            return "margin";
        case 6:
            return "outsideMargin";
        case 7:
            return "page";
        case 8:
            return "rightMargin";
        // Any other code, including the default 0 or a negative value, yields an empty string
        // instead of throwing.
        default:
            return Strings.empty;
    }
}
}
}
