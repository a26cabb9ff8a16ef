/*
 * Composite layout element that keeps child elements in insertion order and forwards rendering,
 * bounds and glyph queries to each child in that order. Every traversal takes an enumerator from
 * iterator() and disposes it in a finally block when it is Disposable, so this happens even if a
 * child throws. Bounds queries start from an empty rectangle and grow it with each child's bounds,
 * and glyph queries concatenate the children's glyph lists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout10;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/// Handles a list of elements and allows to easily navigate them by index or iteration
/// <typeparam name="T">Type of items in the element list</typeparam>
public class ElementList<T extends Element2> extends Element2
        implements IReadOnlyList<T> {
    /**
     * Backing list and the only state of this class; add appends to it, and get, count and
     * iteration all read from it.
     */
    private final GenericList<T> items = new GenericList<T>();

    public void add(T item) {
        this.items.addItem(item);
    }

    /// <summary>
    /// Gets the item at the specified index.
    /// </summary>
    /// <param name="index">The index.</param>
    public T get(int index) {
        return this.items.get_Item(index);
    }

    public int count() {
        return this.items.size();
    }

    @Override
    public void render(RenderContext2 context) {
        Enumerator<T> en = this.iterator();
        try {
            // Children are rendered one after another in the order they were added.
            while (en.hasNext()) {
                T item = en.next();
                item.render(context);
            }
        } finally {
            if (TypeHelper.is(en, Disposable.class))
                ((Disposable) en).dispose();
        }
    }

    @Override
    public Rectangle2 getTransformedBounds(RenderContext2 context) {
        // Works on a copy of EMPTY so that the cloneTo below never writes into the shared
        // constant.
        Rectangle2 bounds = Rectangle2.EMPTY.deepClone();
        Enumerator<T> en = this.iterator();
        try {
            while (en.hasNext()) {
                Element2 item = en.next();
                // While the result still equals EMPTY, the child's bounds are taken as they are
                // instead of being merged with the empty start value. For example, children at
                // (10,10,5,5) and (20,0,5,5) give first (10,10,5,5), then the union (10,0,15,15).
                Rectangle2 r = (Rectangle2.notEquals(bounds, Rectangle2.EMPTY)
                        ? Rectangle2.union(bounds.deepClone(),
                        item.getTransformedBounds(context).deepClone())
                        : item.getTransformedBounds(context));
                // Values are copied into bounds instead of keeping r, because on the first child r
                // can be that child's own rectangle object, which must not be changed by later
                // unions.
                r.cloneTo(bounds);
            }
        } finally {
            if (TypeHelper.is(en, Disposable.class))
                ((Disposable) en).dispose();
        }
        // An empty list yields an empty rectangle.
        return bounds;
    }

    @Override
    public Rectangle2 getBounds() {
        Rectangle2 bounds = Rectangle2.EMPTY.deepClone();
        Enumerator<T> en = this.iterator();
        try {
            while (en.hasNext()) {
                Element2 item = en.next();
                // Same accumulation as for transformed bounds, but using each child's
                // untransformed bounds.
                Rectangle2 r = (Rectangle2.notEquals(bounds, Rectangle2.EMPTY)
                        ? Rectangle2.union(bounds.deepClone(),
                        item.getBounds().deepClone())
                        : item.getBounds());
                r.cloneTo(bounds);
            }
        } finally {
            if (TypeHelper.is(en, Disposable.class))
                ((Disposable) en).dispose();
        }
        return bounds;
    }

    /// Returns list, containing glyphs information for elements, which can contain text.
    @Override
    public GenericList<CharBox> getGlyphs() {
        // A new list is built on each call, so with no text this returns an empty list and never
        // null.
        GenericList<CharBox> glyphs = new GenericList<CharBox>();
        Enumerator<T> en = this.iterator();
        try {
            while (en.hasNext()) {
                Element2 item = en.next();
                GenericList<CharBox> itemGlyphs = item.getGlyphs();
                // Children without text return null from the base class and are skipped.
                if (itemGlyphs != null)
                    glyphs.addRange(itemGlyphs);
            }
        } finally {
            if (TypeHelper.is(en, Disposable.class))
                ((Disposable) en).dispose();
        }

        return glyphs;
    }

    @Override
    public Enumerator<T> iterator() {
        return this.items.iterator();
    }
}
