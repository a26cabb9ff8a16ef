/*
 * Describes the non-inherited text-decoration-color property as a color-typed BaseProperty whose
 * default is the currentColor keyword. Its computeValue resolves a missing value or currentColor
 * by asking the engine for the computed value of the property registered under the COLOR_INITIAL
 * type, on the same element and pseudo-element. Every other value is passed to the base class.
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
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextDecorationColorProperty")
@ApiType
public class TextDecorationColorProperty extends BaseProperty {
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationColorProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationColorProperty.PropertyName")
    public String getPropertyName() {
        return "text-decoration-color";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationColorProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.COLOR;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextDecorationColorProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element e, CssEngine cssEngine, String pseudoElement, CSSStyleDeclaration style,
            CSSValue value, int axis) {
        // Both a null value and the currentColor keyword take this branch. The null test runs
        // first, so op_Equality is never called with null, and the style and axis arguments are
        // not used on this path.
        if (value == null || CSSValue.op_Equality(CSSKeywords.CURRENT_COLOR, value))
            return cssEngine.getComputedValue(e, pseudoElement,
                    cssEngine.getPropertyId(PropertyType.COLOR_INITIAL));

        // Any explicit color other than currentColor is computed by BaseProperty, with the
        // arguments passed on unchanged.
        return super.computeValue(e, cssEngine, pseudoElement, style, value, axis);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextDecorationColorProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the same keyword that computeValue treats specially, so a default that
        // reaches computeValue resolves through the engine lookup there.
        return CSSKeywords.CURRENT_COLOR;
    }
}
