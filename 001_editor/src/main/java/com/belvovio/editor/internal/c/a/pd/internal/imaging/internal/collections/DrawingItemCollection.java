/*
 * Wraps a caller-supplied list of Shape2 children behind the ElementContainer child methods, and
 * keeps a dictionary of three StreamValueSlots keyed "Attributes", "Clip" and "Hyperlink", all
 * built from the same reader. The constructor wires every slot so its position reports reach the
 * sink under its key. The CanvasElement accessors for listeners, clip and transform read or write
 * the values of those slots, and setAttributeValue binds a slot to a stream position and runtime
 * type. Children read through getChild get this object as parent, while children stored through
 * setChild, insertChild or addChild have their parent cleared first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.NamedValueCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyleKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.imaging.internal.serialization.StreamValueSlot;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers.GraphicsStateSerializer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

import java.util.Iterator;

public class DrawingItemCollection extends CanvasElement implements ElementContainer {
    /**
     * Filled only in the constructor with exactly three keys; no other key is ever added.
     */
    private final Dictionary2<String, StreamValueSlot> namedItems;
    /**
     * Stored by reference and not copied, so the caller and this object share the same children.
     */
    private final ItemList<Shape2> items;

    public DrawingItemCollection(BinaryReader2 reader, final ItemList<Shape2> items,
            final GraphicsStateSerializer2.ValueSink sink) {
        final Dictionary2<String, StreamValueSlot> dictionary = new Dictionary2<String, StreamValueSlot>();
        // All three slots are given the same reader object; they differ only by key.
        dictionary.addItem("Attributes", new StreamValueSlot(reader));
        dictionary.addItem("Clip", new StreamValueSlot(reader));
        dictionary.addItem("Hyperlink", new StreamValueSlot(reader));
        this.namedItems = dictionary;
        Iterator<KeyValuePair<String, StreamValueSlot>> iterator = namedItems.iterator();
        try {
            // Each slot reports its stream position to the sink under its key.
            while (iterator.hasNext()) {
                final KeyValuePair<String, StreamValueSlot> entry = iterator.next();
                // Each anonymous listener captures its own final entry, so "Clip" reports under
                // "Clip" and so on, not under the last key iterated.
                entry.getValue().setPositionListener(new TaskAction<Long>() {
                    @Override
                    public void execute(Long argument) {
                        sink.accept(entry.getKey(), argument);
                    }
                });
            }
        } finally {
            // Disposal sits in finally so it runs even if setting a listener throws; the cast is
            // done only when TypeHelper reports the iterator as Disposable.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                Disposable d = (Disposable) iterator;
                d.dispose();
            }
        }
        this.items = items;
    }

    @Override
    public StyleKey getTransform5() {
        // getTransform5 and setTransform both go through the slot keyed "Hyperlink"; the read
        // casts its value to StyleKey, so a null value comes back as null and any other type
        // throws ClassCastException.
        return (StyleKey) namedItems.get_Item("Hyperlink").getValue();
    }

    @Override
    public void setTransform(StyleKey value) {
        namedItems.get_Item("Hyperlink").setValue(value);
    }

    @Override
    public PathShape getClip() {
        // The clip slot's value is cast to PathShape on read; setClip stores into the same slot.
        return (PathShape) namedItems.get_Item("Clip").getValue();
    }

    @Override
    public void setClip(PathShape value) {
        namedItems.get_Item("Clip").setValue(value);
    }

    @Override
    public NamedValueCollection getListeners() {
        // The attributes slot is expected to hold a NamedValueCollection; a value of another type
        // throws ClassCastException here.
        return (NamedValueCollection) namedItems.get_Item("Attributes").getValue();
    }

    @Override
    public int getChildCount() {
        return items.size();
    }

    @Override
    public Shape2 getChild(int index) {
        Shape2 child = items.get_Item(index);
        // Every read points the child's parent at this collection, so the parent link is set on
        // fetch rather than on store.
        child.setParent(this);
        return child;
    }

    @Override
    public void setChild(int index, Shape2 value) {
        // Null is rejected with ArgumentNullException before the list changes; the stored child
        // has its parent cleared until a later getChild sets it again.
        if (value == null) {
            throw new ArgumentNullException();
        }

        value.setParent(null);
        items.set_Item(index, value);
    }

    @Override
    public void insertChild(int index, Shape2 value) {
        // No explicit null check: a null value fails on setParent with NullPointerException before
        // the list is touched.
        value.setParent(null);
        items.insertItem(index, value);
    }

    @Override
    public int addChild(Shape2 value) {
        value.setParent(null);
        items.addItem(value);
        // Returns the index of the appended item: with 2 children, adding one gives a count of 3
        // and a result of 2.
        return getChildCount() - 1;
    }

    @Override
    public void removeChild(Shape2 value) {
        // No parent link is changed on removal or clearing.
        items.removeItem(value);
    }

    @Override
    public void clearChildren() {
        items.clear();
    }

    public final void setAttributeValue(String key, long position, RuntimeType type) {
        // Only "Attributes", "Clip" and "Hyperlink" have slots; the one found is bound to the
        // given position and runtime type.
        namedItems.get_Item(key).bind(position, type);
    }
}
