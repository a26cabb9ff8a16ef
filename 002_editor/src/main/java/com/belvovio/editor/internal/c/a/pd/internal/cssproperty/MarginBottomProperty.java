/*
 * Describes margin-bottom to the style engine and overrides how its computed value is produced.
 * computeValue first asks the engine for another property's computed value on the same element and
 * pseudo-element. If that value matches any of seven special keywords, it forces a zero
 * percentage. Otherwise it defers to the base manager when the style holds a cascaded declaration
 * for this property, and else copies the computed fallback-length value. The remaining overrides
 * supply the name, type tag, static keyword map and initial value that the base manager and engine
 * consult.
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.MarginBottomProperty")
@ApiType
public class MarginBottomProperty extends LengthOrIdentifierManager {
    /**
     * Shared by all instances and assigned once in the static block; auto is its only entry.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.MarginBottomProperty.values")
    private static IdentifierMap<CSSValue> identifiers;

    static {
        identifiers = new IdentifierMap<CSSValue>(CSSValue.class);
        identifiers.put("auto", CSSKeywords.AUTO);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginBottomProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Reported to the engine as not inherited, as with the other margin managers here.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginBottomProperty.PropertyName")
    public String getPropertyName() {
        return "margin-bottom";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.MarginBottomProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.MARGIN_BOTTOM;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginBottomProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration style,
                                                                                CSSValue value, int id) {
        // For these values the margin is zero.
        CSSValue propertyValue = engine.getComputedValue(element, pseudoElement, engine.getPropertyId(PropertyType.PROPERTY_VALUE));
        // This check runs before the cascaded-declaration check, so it wins even over an explicit
        // declaration. When any of the seven keywords matches, an author's margin-bottom such as
        // 10px is ignored and the zero percentage is returned instead.
        if (CSSValue.op_Equality(propertyValue, CSSKeywords.SPECIAL_VALUE_G)
                || CSSValue.op_Equality(propertyValue, CSSKeywords.SPECIAL_VALUE_A)
                || CSSValue.op_Equality(propertyValue, CSSKeywords.SPECIAL_VALUE_B)
                || CSSValue.op_Equality(propertyValue, CSSKeywords.SPECIAL_VALUE_C)
                || CSSValue.op_Equality(propertyValue, CSSKeywords.SPECIAL_VALUE_D)
                || CSSValue.op_Equality(propertyValue, CSSKeywords.SPECIAL_VALUE_E)
                || CSSValue.op_Equality(propertyValue, CSSKeywords.SPECIAL_VALUE_F))
            return new CssPercentageValue(0.0F, 5);

        // Without a cascaded declaration the value comes from the fallback property.
        CSSProperty property = style.getProperty(id);
        // Both conditions are needed: a property entry can exist in the declaration without being
        // cascaded, and that case also takes the fallback branch. For example, with no
        // margin-bottom entry, getProperty returns null and the result is the computed
        // FALLBACK_LENGTH value for the same element and pseudo-element. The incoming value
        // reaches the base manager unchanged only when the declaration was cascaded.
        if (property != null && property.isCascaded())
            return super.computeValue(element, engine, pseudoElement, style, value, id);
        else
            return engine.getComputedValue(element, pseudoElement, engine.getPropertyId(PropertyType.FALLBACK_LENGTH));
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginBottomProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The initial value is the zero keyword rather than auto.
        return CSSKeywords.ZERO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.MarginBottomProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map without copying it.
        return identifiers;
    }
}
