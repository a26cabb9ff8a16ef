/*
 * Manages the inherited "stroke-miterlimit" property. Parsing is left to the base length manager,
 * and createValue then narrows the result. A primitive value must have primitive type 1 and a
 * value of at least one. Anything else throws with the value's CSS text. The default is the
 * DEFAULT_MITERLIMIT keyword constant.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.StrokeMiterlimitProperty")
@ApiType
public class StrokeMiterlimitProperty extends LengthManager {
    public StrokeMiterlimitProperty() {
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeMiterlimitProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeMiterlimitProperty.PropertyName")
    public String getPropertyName() {
        return "stroke-miterlimit";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.StrokeMiterlimitProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.STROKE_MITERLIMIT;
    }

    /**
     * Accepts a number that is one or greater.
     *
     * @param lu     the lexical unit (current must not be NULL).
     * @param engine the associated CSS engine.
     * @return the new CSS value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StrokeMiterlimitProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
        // When castOrNull gives null, both checks below are skipped and that null is what the
        // method returns.
        AbstractCSSPrimitiveValue value = TypeHelper.castOrNull(super.createValue(lu, engine),
                AbstractCSSPrimitiveValue.class);

        if (value != null) {
            // Only the low 16 bits of the primitive type must equal 1. The value is then read as
            // type 1 and compared with one, so 1 and 4 pass while 0.5 throws.
            if ((value.getPrimitiveType() & 0xFFFF) != 1)
                throw CssParserUtils.createInvalidPropertyValueException(value.getCSSText());

            // values below one are rejected
            if (value.getFloatValue(1) < 1f)
                throw CssParserUtils.createInvalidPropertyValueException(value.getCSSText());
        }

        return value;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.StrokeMiterlimitProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Returns a shared constant, not a new value on each call.
        return CssKeywords.CSSKeywords.DEFAULT_MITERLIMIT;
    }
}
