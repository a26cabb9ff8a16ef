/*
 * Keeps a node's pen, brush, hyperlink, clip and attributes in StreamValueHolder entries keyed by
 * name, and keeps its child elements in a list. The constructor builds one holder per key over the
 * same reader. It hooks each holder to the callback so that every reported offset carries that
 * holder's key. The typed getters and setters read or replace a holder's value, and
 * setValueLocation records where a named value sits in the stream. The list methods forward to the
 * objects list, clearing a child's parent when it is stored and setting it to this node when it is
 * read.
 */
package com.belvovio.editor.internal.c.a.i.internal.nodes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.c.a.i.internal.binary.StreamValueHolder;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.common.shared.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.layout.NameValueCollection2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextStyleKey;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.metafile.records.RecordObjectSerializer.OffsetCallback;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

public class GraphicsStateList extends Path2 implements ElementContainer {

    /**
     * Only the five keys added in the constructor exist, and every accessor and setValueLocation
     * looks holders up by these exact strings.
     */
    private final Dictionary<String, StreamValueHolder> items;

    /**
     * Stored as passed in, so changes made through this node show up in the caller's list and the
     * reverse.
     */
    private final IGenericList<VisualElement> objects;

    public GraphicsStateList(BinaryReader2 reader, IGenericList<VisualElement> objects, OffsetCallback callback) {
        Dictionary<String, StreamValueHolder> dictionary = new Dictionary<>();
        dictionary.addItem("Attributes", new StreamValueHolder(reader));
        dictionary.addItem("Clip", new StreamValueHolder(reader));
        dictionary.addItem("Pen", new StreamValueHolder(reader));
        dictionary.addItem("Brush", new StreamValueHolder(reader));
        dictionary.addItem("Hyperlink", new StreamValueHolder(reader));
        items = dictionary;

        // Report each value's stream offset to the callback under the value's key
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                // The pair is final so each anonymous delegate captures the pair of its own
                // iteration, and each holder reports offsets under its own key rather than the
                // last one iterated.
                final KeyValuePair pair = (KeyValuePair) iterator.next();
                ((StreamValueHolder) pair.getValue()).setCallback(new TypedDelegate<Long>() {
                    @Override
                    public void invoke(Long value) {
                        callback.onOffset((String) pair.getKey(), value);
                    }
                });
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable; otherwise nothing is
            // released.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        this.objects = objects;
    }

    @Override
    public Pen2 getPen() {
        // The cast throws ClassCastException if the held value is not a Pen2, and a null value is
        // returned as null.
        return (Pen2) items.get_Item("Pen").getValue();
    }

    @Override
    public void setPen(Pen2 value) {
        items.get_Item("Pen").setValue(value);
    }

    @Override
    public Brush2 getBrush() {
        return (Brush2) items.get_Item("Brush").getValue();
    }

    @Override
    public void setBrush(Brush2 value) {
        items.get_Item("Brush").setValue(value);
    }

    @Override
    public TextStyleKey getHyperlink() {
        return (TextStyleKey) items.get_Item("Hyperlink").getValue();
    }

    @Override
    public void setHyperlink(TextStyleKey value) {
        items.get_Item("Hyperlink").setValue(value);
    }

    @Override
    public Path2 getClip() {
        return (Path2) items.get_Item("Clip").getValue();
    }

    @Override
    public void setClip(Path2 value) {
        items.get_Item("Clip").setValue(value);
    }

    /**
     * Attributes can only be read here; no setter replaces the collection, so callers change it in
     * place.
     */
    @Override
    public NameValueCollection2 getAttributes() {
        return (NameValueCollection2) items.get_Item("Attributes").getValue();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public VisualElement getItem(int index) {
        // The parent is assigned on every read, so an element points back to this node only after
        // it has been fetched through this method.
        VisualElement element = objects.get_Item(index);
        element.setParent(this);

        return element;
    }

    @Override
    public void setItem(int index, VisualElement value) {
        if (value == null) {
            throw new ArgumentNullException();
        }

        // A stored element starts with no parent; getItem sets it to this node when the element is
        // read back.
        value.setParent((VisualElement) null);
        objects.set_Item(index, value);
    }

    @Override
    public void insertItem(int index, VisualElement value) {
        // Inserted elements, like added ones, have their parent cleared and regain it on the next
        // getItem.
        value.setParent((VisualElement) null);
        objects.insertItem(index, value);
    }

    @Override
    public int addItem(VisualElement value) {
        value.setParent((VisualElement) null);
        objects.addItem(value);

        // The returned index is derived from the count after adding, so with three children the
        // new one reports index 4 - 1 = 3.
        return getCount() - 1;
    }

    @Override
    public void removeItem(VisualElement value) {
        // The removed element's parent is left unchanged.
        objects.removeItem(value);
    }

    @Override
    public void clear() {
        objects.clear();
    }

    @Override
    public final void setValueLocation(String name, long offset, ManagedType type) {
        // The name must be one of the constructor's five keys; the offset and type are handed to
        // that key's holder.
        items.get_Item(name).setValueLocation(offset, type);
    }

}
