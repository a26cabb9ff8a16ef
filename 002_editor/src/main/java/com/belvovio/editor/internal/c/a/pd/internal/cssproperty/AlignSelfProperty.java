package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * Property align-self
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.AlignSelfProperty")
public class AlignSelfProperty
    extends IdentifierManager {
    /**
     * The map is shared by all instances and filled once when the class loads. It holds the five
     * align-items keywords plus 'auto'.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.AlignSelfProperty.Values")
    private static final IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static{
        // 'auto' is accepted here but never survives as a computed value. computeValue replaces it
        // with a value taken from another element, or with a fallback default.
        values.put("auto", CssKeywords.CSSKeywords.Auto);
        values.put("flex-start", CssKeywords.CSSKeywords.FlexStart);
        values.put("flex-end", CssKeywords.CSSKeywords.FlexEnd);
        values.put("center", CssKeywords.CSSKeywords.Center);
        values.put("baseline", CssKeywords.CSSKeywords.Baseline);
        values.put("stretch", CssKeywords.CSSKeywords.Stretch);
    }

    /**
     * Gets the indicator of inherits property.
     *
     * @return Return {@code true} if the current property is inherited; otherwise, false.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignSelfProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    /**
     * Gets the name of current property.
     *
     * @return Return the name of current property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignSelfProperty.PropertyName")
    public String getPropertyName() {
        return "align-self";
    }

    /**
     * Gets the type of current property.
     *
     * @return Return the type of current property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.AlignSelfProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.Keyword;
    }

    /**
     * Compute actual value.
     *
     * @param element       The element.
     * @param engine        The current CSS engine.
     * @param pseudoElement The name of pseudo element style or null.
     * @param declaration   The style declaration.
     * @param inputValue    Input value.
     * @param tag           Integer argument forwarded to the base implementation.
     * @return Return the computed value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AlignSelfProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration declaration, CSSValue inputValue, int tag) {
        // Only 'auto' gets special handling. Every other keyword falls through to the base
        // implementation.
        if (CSSValue.op_Equality(inputValue, CssKeywords.CSSKeywords.Auto)) {
            // 'auto' is taken from the parent element, or from the element itself for a pseudo-element
            Element parent = pseudoElement == null ? element.getParentElement() : element;
            // With no element to read from, the result is the default of the manager registered
            // for PropertyType.Identifier. It is not this class's own default, which is 'auto' and
            // would leave the value unresolved.
            if (parent == null) {
                return engine.getValueManager(PropertyType.Identifier).getDefaultValue();
            } else {
                // Passing null as the pseudo-element reads the element's own computed style, not a
                // pseudo-element's. The property index is looked up by PropertyType.Identifier,
                // not by this property's name.
                return engine.getComputedValue(parent,
                    null,
                    engine.getPropertyId(PropertyType.Identifier));
            }
        }
        // Non-'auto' values arrive here unchanged, along with all six arguments, so the base class
        // handles them exactly as for any identifier property.
        return super.computeValue(element, engine, pseudoElement, declaration, inputValue, tag);
    }

    /**
     * Get the default value for current CSS property.
     *
     * @return Return the default value for current CSS property.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AlignSelfProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is 'auto', the one keyword that computeValue resolves from another element
        // instead of passing on.
        return CssKeywords.CSSKeywords.Auto;
    }


    /**
     * Gets list of allowed identifier values for the current property.
     *
     * @return Return list of allowed identifier values for the current property.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.AlignSelfProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // This returns the shared static map itself, not a copy, so changes made through it reach
        // every instance.
        return values;
    }
}
