package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

/**
 * Representing a CSS border-image-slice property.
 */
@DocReference(reference = "T:Aspose.Html.Dom.Css.Engine.Property.BorderImageSliceProperty")
@ApiType
public class BorderImageSliceProperty extends LengthOrIdentifierManager {

    /**
     * Shared by every instance and returned as is by getIdentifiers; "fill" is the only identifier
     * registered here.
     */
    @ApiField
    @ApiStatic
    @DocReference(reference = "F:Aspose.Html.Dom.Css.Engine.Property.BorderImageSliceProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        values.put("fill", CSSKeywords.FILL);
    }

    /**
     * Gets a value indicating whether the property is inherited.
     * 
     * @return Always true.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageSliceProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Unlike the other border properties shown, this one reports itself as inherited, which
        // changes how the engine resolves it for child elements.
        return true;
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
    @DocReference(reference = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageSliceProperty.PropertyName")
    public String getPropertyName() {
        return "border-image-slice";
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
    @DocReference(reference = "P:Aspose.Html.Dom.Css.Engine.Property.BorderImageSliceProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.NUMBER_LIST;
    }

    /**
     * Creates the list of values of the CSS property, one per lexical unit.
     * 
     * @param lexicalUnit Specifies the next CSS lexical unit (which may be null).
     * @param engine The CSS engine.
     * @return The value created.
     */

    @Override
    @DocReference(reference = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageSliceProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @ApiMethod
    @ApiMember
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        // A null lexicalUnit yields an empty list. Each unit is parsed separately by the base
        // manager and appended in order.
        CSSValueList list = new CSSValueList();
        while (lexicalUnit != null) {
            CSSValue value;
            // Count and position are not checked here, so "fill" is accepted anywhere in the list
            // and any number of items is kept. An exception from the base parser discards the
            // partial list.
            value = super.createValue(lexicalUnit, engine);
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
    @DocReference(reference = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageSliceProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // A new one-item list is built per call, so callers may modify it freely; the
        // HUNDRED_PERCENT keyword inside is shared.
        return new CSSValueList(new CSSValue[]{CSSKeywords.HUNDRED_PERCENT});
    }

    /**
     * Gets the identifiers of the property.
     * 
     * @return The map containing the identifiers.
     */

    @Override
    @DocReference(reference = "M:Aspose.Html.Dom.Css.Engine.Property.BorderImageSliceProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }
}
