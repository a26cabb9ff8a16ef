/*
 * Represents the CSS keyword inherit as a value with no state of its own: its text is always
 * "inherit" and cannot be changed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Values.InheritValue")
@ApiType
public class InheritValue extends CSSValue {
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.InheritValue.CSSText")
    @ApiOverride
    @ApiMethod
    @ApiMember
    @Override
    public String getCSSText() {
        return "inherit";
    }

    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Values.InheritValue.CSSText")
    @ApiOverride
    @ApiMethod
    @ApiMember
    @Override
    public void setCSSText(final String value) {
        // Every call goes to the invalid-access error helper, so the fixed text cannot be
        // replaced.
        ExceptionHelper.throwInvalidAccessError();
    }

    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Values.InheritValue.#ctor()")
    @ApiMember
    public InheritValue() {
        super(0);
    }
}
