/*
 * Converts a section's primary header and footer into div elements, and keeps a static cache,
 * keyed by document GUID, of the divs it created so that a later section without headers or
 * footers of its own receives deep clones of them. convertHeaders and convertFooters read the
 * cache under a shared lock, create an entry when the section has its own headers or footers, and
 * append divs tagged with an -aw-headerfooter-type style. appendHeader and appendFooter instead
 * write the section's primary header or footer body into a div whose id is header-N or footer-N.
 * Before content is converted by NodeConverter, one watermark shape per paragraph is removed.
 * Entries stay in the static map until releaseCache is called with that document's GUID.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.html.convert.NodeConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.CompositeNode;
import com.belvovio.editor.internal.layout4.HeaderFooter;
import com.belvovio.editor.internal.layout4.HeaderFooterCollection;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.NodeCollection;
import com.belvovio.editor.internal.layout4.Section;
import com.belvovio.editor.internal.layout4.Shape;

import java.util.Iterator;

public class HeaderFooterConverter {
    /**
     * Shared by every document and thread; each read, insert and removal of entries happens inside
     * a synchronized block on lock.
     */
    private static final Dictionary<Guid2, HeaderFooterConverter.HeaderFooterLists> cache = new Dictionary<Guid2, HeaderFooterConverter.HeaderFooterLists>();
    private static final Object lock = new Object();

    /**
     * Repetition depends on call order: a section can only repeat footers that an earlier section
     * of the same document already placed in the cache.
     */
    public static void convertFooters(Section section, ContainerElement rootElement, CssStylesheet stylesheet) {
        HeaderFooterCollection hfc = section.getHeadersFooters();

        HeaderFooterConverter.HeaderFooterLists lists = null;
        Guid2 guid;
        // The GUID is cloned here and again for each lookup or insert, so the key handed to the
        // map is a separate copy.
        guid = rootElement.getDocument().getDocumentGuid().Clone();
        synchronized (lock) {
            HeaderFooterConverter.HeaderFooterLists[] tempOut_lists = (HeaderFooterConverter.HeaderFooterLists[]) new HeaderFooterConverter.HeaderFooterLists[1];
            cache.tryGetValue(guid.Clone(), tempOut_lists);
            lists = tempOut_lists[0];
        }

        // An empty collection with no cache entry writes nothing; with an entry, a deep clone of
        // each cached footer div is prepended in cached order.
        if (hfc.getCount() == 0) {
            if (lists == null) {
                return;
            } else {
                // Section without own footers repeats the footers of the document
                Iterator iterator = lists.getFooters().iterator();
                try {
                    while (iterator.hasNext()) {
                        rootElement.prependElement(((DivElement2) iterator.next()).deepClone2());
                    }
                } finally {
                    // The iterator is disposed only if it implements IDisposable; the finally
                    // block runs even when cloning throws.
                    if (Operators.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                return;
            }
        } else {
            // A new entry is created only when the section has footers and the document has none
            // cached; an existing entry is reused, so footers of later sections are appended to
            // the same list.
            if (lists == null) {
                synchronized (lock) {
                    lists = new HeaderFooterConverter.HeaderFooterLists();
                    cache.addItem(guid.Clone(), lists);
                }
            }
        }

        // Only type 3 reaches removeWatermarks through break; every other listed type continues,
        // so only the primary footer's content is converted here.
        for (Node node : hfc) {
            HeaderFooter hf = (HeaderFooter) node;
            if (hf == null) {
                continue;
            }
            int hftype = hf.getHeaderFooterType();
            DivElement2 DIV = new DivElement2();

            switch (hftype) {
                case 0: // even header
                    continue;
                case 1: // primary header
                    // Will be handled separately
                    continue;
                case 2: // even footer
                    continue;
                // The div is added to the output and to the cache before removeWatermarks fills
                // it; since the cached object is this same div, clones made for later sections
                // include its converted content.
                case 3: { // primary footer
                    CssDeclarationBlock declarations = new CssDeclarationBlock(
                            new Declaration("-aw-headerfooter-type", "footer-primary"));
                    StyleAttribute styleAttribute = new StyleAttribute(declarations);
                    DIV.getAttributes().addItem(styleAttribute);

                    rootElement.prependElement(DIV);
                    lists.getFooters().addItem(DIV);
                }
                break;
                case 4: // first page header
                    continue;
                case 5: // first page footer
                    continue;
            }

            removeWatermarks(hf, DIV, stylesheet);

        }
    }

    /**
     * Mirrors convertFooters for the primary header (type 1) and uses the same cache entry's
     * header list. It differs in converting the content inside the case and in throwing
     * IllegalArgumentException for a type outside 0 to 5.
     */
    public static void convertHeaders(Section section, ContainerElement rootElement, CssStylesheet stylesheet) {
        HeaderFooterCollection headerFooterCollection = section.getHeadersFooters();

        HeaderFooterConverter.HeaderFooterLists lists = null;
        Guid2 guid;
        guid = rootElement.getDocument().getDocumentGuid().Clone();
        synchronized (lock) {
            HeaderFooterConverter.HeaderFooterLists[] tempOut_lists = (HeaderFooterConverter.HeaderFooterLists[]) new HeaderFooterConverter.HeaderFooterLists[1];
            cache.tryGetValue(guid.Clone(), tempOut_lists);
            lists = tempOut_lists[0];
        }

        // An empty collection either writes nothing, when the document has no cached entry, or
        // prepends a deep clone of each cached header div.
        if (headerFooterCollection.getCount() == 0) {
            if (lists == null) {
                return;
            } else {
                // Section without own headers repeats the headers of the document
                Iterator iterator = lists.getHeaders().iterator();
                try {
                    while (iterator.hasNext()) {
                        rootElement.prependElement(((DivElement2) iterator.next()).deepClone2());
                    }
                } finally {
                    if (Operators.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                return;
            }
        } else {
            // The entry is created only when the section has its own headers and none are cached
            // yet; otherwise the existing lists receive the new divs.
            if (lists == null) {
                synchronized (lock) {
                    lists = new HeaderFooterConverter.HeaderFooterLists();
                    cache.addItem(guid.Clone(), lists);
                }
            }
        }

        for (Node header : headerFooterCollection) {
            HeaderFooter hf = (HeaderFooter) header;
            if (hf == null) {
                continue;
            }
            int hftype = hf.getHeaderFooterType();
            DivElement2 DIV = new DivElement2();

            switch (hftype) {
                case 0: // even header
                    continue;
                // As with the footer, the div is cached before its content is converted, so later
                // clones carry the converted content.
                case 1: { // primary header
                    CssDeclarationBlock declarations = new CssDeclarationBlock(
                            new Declaration("-aw-headerfooter-type", "header-primary"));
                    StyleAttribute styleAttribute = new StyleAttribute(declarations);
                    DIV.getAttributes().addItem(styleAttribute);

                    rootElement.prependElement(DIV);

                    lists.getHeaders().addItem(DIV);

                    removeWatermarks(hf, DIV, stylesheet);
                }
                break;
                case 2: // even footer
                    continue;
                case 3: // primary footer
                    // Will be handled separately
                    continue;
                case 5: // first page footer
                    continue;
                case 4: // first page header
                    continue;
                default:
                    // This shouldn't happen
                    throw new IllegalArgumentException("Internal error - The current index out of range");
            }
        }
    }

    /**
     * Writes nothing when the section has no primary header or when that header has no child
     * nodes, so no empty div is produced; sectionIndex only shapes the id.
     */
    public static void appendHeader(Section section, int sectionIndex, DivElement2 rootElement, CssStylesheet stylesheet) {
        HeaderFooter header = findPrimaryHeader(section, sectionIndex);
        if (header == null || !header.hasChildNodes()) {
            return;
        }

        writeHeaderFooterBody(rootElement, header, stylesheet, sectionIndex);
    }

    /**
     * Same rules as appendHeader, for the primary footer (type 3).
     */
    public static void appendFooter(Section section, int sectionIndex, DivElement2 rootElement, CssStylesheet stylesheet) {
        HeaderFooter footer = findPrimaryFooter(section, sectionIndex);
        if (footer == null || !footer.hasChildNodes()) {
            return;
        }

        writeHeaderFooterBody(rootElement, footer, stylesheet, sectionIndex);
    }

    /**
     * Removes the document's entry under the lock; calling it for a GUID with no entry does
     * nothing.
     */
    public static void releaseCache(Guid2 documentGuid) {
        synchronized (lock) {
            if (cache.containsKey(documentGuid.Clone())) {
                cache.removeItemByKey(documentGuid.Clone());
            }
        }
    }

    /**
     * The id depends on isHeader: with sectionIndex 2 a header gives "header-2" and a footer
     * "footer-2". Child nodes are converted as they are, without watermark removal.
     */
    private static void writeHeaderFooterBody(ContainerElement container, HeaderFooter header, CssStylesheet stylesheet,
                                              int sectionIndex) {
        DivElement2 DIV = container.prependElement(new DivElement2());
        String id;
        id = header.isHeader() ? StringExtensions.format("header-{0}", sectionIndex)
                : StringExtensions.format("footer-{0}", sectionIndex);
        DIV.getAttributes().setIdValue(id);

        NodeConverter.convertAll(header.getChildNodes(0, false), DIV, stylesheet, false);
    }

    /**
     * Returns the first header/footer in array order that is a header of type 1, or null when
     * there is none.
     */
    public static HeaderFooter findPrimaryHeader(Section section, int sectionIndex) {
        return CollectionUtils.firstOrDefaultArray(
                section.getHeadersFooters().toArray(), new Predicate() {
                    public boolean isPrimaryHeader(HeaderFooter value) {
                        return value.isHeader() && value.getHeaderFooterType() == 1;
                    }

                    @Override
                    public boolean invoke(Object value) {
                        return isPrimaryHeader((HeaderFooter) value);
                    }
                }, null);
    }

    /**
     * Returns the first header/footer in array order that is not a header and has type 3, or null.
     */
    private static HeaderFooter findPrimaryFooter(Section section, int sectionIndex) {
        return CollectionUtils.firstOrDefaultArray(
                section.getHeadersFooters().toArray(), new Predicate() {
                    public boolean isPrimaryFooter(HeaderFooter value) {
                        return !value.isHeader() && value.getHeaderFooterType() == 3;
                    }

                    @Override
                    public boolean invoke(Object value) {
                        return isPrimaryFooter((HeaderFooter) value);
                    }
                }, null);
    }

    /**
     * For each child node, finds the first shape child (node type 18) whose name contains
     * "watermark" in any letter case and removes it; a second watermark in the same paragraph
     * stays. For example "WaterMark 1" matches and "Logo" does not. The same collection is then
     * converted into rootElement.
     */
    private static void removeWatermarks(CompositeNode headerFooter, ContainerElement rootElement, CssStylesheet stylesheet) {
        NodeCollection paragraphs = headerFooter.getChildNodes(0, false);

        for (Node node : (Iterable<Node>) paragraphs) {
            CompositeNode paragraph = (CompositeNode) node;
            if (paragraph == null) {
                continue;
            }

            // 18 is the shape node type
            Node watermark = CollectionUtils.firstOrDefaultArray(
                    paragraph.getChildNodes(18, false).toArray(), new Predicate() {
                        public boolean isWatermark(Node shape) {
                            return ((Shape) shape).getName().toLowerCase().contains("watermark");
                        }

                        @Override
                        public boolean invoke(Object shape) {
                            return isWatermark((Node) shape);
                        }
                    }, null);

            if (watermark != null) {
                paragraph.getChildNodes(0, false).remove(watermark);
            }
        }

        NodeConverter.convertAll(paragraphs, rootElement, stylesheet, false);
    }

    /**
     * Holds, per document, the divs created for primary headers and footers; the setters are
     * private and called only from the constructor, so both lists are never null.
     */
    private static final class HeaderFooterLists {
        private List<DivElement2> headers;

        private List<DivElement2> footers;

        public HeaderFooterLists() {
            setHeaders(new List<DivElement2>());
            setFooters(new List<DivElement2>());
        }

        public final List<DivElement2> getHeaders() {
            return headers;
        }

        private void setHeaders(List<DivElement2> value) {
            headers = value;
        }

        public final List<DivElement2> getFooters() {
            return footers;
        }

        private void setFooters(List<DivElement2> value) {
            footers = value;
        }
    }
}
