/*
 * Handles the 'orphans' property, which accepts only an integer. createValue wraps the integer
 * read from the lexical unit in a CssPercentageValue and rejects every other unit type with an
 * invalid-lexical-unit exception. Although the class extends the length manager, it overrides
 * parsing completely, with no unitless-length step, and reports the INTEGER property type. It is
 * inherited, so an element without a declaration takes its parent's value, and its default is a
 * dedicated keyword constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * The 'orphans' CSS property value manager.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.OrphansProperty")
@ApiType
public class OrphansProperty extends LengthManager
{
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OrphansProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // Unlike the other properties here it returns true, so an unset element takes its parent's
        // orphans value.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OrphansProperty.PropertyName")
    public String getPropertyName()
    {
        return "orphans";
    }

    /**
     * Returns the type of this property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.OrphansProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        // Reports INTEGER even though the class derives from the length manager.
        return PropertyType.INTEGER;
    }

    /**
     * Creates a property value based on the supplied CSS primitive value.
     *
     * @param lunit  The lexical unit.
     * @param engine The Engine object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OrphansProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lunit, CssEngine engine)
    {
        // Only lexical unit type 13 (integer) is accepted.
        switch (lunit.getLexicalUnitType())
        {
            case 13:
                // getIntegerValue is read only after the type test has passed, so "orphans: 3"
                // yields a value built from 3; the second constructor argument is passed as it
                // stands.
                return new CssPercentageValue(lunit.getIntegerValue(), 1);

            default:
                // Any unit whose type is not 13, for example a length, throws here with that type
                // code; nothing falls back to superclass parsing.
                throw CssParserUtils.createInvalidLexicalUnitException(lunit.getLexicalUnitType());
        }
    }

    /**
     * Gets default values for this property.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.OrphansProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // The default is a keyword constant, not a value built by createValue, so it never passes
        // through the integer check.
        return CssKeywords.CSSKeywords.DEFAULT_ORPHANS;
    }
}
