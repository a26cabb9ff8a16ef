/*
 * Keeps an element's attributes in an ordered list and ties each attribute's owner element to its
 * place in the list. setAttr sets the owner when an attribute goes in, and removal or replacement
 * clears it. Lookups scan the list in order and return the first match, either by qualified name
 * or by namespace and local name. The set methods look up the attribute to replace before handing
 * both to setAttr. The remove-by-name methods throw a not-found DOM error when nothing matches,
 * and iteration walks a copy taken when the iterator is made.
 */
package com.belvovio.editor.internal.html.collections;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The attribute list of an element, in the order the attributes were set. Names are matched
 * exactly against the attributes' qualified names, or by namespace and local name.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "NamedNodeMap")
public class NamedNodeMap extends DOMObject implements Enumerable<Attr> {
    private final Element ownerElement;
    /**
     * Insertion order is the index order seen by get_Item and by iteration; a replaced attribute
     * keeps its slot.
     */
    private final List<Attr> attributes = new ArrayList<Attr>();

    public NamedNodeMap(Element ownerElement) {
        this.ownerElement = ownerElement;
    }

    public Element getOwnerElement() {
        return ownerElement;
    }

    @DOMNameAttribute(name = "length")
    public int getLength() {
        return attributes.size();
    }

    /**
     * Gets the attribute at the index, or null when the index is out of range.
     */
    @DOMNameAttribute(name = "item")
    public Attr get_Item(int index) {
        // Any out-of-range index, negative ones included, gives null rather than an exception.
        return index >= 0 && index < attributes.size() ? attributes.get(index) : null;
    }

    public Attr getItem(int index) {
        return get_Item(index);
    }

    public Attr getItem(String name) {
        return getNamedItem(name);
    }

    @DOMNameAttribute(name = "getNamedItem")
    public Attr getNamedItem(String name) {
        for (Attr attr : attributes) {
            // A null name matches nothing, since equals(null) is false.
            if (attr.getName().equals(name)) {
                return attr;
            }
        }
        return null;
    }

    @DOMNameAttribute(name = "getNamedItemNS")
    public Attr getNamedItemNS(String namespaceURI, String localName) {
        // An empty namespace counts as none, so "" and null find the same attributes; the local
        // name is compared as given, and null matches only null.
        String ns = namespaceURI == null || namespaceURI.isEmpty() ? null : namespaceURI;
        for (Attr attr : attributes) {
            if (equal(attr.getNamespaceURI(), ns) && equal(attr.getLocalName(), localName)) {
                return attr;
            }
        }
        return null;
    }

    /**
     * Adds the attribute, or puts it in place of the attribute of the same name.
     *
     * @return The attribute it replaced, or null.
     */
    @DOMNameAttribute(name = "setNamedItem")
    public Attr setNamedItem(Attr attr) {
        // The lookup runs before setAttr, so an attribute of the same name is replaced in its slot
        // instead of being added a second time.
        return setAttr(attr, getNamedItem(attr.getName()));
    }

    @DOMNameAttribute(name = "setNamedItemNS")
    public Attr setNamedItemNS(Attr attr) {
        return setAttr(attr, getNamedItemNS(attr.getNamespaceURI(), attr.getLocalName()));
    }

    @DOMNameAttribute(name = "removeNamedItem")
    public Attr removeNamedItem(String name) {
        Attr attr = getNamedItem(name);
        if (attr == null) {
            throw DOMExceptionFactory.createNotFoundError();
        }
        remove(attr);
        return attr;
    }

    @DOMNameAttribute(name = "removeNamedItemNS")
    public Attr removeNamedItemNS(String namespaceURI, String localName) {
        Attr attr = getNamedItemNS(namespaceURI, localName);
        if (attr == null) {
            throw DOMExceptionFactory.createNotFoundError();
        }
        remove(attr);
        return attr;
    }

    /**
     * Removes the attribute itself; false when it is not in this map.
     */
    public boolean remove(Attr attr) {
        // List.remove matches with equals; the owner is cleared only when something was actually
        // removed.
        if (!attributes.remove(attr)) {
            return false;
        }
        attr.setOwnerElement(null);
        return true;
    }

    @Override
    public Enumerator<Attr> iterator() {
        // Because the walk reads a copy, attributes set or removed during iteration neither show
        // up in it nor disturb it.
        return new SnapshotEnumerator<Attr>(new ArrayList<Attr>(attributes));
    }

    private Attr setAttr(Attr attr, Attr old) {
        // An attribute owned by another element is refused; one with no owner, or owned by this
        // element, passes.
        if (attr.getOwnerElement() != null && attr.getOwnerElement() != ownerElement) {
            throw DOMExceptionFactory.createInUseAttributeError();
        }
        // Setting the attribute that is already in place changes nothing and returns that
        // attribute rather than null.
        if (old == attr) {
            return attr;
        }
        if (old != null) {
            // Replacement keeps the old attribute's position: with [a, b, c], replacing b by b2
            // gives [a, b2, c], and b loses its owner.
            attributes.set(attributes.indexOf(old), attr);
            old.setOwnerElement(null);
        } else {
            attributes.add(attr);
        }
        attr.setOwnerElement(ownerElement);
        return old;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Walks a copy of a list, so changes made while walking do not disturb it.
     */
    static final class SnapshotEnumerator<T> implements Enumerator<T> {
        private final List<T> items;
        /**
         * -1 means before the first item; next pre-increments, so its first call reads index 0.
         */
        private int index = -1;

        SnapshotEnumerator(List<T> items) {
            this.items = items;
        }

        @Override
        public boolean hasNext() {
            return index + 1 < items.size();
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return items.get(++index);
        }

        @Override
        public void reset() {
            index = -1;
        }

        @Override
        public void dispose() {
        }
    }
}
