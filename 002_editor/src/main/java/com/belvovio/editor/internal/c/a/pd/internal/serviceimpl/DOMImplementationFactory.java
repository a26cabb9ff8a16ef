/*
 * Builds one combined DOM implementation for a browsing context from two injected factories, one
 * for SVG and one for HTML. The constructor stores both. createImplementation asks each factory
 * for its own implementation for the same context, then passes both, SVG first, to a
 * DOMImplementation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serviceimpl;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.DOMImplementation;
import com.belvovio.editor.internal.html.dom.DOMImplementationAbstract;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IDOMImplementation;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDOMImplementationFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IHtmlDOMFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ISvgDOMFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;

/**
 * Represents the factory wrapper around internal factories, that create DOMImplementation.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Services.Impl.DOMImplementationFactory")
public class DOMImplementationFactory extends ServiceBase implements IDOMImplementationFactory {

    // Factories
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Services.Impl.DOMImplementationFactory.htmlDOMFactory")
    private final IHtmlDOMFactory htmlDOMFactory;

    /**
     * Set once in the constructor and shared by every createImplementation call; nothing checks it
     * for null, so a null factory only fails when an implementation is requested.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Services.Impl.DOMImplementationFactory.svgDOMFactory")
    private final ISvgDOMFactory svgDOMFactory;

    // Constructors

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.DOMImplementationFactory.#ctor(IDOMImplementationFactorySVG,IDOMImplementationFactoryHTML)")
    public DOMImplementationFactory(ISvgDOMFactory svgDOMFactory, IHtmlDOMFactory htmlDOMFactory) {
        // Parameters arrive SVG first and HTML second, the reverse of the field declaration order.
        this.svgDOMFactory = svgDOMFactory;
        this.htmlDOMFactory = htmlDOMFactory;
    }

    // Methods

    /**
     * Creates DOMImplementation.
     * 
     * @param context
     *            Browsing Context
     * 
     * @return Instance of DOMImplementation
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.DOMImplementationFactory.CreateImplementation(BrowsingContext)")
    public final IDOMImplementation createImplementation(BrowsingContext context) {
        // The cast requires each factory to return a DOMImplementationAbstract; a factory
        // returning any other IDOMImplementation throws ClassCastException here.
        DOMImplementationAbstract svgImplementation =
                (DOMImplementationAbstract) this.svgDOMFactory.createImplementation(context);
        DOMImplementationAbstract htmlImplementation =
                (DOMImplementationAbstract) this.htmlDOMFactory.createImplementation(context);

        // Both factories are called on every request, and their results are bound to the same
        // context, with the SVG implementation passed before the HTML one.
        return new DOMImplementation(context, svgImplementation, htmlImplementation);
    }
}
