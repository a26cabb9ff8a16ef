/*
 * Represents one relative cubic Bézier segment of an SVG path as six float coordinates: the end
 * point (x, y) and two control points (x1, y1) and (x2, y2). The constructor sets the segment's
 * kind in SVGPathSeg and then stores the coordinates. Getters read the fields directly. Each
 * setter first checks isReadOnly and then routes the change through DOMObject.PropertyUpdater,
 * using a one-element array that carries the value in and out. deepClone builds a separate segment
 * from the current coordinates, while toCurvetoCubicRel returns this same object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.state.ApiState;

@DOMNameAttribute(name = "SVGPathSegCurvetoCubicRel")
@PreservedMember
@DOMObjectAttribute
@ApiMember
@DocReference(
        fromSource = true,
        sourceKind = "origin",
        since = "",
        version = "",
        remarks = "",
        seeAlso = "",
        reference = "T:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel"
)
public class SVGPathSegCurvetoCubicRel extends SVGPathSeg
{

    /**
     * End point of the curve; under the relative "c" command it is an offset from the current
     * point, as are the control points below, not an absolute position.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.x")
    private float x;
    /**
     * x1 and y1 together form the first control point, which shapes the curve as it leaves its
     * start.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.x1")
    private float x1;
    /**
     * x2 and y2 together form the second control point, which shapes the curve as it arrives at
     * the end point.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.x2")
    private float x2;
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.y")
    private float y;
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.y1")
    private float y1;
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.y2")
    private float y2;

    /**
     * Parameters come as end point, first control point, second control point, which is not the
     * order the fields are declared in; for example, (10, 20, 1, 2, 3, 4) gives x=10, y=20, x1=1,
     * y1=2, x2=3, y2=4.
     */
    @ApiType
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.#ctor(float,float,float,float,float,float)")
    public SVGPathSegCurvetoCubicRel(float x, float y, float x1, float y1, float x2, float y2)
    {
        // Passes 7 and the letter "c" to SVGPathSeg before any coordinate is stored; "c" is the
        // SVG path-data command for a relative cubic curveto.
        super(7, "c");
        this.x  = x;
        this.y  = y;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @DOMNameAttribute(name = "x")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            fromSource = true,
            sourceKind = "origin",
            since = "",
            version = "",
            remarks = "",
            seeAlso = "",
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.X"
    )
    public final float getX()
    {
        return x;
    }

    @DOMNameAttribute(name = "x")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            fromSource = true,
            sourceKind = "origin",
            since = "",
            version = "",
            remarks = "",
            seeAlso = "",
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.X"
    )
    public final void setX(float value)
    {
        // The read-only check comes before the holder is built or update is called, so a rejected
        // write never reaches the field.
        if (isReadOnly())
            ExceptionHelper.throwNoModificationAllowedError();
        // Boxes the current value into a one-element array so that PropertyUpdater.update can see
        // the old value and leave a new one in the same slot, because a primitive field cannot be
        // passed by reference.
        Float[] _x = new Float[]{x};
        // The property name passed is the capitalized "X", not the lowercase DOM name "x" used in
        // the annotation.
        DOMObject.PropertyUpdater.update(this, _x, value, "X");
        // Copies what update left in the holder back into the field; x changes only at this step,
        // after update returns.
        x = _x[0];
    }

    @DOMNameAttribute(name = "x1")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            fromSource = true,
            sourceKind = "origin",
            since = "",
            version = "",
            remarks = "",
            seeAlso = "",
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.X1"
    )
    public final float getX1()
    {
        return x1;
    }

    @DOMNameAttribute(name = "x1")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            fromSource = true,
            sourceKind = "origin",
            since = "",
            version = "",
            remarks = "",
            seeAlso = "",
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.X1"
    )
    public final void setX1(float value)
    {
        // Uses the same guard and holder steps as setX, applied to the first control point's x
        // under the name "X1".
        if (isReadOnly())
            ExceptionHelper.throwNoModificationAllowedError();
        Float[] _x = new Float[]{x1};
        DOMObject.PropertyUpdater.update(this, _x, value, "X1");
        x1 = _x[0];
    }

    @DOMNameAttribute(name = "x2")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            fromSource = true,
            sourceKind = "origin",
            since = "",
            version = "",
            remarks = "",
            seeAlso = "",
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.X2"
    )
    public final float getX2()
    {
        return x2;
    }

    @DOMNameAttribute(name = "x2")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            fromSource = true,
            sourceKind = "origin",
            since = "",
            version = "",
            remarks = "",
            seeAlso = "",
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.X2"
    )
    public final void setX2(float value)
    {
        // Guards and updates the second control point's x under the name "X2", with the field
        // written back only after update.
        if (isReadOnly())
            ExceptionHelper.throwNoModificationAllowedError();
        Float[] _x = new Float[]{x2};
        DOMObject.PropertyUpdater.update(this, _x, value, "X2");
        x2 = _x[0];
    }

    @DOMNameAttribute(name = "y")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            fromSource = true,
            sourceKind = "origin",
            since = "",
            version = "",
            remarks = "",
            seeAlso = "",
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.Y"
    )
    public final float getY()
    {
        return y;
    }

    @DOMNameAttribute(name = "y")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            fromSource = true,
            sourceKind = "origin",
            since = "",
            version = "",
            remarks = "",
            seeAlso = "",
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.Y"
    )
    public final void setY(float value)
    {
        // Handles the end point's y under the name "Y" in the same guard, holder and write-back
        // order.
        if (isReadOnly())
            ExceptionHelper.throwNoModificationAllowedError();
        Float[] _x = new Float[]{y};
        DOMObject.PropertyUpdater.update(this, _x, value, "Y");
        y = _x[0];
    }

    @DOMNameAttribute(name = "y1")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            fromSource = true,
            sourceKind = "origin",
            since = "",
            version = "",
            remarks = "",
            seeAlso = "",
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.Y1"
    )
    public final float getY1()
    {
        return y1;
    }

    @DOMNameAttribute(name = "y1")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            fromSource = true,
            sourceKind = "origin",
            since = "",
            version = "",
            remarks = "",
            seeAlso = "",
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.Y1"
    )
    public final void setY1(float value)
    {
        // Handles the first control point's y under the name "Y1".
        if (isReadOnly())
            ExceptionHelper.throwNoModificationAllowedError();
        Float[] _x = new Float[]{y1};
        DOMObject.PropertyUpdater.update(this, _x, value, "Y1");
        y1 = _x[0];
    }

    @DOMNameAttribute(name = "y2")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            fromSource = true,
            sourceKind = "origin",
            since = "",
            version = "",
            remarks = "",
            seeAlso = "",
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.Y2"
    )
    public final float getY2()
    {
        return y2;
    }

    @DOMNameAttribute(name = "y2")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(
            fromSource = true,
            sourceKind = "origin",
            since = "",
            version = "",
            remarks = "",
            seeAlso = "",
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.Y2"
    )
    public final void setY2(float value)
    {
        // Handles the second control point's y under the name "Y2"; as in the other setters, the
        // holder is created from the current field value.
        if (isReadOnly())
            ExceptionHelper.throwNoModificationAllowedError();
        Float[] _x = new Float[]{y2};
        DOMObject.PropertyUpdater.update(this, _x, value, "Y2");
        y2 = _x[0];
    }

    //=================================================================================================================
    // Overrides:

    @Override
    @ApiType
    @ApiMethod
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.Clone()")
    public Object deepClone()
    {
        // Passes the coordinates in constructor order (x, y, x1, y1, x2, y2); passing them in
        // field-declaration order would mix up end and control points. The copy is built by the
        // constructor, so its base-class state is whatever the constructor sets and is not taken
        // from this segment.
        return new SVGPathSegCurvetoCubicRel(x, y, x1, y1, x2, y2);
    }

    @Override
    @ApiState
    @ApiType
    @ApiMethod
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicRel.ToCurvetoCubicRel()")
    public SVGPathSegCurvetoCubicRel toCurvetoCubicRel()
    {
        // Returns this object, not a copy, so any edit made through the result changes this
        // segment.
        return this;
    }

}
