package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

/**
 * Representing a CSS border-image-outset property.
 */
@DocReference(reference = "T:Aspose.Html.Dom.Css.Engine.Property.BorderImageOutsetProperty")
@ApiType
public class BorderImageOutsetProperty extends LengthManager {
    /**
     * Gets a value indicating whether the property is inherited.
     * 
     * @return Always false.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageOutsetProperty.IsInheritedProperty")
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
    @DocReference(reference = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageOutsetProperty.PropertyName")
    public String getPropertyName() {
        return "border-image-outset";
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
    @DocReference(reference = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageOutsetProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.LENGTH_LIST;
    }

    /**
     * Creates the list of values of the CSS property, one per lexical unit.
     * 
     * @param lexicalUnit Specifies the next CSS lexical unit (which may be null).
     * @param engine The CSS engine.
     * @return The value created.
     */

    @Override
    @DocReference(reference = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageOutsetProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @ApiMethod
    @ApiMember
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        // A null lexicalUnit yields an empty list, not null. Each unit in the chain is parsed on
        // its own by the length manager and appended in source order, so "1px 2px" gives a
        // two-item list.
        CSSValueList list = new CSSValueList();
        while (lexicalUnit != null) {
            // An exception from the base parser propagates and the partly built list is discarded.
            CSSValue value = super.createValue(lexicalUnit, engine);
            list.add(value);
            lexicalUnit = lexicalUnit.getNextLexicalUnit();
        }
        return list;
    }

    /**
     * Gets the default value of the property.
     * 
     * @return The default value.
     */

    @Override
    @DocReference(reference = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageOutsetProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // A new list is built on every call, so callers may change it without affecting later
        // defaults; only the ZERO keyword inside is shared.
        return new CSSValueList(new CSSValue[]{CSSKeywords.ZERO});
    }
}
