/*
 * Holds the settings of a VML fill and renders them as flat attributes, with no child elements.
 * Each field has a plain getter and setter with no checks. Only getAttributes reads the fields
 * together, emitting eight attributes in the VML namespace with an empty prefix. The two int
 * fields become text through enumToString with FillType and FillMethod, while angle and alignshape
 * supply their text through their own value objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SVfill")
public class VmlFill implements XmlNode
{
    /**
     * Must be non-null whenever getAttributes runs, because its text comes from a method call on
     * this object; the constructor starts it as a false BooleanValue.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SVfill._alignshape")
    private BooleanValue alignshape;
    /**
     * getAttributes calls getValueAsString on this object, so if it is set to null, that call
     * throws NullPointerException.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SVfill._angle")
    private SimpleDecimal angle;
    /**
     * Starts null and goes into the color attribute unchanged, with no check or formatting;
     * color2, colors and focus are handled the same way.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SVfill._color")
    private String color;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SVfill._color2")
    private String color2;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SVfill._colors")
    private String colors;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SVfill._focus")
    private String focus;
    /**
     * Holds a raw int that getAttributes reads as a FillMethod value through enumToString. No
     * range check is made, so any int can be stored here.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SVfill._method")
    private int method;
    /**
     * Read as a FillType value in the same way as method; it starts at 0.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SVfill._type")
    private int type;

    /**
     * Sets the defaults that getAttributes relies on: non-null alignshape and angle objects, null
     * strings, and fixed int codes for method and type.
     */
    public VmlFill()
    {
        this.alignshape = new BooleanValue(false);
        // The angle starts as a SimpleDecimal built from a copy of the boxed zero that
        // TypeHelper.box returns.
        this.angle = new SimpleDecimal(TypeHelper.box(0, 9).copy());
        this.color = null;
        this.color2 = null;
        this.colors = null;
        this.focus = null;
        this.method = 4;
        this.type = 0;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Alignshape")
    public final BooleanValue getAlignshape() {
        return this.alignshape;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Alignshape")
    public final void setAlignshape(BooleanValue value) {
        // Stores the value with no null check; a null here fails only later, when getAttributes
        // asks it for its text.
        this.alignshape = value; return; 
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Angle")
    public final SimpleDecimal getAngle() {
        return this.angle;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Angle")
    public final void setAngle(SimpleDecimal value) {
        // Like setAlignshape, this accepts null, which makes the next getAttributes call throw
        // instead of failing here.
        this.angle = value; return; 
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Color")
    public final String getColor() {
        return this.color;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Color")
    public final void setColor(String value) {
        this.color = value; return; 
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Color2")
    public final String getColor2() {
        return this.color2;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Color2")
    public final void setColor2(String value) {
        this.color2 = value; return; 
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Colors")
    public final String getColors() {
        return this.colors;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Colors")
    public final void setColors(String value) {
        this.colors = value; return; 
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Focus")
    public final String getFocus() {
        return this.focus;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Focus")
    public final void setFocus(String value) {
        this.focus = value; return; 
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Method")
    public final int getMethod() {
        return this.method;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Method")
    public final void setMethod(int value) {
        // Stores the code unchecked; whether it matches a FillMethod name is only found out when
        // getAttributes converts it.
        this.method = value; return; 
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Type")
    public final int getType() {
        return this.type;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SVfill.Type")
    public final void setType(int value) {
        this.type = value; return; 
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SVfill.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        // Builds a new array on each call, with all eight attributes in a fixed order: type,
        // color, color2, colors, angle, focus, method, alignshape. The string fields are passed in
        // unchanged even when null, so how a null value is written is left to XmlWordAttribute.
        return new XmlWordAttribute[] { 
            new XmlWordAttribute(Strings.EMPTY, "type", XmlWordAttribute.enumToString(FillType.class, this.type), "urn:schemas-microsoft-com:vml"),
            new XmlWordAttribute(Strings.EMPTY, "color", this.color, "urn:schemas-microsoft-com:vml"),
            new XmlWordAttribute(Strings.EMPTY, "color2", this.color2, "urn:schemas-microsoft-com:vml"),
            new XmlWordAttribute(Strings.EMPTY, "colors", this.colors, "urn:schemas-microsoft-com:vml"),
            new XmlWordAttribute(Strings.EMPTY, "angle", this.angle.getValueAsString(), "urn:schemas-microsoft-com:vml"),
            new XmlWordAttribute(Strings.EMPTY, "focus", this.focus, "urn:schemas-microsoft-com:vml"),
            new XmlWordAttribute(Strings.EMPTY, "method", XmlWordAttribute.enumToString(FillMethod.class, this.method), "urn:schemas-microsoft-com:vml"),
            new XmlWordAttribute(Strings.EMPTY, "alignshape", this.alignshape.getSameValueAsString(), "urn:schemas-microsoft-com:vml")
        };
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SVfill.GetElements()")
    public final XmlWordElement[] getElements()
    {
        // A fill has no child elements, so this returns an empty array.
        return new XmlWordElement[0];
    }
}
