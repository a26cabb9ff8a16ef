/*
 * Markdown document type that builds its own browsing context and offers lookups over its element
 * tree. The constructor gets its initialization data from a new Configuration in which
 * MarkdownDocumentService is registered as the DocumentService. It then sets the document location
 * to file.md in the working directory. getBody and getHead each take the first element with the
 * matching tag, and getReference scans the reference elements for a matching name.
 * MarkdownDOMImplementation.createDocument returns a new instance of this class on each call and
 * ignores its arguments.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.ItemCollection;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.DocumentInit;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DocumentService;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.Location;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.WorkingDirectory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextEscaper;

import java.util.Iterator;

/**
 * Represents a document node that inherits from the base HTMLDocument class.
 *
 */
@ApiMember
@DocReference(name = "T:Aspose.Html.Markdown.MarkdownDocument")
public class MarkdownDocument extends HtmlDocument {
    @ApiType
    @DocReference(name = "M:Aspose.Html.Markdown.MarkdownDocument.#ctor()")
    public MarkdownDocument() {
        // The init data has to come from a static helper, because no instance method can run
        // before the superclass constructor.
        super(createDocumentInit());
        // The location is a fixed relative name, so every document made here reports the same
        // file.md URL in the current working directory.
        Document2.locationAccessor.setLocation(this,
                Location.factory.create(new Url("file.md", WorkingDirectory.getPath())));
    }

    /**
     * Each call makes a new Configuration and BrowsingContext, so separate documents do not share
     * service registrations.
     */
    @ApiField
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Markdown.MarkdownDocument.CreateDocumentInit()")
    private static DocumentInit createDocumentInit() {
        Configuration cfg = new Configuration();
        cfg.addService(DocumentService.class, new MarkdownDocumentService());
        BrowsingContext context = new BrowsingContext(cfg);
        return context.getDomInitFactory().create(context);
    }

    /**
     * Gets body element.
     *
     */
    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownDocument.Body")
    public final MarkdownBodyElement getBody() {
        // Takes the match at index 0 for the body tag and narrows it through tryCast to the
        // Markdown body type.
        return TypeHelper.tryCast(getElementsByTagName(HtmlTag.fromName(MarkdownElement.BODY)).get_Item(0),
                MarkdownBodyElement.class);
    }

    /**
     * Gets head element.
     *
     */
    @ApiOverride
    @ApiType
    @DocReference(name = "P:Aspose.Html.Markdown.MarkdownDocument.Head")
    public final MarkdownHeadElement getHead() {
        return TypeHelper.tryCast(getElementsByTagName(HtmlTag.fromName(MarkdownElement.HEAD)).get_Item(0),
                MarkdownHeadElement.class);
    }

    /**
     * Gets a reference element by name.
     *
     */
    @ApiType
    @DocReference(name = "M:Aspose.Html.Markdown.MarkdownDocument.GetReference(string)")
    public final MarkdownReferenceElement getReference(String name) {
        // The query and each stored name both go through TextEscaper.escape, so the comparison is
        // always between escaped forms.
        name = TextEscaper.escape(name);

        // Each element this collection yields is cast to MarkdownReferenceElement, so every
        // element with the reference tag must be of that class.
        Iterator iterator = Enumerable.toIterable((ItemCollection) getElementsByTagName(HtmlTag.fromName(MarkdownElement.REF)))
                .iterator();
        try {
            while (iterator.hasNext()) {
                MarkdownReferenceElement refNode = (MarkdownReferenceElement) iterator.next();
                // References with a null or empty name are skipped. The first whose escaped name
                // matches under comparison mode 5 is returned, and null means nothing matched.
                if (!Strings.isNullOrEmpty(refNode.getName())
                        && Strings.areEqualByComparison(TextEscaper.escape(refNode.getName()), name, (short) 5)) {
                    return refNode;
                }
            }
            return null;
        } finally {
            // The finally block disposes the iterator on every exit, including the early return of
            // a match.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
