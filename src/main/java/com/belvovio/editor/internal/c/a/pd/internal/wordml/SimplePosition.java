/*
 * Models a simple-position node that writes two coordinate attributes, x then y, in the
 * word-processing drawing namespace with an empty prefix, and has no child elements. Each
 * coordinate is a LongValue held by reference and rendered through its getValueAsString when
 * getAttributes runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SWPsimplePos")
@ApiType
public class SimplePosition implements XmlNode
{
/**
 * x and y both start null and have no fallback, so each must be set before getAttributes is
 * called.
 */
private @ApiField @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SWPsimplePos._x")
LongValue x;
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPsimplePos.X")
public final LongValue getX()
{
    return this.x;
}
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPsimplePos.X")
public final void setX(LongValue value)
{
    this.x = value;
}
private @ApiField @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SWPsimplePos._y")
LongValue y;
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPsimplePos.Y")
public final LongValue getY()
{
    return this.y;
}
@ApiOverride
@ApiMember
@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SWPsimplePos.Y")
public final void setY(LongValue value)
{
    this.y = value;
}

@Override
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWPsimplePos.GetAttributes()")
@ApiMember
public final XmlWordAttribute[] getAttributes()
{
    List2<XmlWordAttribute> attrs = new List2<XmlWordAttribute>();
    // Dereferences x directly, so an unset x throws NullPointerException here, before y is looked
    // at.
    attrs.addItem(new XmlWordAttribute(Strings.empty, "x", x.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
    // Added after x, so the returned array always has x at index 0 and y at index 1.
    attrs.addItem(new XmlWordAttribute(Strings.empty, "y", y.getValueAsString(), "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
    return attrs.toArray(new XmlWordAttribute[0]);
}

@Override
@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SWPsimplePos.GetElements()")
@ApiMember
public final XmlWordElement[] getElements()
{
    return new XmlWordElement[0];
}
}
