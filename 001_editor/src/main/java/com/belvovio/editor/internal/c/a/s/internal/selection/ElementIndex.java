/*
 * Registers document elements under normalized generated names and links the page geometry nodes
 * that carry those names back to them, so contexts can be built from either side. Names are
 * registered through getUniqueName; setRoots then walks each page tree and attaches only nodes
 * whose name already has an entry, so names must be registered before roots are set. invokeHandler
 * looks up a rectangle for an element by its name's key in the dictionary given to setHandlers,
 * which therefore has to be set before any lookup for a registered element.
 */
package com.belvovio.editor.internal.c.a.s.internal.selection;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.css.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GeometryElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Document2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.naming.NameGenerator;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ElementIndex implements ContextFactory {
    private PageContent[] roots;
    private Dictionary<String, RectangleF2> handlers;
    private Document2 document;
    private NameGenerator nameResolver;
    /**
     * Both maps hold the same Entry objects, one keyed by element and one by normalized name;
     * addEntry keeps them in step.
     */
    private Dictionary<Element2, Entry> nodeEntries = new Dictionary<Element2, Entry>();
    private Dictionary<String, Entry> nameEntries = new Dictionary<String, Entry>();

    public ElementIndex(Document2 document, NameGenerator nameResolver) {
        this.document = document;
        this.nameResolver = nameResolver;
    }

    /**
     * A registered element always gets its stored name back; a null or empty generated name is
     * returned without being registered, so the generator is asked again on the next call.
     */
    public final String getUniqueName(Element2 element) {
        if (this.nodeEntries.containsKey(element)) {
            return this.findEntry(element).getName();
        }

        String name = this.nameResolver.generateName(element);
        if (name == null || name.length() == 0) {
            return name;
        }

        // Stored names are normalized so that lookups from geometry node names, which go through
        // the same normalization, match them.
        name = StringHelper.normalizeName(name);

        Entry entry = new Entry(name, element);
        this.addEntry(entry);

        return name;
    }

    public final Document2 getDocument() {
        return this.document;
    }

    public final PageContent[] getRoots() {
        return this.roots;
    }

    public final Element2 findElement(GeometryElement node) {
        if (StringHelper.isNullOrEmpty(node.getName())) {
            return null;
        }

        Entry entry = this.findEntryByName(StringHelper.normalizeName(node.getName()));
        if (entry == null) {
            return null;
        }

        return entry.getElement();
    }

    @Override
    public final ElementContext createFor(Element2 element) {
        ArgumentGuard.requireNotNull(element, "element");

        // The one-slot array serves as an out-parameter; if the element has no entry or no
        // handler, the bounds stay a copy of the empty rectangle.
        RectangleF2 bounds = RectangleF2.empty.copyRect();
        RectangleF2[] boundsRef = {bounds};
        this.invokeHandler(element, boundsRef);
        boundsRef[0].copyTo(bounds);

        return new ElementContext(element, bounds.copyRect(), this);
    }

    @Override
    public final ElementContext createFor(GeometryElement node) {
        ArgumentGuard.requireNotNull(node, "node");

        // A node whose name is empty or not registered yields null rather than a context.
        Element2 element = this.findElement(node);
        if (element == null) {
            return null;
        }

        return this.createFor(element);
    }

    public final void setRoots(PageContent[] value) {
        this.roots = value;

        for (PageContent root : value) {
            this.indexNode(root);
        }
    }

    /**
     * Depth-first: a node with an unknown name is skipped, but children of any ContainerElement
     * are still visited, so named nodes deep inside unnamed groups are found.
     */
    private void indexNode(GeometryElement node) {
        if (!StringHelper.isNullOrEmpty(node.getName())) {
            Entry entry = this.findEntryByName(StringHelper.normalizeName(node.getName()));
            if (entry != null) {
                entry.getNodes().addItem(node);
            }
        }

        ContainerElement container = TypeHelper.<ContainerElement>asType(node, ContainerElement.class);
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                this.indexNode(container.getChild(i));
            }
        }
    }

    private void addEntry(Entry entry) {
        this.nodeEntries.addItem(entry.getElement(), entry);
        this.nameEntries.addItem(entry.getName(), entry);
    }

    private Entry findEntryByName(String name) {
        if (!this.nameEntries.containsKey(name)) {
            return null;
        }

        return this.nameEntries.get_Item(name);
    }

    private Entry findEntry(Element2 element) {
        if (!this.nodeEntries.containsKey(element)) {
            return null;
        }

        return this.nodeEntries.get_Item(element);
    }

    public final void setHandlers(Dictionary<String, RectangleF2> value) {
        this.handlers = value;
    }

    /**
     * Returns false and leaves results[0] untouched when the element is unregistered or its name's
     * key is absent; the stored name is passed through normalizeKey, a second step on top of
     * normalizeName.
     */
    public final boolean invokeHandler(Element2 element, RectangleF2[] results) {
        Entry entry = this.findEntry(element);
        if (entry == null) {
            return false;
        }

        String key = StringHelper.normalizeKey(entry.getName());
        if (!this.handlers.containsKey(key)) {
            return false;
        }

        this.handlers.get_Item(key).copyTo(results[0]);
        return true;
    }

    /**
     * One registered name: the element it was generated for and every geometry node indexed under
     * it, possibly several.
     */
    private static class Entry {
        private String name;
        private Element2 element;
        private List<GeometryElement> nodes;

        public Entry(String name, Element2 element) {
            this.name = name;
            this.element = element;
            this.nodes = new List<GeometryElement>();
        }

        public final String getName() {
            return this.name;
        }

        public final Element2 getElement() {
            return this.element;
        }

        public final List<GeometryElement> getNodes() {
            return this.nodes;
        }
    }
}
