/*
 * Holds a two-dimensional position as a pair of LongValue objects and exposes it as a tree node.
 * getAttributes turns both coordinates into text through getValueAsString, while getElements
 * returns nothing, so the node is written as attributes only. Both coordinates must be set before
 * the node is serialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Tree node: Offset
 * 
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SAOffset")
public class Offset implements XmlNode
{
    /**
     * X Position
     * 
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SAOffset._x")
    private LongValue x;
    /**
     * Y Position
     * 
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SAOffset._y")
    private LongValue y;

    /**
     * X Position
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAOffset.X")
    public final LongValue getX()
    {
        return x;
    }

    /**
     * X Position
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAOffset.X")
    public final void setX(LongValue x)
    {
        // The value is stored by reference without a null check, so a null left here only fails
        // later, in getAttributes.
        this.x = x;
    }
    /**
     * Y Position
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAOffset.Y")
    public final LongValue getY()
    {
        return y;
    }

    /**
     * Y Position
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAOffset.Y")
    public final void setY(LongValue y)
    {
        this.y = y;
    }


    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SAOffset.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        // Emits x before y, each with an empty prefix in the DrawingML namespace. If either field
        // is still null, calling getValueAsString on it throws NullPointerException.
        return new XmlWordAttribute[]{new XmlWordAttribute(Strings.EMPTY, "x", x.getValueAsString(), OpenXmlNamespaces.drawingNamespace), new XmlWordAttribute(Strings.EMPTY, "y", y.getValueAsString(), OpenXmlNamespaces.drawingNamespace)};
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SAOffset.GetElements()")
    public final XmlWordElement[] getElements()
    {
        // Offset has no child elements, so an empty array is returned instead of null.
        return new XmlWordElement[]{};
    }
}
