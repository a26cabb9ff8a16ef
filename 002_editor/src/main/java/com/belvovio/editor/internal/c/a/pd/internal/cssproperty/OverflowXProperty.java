package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * The overflow-x Property Class.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.OverflowXProperty")
@ApiType
public class OverflowXProperty extends IdentifierManager {
    /**
    * Values map field.
    */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.OverflowXProperty.values")
    @ApiField
    @ApiStatic
    private static IdentifierMap<CSSValue> values = new IdentifierMap(CSSValue.class);

    /**
    * Static members initializer.
    */
    static {
        // Only these four keywords are mapped for overflow-x. Each lowercase keyword text points
        // at a shared keyword constant, and getIdentifiers hands this map to the base manager.
        values.put("visible", CSSKeywords.VISIBLE);
        values.put("hidden", CSSKeywords.HIDDEN);
        values.put("scroll", CSSKeywords.SCROLL);
        values.put("auto", CSSKeywords.AUTO);
    }

    /**
    * Gets an indicator of whether the inherit Property. By default false.
    */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OverflowXProperty.IsInheritedProperty")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public boolean isInherited() {
        // Reports overflow-x as not inherited. This matches the overflow shorthand and overflow-y.
        return false;
    }

    /**
    * Gets the Property name.
    */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OverflowXProperty.PropertyName")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public String getPropertyName() {
        // Must equal the "overflow-x" literal that OverflowProperty.setValues passes to the
        // handler, or shorthand values would not reach this property.
        return "overflow-x";
    }

    /**
    * Gets the type of the Property.
    */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OverflowXProperty.PropertyType")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType() {
        return PropertyType.IDENTIFIER;
    }

    /**
    * A method for computing the value of the Property.
    *
    * @param e The element.
    * @param css The CSS engine.
    * @param pseudoElement The pseudo element.
    * @param baseStyle The base style declaration.
    * @param value The specified value.
    * @param sc The integer argument passed on to the base computation.
    * @return The CSS value.
    */
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OverflowXProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    @ApiMethod
    @ApiMember
    public CSSValue computeValue(Element e, CssEngine css, String pseudoElement, CSSStyleDeclaration baseStyle, CSSValue value, int sc) {
        // "inherit" resolves to the initial value, not the parent's value. For example,
        // overflow-x: inherit under a parent with hidden still computes to visible.
        if (CSSValue.op_Equality(value, CSSKeywords.INHERIT)) {
            return getDefaultValue();
        }
        // Every other specified value goes to the base computation with the arguments unchanged.
        return super.computeValue(e, css, pseudoElement, baseStyle, value, sc);
    }

    /**
    * Gets the initial value of the Property.
    */
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OverflowXProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // Also returned for "inherit" above. It is one of the mapped keywords.
        return CSSKeywords.VISIBLE;
    }

    /**
    * Gets all default keywords.
    */
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OverflowXProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map itself, so every instance and caller shares the same entries.
        return values;
    }
}
