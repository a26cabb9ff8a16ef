/*
 * Represents one relative smooth cubic Bézier segment of an SVG path using four floats: the end
 * point (x, y) and the second control point (x2, y2). In SVG path data the "s" command takes its
 * first control point from the previous segment, so no first control point is stored here. The
 * constructor sets the segment's kind in SVGPathSeg. Each setter rejects writes on a read-only
 * segment and otherwise passes the value through DOMObject.PropertyUpdater in a one-element array.
 * deepClone copies the four coordinates into a new segment, while toCurvetoCubicSmoothRel returns
 * this object.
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

@DOMNameAttribute(name = "SVGPathSegCurvetoCubicSmoothRel")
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
        reference = "T:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel"
)
public class SVGPathSegCurvetoCubicSmoothRel extends SVGPathSeg
{

    /**
     * End point, stored as an offset from the current point because the command is relative.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.x")
    private float x;
    /**
     * x2 and y2 together form the only stored control point, which shapes the curve as it reaches
     * the end point.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.x2")
    private float x2;
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.y")
    private float y;
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.y2")
    private float y2;

    /**
     * Parameter order is end point first and then control point, so (5, 6, 7, 8) gives x=5, y=6,
     * x2=7, y2=8.
     */
    @ApiType
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.#ctor(float,float,float,float)")
    public SVGPathSegCurvetoCubicSmoothRel(float x, float y, float x2, float y2)
    {
        // Passes 17 and the letter "s" to SVGPathSeg before the coordinates are stored; "s" is the
        // SVG path-data command for a relative smooth cubic curveto.
        super(17, "s");
        this.x  = x;
        this.y  = y;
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
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.X"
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
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.X"
    )
    public final void setX(float value)
    {
        // Rejects the write before any holder is built, so a read-only segment keeps its old x.
        if (isReadOnly())
            ExceptionHelper.throwNoModificationAllowedError();
        // The one-element array lets PropertyUpdater.update receive the old value and leave its
        // result in the same slot.
        Float[] _x = new Float[]{x};
        // The name passed is the capitalized "X", not the DOM name "x".
        DOMObject.PropertyUpdater.update(this, _x, value, "X");
        // The field takes the new value only here, after update has returned.
        x = _x[0];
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
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.X2"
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
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.X2"
    )
    public final void setX2(float value)
    {
        // Applies the same guard, holder and write-back steps to the control point's x under the
        // name "X2".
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
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.Y"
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
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.Y"
    )
    public final void setY(float value)
    {
        // Applies the same steps to the end point's y under the name "Y".
        if (isReadOnly())
            ExceptionHelper.throwNoModificationAllowedError();
        Float[] _x = new Float[]{y};
        DOMObject.PropertyUpdater.update(this, _x, value, "Y");
        y = _x[0];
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
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.Y2"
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
            reference = "P:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.Y2"
    )
    public final void setY2(float value)
    {
        // Applies the same steps to the control point's y under the name "Y2".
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
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.Clone()")
    public Object deepClone()
    {
        // Passes the arguments in constructor order (x, y, x2, y2); declaration order (x, x2, y,
        // y2) would swap the end point's y with the control point's x.
        return new SVGPathSegCurvetoCubicSmoothRel(x, y, x2, y2);
    }

    @Override
    @ApiState
    @ApiType
    @ApiMethod
    @DocReference(reference = "M:Aspose.Html.Dom.Svg.Paths.SVGPathSegCurvetoCubicSmoothRel.ToCurvetoCubicSmoothRel()")
    public SVGPathSegCurvetoCubicSmoothRel toCurvetoCubicSmoothRel()
    {
        // Returns this object, not a copy, so edits made through the result change this segment.
        return this;
    }

}
