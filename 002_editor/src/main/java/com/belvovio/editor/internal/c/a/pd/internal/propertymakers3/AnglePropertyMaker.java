/*
 * Ties an SVG angle value to one named attribute of an SVG element by giving the base maker the
 * SVGAngle type info, the element, the attribute name and a default string. When the base class
 * passes in a new value through the untyped updateValue, it is cast to SVGAngle. The angle it
 * already holds is then updated in place by copying the new angle's string form, so the held
 * SVGAngle object is kept and not replaced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers3;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAngle;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.types.TypeInfo;

/**
 * PropertyMaker for Angle property.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnglePropertyMaker")
public class AnglePropertyMaker extends com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractPropertyMaker {

    /**
     * Two-argument constructor for callers that give no default text.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnglePropertyMaker.#ctor(SVGElement,string)")
    public AnglePropertyMaker(SVGElement element, String attributeName) {
        // Passes "0" as the default string, the same slot the three-argument constructor fills
        // from its caller.
        super(TypeInfo.of(SVGAngle.class), element, attributeName, "0");
    }

    /**
     * Creates AnglePropertyMaker.
     *
     * @param ownerElement   SVGElement
     * @param attributeName Name of the attribute that will be use to hold value
     * @param defaultValue   Default value
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnglePropertyMaker.#ctor(SVGElement,string,string)")
    public AnglePropertyMaker(SVGElement ownerElement, String attributeName, String defaultValue) {
        // Uses the same SVGAngle type info as the two-argument form; only the default text
        // differs.
        super(TypeInfo.of(SVGAngle.class), ownerElement, attributeName, defaultValue);
    }

    /**
     * Updates the value of the Angle.
     *
     * @param newValue new value
     */
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnglePropertyMaker.OnUpdateValue(SVGAngle)")
    protected void onUpdateValue(SVGAngle newValue) {
        ((SVGAngle) this.getValue()).setValueAsString(newValue.getValueAsString());
    }

    // Untyped entry point used by the base class.
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.PrimitiveMakers.AnglePropertyMaker.OnUpdateValue(SVGAngle)")
    protected void updateValue(Object newValue) {
        // The cast throws ClassCastException for any non-SVGAngle value. A null passes the cast,
        // but onUpdateValue then fails when it calls getValueAsString on it.
        onUpdateValue((SVGAngle) newValue);
    }
}
