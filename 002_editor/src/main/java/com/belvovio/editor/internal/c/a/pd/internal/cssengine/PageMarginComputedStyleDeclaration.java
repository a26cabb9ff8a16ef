/*
 * Computed style declaration for a page-margin rule name in a document, filled by the document's
 * CSS engine. getProperty recomputes every property at once while the PENDING flag is set, and
 * getPropertyCSSValue uses that result or asks the engine for the one property it needs. The
 * ruleName from the constructor is the key passed to the engine on each full recomputation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

@ApiType
@DocReference("T:Aspose.Html.Dom.Css.Engine.PageMarginComputedStyleDeclaration")

class PageMarginComputedStyleDeclaration extends CSSStyleDeclaration {

    @ApiField
    @DocReference("F:Aspose.Html.Dom.Css.Engine.PageMarginComputedStyleDeclaration.document")

    private HtmlDocument document;

    @ApiField
    @DocReference("F:Aspose.Html.Dom.Css.Engine.PageMarginComputedStyleDeclaration.ruleName")

    private String ruleName;

    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.PageMarginComputedStyleDeclaration.#ctor(Document,string)")
    public PageMarginComputedStyleDeclaration(HtmlDocument document, String ruleName) {
        // The engine comes from the document's browsing context; the casts assume the context is a
        // BrowsingContext and its engine a CssEngine.
        super(((CssEngine) (((BrowsingContext) (document.getContext())).getCssEngine())));
        this.ruleName = ruleName;
        this.document = document;
    }

    @Override
    @ApiType
    @ApiMethod
    @DocReference("M:Aspose.Html.Dom.Css.Engine.PageMarginComputedStyleDeclaration.GetProperty(int)")
    public CSSProperty getProperty(int propertyId) {

        // Recomputes only while the declaration is pending; the UPDATING flag means a call
        // arriving while the recomputation runs skips it instead of starting it again.
        if (flags.isSet(CSSStyleDeclaration.Flag.PENDING) && !flags.isSet(CSSStyleDeclaration.Flag.UPDATING)) {
            flags.set(CSSStyleDeclaration.Flag.UPDATING);
            // Old entries are removed first so that values from an earlier computation do not
            // survive into the new one.
            if (getLength() != 0) {
                clear();
            }

            // One engine call fills the whole declaration for ruleName.
            engine.computeValue(this, this.ruleName, "");

            // Both flags are cleared only after computeValue returns, so later calls read the
            // stored properties without recomputing.
            flags.clear(CSSStyleDeclaration.Flag.UPDATING);
            flags.clear(CSSStyleDeclaration.Flag.PENDING);
        }

        return super.getProperty(propertyId);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.PageMarginComputedStyleDeclaration.GetPropertyCSSValue(int)")
    public CSSValue getPropertyCSSValue(int propertyId) {
        CSSProperty property = getProperty(propertyId);
        // A stored property is used only when it is marked computed; a missing or uncomputed
        // property is instead computed on its own by the engine for this propertyId.
        if ((property != null) && property.isComputed()) {
            return property.getValue();
        }

        return engine.computeValue(this, "", propertyId);
    }

}
