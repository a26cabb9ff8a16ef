/*
 * Keeps the open elements in a list whose last item is the top, and caches that top in
 * currentElement so getCurrentElement needs no lookup. push, pop, setElementAt and insertElementAt
 * refresh the cache when the top changes, and removeElement refreshes it when elements remain. The
 * read-only list view, the index lookups and the tag searches all read the same backing list.
 */
package com.belvovio.editor.internal.html.parser.tree;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.html.collections.ListEnumerator;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/*
 Stack of open elements used during tree construction.
*/
public class OpenElementStack implements IReadOnlyList<Element> {
    private GenericList<Element> elements = new GenericList<Element>();
    /**
     * Mirrors the last list item after push, pop, setElementAt and insertElementAt, and becomes
     * null once pop empties the list.
     */
    private Element currentElement;

    public void push(Element value) {
        this.currentElement = value;
        elements.addItem(value);
    }

    public Element pop() {
        // The cached top is read before removal, so with two items [html, body], pop returns body
        // and leaves html as current.
        Element tmp = this.currentElement;
        if (elements.size() > 0) {
            elements.removeAt(elements.size() - 1);
            this.currentElement =
                    elements.size() == 0 ? null : elements.get_Item(elements.size() - 1);
        }
        return tmp;
    }

    public Element getCurrentElement() {
        return currentElement;
    }

    public int getCount() {
        return this.elements.size();
    }

    public Element getElementAt(int index) {
        return this.elements.get_Item(index);
    }

    @Override
    public Element get_Item(int index) {
        return getElementAt(index);
    }

    public void setElementAt(int index, Element value) {
        this.elements.set_Item(index, value);
        // Only replacing the last slot changes the top: with 3 elements, index 2 updates
        // currentElement while index 0 does not.
        if (index == this.elements.size() - 1) {
            currentElement = value;
        }
    }

    /**
     * Index 0 holds the first element pushed, the bottom of the stack; an empty stack gives null.
     */
    public Element getRoot() {
        if (this.elements.size() != 0) {
            return this.elements.get_Item(0);
        }
        return null;
    }


    public boolean removeElement(Element arg) {
        // removeItem takes the given element out wherever it sits, not only at the top, so the
        // cache is recomputed from the new last item.
        if (elements.removeItem(arg)) {
            if (elements.size() != 0) {
                this.currentElement =
                        elements.size() == 0 ? null : elements.get_Item(elements.size() - 1);
            }
            return true;
        }
        return false;
    }

    public boolean hasElementWithTag(TagName tag) {
        Enumerator<Element> enumerator = iterator();
        while (enumerator.hasNext()) {
            Element value = enumerator.next();
            if (RuntimeTypes.valuesEqual(value._Tag, tag)) {
                return true;
            }
        }
        return false;
    }

    public int indexOfElement(Element element) {
        return this.elements.indexOf(element);
    }

    public void insertElementAt(int index, Element value) {
        this.elements.insertItem(index, value);
        // The check runs after the insert has grown the list, so it holds only for an append: with
        // 3 elements, inserting at 3 gives size 4 and the new element becomes current, while
        // inserting at 1 leaves current unchanged.
        if (index == this.elements.size() - 1) {
            currentElement = value;
        }
    }

    public Element getPreviousElement(Element element) {
        int index = indexOfElement(element);
        // One test covers two cases: -1 when the element is absent and 0 when it is the bottom, so
        // the root yields null.
        if (index < 1) {
            return null;
        }
        return getElementAt(index - 1);
    }

    public Element getPreviousElementAt(int index) {
        // Both conditions amount to index < 1, so index 0 and any negative index give null.
        if (index < 0 || index - 1 < 0) return null;
        return getElementAt(index - 1);
    }

    public Element findElementByTag(TagName givenTag) {
        Iterator<Element> it = iterator();
        try {
            while (it.hasNext()) {
                Element element = it.next();
                // Returns the first match in enumerator order; hasElementWithTag uses the same
                // valuesEqual comparison but only reports whether a match exists.
                if (RuntimeTypes.valuesEqual(element._Tag, givenTag)) {
                    return element;
                }
            }
        } finally {
            // The finally block runs on every exit, including the early return on a match.
            if (TypeHelper.isInstance(it, Disposable.class)) ((Disposable) (it)).dispose();
        }
        return null;
    }

    @Override
    public Enumerator<Element> iterator() {
        // A fresh ListEnumerator over the backing list is created on each call.
        return new ListEnumerator<>(this.elements);
    }
}
