/*
 * Defines the non-inherited "stress" property as a LengthManager whose type is PropertyType.NUMBER
 * and whose initial value is the ZERO_VALUE keyword. createValue lets LengthManager parse the unit
 * first and then narrows the result. Any value that fails the primitive-type check raises an
 * invalid property value error carrying the value's CSS text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.StressProperty")
@ApiType
public class StressProperty extends LengthManager {
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StressProperty.IsInheritedProperty")
    @Override
    public boolean isInheritedProperty() {
        return false;
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StressProperty.PropertyName")
    @Override
    public String getPropertyName() {
        return "stress";
    }

    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StressProperty.PropertyType")
    @Override
    public PropertyType getPropertyType() {
        return PropertyType.NUMBER;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StressProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    @Override
    public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
        CSSValue val = super.createValue(lu, engine);
        // primitive values must be of primitive type 1
        if (val.getCSSValueType() == 1) {
            AbstractCSSPrimitiveValue v = (AbstractCSSPrimitiveValue) val;
            // The mask keeps only the low 16 bits of the primitive type before comparing, so bits
            // above them do not count. For example, a type of 0x10001 passes, while a type of 2
            // throws.
            if ((v.getPrimitiveType() & 0xffff) != 1) {
                throw CssParserUtils.createInvalidPropertyValueException(v.getCSSText());
            }
        }
        return val;

    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StressProperty.GetDefaultValue()")
    @Override
    public CSSValue getDefaultValue() {
        return CssKeywords.CSSKeywords.ZERO_VALUE;
    }
}
