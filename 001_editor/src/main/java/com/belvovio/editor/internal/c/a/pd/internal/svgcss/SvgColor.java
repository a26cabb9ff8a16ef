/*
 * Represents an SVG color as a CSS value object whose state is four plain fields: a color-type
 * code, an RGB color, an ICC color and a CSS text string. Each field has a public getter and a
 * private setter tagged with the same DOM name, so each DOM name is attached to both a reader and
 * a writer, while other Java classes can only read. The CSS text is stored exactly as given and is
 * not derived from, or kept in step with, the type or color fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgcss;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.RGBColor;

@DOMObjectAttribute
@DOMNameAttribute(name = "SVGColor")
public class SvgColor extends CSSValue {

    /**
     * The four type codes run from 0 to 3, and getColorType returns 0, the unknown code, until
     * setColorType is called, because int fields default to zero.
     */
    @DOMNameAttribute(name = "SVG_COLORTYPE_UNKNOWN")
    public static final int COLOR_TYPE_UNKNOWN = 0;

    @DOMNameAttribute(name = "SVG_COLORTYPE_RGBCOLOR")
    public static final int COLOR_TYPE_RGBCOLOR = 1;

    @DOMNameAttribute(name = "SVG_COLORTYPE_RGBCOLOR_ICCCOLOR")
    public static final int COLOR_TYPE_RGBCOLOR_ICCCOLOR = 2;

    @DOMNameAttribute(name = "SVG_COLORTYPE_CURRENTCOLOR")
    public static final int COLOR_TYPE_CURRENTCOLOR = 3;

    private int colorType;
    private RGBColor rgbColor;
    private SvgIccColor iccColor;
    private String cssText;

    public SvgColor() {
        super(3);
    }

    @DOMNameAttribute(name = "colorType")
    public int getColorType() {
        return colorType;
    }

    @DOMNameAttribute(name = "colorType")
    private void setColorType(int value) {
        colorType = value;
    }

    @DOMNameAttribute(name = "rgbColor")
    public RGBColor getRgbColor() {
        return rgbColor;
    }

    @DOMNameAttribute(name = "rgbColor")
    private void setRgbColor(RGBColor value) {
        rgbColor = value;
    }

    @DOMNameAttribute(name = "iccColor")
    public SvgIccColor getIccColor() {
        return iccColor;
    }

    @DOMNameAttribute(name = "iccColor")
    private void setIccColor(SvgIccColor value) {
        iccColor = value;
    }

    @DOMNameAttribute(name = "setRGBColor")
    public void setRGBColor(String rgbColor){

    }

    @DOMNameAttribute(name = "setRGBColorICCColor")
    public void setRGBColorICCColor(String rgbColor, String iccColor){

    }

    @DOMNameAttribute(name = "setColor")
    public void setColor(int colorType, String rgbColor, String iccColor){

    }

    @Override
    public String getCSSText() {
        return cssText;
    }

    @Override
    public void setCSSText(String value) {
        cssText = value;
    }
}
