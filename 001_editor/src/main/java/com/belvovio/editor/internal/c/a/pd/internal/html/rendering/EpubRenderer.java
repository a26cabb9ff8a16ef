/*
 * Renders EPUB packages to an IDevice. Each input Stream is read as a package document into the
 * browsing context of a new HTMLDocument. Its XHTML and SVG content documents are fetched and
 * wrapped as page sources, and the first navigation document found is moved into a template in the
 * head of the latest page. Every public overload funnels into the private render(device,
 * configuration, pageUnit, sources), which collects the pages of all sources in one list and hands
 * them to the configuration's lf renderer service in a single call. Page sources and documents are
 * disposed after the device is flushed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTemplateElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.MessageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10j;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5f;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l7k;

import java.io.InputStream;
import java.util.Iterator;

public class EpubRenderer extends Renderer<Stream> {
    public void render(IDevice device, InputStream stream) {
        // Wraps the InputStream in l38f.lI and goes through Renderer's single-document overload,
        // which passes a one-element array to the array override below, so this path never reaches
        // the single-Stream override.
        render(device, new com.belvovio.editor.internal.c.a.pd.internal.l38f.lI(stream));
    }

    @Override
    public void render(IDevice device, l10j pageUnit, Stream... sources) {
        render(device, new Configuration(), pageUnit.l0if(), sources);
    }

    @Override
    public void render(IDevice device, l10j pageUnit, Stream source) {
        // Always throws l7k; single streams reach rendering through the InputStream, Configuration
        // or base single-document overloads, which all pass arrays.
        throw new l7k();
    }

    public final void render(IDevice device, Stream source, Configuration configuration) {
        // Uses the default page unit l10j.lj.l0if().
        render(device, source, configuration, l10j.lj.l0if());
    }

    public final void render(IDevice device, Stream source, Configuration configuration, l10j pageUnit) {
        render(device, configuration, pageUnit.l0if(), source);
    }

    public final void render(IDevice device, IGenericList<Stream> sources, Configuration configuration) {
        render(device, sources, configuration, l10j.lj.l0if());
    }

    public final void render(IDevice device, IGenericList<Stream> sources, Configuration configuration,
                       l10j pageUnit) {
        // Copies the list into an array because the private render takes Stream varargs.
        Stream[] arr = new Stream[sources.size()];
        sources.copyToTArray(arr, 0);
        render(device, configuration, pageUnit.l0if(), arr);
    }

    private void render(IDevice device, Configuration configuration, l10j pageUnit, Stream... sources) {
        // With no sources it returns before validation, so the device is not flushed and no
        // renderer service is looked up.
        if (sources.length == 0) {
            return;
        }

        // Validate page setup
        validatePageSetup(device.getOptions().getPageSetup());

        // Accumulates the page sources of all inputs in input order; the finally block disposes
        // every entry whether or not rendering succeeded.
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.editor.internal.c.a.pd.internal.l43l.lf> documentSources =
                new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.editor.internal.c.a.pd.internal.l43l.lf>();
        // Filled one slot per source, so slots after a failure stay null, which the final disposal
        // loop skips.
        Document[] documents = new HtmlDocument[sources.length];
        try {
            for (int arrayIndex = 0; arrayIndex < sources.length; arrayIndex++) {
                // Create EPUB HTML5 document
                documents[arrayIndex] = new HTMLDocument(l10l.lI, l10l.lI, configuration);

                com.belvovio.editor.internal.c.a.pd.internal.html.lj context = documents[arrayIndex].getBrowsingContext();
                Stream source = sources[arrayIndex];

                com.belvovio.editor.internal.c.a.pd.internal.l38n.lt packageDocument = new com.belvovio.editor.internal.c.a.pd.internal.l38n.lt();
                // The le handler is registered before the package is read and stays on the
                // context's network service through addDocumentSources and the navigation fetch.
                // It is removed at the end of this iteration, and the same handler is passed into
                // the first and last page wrappers.
                le handler = new le(packageDocument);

                context.getService(INetworkService.class).getMessageHandlers().addItem(handler);
                packageDocument.lI(source, context);
                // Appends this package's pages to documentSources before the navigation step reads
                // the last entry of that list.
                addDocumentSources(context, packageDocument, documentSources, handler, pageUnit.l0if());

                // Get and add navigation document
                com.belvovio.editor.internal.c.a.pd.internal.l38n.lb.lI navElement = getNavElement(packageDocument);
                // Only the first navigation element across the package items is used; without one,
                // the pages are rendered with no template added.
                if (navElement != null) {
                    ResponseMessage responseMessage = context.getNetwork().send(new RequestMessage(navElement.lf()));
                    try {
                        HtmlDocument navDocument = context.lf().lI(responseMessage);
                        try {
                            if (navDocument.getDocumentElement() != null) {
                                // The navigation content is attached to the last entry appended to
                                // documentSources so far.
                                Document pageDocument = documentSources.get_Item(documentSources.size() - 1).lI();

                                // Lookup for HEAD element
                                Element head = pageDocument.querySelector("head");
                                // If the head element doesn't exist - create it
                                if (head == null) {
                                    // A missing head is created in the namespace le.lI and
                                    // appended to the document element so the template has a
                                    // parent.
                                    head = pageDocument.createElementNS(com.belvovio.editor.internal.c.a.pd.internal.html.dom.lf.le.lI, "head");
                                    pageDocument.getDocumentElement().appendChild(head);
                                }

                                HTMLTemplateElement template = (HTMLTemplateElement)pageDocument
                                        .createElementNS(com.belvovio.editor.internal.c.a.pd.internal.html.dom.lf.le.lI, "template");
                                // The nav document's root element is moved into the template's
                                // content. Its base URI is kept in the BaseUrl attribute, because
                                // the nav document is disposed just below and the attribute is the
                                // only place that value remains.
                                template.getContent().appendChild(navDocument.getDocumentElement());
                                template.setAttribute("BaseUrl", navDocument.getBaseURI());

                                head.appendChild(template);
                            }
                        } finally {
                            // The nested finally blocks dispose the nav document first and the
                            // response afterwards, even when attaching the template fails.
                            if (navDocument != null) {
                                navDocument.dispose();
                            }
                        }
                    } finally {
                        if (responseMessage != null) {
                            responseMessage.dispose();
                        }
                    }
                }

                context.getService(INetworkService.class).getMessageHandlers().removeItem(handler);
            }

            // Unlike HtmlRenderer, which uses the first document's context, this takes the
            // renderer service from the configuration; it receives the pages of every package in
            // one call.
            com.belvovio.editor.internal.c.a.pd.internal.html.services.lf renderer =
                    configuration.getService(com.belvovio.editor.internal.c.a.pd.internal.html.services.lf.class);
            l10j tmp = pageUnit.l0if();
            renderer.lI(this,
                    (com.belvovio.editor.internal.c.a.pd.internal.l43l.lf[]) documentSources.toArray(new com.belvovio.editor.internal.c.a.pd.internal.l43l.lf[0]),
                    device, tmp);
        } finally {
            // The flush runs even on failure, and before page sources, the iterator and the
            // documents are disposed.
            device.flush();
            Iterator documentSourceIterator = documentSources.iterator();
            try {
                while (documentSourceIterator.hasNext()) {
                    ((com.belvovio.editor.internal.c.a.pd.internal.l43l.lf) documentSourceIterator.next()).dispose();
                }
            } finally {
                // Disposes the iterator only when it is an l5f.
                if (com.belvovio.editor.internal.c.a.pd.internal.l89h.lb.lf(documentSourceIterator, l5f.class)) {
                    ((l5f) documentSourceIterator).dispose();
                }
            }
            // Disposes every document that was created; null slots come from sources not reached.
            for (HtmlDocument document : documents) {
                if (document != null) {
                    document.dispose();
                }
            }
        }
    }

    /**
     * Returns the first non-null ld() over the package's lf() items, or null when none has one.
     * The iterator is disposed on every exit path when it is an l5f.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l38n.lb.lI getNavElement(com.belvovio.editor.internal.c.a.pd.internal.l38n.lt packageDocument) {
        Iterator packageItems = packageDocument.lf().iterator();
        try {
            while (packageItems.hasNext()) {
                com.belvovio.editor.internal.c.a.pd.internal.l38n.lb.lI navElement =
                        ((com.belvovio.editor.internal.c.a.pd.internal.l38n.lb) packageItems.next()).ld();
                if (navElement != null) {
                    return navElement;
                }
            }
            return null;
        } finally {
            if (com.belvovio.editor.internal.c.a.pd.internal.l89h.lb.lf(packageItems, l5f.class)) {
                ((l5f) packageItems).dispose();
            }
        }
    }

    /**
     * Builds this package's pages in a local list so that the wrappers go on the first and last
     * pages of this package, not of the whole documentSources list, and then appends them all.
     */
    private void addDocumentSources(com.belvovio.editor.internal.c.a.pd.internal.html.lj context,
            com.belvovio.editor.internal.c.a.pd.internal.l38n.lt packageDocument,
            com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.editor.internal.c.a.pd.internal.l43l.lf> documentSources,
            MessageHandler handler, l10j pageUnit) {
        com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.editor.internal.c.a.pd.internal.l43l.lf> tmpDocumentSources =
                new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<com.belvovio.editor.internal.c.a.pd.internal.l43l.lf>();

        Iterator packageItems = packageDocument.lf().iterator();
        try {
            while (packageItems.hasNext()) {
                // Render content pages
                for (com.belvovio.editor.internal.c.a.pd.internal.l38n.lb.lI contentDocument :
                        ((com.belvovio.editor.internal.c.a.pd.internal.l38n.lb) packageItems.next()).lu()) {

                    // Chooses by media type string: XHTML becomes an lt page, SVG becomes an ld
                    // page, and content of any other type is skipped and yields no page.
                    switch (l10l.lI(contentDocument.lj(), com.belvovio.editor.internal.c.a.pd.internal.l67if.lh.lt())) {
                        case "application/xhtml+xml":
                            tmpDocumentSources.addItem(convertXHTML(contentDocument, context, pageUnit.l0if()));
                            break;
                        case "image/svg+xml":
                            tmpDocumentSources.addItem(convertSVG(contentDocument, context));
                            break;
                    }
                }
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.pd.internal.l89h.lb.lf(packageItems, l5f.class)) {
                ((l5f) packageItems).dispose();
            }
        }

        // Example: pages [a, b, c] become [lI(a), b, lb(c)]. A single page a becomes lb(lI(a))
        // because index 0 is also the last index. An empty list is appended unchanged.
        if (tmpDocumentSources.size() != 0) {
            tmpDocumentSources
                    .set_Item(0, new com.belvovio.editor.internal.c.a.pd.internal.l43l.lI(tmpDocumentSources.get_Item(0), handler));
            tmpDocumentSources.set_Item(tmpDocumentSources.size() - 1,
                    new com.belvovio.editor.internal.c.a.pd.internal.l43l.lb(tmpDocumentSources.get_Item(tmpDocumentSources.size() - 1), handler));
        }

        documentSources.addRange(tmpDocumentSources);
    }

    private com.belvovio.editor.internal.c.a.pd.internal.l43l.lf convertSVG(com.belvovio.editor.internal.c.a.pd.internal.l38n.lb.lI document,
            com.belvovio.editor.internal.c.a.pd.internal.html.lj context) {
        // Fetches the item's lf() through the context's network and parses the response with
        // context.lf().lI as an SVGDocument. It passes the document to the l40p.lf instance
        // together with lf(this), then wraps it in an ld page.
        ResponseMessage responseMessage = context.getNetwork().send(new RequestMessage(document.lf()));
        SVGDocument template = (SVGDocument)context.lf().lI(responseMessage);

        com.belvovio.editor.internal.c.a.pd.internal.l40p.lf.lI()
                .lI(com.belvovio.editor.internal.c.a.pd.internal.l40p.lf.lI().lf(this), template);

        return new com.belvovio.editor.internal.c.a.pd.internal.l43l.ld(template);
    }

    private com.belvovio.editor.internal.c.a.pd.internal.l43l.lf convertXHTML(com.belvovio.editor.internal.c.a.pd.internal.l38n.lb.lI document,
            com.belvovio.editor.internal.c.a.pd.internal.html.lj context, l10j pageUnit) {
        // Fetches the item and parses it as an HTMLDocument, then registers an l48u.lI built on
        // that document's own context under the l48p.lI key, as the other renderers also do. It
        // wraps the document in an lt page with the page unit.
        ResponseMessage responseMessage = context.getNetwork().send(new RequestMessage(document.lf()));
        HTMLDocument template = (HTMLDocument)context.lf().lI(responseMessage);
        template.getContext().addService(
                new com.belvovio.editor.internal.c.a.pd.internal.l48u.lI((com.belvovio.editor.internal.c.a.pd.internal.html.lj) template.getContext()),
                com.belvovio.editor.internal.c.a.pd.internal.l48p.lI.class);
        return new com.belvovio.editor.internal.c.a.pd.internal.l43l.lt(template, pageUnit.l0if());
    }
}
