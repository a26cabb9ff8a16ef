/*
 * Declares a font declaration type that adds nothing of its own. Its single constructor passes the
 * family list, style, variant, weight, size, shorthand list and character value straight to
 * FontDeclaration.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalue3;

import com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;

public class CssShorthandValue extends FontDeclaration {
    public CssShorthandValue(CSSValueList family, CSSValue style, CSSValue variant, CSSValue weight, int size, CSSValueList shorthand, CSSValue character) {
        super(family, style, variant, weight, size, shorthand, character);
    }
}
