/*
 * Manages border-left-color, a non-inherited color property whose default is the currentColor
 * keyword. computeValue handles a missing value, currentColor or initial by asking the engine for
 * the computed value of the property registered under PropertyType.DEFAULT_COLOR, for the same
 * element and pseudo-element. Any other value is computed by BaseProperty. Because the default is
 * currentColor, an unset border-left-color takes the same fallback path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseProperty;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * 
 * CSS border-left-color property manager.
 * 
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderLeftColorProperty")
public @ApiType class BorderLeftColorProperty extends BaseProperty {
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderLeftColorProperty.IsInheritedProperty")
    public @ApiMethod @ApiMember @ApiOverride boolean isInheritedProperty() {
        return false;
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderLeftColorProperty.PropertyName")
    public @ApiMethod @ApiMember @ApiOverride String getPropertyName() {
        return "border-left-color";
    }

    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderLeftColorProperty.PropertyType")
    public @ApiMethod @ApiMember @ApiOverride PropertyType getPropertyType() {
        return PropertyType.COLOR;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderLeftColorProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public @ApiMethod @ApiMember CSSValue computeValue(Element elt, CssEngine
            eng, String pseudo, CSSStyleDeclaration decl, CSSValue value, int idx) {
        // Missing, currentColor and initial fall back to the engine's default color.
        if (value == null || CSSValue.op_Equality(CssKeywords.CSSKeywords.CURRENT_COLOR, value) || CSSValue.op_Equality(CssKeywords
                .CSSKeywords.INITIAL, value)) {
            // getPropertyId looks up the property id for the DEFAULT_COLOR type, and
            // getComputedValue resolves it for this element; decl and idx are not used on this
            // branch. For example, "border-left-color: initial" gets the same result as
            // currentColor.
            value = eng.getComputedValue(elt, pseudo, eng.getPropertyId(PropertyType.DEFAULT_COLOR));
        } else {
            // Explicit colors, such as a named or rgb value, reach the base computation without
            // being changed by this override.
            value = super.computeValue(elt, eng, pseudo, decl, value, idx);
        }
        return value;
    }

    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderLeftColorProperty.GetDefaultValue()")
    public @ApiMethod @ApiMember CSSValue getDefaultValue() {
        // The keyword is returned as is; it is resolved to an actual color only later, in
        // computeValue.
        return CssKeywords.CSSKeywords.CURRENT_COLOR;
    }
}
