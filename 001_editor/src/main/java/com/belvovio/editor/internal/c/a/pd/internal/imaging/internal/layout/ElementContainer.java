/*
 * Holds an ordered list of child elements and acts as its own enumerator over them, so the
 * iteration state lives in the container itself. getDrawables walks the children with that
 * enumerator and joins their shapes in child order, so earlier children come first in the z-order
 * array. Because the cursor is shared, only one pass may run at a time, and each hasNext call
 * moves it forward.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public abstract class ElementContainer extends Element2 implements Enumerable<Element2>, Enumerator {

    private final ObjectList<Element2> children = new ObjectList<>();
    /**
     * Cursor position; -1 means before the first child, and it goes back to -1 once a pass runs
     * past the end.
     */
    private int currentIndex = -1;

    public int getCount() {
        return children.size();
    }

    public Element2 getItem(int index) {
        return children.get_Item(index);
    }

    public Element2 add(Element2 element) {
        children.addItem(element);
        return element;
    }

    public void removeElement(Element2 element) {
        children.removeItem(element);
    }

    public Element2 insert(int index, Element2 element) {
        children.insertItem(index, element);
        return element;
    }

    public void removeAt(int index) {
        children.removeAt(index);
    }

    public void clear() {
        children.clear();
    }

    @Override
    public Enumerator<Element2> iterator() {
        // the container is its own enumerator
        return this;
    }

    @Override
    public boolean hasNext() {
        // The index moves before the check, so hasNext must be called exactly once per element:
        // with two children, the calls move the index to 0, then 1, then 2, which ends the pass
        // and resets it.
        currentIndex++;
        if (currentIndex >= children.size()) {
            // when there is nothing more - always reset
            reset();
            return false;
        }
        return true;
    }

    @Override
    public void reset() {
        currentIndex = -1;
    }

    public Element2 current() {
        return children.get_Item(currentIndex);
    }

    @Override
    public Shape2[] getDrawables() {
        ObjectList<Shape2> drawables = new ObjectList<Shape2>();
        Enumerator<Element2> iterator = iterator();
        try {
            while (iterator.hasNext()) {
                drawables.addRange(iterator.next().getDrawables());
            }
        } finally {
            // Disposal runs only when the enumerator implements Disposable, and it runs even if a
            // child throws.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return drawables.toArray(new Shape2[0]);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return current();
    }
}
