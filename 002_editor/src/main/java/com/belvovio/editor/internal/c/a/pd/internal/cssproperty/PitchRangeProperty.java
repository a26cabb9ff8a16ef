package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/// <summary>
/// This class describes the content of a single CSS pitch-range property.
/// </summary>
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.PitchRangeProperty")
public class PitchRangeProperty extends LengthManager {
    /// <summary>
    /// Gets the value indicating that the CSS property is inherited.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PitchRangeProperty.IsInheritedProperty")
    public boolean isInherited() {
        // The property is inherited, so a child without its own pitch-range takes its parent's
        // computed value.
        return true;
    }

    /// <summary>
    /// Gets the name of CSS property.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PitchRangeProperty.PropertyName")
    public String getPropertyName() {
        return "pitch-range";
    }

    /// <summary>
    /// Gets the property type.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PitchRangeProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.PITCH_RANGE;
    }

    /// <summary>
    /// Computes the value.
    /// </summary>
    /// <param name="elem">The elem.</param>
    /// <param name="engine">The engine.</param>
    /// <param name="pseudo">The pseudo.</param>
    /// <param name="style">The style.</param>
    /// <param name="sv">The sv.</param>
    /// <param name="value">The value.</param>
    /// <returns>
    /// Returns computed value.
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PitchRangeProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element elem, CssEngine engine, String pseudo, CSSStyleDeclaration style, CSSValue sv, int value) {
        // With no specified value, the base class computes the result. The range check below needs
        // a value to read.
        if (sv == null) {
            return super.computeValue(elem, engine, pseudo, style, sv, value);
        }

        // Here sv must be a primitive value, or the cast fails.
        AbstractCSSPrimitiveValue primitiveValue = (AbstractCSSPrimitiveValue) sv;

        // values outside 0..100 fall back to the default
        float f = primitiveValue.getFloatValue(1);
        // The bounds are inclusive: 50 and 100 are returned as the same object, and 150 or -1
        // becomes DEFAULT_VALUE. createValue never checks the range, so this is the only place
        // where out-of-range numbers are handled.
        if (f < 0 || f > 100) {
            return CssKeywords.CSSKeywords.DEFAULT_VALUE;
        }

        return sv;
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PitchRangeProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
    public CSSValue createValue(CssLexicalUnit lu, CssEngine cssEngine) {
        CSSValue sv = super.createValue(lu, cssEngine);

        // inherit is returned before the cast below, so it never has to be a primitive value.
        if (CSSValue.op_Equality(sv, CssKeywords.CSSKeywords.INHERIT)) {
            return sv;
        }

        // Any result other than inherit is treated as a primitive value from here on.
        CSSPrimitiveValue primitiveValue = (CSSPrimitiveValue) (sv);
        short unit = primitiveValue.getPrimitiveType();

        // only plain numbers (unit type 1) are accepted
        if ((unit & 0xffff) != 1) {
            // The unit is checked at parse time and the range at compute time, so a unit mismatch
            // throws here but 150 does not. The message uses the value's toString.
            throw createInvalidValueException(primitiveValue.toString());
        }

        return sv;
    }

    /// <summary>
    /// Gets the default value, method should always return instance of CSSPrimitiveValue class as
    /// a value.
    /// </summary>
    /// <returns>The CSSValue instance.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PitchRangeProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CssKeywords.CSSKeywords.DEFAULT_VALUE;
    }
}
