/*
 * Defines the CSS float property on top of UriOrIdentifierManager. It names the property "float",
 * reports it as non-inherited with IDENTIFIER type and a default of the none keyword, and supplies
 * a static identifier table holding none, left and right. When a value is computed, it first asks
 * the engine for the element's computed display value. It forces the result to none when display
 * is the none or contents keyword, and otherwise lets the base manager compute the value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.UriOrIdentifierManager;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FloatProperty")
@ApiType
public class FloatProperty extends UriOrIdentifierManager {

    /**
     * Static, so one table is shared by every instance. It is filled once in the static
     * initializer, and getIdentifiers returns this same reference each time.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FloatProperty.values")
    private static IdentifierMap<CSSValue> identifiers;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FloatProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FloatProperty.PropertyName")
    public String getPropertyName() {
        return "float";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FloatProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.IDENTIFIER;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FloatProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration style, CSSValue value, int property) {

        // Float computes to 'none' when the other property's computed value is one of these two keywords.
        CSSValue displayValue = engine.getComputedValue(element, pseudoElement, engine.getPropertyId(PropertyType.DISPLAY));
        // Display is looked up through the engine for the same element and pseudo-element, so
        // float's result depends on display. For example, display none with a declared float of
        // left yields none here, and the declared value is never consulted.
        if (CSSValue.op_Equality(displayValue, CSSKeywords.DISPLAY_NONE) || CSSValue.op_Equality(displayValue, CSSKeywords.DISPLAY_CONTENTS)) {
            return CSSKeywords.NONE;
        }

        // For any other display value, the declared value, style and property index are passed
        // unchanged to the base manager.
        return super.computeValue(element, engine, pseudoElement, style, value, property);

    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FloatProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the same keyword constant as the table's "none" entry, so an unset float
        // and an explicit none resolve to one object.
        return CSSKeywords.NONE;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FloatProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return identifiers;
    }

    static {
        // Runs once when the class is initialized, so instance methods read an already filled
        // table.
        identifiers = new IdentifierMap<>(CSSValue.class);

        // Add identifiers.
        identifiers.add("none", CSSKeywords.NONE);
        // Left and right are the only non-none keywords registered; any other identifier text has
        // no entry in this table.
        identifiers.add("left", CSSKeywords.LEFT);
        identifiers.add("right", CSSKeywords.RIGHT);
    }
}
