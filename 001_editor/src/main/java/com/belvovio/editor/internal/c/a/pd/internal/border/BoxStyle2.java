/*
 * Builds a FontDeclaration from resolved style properties. Two properties are passed through as
 * value lists, one length is converted to an int, and four keyword properties are mapped to
 * CssValueConstants values by the static helpers. Each helper switches on one keyword code and
 * falls back to a fixed default when the code matches no case, so any keyword values yield a full
 * set of arguments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.border;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;

public class BoxStyle2 extends FontDeclaration {
    /// <summary>
    /// Builds the declaration from the resolved style properties.
    /// </summary>
    public BoxStyle2(PropertyResolver style) {
        // Arguments are evaluated left to right, so properties 74, 78, 79, 81, 76, 279 and 80 are
        // resolved in that order. The casts throw if 74 or 279 holds a value of another type.
        super(
            ((CSSValueList) style.resolve(74).getCssValue()),
            resolveOutline(style),
            resolveWidth(style),
            resolveColor(style),
            style.resolve(76).getLength()
                .toInt(),
            ((CSSValueList) style.resolve(279).getCssValue()),
            resolveRadius(style)
        )
            ;
    }

    /**
     * Maps keyword codes of property 78 to the condensed and expanded constants; both 97 and any
     * unmatched code give NORMAL.
     */
    private static CSSValue resolveOutline(PropertyResolver style) {
        switch (style.resolve(78).getKeyword()) {
            case 29:
                return CssValueConstants.CONDENSED;
            case 45:
                return CssValueConstants.EXPANDED;
            case 46:
                return CssValueConstants.EXTRA_CONDENSED;
            case 47:
                return CssValueConstants.EXTRA_EXPANDED;
            case 97:
                return CssValueConstants.NORMAL;
            case 127:
                return CssValueConstants.SEMI_CONDENSED;
            case 128:
                return CssValueConstants.SEMI_EXPANDED;
            case 150:
                return CssValueConstants.ULTRA_CONDENSED;
            case 151:
                return CssValueConstants.ULTRA_EXPANDED;
        }

        return CssValueConstants.NORMAL;
    }

    /**
     * For property 79, 164 gives ITALIC, 165 gives OBLIQUE, and 97 or any other code gives NORMAL.
     */
    private static CSSValue resolveWidth(PropertyResolver style) {
        switch (style.resolve(79).getKeyword()) {
            case 97:
                return CssValueConstants.NORMAL;
            case 164:
                return CssValueConstants.ITALIC;
            case 165:
                return CssValueConstants.OBLIQUE;
        }

        return CssValueConstants.NORMAL;
    }

    /**
     * Only keyword 131 gives SMALL_CAPS; every other code of property 80 gives NORMAL.
     */
    private static CSSValue resolveRadius(PropertyResolver style) {
        return style.resolve(80).getKeyword()
            == 131
            ? CssValueConstants.SMALL_CAPS
            : CssValueConstants.NORMAL;
    }

    /**
     * Codes 169 to 177 map in order to WEIGHT_100 to WEIGHT_900, so 175 gives WEIGHT_700; any
     * other code falls back to WEIGHT_400.
     */
    private static CSSValue resolveColor(PropertyResolver style) {
        switch (style.resolve(81).getKeyword()) {
            case 169:
                return CssValueConstants.WEIGHT_100;
            case 170:
                return CssValueConstants.WEIGHT_200;
            case 171:
                return CssValueConstants.WEIGHT_300;
            case 172:
                return CssValueConstants.WEIGHT_400;
            case 173:
                return CssValueConstants.WEIGHT_500;
            case 174:
                return CssValueConstants.WEIGHT_600;
            case 175:
                return CssValueConstants.WEIGHT_700;
            case 176:
                return CssValueConstants.WEIGHT_800;
            case 177:
                return CssValueConstants.WEIGHT_900;
        }

        return CssValueConstants.WEIGHT_400;
    }
}
