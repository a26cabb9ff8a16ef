/*
 * Layout element that holds an ordered list of child elements and acts as its own iterator over
 * them, with a single shared cursor. getRenderables walks that cursor and concatenates each
 * child's renderables in child order, so a composite draws everything its children draw.
 */
package com.belvovio.editor.internal.layout.elements;

import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class CompositeElement extends BaseElement implements ICollection3<BaseElement>, IEnumerator2 {
    private final List<BaseElement> children = new List<BaseElement>();
    /**
     * Cursor for the built-in iteration; -1 means before the first child, and since iterator()
     * returns this, every iteration over the same element shares it.
     */
    private int index = -1;

    public int getCount() {
        return this.children.size();
    }

    public BaseElement getChild(int index) {
        return this.children.get_Item(index);
    }

    public BaseElement addChild(BaseElement item) {
        this.children.addItem(item);
        return item;
    }

    public void removeChild(BaseElement item) {
        this.children.removeItem(item);
    }

    public BaseElement insertChild(int index, BaseElement item) {
        this.children.insertItem(index, item);
        return item;
    }

    public void removeChildAt(int index) {
        this.children.removeAt(index);
    }

    public void clearChildren() {
        this.children.clear();
    }

    @Override
    public IEnumerator2<BaseElement> iterator() {
        return this;
    }

    @Override
    public boolean hasNext() {
        // hasNext advances the cursor, so it must be called exactly once before each next; with
        // two children the calls give index 0 true, then 1 true, then 2 false, which also resets
        // to -1 for the next pass.
        index++;
        if (index >= children.size()) {
            reset();
            return false;
        }

        return true;
    }

    @Override
    public void reset() {
        index = -1;
    }

    public BaseElement getCurrent() {
        return children.get_Item(index);
    }

    @Override
    public VisualElement[] getRenderables() {
        List<VisualElement> renderables = new List<VisualElement>();
        IEnumerator2<BaseElement> enumerator = iterator();
        try {
            while (enumerator.hasNext()) {
                renderables.addRange(((BaseElement) enumerator.next()).getRenderables());
            }
        } finally {
            // The enumerator is disposed only when it implements IDisposable, checked at run time
            // through TypeHelper.
            if (TypeHelper.isInstanceOf(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }

        return renderables.toArray(new VisualElement[0]);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return getCurrent();
    }
}
