/*
 * Extends SvgColor with a paint-type code and a URI. Each is held in a field with a public getter
 * and a private setter under the same DOM name, alongside the color fields inherited from
 * SvgColor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgcss;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute(name = "SVGPaint")
public class SvgPaint extends SvgColor {

    @DOMNameAttribute(name = "SVG_PAINTTYPE_UNKNOWN")
    public static final int PAINT_TYPE_UNKNOWN = 0;

    @DOMNameAttribute(name = "SVG_PAINTTYPE_RGBCOLOR")
    public static final int PAINT_TYPE_RGBCOLOR = 1;

    @DOMNameAttribute(name = "SVG_PAINTTYPE_RGBCOLOR_ICCCOLOR")
    public static final int PAINT_TYPE_RGBCOLOR_ICCCOLOR = 2;

    /**
     * Codes 0 to 2 match the SvgColor color-type codes, while the remaining paint kinds (none,
     * current color and the URI forms) run from 101 to 107, so the two ranges do not overlap;
     * current color is 3 in SvgColor but 102 here.
     */
    @DOMNameAttribute(name = "SVG_PAINTTYPE_NONE")
    public static final int PAINT_TYPE_NONE = 101;

    @DOMNameAttribute(name = "SVG_PAINTTYPE_CURRENTCOLOR")
    public static final int PAINT_TYPE_CURRENTCOLOR = 102;

    @DOMNameAttribute(name = "SVG_PAINTTYPE_URI_NONE")
    public static final int PAINT_TYPE_URI_NONE = 103;

    @DOMNameAttribute(name = "SVG_PAINTTYPE_URI_CURRENTCOLOR")
    public static final int PAINT_TYPE_URI_CURRENTCOLOR = 104;

    @DOMNameAttribute(name = "SVG_PAINTTYPE_URI_RGBCOLOR")
    public static final int PAINT_TYPE_URI_RGBCOLOR = 105;

    @DOMNameAttribute(name = "SVG_PAINTTYPE_URI_RGBCOLOR_ICCCOLOR")
    public static final int PAINT_TYPE_URI_RGBCOLOR_ICCCOLOR = 106;

    @DOMNameAttribute(name = "SVG_PAINTTYPE_URI")
    public static final int PAINT_TYPE_URI = 107;

    /**
     * Zero, the unknown paint code, until setPaintType writes it, and it is held separately from
     * the inherited color type.
     */
    private int paintType;
    private String uri;

    @DOMNameAttribute(name = "paintType")
    public int getPaintType() {
        return paintType;
    }

    @DOMNameAttribute(name = "paintType")
    private void setPaintType(int value) {
        paintType = value;
    }

    @DOMNameAttribute(name = "uri")
    public String getUri() {
        return uri;
    }

    @DOMNameAttribute(name = "setUri")
    public void setUri(String value){

    }

    /**
     * Tagged with the same uri DOM name as getUri, while the public setUri carries its own setUri
     * DOM name.
     */
    @DOMNameAttribute(name = "uri")
    private void setUriInternal(String value) {
        uri = value;
    }

    @DOMNameAttribute(name = "setPaint")
    public void setPaint(int paintType, String uri, String rgbColor, String iccColor){

    }
}
