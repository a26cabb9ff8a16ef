package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/// <summary>
/// This class describes the content of a single CSS richness property.
/// </summary>
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.RichnessProperty")
@ApiType
public class RichnessProperty extends LengthManager {
    /// <summary>
    /// Gets the value indicating that the CSS property is inherited.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RichnessProperty.IsInheritedProperty")
    public boolean isInherited() {
        // The property is not inherited, so a child without its own richness gets DEFAULT_VALUE,
        // not its parent's value.
        return false;
    }

    /// <summary>
    /// Gets the name of CSS property.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RichnessProperty.PropertyName")
    public String getPropertyName() {
        return "richness";
    }

    /// <summary>
    /// Gets the property type.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.RichnessProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.NUMBER;
    }

    /// <summary>
    /// Creates a value.
    /// </summary>
    /// <param name="lu">The lexical unit.</param>
    /// <param name="cssEngine">The CSS engine.</param>
    /// <returns>
    /// Returns a css primitive value instance.
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.RichnessProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lu, CssEngine cssEngine) {
        // If value is null, both checks below are skipped and null is returned.
        AbstractCSSPrimitiveValue value = TypeHelper.<AbstractCSSPrimitiveValue>cast(super.createValue(lu, cssEngine), AbstractCSSPrimitiveValue.class);

        if (value != null) {
            // only plain numbers (unit type 1) in the range 0..100 are accepted
            short unit = value.getPrimitiveType();
            // The mask reads the short as an unsigned 16-bit code, so a short of -1 compares as
            // 65535 and is rejected; only code 1 passes. The unit is checked first so that the
            // range check below reads only plain numbers.
            if ((unit & 0xffff) != 1) {
                throw CssParserUtils.createInvalidPropertyValueException(value.getCSSText());
            }
            float f = value.getFloatValue(1);
            // The bounds are inclusive: 0 and 100 pass, while -0.5 and 100.5 throw. Out-of-range
            // input fails here at parse time. Pitch-range is different: it accepts such input when
            // parsing and replaces it when computing.
            if (f < 0 || f > 100) {
                throw CssParserUtils.createInvalidPropertyValueException(value.getCSSText());
            }
        }

        return value;
    }

    /// <summary>
    /// Gets the default value, method should always return instance of CSSPrimitiveValue class as
    /// a value.
    /// </summary>
    /// <returns>The CSSValue instance.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.RichnessProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CssKeywords.CSSKeywords.DEFAULT_VALUE;
    }
}
