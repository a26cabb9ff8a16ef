/*
 * Declares the path-building methods of a canvas context for the script binding. DOMNameAttribute
 * maps each one to its script name. arc and ellipse each have two overloads under one name, with
 * and without an anticlockwise flag.
 */
package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

//
//Specifies the methods of canvas elements.
//

@DOMObjectAttribute()
@DOMNoInterfaceObjectAttribute()
public interface ICanvasPathMethods
{
    @DOMNameAttribute(name = "closePath")
    void closePath();

    @DOMNameAttribute(name = "moveTo")
    void moveTo(double x, double y);

    @DOMNameAttribute(name = "lineTo")
    void lineTo(double x, double y);

    /**
     * A quadratic curve takes one control point and an end point; bezierCurveTo takes two control
     * points.
     */
    @DOMNameAttribute(name = "quadraticCurveTo")
    void quadraticCurveTo(double cpx, double cpy, double x, double y);

    @DOMNameAttribute(name = "bezierCurveTo")
    void bezierCurveTo(double cp1x, double cp1y, double cp2x, double cp2y, double x, double y);

    @DOMNameAttribute(name = "arcTo")
    void arcTo(double x1, double y1, double x2, double y2, double radius);

    @DOMNameAttribute(name = "rect")
    void rect(double x, double y, double width, double height);

    /**
     * Both arc overloads carry the same script name, so a call with or without the anticlockwise
     * argument reaches this method name either way.
     */
    @DOMNameAttribute(name = "arc")
    void arc(double x, double y, double radius, double startAngle, double endAngle);

    @DOMNameAttribute(name = "arc")
    void arc(double x, double y, double radius, double startAngle, double endAngle, boolean anticlockwise);

    /**
     * The ellipse overloads share one script name in the same way that the arc overloads do,
     * differing only by the trailing anticlockwise flag.
     */
    @DOMNameAttribute(name = "ellipse")
    void ellipse(double x, double y, double radiusX, double radiusY, double rotation, double startAngle, double endAngle);

    @DOMNameAttribute(name = "ellipse")
    void ellipse(double x, double y, double radiusX, double radiusY, double rotation, double startAngle, double endAngle, boolean anticlockwise);

}
