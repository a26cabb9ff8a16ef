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
 * The overflow-y Property Class.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.OverflowYProperty")
@ApiType
public class OverflowYProperty extends IdentifierManager {
    /**
    * Values map field.
    */
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.OverflowYProperty.values")
    @ApiField
    @ApiStatic
    private static IdentifierMap<CSSValue> values = new IdentifierMap(CSSValue.class);

    /**
    * Static members initializer.
    */
    static {
        // This overflow-y map is separate from the overflow-x one, with the same four keywords. A
        // keyword added to one axis must be added to the other by hand.
        values.put("visible", CSSKeywords.VISIBLE);
        values.put("hidden", CSSKeywords.HIDDEN);
        values.put("scroll", CSSKeywords.SCROLL);
        values.put("auto", CSSKeywords.AUTO);
    }

    /**
    * Gets an indicator of whether the inherit Property. By default false.
    */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OverflowYProperty.IsInheritedProperty")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public boolean isInherited() {
        // Reports overflow-y as not inherited, the same as overflow-x.
        return false;
    }

    /**
    * Gets the Property name.
    */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OverflowYProperty.PropertyName")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public String getPropertyName() {
        // Must equal the "overflow-y" literal that OverflowProperty.setValues passes to the
        // handler.
        return "overflow-y";
    }

    /**
    * Gets the type of the Property.
    */
    @Override
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OverflowYProperty.PropertyType")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType() {
        // Uses IDENTIFIER_Y where overflow-x uses IDENTIFIER, so the two axes differ by type as
        // well as by name.
        return PropertyType.IDENTIFIER_Y;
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OverflowYProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    @ApiMethod
    @ApiMember
    public CSSValue computeValue(Element e, CssEngine css, String pseudoElement, CSSStyleDeclaration baseStyle, CSSValue value, int sc) {
        // "inherit" maps to visible, not to the parent's computed value. A child of an element
        // with scroll and inherit gets visible.
        if (CSSValue.op_Equality(value, CSSKeywords.INHERIT)) {
            return getDefaultValue();
        }
        // All other values go unchanged to the base identifier computation.
        return super.computeValue(e, css, pseudoElement, baseStyle, value, sc);
    }

    /**
    * Gets the initial value of the Property.
    */
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OverflowYProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // Also the result for "inherit", and one of the keys in the map above.
        return CSSKeywords.VISIBLE;
    }

    /**
    * Gets all default keywords.
    */
    @Override
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OverflowYProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        // The same static map goes to every caller, so any change to it affects all overflow-y
        // instances.
        return values;
    }
}
