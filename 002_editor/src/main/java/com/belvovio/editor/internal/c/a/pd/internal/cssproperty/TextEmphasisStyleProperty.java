/*
 * Resolves text-emphasis-style values, which are inherited and default to the none keyword.
 * createValue turns a keyword unit into a shared CSSValue constant found in a static keyword map,
 * and turns a string unit into a new string value. Every other unit type, and any keyword missing
 * from the map, throws. getIdentifiers exposes the same static map that createValue consults.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.StringOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

/**
 * Text-emphasis-style property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisStyleProperty")
@ApiType
public class TextEmphasisStyleProperty extends StringOrIdentifierManager
{

    /**
     * One map shared by every instance. It is filled once when the class loads, and getIdentifiers
     * hands out this same object.
     */
    @ApiField
    @ApiStatic
    @DocReference (value = "F:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisStyleProperty.values")
    private static IdentifierMap<CSSValue> values;
    static
    {
        // Eight keywords, each mapped to a shared CSSKeywords constant, so equal keywords resolve
        // to the same CSSValue instance.
        values = new IdentifierMap<>(CSSValue.class);

        values.put("none", CSSKeywords.NONE);
        values.put("filled", CSSKeywords.FILLED);
        values.put("open", CSSKeywords.OPEN);
        values.put("dot", CSSKeywords.DOT);
        values.put("circle", CSSKeywords.CIRCLE);
        values.put("double-circle", CSSKeywords.DOUBLE_CIRCLE);
        values.put("triangle", CSSKeywords.TRIANGLE);
        values.put("sesame", CSSKeywords.SESAME);
    }


    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference (value = "P:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisStyleProperty.IsInheritedProperty")
    @Override
    public boolean isInheritedProperty()
    {
        // Always true: this property is reported as inherited.
        return true;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference (value = "P:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisStyleProperty.PropertyName")
    @Override
    public String getPropertyName()
    {
        return "text-emphasis-style";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference (value = "P:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisStyleProperty.PropertyType")
    @Override
    public PropertyType getPropertyType()
    {
        // TEXT_EMPHASIS_STYLE, unlike the SHORTHAND type used by border-left, because this manager
        // builds one value per unit through createValue.
        return PropertyType.TEXT_EMPHASIS_STYLE;
    }


    @ApiMethod
    @ApiMember
    @DocReference (value = "M:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisStyleProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @Override
    public CSSValue createValue(CssLexicalUnit value, CssEngine engine)
    {
        // Only two lexical unit types are accepted, 35 and 36. Any other type goes to the default
        // branch and throws.
        switch (value.getLexicalUnitType())
        {
            case 35:
                // The string is passed to the map as given, without lowercasing. A name with no
                // entry gives null here, and the exception built by createInvalidValueException is
                // thrown instead of returning null.
                CSSValue identifier = getIdentifiers().get(value.getStringValue());
                if (identifier == null)
                    throw createInvalidValueException(value.getStringValue());
                return identifier;

            // Any string content is accepted and wrapped in a new value. It is not checked against
            // the keyword map.
            case 36:
                return StringValue.createString(value.getStringValue());

            default:
                // The exception carries the unexpected unit type, which tells the caller which
                // type it passed.
                throw createUnexpectedValueException(value.getLexicalUnitType());
        }
    }

    @ApiMethod
    @ApiMember
    @DocReference (value = "M:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisStyleProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue()
    {
        // Returns the same constant that the "none" entry in values maps to.
        return CSSKeywords.NONE;
    }

    @ApiMethod
    @ApiMember
    @DocReference (value = "M:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisStyleProperty.GetIdentifiers()")
    @Override
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        // Returns the static map itself, so a change made through the result affects every
        // instance.
        return values;
    }
}
