/*
 * Caches the style declarations of one DOM node: its own computed style, one computed style per
 * pseudo-element or pseudo-class name, and its inline style, each built lazily on first request.
 * The constructor picks a private factory from the owner kind, element or document, and every
 * declaration is built through it, so the container code never branches on owner kind. The owner
 * and inline styles sit in single fields, while pseudo styles live in a dictionary keyed by the
 * name passed in. Reset and clear calls drop cached declarations, disposing most of them, so the
 * next getter call rebuilds them through the factory.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleContainer;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.selectors.PseudoClasses;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.selectors.PseudoElements;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@Constructed
@DocReference("T:Aspose.Html.Dom.Css.Engine.CSSStyleContainer")
@ApiType
public final class CSSStyleContainer implements ICSSStyleContainer {

    /**
     * Creation contract the container calls through its factory field; each concrete subclass
     * decides which declaration type fits its owner kind and how the inline style is obtained.
     */
    @AbstractMarker
    @DocReference("T:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.Factory")
    @ApiField
    private abstract static class Factory {

        @AbstractMarker
        @ApiMember
        @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.Factory.CreateCSSStyleDeclaration()")
        public abstract CSSStyleDeclaration createCSSStyleDeclaration();

        @AbstractMarker
        @ApiMember
        @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.Factory.CreateCSSStyleDeclaration(string)")
        public abstract CSSStyleDeclaration createCSSStyleDeclaration(String pseudoElement);

        @AbstractMarker
        @ApiMember
        @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.Factory.CreateInlineStyle()")
        public abstract ICSSStyleDeclaration createInlineStyle();

    }

    /**
     * Builds document-level computed declarations; a document has no inline style here, so
     * createInlineStyle returns null and getInlineStyle keeps asking the factory again on every
     * call.
     */
    @ApiField
    @DocReference("T:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.DocumentFactory")

    private static class DocumentFactory extends GenericFactory<HtmlDocument> {

        @ApiMember
        @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.DocumentFactory.#ctor(Document)")
        public DocumentFactory(HtmlDocument owner) {
            super(owner);
        }

        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.DocumentFactory.CreateCSSStyleDeclaration()")
        @Override
        public CSSStyleDeclaration createCSSStyleDeclaration() {
            // The no-argument variant passes null where the string variant passes the
            // pseudo-element name.
            return new DocumentComputedStyleDeclaration(owner, null);
        }

        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.DocumentFactory.CreateCSSStyleDeclaration(string)")
        @Override
        public CSSStyleDeclaration createCSSStyleDeclaration(String pseudoElement) {
            return new DocumentComputedStyleDeclaration(owner, pseudoElement);
        }

        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.DocumentFactory.CreateInlineStyle()")
        @Override
        public ICSSStyleDeclaration createInlineStyle() {
            return null;
        }

    }

    /**
     * Builds element computed declarations and turns the element's style attribute into an inline
     * declaration through the document's CSS engine.
     */
    @ApiField
    @DocReference("T:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.ElementFactory")

    private static class ElementFactory extends GenericFactory<Element> {

        @ApiMember
        @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.ElementFactory.#ctor(Element)")
        public ElementFactory(Element owner) {
            super(owner);
        }

        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.ElementFactory.CreateCSSStyleDeclaration()")
        @Override
        public CSSStyleDeclaration createCSSStyleDeclaration() {
            return new ElementComputedStyleDeclaration(owner, null);
        }

        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.ElementFactory.CreateCSSStyleDeclaration(string)")
        @Override
        public CSSStyleDeclaration createCSSStyleDeclaration(String pseudoElement) {
            return new ElementComputedStyleDeclaration(owner, pseudoElement);
        }

        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.ElementFactory.CreateInlineStyle()")
        @Override
        public ICSSStyleDeclaration createInlineStyle() {
            // Default kept when the attribute is absent or getAttribute yields null, so
            // parseInlineStyle always receives a non-null string.
            String style = Strings.EMPTY;

            if (this.owner.hasAttribute("style")) {
                style = this.owner.getAttribute("style");
                if (style == null) {
                    style = Strings.EMPTY;
                }

                // Only "&quot;" is unescaped, and only when an '&' is present. For example,
                // font-family:&quot;Serif&quot; becomes font-family:"Serif". Other entities reach
                // the parser unchanged.
                if (Strings.indexOf(style, '&') != -1) {
                    style = Strings.replace(style, "&quot;", "\"");
                }
            }

            // The casts assume the owner document's context is a BrowsingContext whose engine is a
            // CssEngine; getInlineStyle caches the parsed result until resetInlineStyle or
            // resetComputedStyle drops it.
            return ((CssEngine) (((BrowsingContext) (this.owner.getOwnerDocument().getContext())).getCssEngine())).parseInlineStyle(style, this.owner);
        }
    }


    /**
     * Holds the owner node shared by both concrete factories; the Node bound lets one field serve
     * both elements and documents.
     */
    @AbstractMarker
    @ApiField
    @DocReference("T:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.Factory`1")

    private static abstract class GenericFactory<T extends Node> extends Factory {

        @ConstructorMarker
        @DocReference("F:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.Factory`1.owner")
        protected T owner;

        @ConstructorMarker
        @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.Factory`1.#ctor(T)")
        protected GenericFactory(T owner) {
            this.owner = owner;
        }
    }

    @FieldMarker
    @ApiField
    @DocReference("F:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.factory")

    private final Factory factory;

    @ApiField
    @DocReference("F:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.inlineStyle")

    private ICSSStyleDeclaration inlineStyle;

    @ApiField
    @DocReference("F:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.ownerStyle")

    private CSSStyleDeclaration ownerStyle;

    @FieldMarker
    @ApiField
    @DocReference("F:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.pseudoElementsStyles")
    private final Dictionary<String, CSSStyleDeclaration> pseudoElementsStyles;

    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.#ctor(Element)")
    @ApiMember
    public CSSStyleContainer(Element owner) {
        this.pseudoElementsStyles = new Dictionary<String, CSSStyleDeclaration>();
        this.factory = new CSSStyleContainer.ElementFactory(owner);
    }

    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.#ctor(Document)")
    @ApiMember
    public CSSStyleContainer(HtmlDocument owner) {
        this.pseudoElementsStyles = new Dictionary<String, CSSStyleDeclaration>();
        this.factory = new CSSStyleContainer.DocumentFactory(owner);
    }

    /**
     * Drops the owner and inline styles through resetComputedStyle, then disposes every cached
     * pseudo style before emptying the dictionary.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.Clear()")
    public final void clear() {
        this.resetComputedStyle();

        Iterator enumerator = this.pseudoElementsStyles.getValues().iterator();
        try {

            while (enumerator.hasNext()) {
                ((CSSStyleDeclaration) enumerator.next()).dispose();
            }

        } finally {
            // The iterator is disposed only when it implements Disposable; the finally block runs
            // even if a declaration's dispose throws.
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }

        // Emptied after the loop rather than during it, so the values being iterated are not
        // changed underneath the iterator.
        this.pseudoElementsStyles.clear();
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.Dispose()")
    public final void dispose() {
    }


    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.GetComputedStyle()")
    public final CSSStyleDeclaration getComputedStyle() {
        // The first call creates the declaration through the factory; later calls return the same
        // instance until a reset or setComputedStyle replaces it.
        if (this.ownerStyle == null) {
            this.ownerStyle = this.factory.createCSSStyleDeclaration();
        }
        return this.ownerStyle;
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.SetComputedStyle(CSSStyleDeclaration)")
    public final void setComputedStyle(CSSStyleDeclaration value) {
        // The previous declaration, if any, is overwritten without being disposed.
        this.ownerStyle = value;
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.GetComputedStyle(string)")
    public final CSSStyleDeclaration getComputedStyle(String pseudoElement) {
        // Null or empty selects the owner's own style; a recognized pseudo-element or pseudo-class
        // name gets its own cached declaration; any other string falls back to the owner style
        // instead of failing. For example, a name that neither PseudoElements nor PseudoClasses
        // contains returns the same object as getComputedStyle().
        if (Strings.isNullOrEmpty(pseudoElement)) {
            return getComputedStyle();
        } else if (PseudoElements.contains(pseudoElement) || PseudoClasses.contains(pseudoElement)) {
            // The containsKey check keeps addItem from ever seeing a duplicate key, and a second
            // call with the same name returns the declaration made by the first.
            if (!this.pseudoElementsStyles.containsKey(pseudoElement)) {
                this.pseudoElementsStyles.addItem(pseudoElement, this.factory.createCSSStyleDeclaration(pseudoElement));
            }

            return this.pseudoElementsStyles.get_Item(pseudoElement);
        } else {
            return getComputedStyle();
        }
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.GetInlineStyle()")
    public final ICSSStyleDeclaration getInlineStyle() {
        if (this.inlineStyle == null) {
            this.inlineStyle = this.factory.createInlineStyle();
        }
        return this.inlineStyle;
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.ResetComputedStyle()")
    public final void resetComputedStyle() {
        // Also drops the inline style, so the next getInlineStyle call asks the factory again,
        // which for an element re-reads the style attribute; the owner style is disposed before
        // its reference is cleared.
        resetInlineStyle();
        if (this.ownerStyle != null) {
            this.ownerStyle.dispose();
            this.ownerStyle = null;
        }
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.ResetComputedStyle(string)")
    public final void resetComputedStyle(String peseudoElement) {
        // Affects only the entry for that name; a name without a cached declaration leaves the
        // dictionary unchanged.
        if (this.pseudoElementsStyles.containsKey(peseudoElement)) {
            this.pseudoElementsStyles.get_Item(peseudoElement).dispose();
            this.pseudoElementsStyles.removeItemByKey(peseudoElement);
        }
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.ResetInlineStyle()")
    public final void resetInlineStyle() {
        // Only forgets the reference; unlike the computed styles, the inline declaration is not
        // disposed.
        this.inlineStyle = null;
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.GetComputedStyle()")
    public ICSSStyleDeclaration getComputedStyleDeclaration() {
        // Interface-typed views over the typed getters, so both reach the same cached
        // declarations.
        return getComputedStyle();
    }

    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Css.Engine.CSSStyleContainer.GetComputedStyle(string)")
    public ICSSStyleDeclaration getComputedStyleDeclaration(String pseudoElement) {
        // Same name resolution as getComputedStyle(String), including the fallback to the owner
        // style for unrecognized names.
        return getComputedStyle(pseudoElement);
    }

}
