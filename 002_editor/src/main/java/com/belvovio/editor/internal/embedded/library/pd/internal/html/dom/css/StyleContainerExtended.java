/*
 * Extends StyleContainer with access to computed and inline styles, plus reset methods for each.
 * Implementers supply the getComputedStyle2 variants. The two default getComputedStyle methods
 * satisfy the base contract by delegating to those variants, which compiles because
 * CSSStyleDeclaration is assignable to ICSSStyleDeclaration.
 */
package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AddMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.styles.StyleContainer;

@ApiMember
@DocReference(docId = "T:Aspose.Html.Dom.Css.IStyleContainerExtended")
public interface StyleContainerExtended extends StyleContainer {
    @AddMarker
    @DocReference(docId = "M:Aspose.Html.Dom.Css.IStyleContainerExtended.GetComputedStyle()")
    CSSStyleDeclaration getComputedStyle2();

    /**
     * Stores a computed style on the container; resetComputedStyle has one overload with no
     * arguments and one that takes a name.
     */
    @DocReference(docId = "M:Aspose.Html.Dom.Css.IStyleContainerExtended.SetComputedStyle(CSSStyleDeclaration)")
    void setComputedStyle(CSSStyleDeclaration style);

    @AddMarker
    @DocReference(docId = "M:Aspose.Html.Dom.Css.IStyleContainerExtended.GetComputedStyle(string)")
    CSSStyleDeclaration getComputedStyle2(String name);

    /**
     * Returns the inline declaration block typed as the script-facing interface, unlike the
     * computed getters, which return CSSStyleDeclaration.
     */
    @DocReference(docId = "M:Aspose.Html.Dom.Css.IStyleContainerExtended.GetInlineStyle()")
    ICSSStyleDeclaration getInlineStyle();

    @DocReference(docId = "M:Aspose.Html.Dom.Css.IStyleContainerExtended.ResetComputedStyle()")
    void resetComputedStyle();

    @DocReference(docId = "M:Aspose.Html.Dom.Css.IStyleContainerExtended.ResetComputedStyle(string)")
    void resetComputedStyle(String name);

    @DocReference(docId = "M:Aspose.Html.Dom.Css.IStyleContainerExtended.ResetInlineStyle()")
    void resetInlineStyle();

    /**
     * Both default methods forward their argument, if any, to getComputedStyle2, so callers of the
     * base contract get exactly what the implementer returns there.
     */
    @Override
    @AddMarker
    @DocReference(docId = "M:Aspose.Html.Dom.Css.IStyleContainerExtended.GetComputedStyle(string)")
    default ICSSStyleDeclaration getComputedStyle(String s) {
        return getComputedStyle2(s);
    }

    @Override
    @AddMarker
    @DocReference(docId = "M:Aspose.Html.Dom.Css.IStyleContainerExtended.GetComputedStyle()")
    default ICSSStyleDeclaration getComputedStyle() {
        return getComputedStyle2();
    }
}
