/*
 * Keeps a list of HTML elements split into nested scopes by a shared marker object: pushScope
 * opens a scope and popScope drops everything from the last marker upward. push and findByName
 * only look at the current scope, meaning the entries above the last marker, and getAt returns
 * null for marker slots so callers never see the marker itself.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class ScopeStack {
    private ArrayList<HtmlElement2> elements = new ArrayList<HtmlElement2>();
    /**
     * One static marker serves every instance and is compared by identity, never by name or
     * attributes.
     */
    private static HtmlElement2 scopeMarker = new HtmlElement2("ScopeMarker");

    final void push(HtmlElement2 element) {
        // At most three equal elements stay in the current scope; the oldest of them is dropped.
        HtmlElement2 oldest = null;
        int num = 0;
        // Scanning from the top, the loop stops at the scope marker or at the third match, which
        // is then the deepest of the three; pushing another b onto a scope holding b, b, b removes
        // the lowest b, so the scope again holds three.
        int i = elements.size() - 1;
        while (i >= 0) {
            if (elements.get(i) == scopeMarker) {
                break;
            }

            HtmlElement2 e = elements.get(i);
            // A match needs the same name, namespace and attributes, so elements differing only in
            // attributes are all kept.
            if (com.belvovio.editor.internal.support.internal.StringFormatter.isSameName(e.getName(), element.getName()) &&
                com.belvovio.editor.internal.support.internal.StringFormatter.isSameName(e.getNamespace(), element.getNamespace()) &&
                e.getAttributes().sameAs(element.getAttributes())) {
                num++;
                oldest = e;
                if (num >= 3) {
                    break;
                }
            }
            --i;
        }

        if (num >= 3) {
            elements.remove(oldest);
        }
        com.belvovio.editor.internal.support.internal.ListUtil.add(elements, element);
    }

    final void remove(HtmlElement2 element) {
        elements.remove(element);
    }

    final void insert(int index, HtmlElement2 element) {
        elements.add(index, element);
    }

    final void replaceAt(int index, HtmlElement2 element) {
        elements.set(index, element);
    }

    final int indexOf(HtmlElement2 element) {
        return elements.indexOf(element);
    }

    final void pushScope() {
        com.belvovio.editor.internal.support.internal.ListUtil.add(elements, scopeMarker);
    }

    final void popScope() {
        int i = this.elements.lastIndexOf(scopeMarker);
        // Without any marker the whole list counts as one scope and is cleared.
        if (i >= 0) {
            com.belvovio.editor.internal.support.internal.ListUtil.removeRange(this.elements, i, this.elements.size() - i);
        } else {
            this.elements.clear();
        }
    }

    final HtmlElement2 findByName(String name) {
        // The search stops at the scope marker, so an element of the same name in an outer scope
        // is not found and null is returned.
        for (int i = elements.size() - 1; i >= 0 && elements.get(i) != scopeMarker; --i) {
            HtmlElement2 element = elements.get(i);
            if (com.belvovio.editor.internal.support.internal.StringFormatter.isSameName(element.getName(), name)) {
                return element;
            }
        }
        return null;
    }

    final int getCount() {
        return elements.size();
    }

    final HtmlElement2 getAt(int index) {
        return elements.get(index) != scopeMarker ? elements.get(index) : null;
    }
}
