/*
 * Describes margin-left to the style engine and overrides how its computed value is resolved.
 * computeValue works in three steps, in order. First, it returns a zero percentage when another
 * property's computed value is one of seven special keywords. Next, it returns the base manager's
 * result when this property has a cascaded declaration. Otherwise, it returns the computed value
 * of a length property chosen by writing direction. Unlike margin-bottom, this fallback depends on
 * direction: it reads right-length under rtl and left-length otherwise. The name, type tag,
 * keyword map and zero default supply what the base manager needs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSProperty;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.MarginLeftProperty")
@ApiType
public class MarginLeftProperty extends LengthOrIdentifierManager {
    /**
     * Static map created once at class load; auto is its only entry, and every instance returns
     * the same object.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.MarginLeftProperty.values")
    private static IdentifierMap<CSSValue> identifiers;

    static {
        identifiers = new IdentifierMap<CSSValue>(CSSValue.class);
        identifiers.put("auto", CSSKeywords.AUTO);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginLeftProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Reported to the engine as not inherited.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginLeftProperty.PropertyName")
    public String getPropertyName() {
        return "margin-left";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginLeftProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.MARGIN_LEFT;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginLeftProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration style,
                                                                                CSSValue value, int id) {
        // For these values the margin is zero.
        CSSValue propertyValue = engine.getComputedValue(element, pseudoElement, engine.getPropertyId(PropertyType.PROPERTY_VALUE));
        // Checked first, so any of these seven keywords overrides even a cascaded margin-left. The
        // lookup uses the element and pseudo-element passed in, so a pseudo-element is judged by
        // its own computed value.
        if (CSSValue.op_Equality(propertyValue, CSSKeywords.SPECIAL_VALUE_G)
                || CSSValue.op_Equality(propertyValue, CSSKeywords.SPECIAL_VALUE_A)
                || CSSValue.op_Equality(propertyValue, CSSKeywords.SPECIAL_VALUE_B)
                || CSSValue.op_Equality(propertyValue, CSSKeywords.SPECIAL_VALUE_C)
                || CSSValue.op_Equality(propertyValue, CSSKeywords.SPECIAL_VALUE_D)
                || CSSValue.op_Equality(propertyValue, CSSKeywords.SPECIAL_VALUE_E)
                || CSSValue.op_Equality(propertyValue, CSSKeywords.SPECIAL_VALUE_F)) {
            return new CssPercentageValue(0.0F, 5);
        }

        CSSProperty property = style.getProperty(id);
        // A property entry that exists but is not cascaded does not qualify here; it falls through
        // to the direction-based fallback below.
        if (property != null && property.isCascaded()) {
            // The incoming value is passed on unchanged, and the base manager decides how a length
            // or auto is computed.
            return super.computeValue(element, engine, pseudoElement, style, value, id);
        }

        // Without a cascaded declaration the fallback property depends on the direction.
        PropertyType propertyType = CSSValue.op_Equality(style.getPropertyCSSValue(PropertyType.DIRECTION), CSSKeywords.RTL) ?
                PropertyType.RIGHT_LENGTH :
                PropertyType.LEFT_LENGTH;
        // Direction is read through style.getPropertyCSSValue rather than engine.getComputedValue,
        // and any direction value other than rtl, such as ltr, selects left-length. For example,
        // with no margin-left declaration and rtl as the direction, the result is the computed
        // right-length value for this element.
        return engine.getComputedValue(element, pseudoElement, engine.getPropertyId(propertyType));
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginLeftProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The initial value is the zero keyword, not the auto keyword listed in the map.
        return CSSKeywords.ZERO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginLeftProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map itself, not a copy.
        return identifiers;
    }
}
