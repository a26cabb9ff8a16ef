package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * Computed style declaration of a document; its properties are computed
 * on first access.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.DocumentComputedStyleDeclaration")
class DocumentComputedStyleDeclaration extends CSSStyleDeclaration {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.DocumentComputedStyleDeclaration.document")
    private HtmlDocument document;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.DocumentComputedStyleDeclaration.pseudoElement")
    private String pseudoElement;

    /**
     * The engine comes from the document's context. A context that is not a BrowsingContext, or an
     * engine that is not a CssEngine, throws ClassCastException.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.DocumentComputedStyleDeclaration.#ctor(Document,string)")
    public DocumentComputedStyleDeclaration(HtmlDocument document, String pseudoElement) {
        super((CssEngine) ((BrowsingContext) document.getContext()).getCssEngine());
        this.pseudoElement = pseudoElement;
        this.document = document;
    }

    /**
     * Gets property in function of index, computing the declaration first if needed.
     */
    @Override
    @ApiType
    @ApiMethod
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.DocumentComputedStyleDeclaration.GetProperty(int)")
    public CSSProperty getProperty(int index) {
        // Computes only while PENDING is set. The UPDATING flag stops a nested getProperty
        // call made during compute from starting compute again.
        if (flags.isSet(Flag.PENDING) && !flags.isSet(Flag.UPDATING)) {
            flags.set(Flag.UPDATING);
            if (this.getLength() != 0) {
                // Existing properties are dropped so compute fills an empty declaration.
                this.clear();
            }

            this.valueComputer.compute(this, this.pseudoElement);
            flags.clear(Flag.UPDATING);
            // Clearing PENDING makes later calls skip straight to the stored properties.
            flags.clear(Flag.PENDING);
        }

        return super.getProperty(index);
    }

    /**
     * Gets property CSS value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.DocumentComputedStyleDeclaration.GetPropertyCSSValue(int)")
    public CSSValue getPropertyCSSValue(int propertyId) {
        final CSSProperty property = this.getProperty(propertyId);
        if (property != null && property.isComputed()) {
            return property.getValue();
        }

        // Used when no property is stored or it is not yet computed. The single value is computed
        // on demand and is not stored here.
        return this.engine.computeValue(this, this.pseudoElement, propertyId);
    }
}
