/*
 * Turns a loaded HTML document into laid-out pages. loadDocument first registers embedded font
 * faces with the shared ResourceCache and prunes marked nodes under BODY. It then writes the
 * document as XML into an in-memory stream, rewinds it and hands it to LayoutRunner. The resulting
 * pages optionally go through PageSetupAdjuster before being stored on an ElementIndex wrapped in
 * a PageLoadResult. Fonts put in the cache last for one call only, because the cache and
 * StyleProperties are reset in a finally block whether layout succeeds or fails.
 */
package com.belvovio.editor.internal.pagelayout2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.adapters.LayoutAdapter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.ParentAccess;
import com.belvovio.editor.internal.css.internal.values.PropertyContainer;
import com.belvovio.editor.internal.css.internal.values.StoreAccess;
import com.belvovio.editor.internal.dom.HtmlDocumentLoader;
import com.belvovio.editor.internal.c.a.s.internal.font2.FontDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperty;
import com.belvovio.editor.internal.fontlayout.FontSubstitution2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.html.HtmlDocument;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.naming.SequentialNameGenerator;
import com.belvovio.editor.internal.c.a.s.internal.nodes.NativeListRef;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Document2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeSet;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.rendering.LayoutRunner;
import com.belvovio.editor.internal.rendering.RenderOptions;
import com.belvovio.editor.internal.rendering.ResourceCache;
import com.belvovio.editor.internal.c.a.s.internal.decoding.CssPropertySource;
import com.belvovio.editor.internal.c.a.s.internal.decoding.DecodedText;
import com.belvovio.editor.internal.c.a.s.internal.decoding.TextValue;
import com.belvovio.editor.internal.c.a.s.internal.decoding.ValueResolver;
import com.belvovio.editor.internal.c.a.s.internal.selection.ElementIndex;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.c.a.s.internal.typography.FontCharset;
import com.belvovio.editor.internal.c.a.s.internal.woff.WoffWriter;
import com.belvovio.editor.internal.xslfo.writer.HtmlDocumentVisitor;
import com.belvovio.editor.internal.xslfo.writer.XmlOutput;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.ImageSourceResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class DocumentPageLoader {

    /**
     * Reassigned to a fresh MemoryStream2 on every loadDocument call and read back by layout, so
     * concurrent loads on one instance would share this field.
     */
    private MemoryStream2 stream;
    /**
     * Used as the base directory for the last font lookup in resolveFontData and passed to the
     * HTML loader and visitor; loadPage overwrites its initial value and type.
     */
    private CssPropertySource fontDirectory;
    /**
     * Resolves font paths to bytes in resolveFontData and is also handed to the HTML loader, the
     * visitor and LayoutAdapter.
     */
    private ValueResolver fontLoader;

    public DocumentPageLoader(CssPropertySource fontDirectory, ValueResolver fontLoader) {
        this.fontDirectory = fontDirectory;
        this.fontLoader = fontLoader;
    }

    /**
     * Seeds the font directory from the page setup's name and layout before the loader is built,
     * so the loader sees those values; the string argument goes to loadFromUri as the document's
     * location.
     */
    @Deprecated
    public final PageLoadResult loadPage(String fontDirectoryOverride, PageSetup2 pageSetup) {
        this.fontDirectory.setInitialValue(pageSetup.getName());
        this.fontDirectory.setValueType(pageSetup.getLayout());

        HtmlDocumentLoader loader = new HtmlDocumentLoader(fontLoader, this.fontDirectory, pageSetup);
        Document2 d = loader.loadFromUri(fontDirectoryOverride);

        return loadDocument(d, pageSetup);
    }

    /**
     * Order matters: fonts are added to the ResourceCache and nodes pruned before the document is
     * written and laid out, and the cache is disposed only in the outer finally, after layout.
     */
    public final PageLoadResult loadDocument(Document2 document, PageSetup2 pageSetup) {
        embedFonts(TypeHelper.asType(document, PropertyContainer.class));
        processBody(document);

        PageLoadResult result;
        try {
            stream = new MemoryStream2();

            XmlOutput output = new XmlOutput(stream);
            try {
                ElementIndex index = new ElementIndex(document, new SequentialNameGenerator());

                // The cast requires an HtmlDocument; any other Document2 throws ClassCastException
                // here, after fonts were already registered, which the outer finally still clears.
                FontSubstitution2.applyFontFallbacks((HtmlDocument) document, pageSetup);

                (new HtmlDocumentVisitor(fontDirectory, output, pageSetup, fontLoader, index)).writeDocument(TypeHelper.asType(document, HtmlDocument.class));
                // Flushed before rewinding so all buffered XML is in the stream when layout reads
                // it.
                output.flush();

                // Without the rewind LayoutRunner would start reading at the end of the written
                // data.
                stream.seek(0L, 0);

                RenderOptions options = new RenderOptions();
                options.setTitle("Times New Roman");
                // The same dictionary instance goes to the layout options and later to the index
                // as its handlers, so the index gets it in whatever state layout leaves it.
                Dictionary dictionary = new Dictionary<>();
                options.setFonts(dictionary);
                options.setLayout(new LayoutAdapter(fontLoader));
                options.setEnabled(pageSetup.isEnabled());
                options.setIncludeHidden(true);

                // The layout result is copied into an array so it can be adjusted and stored on
                // the index.
                PageContent[] pages = LayoutRunner.layout(stream, options).toArray(new PageContent[0]);

                // PageSetupAdjuster reads size and margins through the deprecated getters, which
                // throw InvalidOperationException when the settings have no any-page section.
                if (pageSetup.isOddEvenEnabled()) {

                    pages = (new PageSetupAdjuster(pageSetup)).adjustLines(pages);
                }

                // Roots must be set before the result is built, because PageLoadResult copies them
                // in its constructor.
                index.setRoots(pages);
                index.setHandlers(dictionary);

                result = new PageLoadResult(index);
            } finally {
                if (output != null) {
                    output.dispose();
                }
            }
        } finally {
            // Runs even when layout throws, so fonts registered by embedFonts and style state from
            // this load are dropped before the next call.
            ResourceCache.getInstance().dispose();
            StyleProperties.reset(0);
        }
        return result;
    }

    // Registers the .ttf/.woff fonts declared by items of kind 5 in the document's style stores.
    private void embedFonts(PropertyContainer container) {
        Iterator storeIterator = container.getStores().iterator();
        try {
            while (storeIterator.hasNext()) {
                Iterator itemIterator = ((StoreAccess) storeIterator.next()).getItems().iterator();
                try {
                    while (itemIterator.hasNext()) {
                        Item item = (Item) itemIterator.next();
                        // Only items whose level is 5 are examined; all others are skipped.
                        if (item.getLevel() != 5) {
                            continue;
                        }

                        FontDescriptor descriptor = FontDescriptor.load((ParentAccess) item);
                        String fontFacePath = null;
                        Iterator propertyIterator = descriptor.getEntries().iterator();
                        try {
                            while (propertyIterator.hasNext()) {
                                StyleProperty property = (StyleProperty) propertyIterator.next();
                                // An entry matches if its name or its value ends in .ttf or .woff
                                // (comparison mode 5); the value is taken even when only the name
                                // matched, so a null value leaves the item unregistered.
                                if ((property.getName() == null || !StringHelper.endsWith(property.getName(), ".ttf", (short) 5) && !StringHelper.endsWith(property.getName(), ".woff", (short) 5)) && (property.getValue() == null || !StringHelper.endsWith(property.getValue(), ".ttf", (short) 5) && !StringHelper.endsWith(property.getValue(), ".woff", (short) 5))) {
                                    continue;
                                }

                                fontFacePath = property.getValue();
                                // Only the first matching entry is used; later ones are ignored.
                                break;
                            }
                        } finally {
                            // Iterators are disposed only when they implement IDisposable; the
                            // same pattern wraps each of the three loops.
                            if (TypeHelper.isType(propertyIterator, IDisposable.class)) {
                                ((IDisposable) propertyIterator).dispose();
                            }
                        }

                        if (fontFacePath != null) {
                            DecodedText fontData = resolveFontData(fontFacePath, item);
                            // Failed or empty lookups are skipped without error, so a missing font
                            // file does not stop the load.
                            if (fontData.getError() == null && fontData.getData() != null) {
                                byte[] data = fontData.getData();
                                // For .woff paths the bytes pass through WoffWriter.convertToWoff
                                // and its output replaces them; .ttf bytes are stored unchanged.
                                if (StringHelper.endsWith(fontFacePath, ".woff", (short) 5)) {
                                    MemoryStream2 memoryStream = new MemoryStream2(data);
                                    try {
                                        MemoryStream2 destinationStream = new MemoryStream2();
                                        try {
                                            (new WoffWriter()).convertToWoff(memoryStream, destinationStream);
                                            data = destinationStream.toArray();
                                        } finally {
                                            if (destinationStream != null) {
                                                destinationStream.dispose();
                                            }
                                        }
                                    } finally {
                                        if (memoryStream != null) {
                                            memoryStream.dispose();
                                        }
                                    }
                                }

                                // The cache entry combines the descriptor name, its charset as a
                                // string, the fallback font's id and the bytes; a descriptor
                                // without a fallback reference throws in getNativeId.
                                ResourceCache.getInstance().put(descriptor.getName(), TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(FontCharset.class), descriptor.getCharset()), getNativeId(descriptor.getFallbackFont()), data);
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isType(itemIterator, IDisposable.class)) {
                        ((IDisposable) itemIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isType(storeIterator, IDisposable.class)) {
                ((IDisposable) storeIterator).dispose();
            }
        }
    }

    // Tries the path as given, then relative to the item's document, then relative to the font directory.
    private DecodedText resolveFontData(String fontFacePath, Item item) {
        // A URI path gets exactly one attempt; the relative fallbacks below apply only to non-URI
        // paths.
        if ((new ImageSourceResolver(fontFacePath, 0)).isUri()) {
            return this.fontLoader.resolve(this, new TextValue(fontFacePath));
        } else {
            if (item.getElement() != null) {
                // For example, fonts/a.ttf on an element whose document lies in directory docs
                // becomes docs combined with fonts/a.ttf; items without an element keep the path
                // unchanged.
                fontFacePath = NameDecoder.combine(NameDecoder.getDirectory(item.getElement().getDocumentPath()), fontFacePath);
            }

            DecodedText fontData = this.fontLoader.resolve(this, new TextValue(fontFacePath));
            if (fontData.getError() == null) {
                return fontData;
            } else {
                // The second attempt combines the font directory's name with the path as already
                // rewritten above, not the original, and its result is returned whether or not it
                // fails.
                fontFacePath = NameDecoder.combine(this.fontDirectory.getName(), fontFacePath);
                return this.fontLoader.resolve(this, new TextValue(fontFacePath));
            }
        }
    }

    /**
     * Throws NullPointerException when the reference is null.
     */
    private static int getNativeId(NativeListRef reference) {
        return reference.getId();
    }

    private void processBody(Document2 document) {
        // Only the first BODY element is processed; a document without one is left untouched.
        NodeSet list = document.getElementsByTagName("BODY");
        if (list.getCount() != 0) {
            ValueNode2 body = list.item(0);
            removeMarkedNodes(body, body);

        }
    }

    /**
     * Walks nodes starting at node.getNext() and advancing with getChild(), recursing into each;
     * body is passed down unchanged so every replacement is applied on it.
     */
    private void removeMarkedNodes(ValueNode2 node, ValueNode2 body) {
        ValueNode2 child = node.getNext();
        if (child != null) {
            StyledNode styled = TypeHelper.asType(node, StyledNode.class);

            while (child != null) {
                // A node is replaced only when its kind is 1, its computed fill kind is 2 and the
                // walked node is a StyledNode with overflow value code 14; the cast runs before
                // the null check on styled, so any kind-1 node must be a StyledNode.
                if (child.getKind() == 1 && ((StyledNode) child).getComputedStyle().getFillKind() == 2 && styled != null && styled.getComputedStyle().getOverflowValue().getValueCode() == 14) {
                    // Saved before replace, because the walk continues from this node's successor
                    // after the replacement changes the tree.
                    ValueNode2 grandChild = child.getChild();
                    body.replace(child, body.getPrevious());
                    child = grandChild;
                    continue;
                }
                this.removeMarkedNodes(child, body);
                child = child.getChild();
            }
        }
    }
}
