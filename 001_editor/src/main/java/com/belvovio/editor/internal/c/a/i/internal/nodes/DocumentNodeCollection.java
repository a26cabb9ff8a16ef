/*
 * Wraps a caller-supplied list of visual elements as a canvas shape node with three properties,
 * Attributes, Clip and Hyperlink, each held in its own StreamValueHolder built from the same
 * reader. The constructor wires every holder so that its Long offset reports reach the shared
 * OffsetCallback together with that holder's key. invokeProperty pushes a location and ManagedType
 * into the named holder; the typed getters and setters read and write the holders directly, with
 * the render transform kept under Hyperlink and the target under Clip. Child operations delegate
 * to the list, detaching elements on the way in and re-parenting them to this node when read.
 */
package com.belvovio.editor.internal.c.a.i.internal.nodes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.c.a.i.internal.binary.StreamValueHolder;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.NameValueCollection2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextStyleKey;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.metafile.records.OffsetCallback;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

public class DocumentNodeCollection extends CanvasShape implements ElementContainer {
    /**
     * Holders keyed by property name; the constructor fixes the three keys and every accessor and
     * invokeProperty looks up one of them.
     */
    private final Dictionary<String, StreamValueHolder> properties;
    /**
     * The caller's list is kept by reference, not copied, so both sides see the same children.
     */
    private final IGenericList<VisualElement> items;

    public DocumentNodeCollection(BinaryReader2 reader, IGenericList<VisualElement> list, OffsetCallback callback) {
        // All three delegates created below capture this local and so report to the one callback.
        final OffsetCallback offsetCallback = callback;
        final Dictionary<String, StreamValueHolder> dictionary = new Dictionary<String, StreamValueHolder>();
        // All three holders read from the one reader passed to the constructor.
        dictionary.addItem("Attributes", new StreamValueHolder(reader));
        dictionary.addItem("Clip", new StreamValueHolder(reader));
        dictionary.addItem("Hyperlink", new StreamValueHolder(reader));
        this.properties = dictionary;
        // Each holder reports its stream offset back under its own key.
        Iterator it = this.properties.iterator();
        while (it.hasNext()) {
            // entry is a fresh final local on each pass, so each delegate reports its own holder's
            // key rather than the last key iterated.
            final KeyValuePair<String, StreamValueHolder> entry = (KeyValuePair) it.next();
            ((StreamValueHolder) entry.getValue()).setCallback(new TypedDelegate<Long>() {
                @Override
                public void invoke(Long o) {
                    offsetCallback.onOffset((String) entry.getKey(), o.longValue());
                }
            });
        }
        // No null check: a null list fails only on the first child operation.
        this.items = list;
    }

    @Override
    public TextStyleKey getRenderTransform() {
        // The render transform lives in the Hyperlink holder; a stored value that is not a
        // TextStyleKey makes this cast throw ClassCastException.
        return (TextStyleKey) this.properties.get_Item("Hyperlink").getValue();
    }

    @Override
    public void setRenderTransform(TextStyleKey value) {
        // Writes the same holder that getRenderTransform reads, so the pair always round-trips
        // through Hyperlink.
        this.properties.get_Item("Hyperlink").setValue(value);
    }

    @Override
    public Path2 getTarget() {
        // The target lives in the Clip holder and is cast to Path2 on every read.
        return (Path2) this.properties.get_Item("Clip").getValue();
    }

    @Override
    public void setTarget(Path2 value) {
        // Writes the Clip holder that getTarget reads.
        this.properties.get_Item("Clip").setValue(value);
    }

    @Override
    public NameValueCollection2 getAttributes() {
        // Cast to NameValueCollection2; a value of another type throws ClassCastException.
        return (NameValueCollection2) this.properties.get_Item("Attributes").getValue();
    }

    @Override
    public int getChildCount() {
        return this.items.size();
    }

    @Override
    public VisualElement getChild(int i) {
        VisualElement element = this.items.get_Item(i);
        // The parent link is set on every read, so an element detached when it was stored gets
        // this node as parent once fetched.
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
        // Size minus one after the add: 5 children before gives 6 after, and 5 is returned.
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
        // name must be Attributes, Clip or Hyperlink, the only keys added in the constructor.
        this.properties.get_Item(name).setValueLocation(location, type);
    }
}
