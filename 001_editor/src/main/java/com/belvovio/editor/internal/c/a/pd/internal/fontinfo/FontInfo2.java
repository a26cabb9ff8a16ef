/*
 * Turns a computed style into the arguments of a font declaration, with one static reader per
 * property. Each reader substitutes a default when the style has no value: families default to a
 * single sans-serif entry and size to 7500. Weight, stretch and text decoration default to
 * INITIAL, and style defaults to NORMAL. The ligature feature list is fixed at common ligatures
 * plus contextual, whatever the style says.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontinfo;

import com.belvovio.editor.internal.c.a.pd.internal.encodings.ComputedStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.CssFunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/// <summary>
/// Font declaration built from the font properties of a computed style.
/// </summary>
public class FontInfo2 extends FontDeclaration
{
    public FontInfo2(ComputedStyle2 computedStyle)
    {
        super(FontInfo2.getFontFamilies(computedStyle), FontInfo2.getFontWeight(computedStyle),
            FontInfo2.getFontStretch(computedStyle), FontInfo2.getFontStyle(computedStyle),
            FontInfo2.getFontSize(computedStyle),
            new CSSValueList(new CSSValue[]{CssValueConstants.COMMON_LIGATURES, CssValueConstants.CONTEXTUAL}),
            FontInfo2.getTextDecoration(computedStyle));
    }

    private static CSSValue getFontStyle(ComputedStyle2 computedStyle)
    {
        CSSValue v = computedStyle.getPropertyValue(CssPropertyIds.FONT_STYLE);
        // A missing or INITIAL font-style becomes NORMAL, and OBLIQUE is collapsed to ITALIC; any
        // other value, such as ITALIC, passes through unchanged.
        if (v == null || CSSValue.op_Equality(v, CssValueConstants.INITIAL))
        {
            return CssValueConstants.NORMAL;
        }

        if (CSSValue.op_Equality(v, CssValueConstants.OBLIQUE))
        {
            return CssValueConstants.ITALIC;
        }

        return v;
    }

    /// <summary>
    /// Font size in thousandths of a point.
    /// </summary>
    private static int getFontSize(ComputedStyle2 computedStyle)
    {
        CSSValue value = computedStyle.getPropertyValue(CssPropertyIds.FONT_SIZE);
        if (value == null)
        {
            // 7500 thousandths is 7.5 points.
            return 7500;
        }

        // The value is converted to points and scaled by 1000 before conversion to int; for
        // example, a 12pt size gives 12000.
        return TypeHelper.castToInt32(
            UnitConverter.convert(value, null, StringUtil.EMPTY).getValue(UnitType.PT) *
                1000d, 14);
    }

    private static CSSValue getFontWeight(ComputedStyle2 computedStyle)
    {
        CSSValue value = computedStyle.getPropertyValue(CssPropertyIds.FONT_WEIGHT);
        if (value == null)
        {
            // Weight, stretch and text decoration share this pattern: only a missing value is
            // replaced with INITIAL, while any computed value, including INITIAL itself, is kept.
            return CssValueConstants.INITIAL;
        }

        return value;
    }

    private static CSSValue getFontStretch(ComputedStyle2 computedStyle)
    {
        CSSValue value = computedStyle.getPropertyValue(CssPropertyIds.FONT_STRETCH);
        if (value == null)
        {
            return CssValueConstants.INITIAL;
        }

        return value;
    }

    private static CSSValueList getFontFamilies(ComputedStyle2 computedStyle)
    {
        CSSValue v = computedStyle.getPropertyValue(CssPropertyIds.FONT_FAMILY);
        if (v == null)
        {
            // The fallback is a one-entry list holding the value that CssFunctionValue.create
            // builds from the name sans-serif.
            return new CSSValueList(
                new CSSValue[]{CssFunctionValue.create("sans-serif")});
        }
        else
        {
            // The computed font-family must be a CSSValueList here; any other value type makes
            // this cast throw ClassCastException.
            return (CSSValueList) v;
        }
    }

    private static CSSValue getTextDecoration(ComputedStyle2 computedStyle)
    {
        CSSValue value = computedStyle.getPropertyValue(CssPropertyIds.TEXT_DECORATION);
        if (value == null)
        {
            return CssValueConstants.INITIAL;
        }

        return value;
    }
}
