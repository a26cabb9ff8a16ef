/*
 * Resolves the border-top-color longhand. computeValue takes a missing value or the currentColor
 * or initial keyword and asks the engine for the computed value of the same key under the property
 * id looked up for PropertyType.INITIAL_COLOR. Every other value goes to the base computation. The
 * default is the currentColor keyword, so a default value passed back into computeValue takes that
 * same fallback branch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderTopColorProperty")
@ApiType
public class BorderTopColorProperty extends BaseProperty {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopColorProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopColorProperty.PropertyName")
    public String getPropertyName() {
        return "border-top-color";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderTopColorProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.COLOR;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopColorProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String key, CSSStyleDeclaration style, CSSValue val, int featureLevel) {
        // A missing value or one of these keywords falls back to the computed color property
        if (val == null || CSSValue.op_Equality(CSSKeywords.CURRENT_COLOR, val) || CSSValue.op_Equality(CSSKeywords.INITIAL, val)) {
            return engine.getComputedValue(element, key, engine.getPropertyId(PropertyType.INITIAL_COLOR));
        }
        // Any other value, such as a named or numeric color, is handed to BaseProperty unchanged.
        return super.computeValue(element, engine, key, style, val, featureLevel);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderTopColorProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Returns the shared keyword constant, which computeValue treats as a request for the
        // fallback color.
        return CSSKeywords.CURRENT_COLOR;
    }
}
