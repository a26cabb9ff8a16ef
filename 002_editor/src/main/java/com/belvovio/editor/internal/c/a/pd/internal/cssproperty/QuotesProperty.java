/*
 * Parses the inherited quotes property, which is either a keyword from the table or a chain of
 * quote strings. createValue switches on the type of the first lexical unit. One type is resolved
 * through getIdentifiers, a second gathers the whole chain into a list of string values, and any
 * other type is rejected. The string branch requires every unit to share the first unit's type and
 * the total count to be even. The default is NONE.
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
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.StringOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.QuotesProperty")
@ApiType
public class QuotesProperty extends StringOrIdentifierManager
{
    /**
     * This static table holds a single entry, so none is the only keyword the keyword branch can
     * return.
     */
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Css.Engine.Property.QuotesProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);
    static {
        values.put("none", CSSKeywords.NONE);
    }

    @Override
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.QuotesProperty.IsInheritedProperty")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public boolean isInheritedProperty() {
        return true;
    }

    @Override
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.QuotesProperty.PropertyName")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public String getPropertyName() {
        return "quotes";
    }

    @Override
    @DocReference("P:Aspose.Html.Dom.Css.Engine.Property.QuotesProperty.PropertyType")
    @ApiOverride
    @ApiMethod
    @ApiMember
    public PropertyType getPropertyType() {
        return PropertyType.QUOTES;
    }

    @Override
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.QuotesProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @ApiMethod
    @ApiMember
    public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine) {
        // The first unit's type is read before anything else, so lexicalUnit must be non-null on
        // entry.
        switch(lexicalUnit.getLexicalUnitType()) {
            case 35:
                // The lookup goes through getIdentifiers rather than the field, so a subclass that
                // overrides getIdentifiers changes which keywords are accepted.
                CSSValue value = getIdentifiers().get(lexicalUnit.getStringValue());
                if(value != null) {
                    return value;
                }

                // A keyword missing from the table, such as auto, is rejected, and the
                // unrecognized string is passed to the exception factory.
                throw createUnexpectedValueException(lexicalUnit.getStringValue());
            case 36:
                // Each unit's string value becomes one StringValue, in chain order.
                CSSValueList list = new CSSValueList();
                while(lexicalUnit != null) {
                    list.add(StringValue.createString(lexicalUnit.getStringValue()));
                    lexicalUnit = lexicalUnit.getNextLexicalUnit();
                    // Only units after the first are checked here, because the switch has already
                    // fixed the first unit's type. For example, a third unit of another type fails
                    // with that unit's type before the pair count is checked.
                    if(lexicalUnit != null && lexicalUnit.getLexicalUnitType() != 36) {
                        throw createUnexpectedValueException(lexicalUnit.getLexicalUnitType());
                    }
                }

                // Quote strings must come in open/close pairs
                if(list.getLength() % 2 == 1) {
                    // For example, three strings give a length of 3, and 3 % 2 == 1, so the error
                    // carries the CSS text of the third, unpaired string. Two or four strings
                    // pass.
                    throw createInvalidValueException(list.get_Item(list.getLength() - 1).getCSSText());
                }

                // At least two strings reach this point: the first unit is always added, and odd
                // counts were rejected above.
                return list;
            default:
                // Any other type of first unit is rejected, and the numeric type value is passed
                // to the exception factory.
                throw createUnexpectedValueException(lexicalUnit.getLexicalUnitType());
        }
    }

    @Override
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.QuotesProperty.GetDefaultValue()")
    @ApiMethod
    @ApiMember
    public CSSValue getDefaultValue() {
        // NONE is also what the none keyword resolves to, so an unset property and an explicit
        // none yield the same constant.
        return CSSKeywords.NONE;
    }

    @Override
    @DocReference("M:Aspose.Html.Dom.Css.Engine.Property.QuotesProperty.GetIdentifiers()")
    @ApiMethod
    @ApiMember
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }
}
