/*
 * Turns a CSS font-style keyword into the byte code kept in FontProperties.style, using three
 * equality checks; any other value raises ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontproperties;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

@ApiType
@ApiStatic
@DocReference(value = "T:Aspose.Html.Rendering.Fonts.Properties.FontStyleHelper")
public class FontStyleHelper
{
    // #region Methods

    // Maps italic to 1, oblique to 2 and normal to 0
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Rendering.Fonts.Properties.FontStyleHelper.FromCss(CSSValue)")
    public static byte fromCss(CSSValue value)
    {
        // Returns at the first matching keyword, so later checks run only when earlier ones fail.
        if (CSSValue.op_Equality(value, CSSKeywords.ITALIC))
        {
            return 1;
        }

        if (CSSValue.op_Equality(value, CSSKeywords.OBLIQUE))
        {
            return 2;
        }

        if (CSSValue.op_Equality(value, CSSKeywords.NORMAL))
        {
            return 0;
        }

        // There is no default code, so an unrecognised style aborts the caller, for example a
        // FontProperties constructor.
        throw new ArgumentException("Unknown font style.", "value");
    }

    // #endregion
}
