/*
 * A paint value for SVG that extends SVGColor with a paint type code and a URI. The public static
 * constants define the paint type codes, and two private setters write the fields that the final
 * getters read. Both fields start at their Java defaults, so a new paint reports type 0 and a null
 * URI until a setter runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datatypes;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DOMNameAttribute(name = "SVGPaint")
@DOMObjectAttribute
@DocReference(id = "T:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint")
public class SVGPaint extends SVGColor {
    /**
     * Paint type codes: 0 to 2 cover the unknown and plain color kinds, and 101 to 107 cover the
     * none, current-color and URI kinds. As static final compile-time constants they are inlined
     * into the code that uses them, so changing a value means recompiling that code as well.
     */
    @DOMNameAttribute("SVG_PAINTTYPE_CURRENTCOLOR")
    @ConstantField
    @ApiMember
    @DocReference(id = "F:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.SVG_PAINTTYPE_CURRENTCOLOR")
    public static final int SVG_PAINTTYPE_CURRENTCOLOR = 102;
    @DOMNameAttribute("SVG_PAINTTYPE_NONE")
    @ConstantField
    @ApiMember
    @DocReference(id = "F:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.SVG_PAINTTYPE_NONE")
    public static final int SVG_PAINTTYPE_NONE = 101;
    @DOMNameAttribute("SVG_PAINTTYPE_RGBCOLOR")
    @ConstantField
    @ApiMember
    @DocReference(id = "F:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.SVG_PAINTTYPE_RGBCOLOR")
    public static final int SVG_PAINTTYPE_RGBCOLOR = 1;
    @DOMNameAttribute("SVG_PAINTTYPE_RGBCOLOR_ICCCOLOR")
    @ConstantField
    @ApiMember
    @DocReference(id = "F:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.SVG_PAINTTYPE_RGBCOLOR_ICCCOLOR")
    public static final int SVG_PAINTTYPE_RGBCOLOR_ICCCOLOR = 2;
    @DOMNameAttribute("SVG_PAINTTYPE_UNKNOWN")
    @ConstantField
    @ApiMember
    @DocReference(id = "F:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.SVG_PAINTTYPE_UNKNOWN")
    public static final int SVG_PAINTTYPE_UNKNOWN = 0;
    @DOMNameAttribute("SVG_PAINTTYPE_URI")
    @ConstantField
    @ApiMember
    @DocReference(id = "F:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.SVG_PAINTTYPE_URI")
    public static final int SVG_PAINTTYPE_URI = 107;
    @DOMNameAttribute("SVG_PAINTTYPE_URI_CURRENTCOLOR")
    @ConstantField
    @ApiMember
    @DocReference(id = "F:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.SVG_PAINTTYPE_URI_CURRENTCOLOR")
    public static final int SVG_PAINTTYPE_URI_CURRENTCOLOR = 104;
    @DOMNameAttribute("SVG_PAINTTYPE_URI_NONE")
    @ConstantField
    @ApiMember
    @DocReference(id = "F:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.SVG_PAINTTYPE_URI_NONE")
    public static final int SVG_PAINTTYPE_URI_NONE = 103;
    @DOMNameAttribute("SVG_PAINTTYPE_URI_RGBCOLOR")
    @ConstantField
    @ApiMember
    @DocReference(id = "F:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.SVG_PAINTTYPE_URI_RGBCOLOR")
    public static final int SVG_PAINTTYPE_URI_RGBCOLOR = 105;
    @DOMNameAttribute("SVG_PAINTTYPE_URI_RGBCOLOR_ICCCOLOR")
    @ConstantField
    @ApiMember
    @DocReference(id = "F:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.SVG_PAINTTYPE_URI_RGBCOLOR_ICCCOLOR")
    public static final int SVG_PAINTTYPE_URI_RGBCOLOR_ICCCOLOR = 106;

    /**
     * Holds one of the paint type codes. It starts at 0, which matches SVG_PAINTTYPE_UNKNOWN.
     */
    private int paintType;

    @DOMNameAttribute(name = "paintType")
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.PaintType")
    public final int getPaintType() {
        return paintType;
    }

    @DOMNameAttribute(name = "paintType")
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.PaintType")
    private void setPaintType(final int value) {
        paintType = value;
    }

    /**
     * URI used by the URI-based paint types. It is null until setUri2 stores a value.
     */
    private String uri;

    @DOMNameAttribute(name = "uri")
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.Uri")
    public final String getUri() {
        return uri;
    }

    @DOMNameAttribute(name = "uri")
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.Uri")
    private void setUri2(final String value) {
        uri = value;
    }

    @DOMNameAttribute(name = "setPaint")
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.SetPaint(ushort,string,string,string)")
    public final void setPaint(int paintType, String uri, String rgbColor, String iccColor) {
    }

    @DOMNameAttribute(name = "setUri")
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.Svg.DataTypes.SeemsDeprecated.SVGPaint.SetUri(string)")
    public final void setUri(String uri) {
    }
}
