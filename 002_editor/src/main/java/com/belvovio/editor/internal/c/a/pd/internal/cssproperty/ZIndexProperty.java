/*
 * Defines the CSS "z-index" property on top of the length-or-identifier manager. Auto is its only
 * keyword and its default, and the property is not inherited. createValue lets the base parser
 * build the value, then rejects some primitive results by their type code, throwing an
 * invalid-property-value exception. Parsing a z-index therefore either returns the base result
 * unchanged or throws; it never substitutes another value.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ZIndexProperty")
@ApiType
public class ZIndexProperty extends LengthOrIdentifierManager {

    /**
     * Keyword map with the single entry auto. It is shared by all instances and returned as it is
     * by getIdentifiers.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ZIndexProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);
    static {
        identifiers.put("auto", CssKeywords.AUTO);
    }
    
    /**
     * Not inherited, so an element without its own z-index falls back to the auto default rather
     * than its parent's value.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ZIndexProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ZIndexProperty.PropertyName")
    public String getPropertyName() {
        return "z-index";
    }
    
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ZIndexProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.Z_INDEX;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ZIndexProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit value, CssEngine engine) {
        // The base manager parses the lexical unit first. The checks below only inspect its result
        // and either pass it through or throw.
        CSSValue result = super.createValue(value, engine);

        // Only plain numbers are accepted besides the identifiers
        if (result.getCSSValueType() == 1) {
            // Only results whose value type is 1 get here, and they are cast to a primitive value.
            // Masking with 0xffff compares just the low 16 bits of the primitive type code, and a
            // code of 23 skips all further checks.
            if ((((CSSPrimitiveValue)result).getPrimitiveType() & 0xffff) != 23)
            {
                // If primitiveValue is null, the condition below is false and the result is
                // returned unchanged.
                AbstractCSSPrimitiveValue primitiveValue = 
                        TypeHelper.castTo(
                            result, 
                            AbstractCSSPrimitiveValue.class
                        );
                // Throws when the masked type code is anything other than 1, and also for a
                // percentage even if its code is 1. For example, a primitive with code 1 that is
                // not a percentage passes, while a primitive whose code is neither 1 nor 23 is
                // rejected.
                if (primitiveValue != null
                        && (((primitiveValue.getPrimitiveType()) & 0xffff) != 1
                        || TypeHelper.isInstanceOf(
                                primitiveValue,
                                CssPercentageValue.class
                            ))
                    ) {
                    // The exception carries the value's CSS text, so the error names what was
                    // written.
                    throw CssParserUtils.createInvalidPropertyValueException(
                        primitiveValue.getCSSText()
                    );
                }
            }
        }
        return result;
    }

    /**
     * Auto is both the only registered keyword and the value used when z-index is not set.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ZIndexProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CssKeywords.AUTO;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ZIndexProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return identifiers;
    }

}
