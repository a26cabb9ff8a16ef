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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

/**
 * Representing a CSS border-left-style property.
 */
@DocReference(reference = "T:Aspose.Html.Dom.Css.Engine.Property.BorderLeftStyleProperty")
@ApiType
public class BorderLeftStyleProperty extends IdentifierManager {
    /**
     * Shared by every instance; filled once at class load and returned as is by getIdentifiers.
     */
    @ApiField
    @ApiStatic
    @DocReference(reference = "F:Aspose.Html.Dom.Css.Engine.Property.BorderLeftStyleProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // These ten keywords are the full set of identifiers this property accepts.
        values.put("none", CSSKeywords.NONE);
        values.put("hidden", CSSKeywords.HIDDEN);
        values.put("dotted", CSSKeywords.DOTTED);
        values.put("dashed", CSSKeywords.DASHED);
        values.put("solid", CSSKeywords.SOLID);
        values.put("double", CSSKeywords.DOUBLE);
        values.put("groove", CSSKeywords.GROOVE);
        values.put("ridge", CSSKeywords.RIDGE);
        values.put("inset", CSSKeywords.INSET);
        values.put("outset", CSSKeywords.OUTSET);
    }

    /**
     * Gets a value indicating whether the property is inherited.
     * 
     * @return Always false.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Dom.Css.Engine.Property.BorderLeftStyleProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    /**
     * Gets the name of the property.
     * 
     * @return The name of the property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Dom.Css.Engine.Property.BorderLeftStyleProperty.PropertyName")
    public String getPropertyName() {
        return "border-left-style";
    }

    /**
     * Gets the type of the property.
     * 
     * @return The type of the property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Dom.Css.Engine.Property.BorderLeftStyleProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.IDENTIFIER;
    }

    /**
     * Initializes a new instance of the class.
     */

    @DocReference(reference = "M:Aspose.Html.Dom.Css.Engine.Property.BorderLeftStyleProperty.#ctor()")
    @ApiMember
    public BorderLeftStyleProperty() {
    }

    /**
     * Computes the value of the CSS property.
     * 
     * @param element The HTML element for which the CSS property value is computed.
     * @param engine The CSS engine of the computation.
     * @param pseudoElement The associated pseudo element.
     * @param style The current CSS style declaration.
     * @param value The current value of the CSS property.
     * @param index The zero-based index of the property.
     * @return The computed value.
     */

    @Override
    @DocReference(reference = "M:Aspose.Html.Dom.Css.Engine.Property.BorderLeftStyleProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    @ApiMethod
    @ApiMember
    public CSSValue computeValue(Element element, CssEngine engine, String pseudoElement, CSSStyleDeclaration style,
            CSSValue value, int index) {
        // The initial keyword is resolved here to none, the same value getDefaultValue returns.
        // Keep the two in step if the default changes.
        if (CSSValue.op_Equality(value, CSSKeywords.INITIAL)) {
            // Returned before delegating, so the base computation never sees the initial keyword
            // for this property.
            return CSSKeywords.NONE;
        }
        // Every value other than initial, including none and hidden, goes through the base
        // identifier computation.
        return super.computeValue(element, engine, pseudoElement, style, value, index);
    }

    /**
     * Gets the default value of the property.
     * 
     * @return The default value. See <code>none</code>.
     */

    @Override
    @DocReference(reference = "M:Aspose.Html.Dom.Css.Engine.Property.BorderLeftStyleProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // Matches the value computeValue substitutes for initial.
        return CSSKeywords.NONE;
    }

    /**
     * Gets the identifiers of the property.
     * 
     * @return The map containing the identifiers.
     */

    @Override
    @DocReference(reference = "M:Aspose.Html.Dom.Css.Engine.Property.BorderLeftStyleProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }
}
