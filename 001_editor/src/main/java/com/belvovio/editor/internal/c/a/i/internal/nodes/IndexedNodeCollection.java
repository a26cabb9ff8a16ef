/*
 * Wraps a caller-supplied list of visual elements as a page node with one property, Attributes,
 * held in a StreamValueHolder built from the given reader. The base page is constructed first from
 * SizeF2.PointFProvider's default and the caller's int, then the constructor wires the holder so
 * that its Long offset reports reach the shared OffsetCallback with the holder's key.
 * invokeProperty pushes a location and ManagedType into the named holder, and getAttributes casts
 * its value to NameValueCollection2. Child operations delegate to the list, detaching elements on
 * the way in and re-parenting them to this node when read.
 */
package com.belvovio.editor.internal.c.a.i.internal.nodes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.c.a.i.internal.binary.StreamValueHolder;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.layout.NameValueCollection2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.metafile.records.OffsetCallback;
import com.belvovio.editor.internal.shaded.vendor.engine.internal.util.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

public class IndexedNodeCollection extends Page2 implements ElementContainer {
    /**
     * Holders keyed by property name; the constructor adds only Attributes, which getAttributes
     * and invokeProperty look up.
     */
    private final Dictionary<String, StreamValueHolder> properties;
    /**
     * The caller's list is kept by reference, so changes show through both this node and the
     * caller.
     */
    private final IGenericList<VisualElement> items;

    public IndexedNodeCollection(BinaryReader2 reader, IGenericList<VisualElement> list, OffsetCallback callback, int i) {
        // The superclass constructor runs before any holder exists, so it cannot reach this node's
        // properties.
        super(SizeF2.PointFProvider.getDefault(), i);
        // The delegate created below captures this local, so the holder reports to this callback.
        final OffsetCallback offsetCallback = callback;
        final Dictionary<String, StreamValueHolder> dictionary = new Dictionary<String, StreamValueHolder>();
        dictionary.addItem("Attributes", new StreamValueHolder(reader));
        this.properties = dictionary;
        // Each holder reports its stream offset back under its own key.
        Iterator it = this.properties.iterator();
        // The finally block disposes the iterator if it implements IDisposable, even when a cast
        // or setCallback throws midway.
        try {
            while (it.hasNext()) {
                // entry is a fresh final local per pass, so each delegate reports its own holder's
                // key.
                final KeyValuePair<String, StreamValueHolder> entry = (KeyValuePair) it.next();
                ((StreamValueHolder) entry.getValue()).setCallback(new TypedDelegate<Long>() {
                    @Override
                    public void invoke(Long o) {
                        offsetCallback.onOffset((String) entry.getKey(), o.longValue());
                    }
                });
            }
        } finally {
            if (TypeHelper.isInstanceOf(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        // No null check: a null list fails only on the first child operation.
        this.items = list;
    }

    @Override
    public NameValueCollection2 getAttributes() {
        // A value of another type than NameValueCollection2 makes this cast throw
        // ClassCastException.
        return (NameValueCollection2) this.properties.get_Item("Attributes").getValue();
    }

    @Override
    public int getChildCount() {
        return this.items.size();
    }

    @Override
    public VisualElement getChild(int i) {
        VisualElement element = this.items.get_Item(i);
        // The parent link is set on every read, so an element detached when stored gets this page
        // as parent once fetched.
        element.setParent(this);
        return element;
    }

    @Override
    public void setChild(int i, VisualElement visualElement) {
        // Null is rejected before the element is detached and stored at index i.
        if (visualElement == null) {
            throw new ArgumentNullException();
        }
        visualElement.setParent((VisualElement) null);
        this.items.set_Item(i, visualElement);
    }

    @Override
    public void insertChild(int i, VisualElement visualElement) {
        // A null element throws NullPointerException at this call, before the list is changed.
        visualElement.setParent((VisualElement) null);
        this.items.insertItem(i, visualElement);
    }

    @Override
    public int addChild(VisualElement visualElement) {
        visualElement.setParent((VisualElement) null);
        this.items.addItem(visualElement);
        // Size minus one after the add: 0 children before gives 1 after, and 0 is returned.
        return getChildCount() - 1;
    }

    @Override
    public void removeChild(VisualElement visualElement) {
        this.items.removeItem(visualElement);
    }

    @Override
    public void clearChildren() {
        this.items.clear();
    }

    @Override
    public final void invokeProperty(String name, long location, ManagedType type) {
        // name must be a key added in the constructor, here only Attributes.
        this.properties.get_Item(name).setValueLocation(location, type);
    }
}
