/*
 * Wraps a caller-supplied list of Shape2 children behind the ElementContainer child methods on top
 * of a Page2 built with an empty size and the given index. It keeps a dictionary holding one
 * StreamValueSlot under "Attributes", built from the reader, whose position reports reach the
 * sink. getListeners reads the slot's value, and setAttributeValue binds the slot to a stream
 * position and runtime type. Children read through getChild get this object as parent, while
 * children stored through setChild, insertChild or addChild have their parent cleared first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.NamedValueCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.imaging.internal.serialization.StreamValueSlot;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers.GraphicsStateSerializer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

import java.util.Iterator;

public class IndexedItemCollection extends Page2 implements ElementContainer {

    /**
     * Filled only in the constructor, so "Attributes" is its only key.
     */
    private final Dictionary2<String, StreamValueSlot> namedItems;
    /**
     * Stored by reference and not copied, so the caller and this page share the same children.
     */
    private final ItemList<Shape2> items;

    public IndexedItemCollection(BinaryReader2 reader, final ItemList<Shape2> items,
            final GraphicsStateSerializer2.ValueSink sink, int index) {
        // The page base gets SizeF2.getEmpty() as its size and the caller's index unchanged.
        super(SizeF2.getEmpty(), index);
        final Dictionary2<String, StreamValueSlot> dictionary = new Dictionary2<String, StreamValueSlot>();
        dictionary.addItem("Attributes", new StreamValueSlot(reader));
        this.namedItems = dictionary;
        Iterator<KeyValuePair<String, StreamValueSlot>> iterator = namedItems.iterator();
        try {
            // Each slot reports its stream position to the sink under its key.
            while (iterator.hasNext()) {
                final KeyValuePair<String, StreamValueSlot> entry = iterator.next();
                // Each anonymous listener captures its own final entry, so it reports under that
                // entry's key.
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
    public NamedValueCollection getListeners() {
        // The cast expects a NamedValueCollection; a value of another type throws
        // ClassCastException.
        return (NamedValueCollection) namedItems.get_Item("Attributes").getValue();
    }

    @Override
    public int getChildCount() {
        return items.size();
    }

    @Override
    public Shape2 getChild(int index) {
        Shape2 child = items.get_Item(index);
        // Every read points the child's parent at this page, so the link is set on fetch rather
        // than on store.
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
        // Returns the index of the appended item: with 5 children, adding one gives a count of 6
        // and a result of 5.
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
        // Only "Attributes" has a slot here; it is bound to the given position and runtime type.
        namedItems.get_Item(key).bind(position, type);
    }
}
