/*
 * Turns a CSS font-stretch keyword into an ordinal from 1 to 9 with a chain of equality tests in
 * keyword order. The FontProperties constructor uses it to fill its stretch field. A value that
 * matches none of the nine keywords raises ArgumentException instead of falling back to a default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontproperties;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

/**
 * Holds no state; the single static method is the whole API.
 */
@ApiStatic
@DocReference(value = "T:Aspose.Html.Rendering.Fonts.Properties.FontStretchConverter")
@ApiType
public class FontStretchConverter
{
    // #region Methods

    // Maps the stretch keywords, from ultra-condensed to ultra-expanded, to 1..9
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Fonts.Properties.FontStretchConverter.Convert(CSSValue)")
    public static int convert(CSSValue value)
    {
        // Each check returns on its first match, comparing through CSSValue.op_Equality.
        if (CSSValue.op_Equality(value, CSSKeywords.ULTRA_CONDENSED))
        {
            return 1;
        }

        if (CSSValue.op_Equality(value, CSSKeywords.EXTRA_CONDENSED))
        {
            return 2;
        }

        if (CSSValue.op_Equality(value, CSSKeywords.CONDENSED))
        {
            return 3;
        }

        if (CSSValue.op_Equality(value, CSSKeywords.SEMI_CONDENSED))
        {
            return 4;
        }

        // Normal sits at the midpoint, so codes below 5 are condensed and codes above 5 are
        // expanded; semi-expanded, for instance, gives 6.
        if (CSSValue.op_Equality(value, CSSKeywords.NORMAL))
        {
            return 5;
        }

        if (CSSValue.op_Equality(value, CSSKeywords.SEMI_EXPANDED))
        {
            return 6;
        }

        if (CSSValue.op_Equality(value, CSSKeywords.EXPANDED))
        {
            return 7;
        }

        if (CSSValue.op_Equality(value, CSSKeywords.EXTRA_EXPANDED))
        {
            return 8;
        }

        if (CSSValue.op_Equality(value, CSSKeywords.ULTRA_EXPANDED))
        {
            return 9;
        }

        // Reached by any value outside the nine keywords, so callers must pass one of them or
        // handle the exception.
        throw new ArgumentException("Unknown identifier value.", "value");
    }

    // #endregion
}
