package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * ML implementation of the &lt;v:stroke&gt; element
 */
@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.SVstroke")
public class VmlStroke implements XmlNode
{
    /**
     * The value of the "opacity" attribute
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SVstroke._opacity")
    private String opacity;

    /**
     * The value of the "joinstyle" attribute
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SVstroke._joinStyle")
    private int joinStyle;

    /**
     * The value of the "endcap" attribute
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SVstroke._endCap")
    private int endCap;

    /**
     * The value of the "insetpen" attribute
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SVstroke._insetPen")
    private BooleanValue insetPen = new BooleanValue(false);

    /**
     * The value of the "on" attribute
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SVstroke._on")
    private BooleanValue on = new BooleanValue(true);

    /**
     * The value of the "linestyle" attribute
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SVstroke._lineStyle")
    private int lineStyle;

    /**
     * The value of the "opacity" attribute
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVstroke.Opacity")
    public final String getOpacity()
    {
        return opacity;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVstroke.Opacity")
    public final void setOpacity(String opacity)
    {
        // Kept as text with no parsing or range check, and passed on verbatim.
        this.opacity = opacity;
    }

    /**
     * The value of the "joinstyle" attribute
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVstroke.JoinStyle")
    public final int getJoinStyle()
    {
        return joinStyle;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVstroke.JoinStyle")
    public final void setJoinStyle(int joinStyle)
    {
        // There is no range check. The int is only mapped to a JoinStyle name in getAttributes.
        this.joinStyle = joinStyle;
    }

    /**
     * The value of the "endcap" attribute
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVstroke.EndCap")
    public final int getEndCap()
    {
        return endCap;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVstroke.EndCap")
    public final void setEndCap(int endCap)
    {
        // There is no range check. The int is mapped to an EndCap name only in getAttributes.
        this.endCap = endCap;
    }

    /**
     * The value of the "insetpen" attribute
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVstroke.InsetPen")
    public final BooleanValue getInsetPen()
    {
        return insetPen;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVstroke.InsetPen")
    public final void setInsetPen(BooleanValue insetPen)
    {
        this.insetPen = insetPen;
    }

    /**
     * The value of the "on" attribute
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVstroke.On")
    public final BooleanValue getOn()
    {
        return on;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVstroke.On")
    public final void setOn(BooleanValue on)
    {
        // This field starts as true, unlike insetpen, which starts as false. It must not be null.
        this.on = on;
    }

    /**
     * The value of the "linestyle" attribute
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVstroke.LineStyle")
    public final int getLineStyle()
    {
        return lineStyle;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVstroke.LineStyle")
    public final void setLineStyle(int lineStyle)
    {
        // There is no range check. The int is mapped to a StrokeLineStyle name only in
        // getAttributes.
        this.lineStyle = lineStyle;
    }

    /**
     * Returns the attributes of the element as a collection of XmlWordAttribute objects
     *
     * @return XmlWordAttribute[]
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SVstroke.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        // All six attributes share the VML namespace and an empty prefix.
        final String namespace = "urn:schemas-microsoft-com:vml";
        // Attributes are listed in a fixed order: opacity, joinstyle, endcap, insetpen, on,
        // linestyle. The three int fields become names through enumToString with JoinStyle, EndCap
        // and StrokeLineStyle, and each is 0 until set. Opacity is passed on as the raw string and
        // is null until setOpacity is called. Both BooleanValue fields are dereferenced here, so a
        // null set through setInsetPen or setOn makes this throw NullPointerException.
        return new XmlWordAttribute[] {
                new XmlWordAttribute(Strings.EMPTY, "opacity", opacity, namespace),
                new XmlWordAttribute(Strings.EMPTY, "joinstyle", XmlWordAttribute.enumToString(JoinStyle.class, joinStyle), namespace),
                new XmlWordAttribute(Strings.EMPTY, "endcap", XmlWordAttribute.enumToString(EndCap.class, endCap), namespace),
                new XmlWordAttribute(Strings.EMPTY, "insetpen", insetPen.getSameValueAsString(), namespace),
                new XmlWordAttribute(Strings.EMPTY, "on", on.getSameValueAsString(), namespace),
                new XmlWordAttribute(Strings.EMPTY, "linestyle", XmlWordAttribute.enumToString(StrokeLineStyle.class, lineStyle), namespace)
        };
    }

    /**
     * Returns the child elements of the element as a collection of XmlWordElement objects
     *
     * @return XmlWordElement[]
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SVstroke.GetElements()")
    public final XmlWordElement[] getElements()
    {
        // A stroke has no child elements, so a new empty array is returned on every call.
        return new XmlWordElement[] {
        };
    }
}
