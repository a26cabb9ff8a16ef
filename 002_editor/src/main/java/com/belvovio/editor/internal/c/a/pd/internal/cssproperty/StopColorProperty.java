/*
 * Defines the CSS "stop-color" property for the style engine. It is a non-inherited property whose
 * initial value is the BLACK keyword. Its computeValue resolves a missing value, "inherit" or
 * "currentColor" by reading the already computed "color" property of the same element and
 * pseudo-element from the engine. Every other value is handed to BaseProperty's computation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseProperty;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.StopColorProperty")
@ApiType
public class StopColorProperty extends BaseProperty {
    /**
     * Returning false marks stop-color as not inherited. Together with computeValue, even an
     * explicit "inherit" is answered from this element's own computed color rather than from a
     * parent's stop-color.
     */
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StopColorProperty.IsInheritedProperty")
    @Override
    public boolean isInheritedProperty() {
        return false;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StopColorProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "stop-color";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StopColorProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.STOP_COLOR;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StopColorProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    @Override
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElt, CSSStyleDeclaration style,
                                 CSSValue value, int idx) {
        // All three cases give the same answer: the engine's computed value for the property id of
        // PropertyType.COLOR on this same element and pseudo-element. A stop written as
        // currentColor therefore follows that element's color, and so does a stop with no value at
        // all.
        if (value == null || CSSValue.op_Equality(CssKeywords.CSSKeywords.INHERIT, value) || CSSValue.op_Equality(CssKeywords.CSSKeywords.CURRENT_COLOR, value)) {
            return engine.getComputedValue(element, pseudoElt, engine.getPropertyId(PropertyType.COLOR));
        }
        // Any other value, such as a named or numeric colour, is computed by BaseProperty with the
        // same arguments.
        return super.computeValue(element, engine, pseudoElt, style, value, idx);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StopColorProperty.GetDefaultValue()")
    @Override

    public CSSValue getDefaultValue() {
        return CssKeywords.CSSKeywords.BLACK;
    }
}
