/*
 * Declares the line, dash and text style properties of a canvas context for the script binding.
 * DOMNameAttribute gives each Java method its script name. A getter and setter that share a name
 * form a single script property.
 */
package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

//
//Specifies the drawing styles for canvas elements.
//

@DOMObjectAttribute()
@DOMNoInterfaceObjectAttribute()
public interface ICanvasDrawingStyles
{
    /**
     * Both the getter and the setter carry the name lineWidth, so scripts read and write it as one
     * property.
     */
    @DOMNameAttribute(name = "lineWidth")
    double getLineWidth();

    @DOMNameAttribute(name = "lineWidth")
    void setLineWidth(double value);

    @DOMNameAttribute(name = "lineCap")
    String getLineCap();

    @DOMNameAttribute(name = "lineCap")
    void setLineCap(String value);

    @DOMNameAttribute(name = "lineJoin")
    String getLineJoin();

    @DOMNameAttribute(name = "lineJoin")
    void setLineJoin(String value);

    @DOMNameAttribute(name = "miterLimit")
    double getMiterLimit();

    @DOMNameAttribute(name = "miterLimit")
    void setMiterLimit(double value);

    /**
     * The dash pattern is exposed as two separately named methods, getLineDash and setLineDash,
     * not as a property, because the getter and setter carry different names.
     */
    @DOMNameAttribute(name = "getLineDash")
    double[] getLineDash();

    @DOMNameAttribute(name = "setLineDash")
    void setLineDash( double[] value);

    /**
     * lineDashOffset, unlike the dash pattern, has a shared name and so forms a read-write
     * property.
     */
    @DOMNameAttribute(name = "lineDashOffset")
    double getLineDashOffset();

    @DOMNameAttribute(name = "lineDashOffset")
    void setLineDashOffset(double value);

    /**
     * font, textAlign and textBaseline are plain strings here; nothing in this interface limits
     * their values.
     */
    @DOMNameAttribute(name = "font")
    String getFont();

    @DOMNameAttribute(name = "font")
    void setFont(String value);

    @DOMNameAttribute(name = "textAlign")
    String getTextAlign();

    @DOMNameAttribute(name = "textAlign")
    void setTextAlign(String value);

    @DOMNameAttribute(name = "textBaseline")
    String getTextBaseline();

    @DOMNameAttribute(name = "textBaseline")
    void setTextBaseline(String value);

}
