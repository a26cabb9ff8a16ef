package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseProperty;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/// <summary>
///     The "background-color" CSS property, which sets the background color of an element.
/// </summary>
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BackgroundColorProperty")
@ApiType
public class BackgroundColorProperty extends BaseProperty {
    /// <summary>
    ///     Returns <c>True</c>, if the property is inherited; <c>False</c> otherwise.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundColorProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        return false;
    }

    /// <summary>
    ///     The style property much like HTML DOM "background-color" property.
    /// </summary>
    /// <value>
    ///     The style property name.
    /// </value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundColorProperty.PropertyName")
    public String getPropertyName() {
        return "background-color";
    }

    /// <summary>
    ///     Gets the property type.
    /// </summary>
    /// <value>The property type.</value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BackgroundColorProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.COLOR;
    }

    /// <summary>
    ///     A missing or inherited value becomes transparent; the current color keyword is
    ///     computed from the engine's default color value.
    /// </summary>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundColorProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pe, CSSStyleDeclaration target, CSSValue value, int styleId) {
        // inherit is not copied from the parent here. It is treated like a missing value and
        // becomes transparent, the same value getDefaultValue returns.
        if (value == null || CSSValue.op_Equality(CSSKeywords.INHERIT, value)) {
            value = CSSKeywords.TRANSPARENT;
        } else if (CSSValue.op_Equality(CSSKeywords.CURRENT_COLOR, value)) {
            // This returns directly, so the base property's computation is skipped for the current
            // color keyword.
            return engine.getComputedValue(element, pe, engine.getPropertyId(PropertyType.COLOR_VALUE));
        }

        // Both the substituted transparent keyword and every other value pass through the base
        // computation.
        return super.computeValue(element, engine, pe, target, value, styleId);
    }

    /// <summary>
    ///     Gets the default value.
    /// </summary>
    /// <returns>The default value.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BackgroundColorProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CSSKeywords.TRANSPARENT;
    }
}
