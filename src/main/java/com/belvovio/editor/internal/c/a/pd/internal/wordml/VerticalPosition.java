/*
 * Models a vertical anchor-position node with the same shape as HorizontalPosition: one
 * relativeFrom attribute and one "wp"-prefixed posOffset child, both in the word-processing
 * drawing namespace. The relativeFrom int is turned into text only when getAttributes runs,
 * through this class's own nested Converter2, whose codes follow a vertical list of reference
 * frames.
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

@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SWPpositionV")
@ApiType
public class VerticalPosition implements XmlNode
{
private @ApiField @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SWPpositionV._posOffset")
PosOffset posOffset;
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPpositionV.PosOffset")
public final PosOffset getPosOffset()
{
    return this.posOffset;
}
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPpositionV.PosOffset")
public final void setPosOffset(PosOffset value)
{
    this.posOffset = value;
}
/**
 * Defaults to 0, which falls to the converter's default branch, so a node whose code was never set
 * writes an empty relativeFrom value.
 */
private @ApiField @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SWPpositionV._relativeFrom")
int relativeFrom;
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPpositionV.RelativeFrom")
public final int getRelativeFrom()
{
    return this.relativeFrom;
}
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPpositionV.RelativeFrom")
public final void setRelativeFrom(int value)
{
    this.relativeFrom = value;
}

@Override
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWPpositionV.GetAttributes()")
@ApiMember
public final XmlWordAttribute[] getAttributes()
{
    List2<XmlWordAttribute> attrs = new List2<XmlWordAttribute>();
    // The unqualified Converter2 resolves to VerticalPosition.Converter2; the horizontal table
    // would turn code 1 into "character" instead of "bottomMargin".
    attrs.addItem(new XmlWordAttribute(Strings.empty, "relativeFrom", Converter2.convert(relativeFrom), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
    return attrs.toArray(new XmlWordAttribute[0]);
}

@Override
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWPpositionV.GetElements()")
@ApiMember
public final XmlWordElement[] getElements()
{
    // The held PosOffset goes in unchanged; if none was set, the single element entry carries
    // null.
    return new XmlWordElement[] {new XmlWordElement("wp", "posOffset", posOffset, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing")};
}

/** 
 Maps vertical relative-from values to their attribute strings.
*/
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SWPpositionV.Converter")
@ApiStatic
public static class Converter2
{
/**
 * Codes 1 through 8 map to names in alphabetical order; for example 6 returns "page" and 7 returns
 * "paragraph".
 */
@ApiType
@ApiStatic
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWPpositionV.Converter.Convert(VRelativeFromEnum)")
public static String convert(int value)
{
    switch (value)
    {
        case 1:
            return "bottomMargin";
        case 2:
            return "insideMargin";
        case 3:
            return "line";
        case 4:
            return "margin";
        case 5:
            return "outsideMargin";
        case 6:
            return "page";
        case 7:
            return "paragraph";
        case 8:
            return "topMargin";
        // Codes outside 1 to 8 return an empty string rather than failing, so an unknown code
        // shows up only as empty attribute text.
        default:
            return Strings.empty;
    }
}
}
}
