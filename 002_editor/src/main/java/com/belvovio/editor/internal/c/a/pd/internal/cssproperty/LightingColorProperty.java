/*
 * Defines the lighting-color CSS property as a plain BaseProperty with no keyword table, a default
 * of WHITE and no inheritance. Its one special step is in computeValue. When no value was given,
 * or the value is currentColor or inherit, the result is taken from the element's computed color
 * property instead of going through the base computation. Every other value is computed by
 * BaseProperty unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseProperty;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.LightingColorProperty")
@ApiType
public class LightingColorProperty extends BaseProperty {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LightingColorProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Returns false. An explicit inherit value is still handled by computeValue below, which
        // resolves it from the color property rather than from a parent's lighting-color.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LightingColorProperty.PropertyName")
    public String getPropertyName() {
        return "lighting-color";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.LightingColorProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.LIGHTING_COLOR;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LightingColorProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue( Element element, CssEngine cssEngine, String name, CSSStyleDeclaration style, CSSValue baseValue,  int fontSize) {
        // Missing or color-referencing values resolve to the element's computed color
        if (baseValue == null || CSSValue.op_Equality(CssKeywords.CSSKeywords.CURRENT_COLOR, baseValue) || CSSValue.op_Equality(CssKeywords.CSSKeywords.INHERIT, baseValue)) {
            // The color property's id is looked up through the engine on each call rather than
            // stored, and the element and name are passed on as received. Because baseValue is
            // tested for null first, the two op_Equality comparisons only run with a non-null
            // value.
            return cssEngine.getComputedValue(element, name, cssEngine.getPropertyId(PropertyType.COLOR));
        }

        return super.computeValue(element, cssEngine, name, style, baseValue, fontSize);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.LightingColorProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Returns the shared WHITE keyword constant rather than building a new value per call.
        return CssKeywords.CSSKeywords.WHITE;
    }
}
