/*
 * Image2 is a path shape that keeps its graphics state in five named value slots and holds a list
 * of child shapes. The five slots are Attributes, Clip, Pen, Brush and Hyperlink, and all of them
 * are built from the same reader. The constructor gives each slot a listener that reports the
 * slot's name and each position it emits to the sink. The state accessors look up a slot by its
 * literal name and read or write its value. writeProperty binds a slot chosen by name to a
 * position and type. The child methods pass through to the list the caller supplied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.NamedValueCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyleKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.i.internal.binary.ElementContainer;
import com.belvovio.editor.internal.imaging.internal.serialization.StreamValueSlot;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serializers.GraphicsStateSerializer2.ValueSink;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.generic.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.generic.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class Image2 extends PathShape implements ElementContainer {
    /**
     * Keys are the five literals added in the constructor, and every accessor and writeProperty
     * name must match one of them exactly.
     */
    private final Dictionary2<String, StreamValueSlot> stateByName;
    private final ItemList<Shape2> items;

    /**
     * The items list is stored as the same object the caller passed in, so changes the caller
     * makes to it later show up in this shape's children.
     */
    public Image2(final BinaryReader2 reader, ItemList<Shape2> items, final ValueSink sink) {
        Dictionary2<String, StreamValueSlot> stringSlotDictionary2 = new Dictionary2<String, StreamValueSlot>();
        stringSlotDictionary2.addItem("Attributes", new StreamValueSlot(reader));

        stringSlotDictionary2.addItem("Clip", new StreamValueSlot(reader));

        stringSlotDictionary2.addItem("Pen", new StreamValueSlot(reader));

        stringSlotDictionary2.addItem("Brush", new StreamValueSlot(reader));

        stringSlotDictionary2.addItem("Hyperlink", new StreamValueSlot(reader));
        stateByName = stringSlotDictionary2;
        Iterator<DictionaryEntry2<String, StreamValueSlot>> iterator = stateByName.iterator();
        try {
            while (iterator.hasNext()) {
                // The entry is final so that the anonymous listener below captures its own entry,
                // and each listener reports the key of the slot it was attached to.
                final DictionaryEntry2<String, StreamValueSlot> entry = iterator.next();
                // report each slot's stream position to the sink under the slot's name
                entry.getValue().setPositionListener(new TaskAction<Long>() {
                    @Override
                    public void execute(Long item) {
                        sink.accept(entry.getKey(), item);
                    }
                });
            }
        } finally {
            // This runs in finally so that the iterator is disposed even if attaching a listener
            // throws partway through the loop.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        this.items = items;
    }

    @Override
    public Pen2 getPen() {
        // getValue is generic, so the slot's value is returned as the declared return type without
        // an explicit cast here.
        return this.stateByName.get_Item("Pen").getValue();
    }

    @Override
    public void setPen(Pen2 pen) {
        this.stateByName.get_Item("Pen").setValue(pen);
    }

    @Override
    public Brush2 getBrush() {
        return this.stateByName.get_Item("Brush").getValue();
    }

    @Override
    public void setBrush(Brush2 brush) {
        this.stateByName.get_Item("Brush").setValue(brush);
    }

    @Override
    public StyleKey getTransform6() {
        // Both getTransform6 and setTransform go through the Hyperlink slot, so they share one
        // stored value.
        return this.stateByName.get_Item("Hyperlink").<StyleKey>getValue();
    }

    @Override
    public void setTransform(StyleKey transform) {
        this.stateByName.get_Item("Hyperlink").setValue(transform);
    }

    @Override
    public PathShape getClip() {
        return this.stateByName.get_Item("Clip").getValue();
    }

    @Override
    public void setClip(PathShape clip) {
        this.stateByName.get_Item("Clip").setValue(clip);
    }

    @Override
    public NamedValueCollection getListeners() {
        return this.stateByName.get_Item("Attributes").<NamedValueCollection>getValue();
    }

    @Override
    public int getChildCount() {
        return this.items.size();
    }

    @Override
    public Shape2 getChild(int index) {
        // The parent link is set to this container each time a child is fetched, not when it is
        // added.
        Shape2 child = this.items.get_Item(index);
        child.setParent(this);
        return child;
    }

    @Override
    public void setChild(int index, Shape2 value) {
        // Only setChild rejects null; insertChild and addChild call setParent on the shape
        // straight away, so a null shape fails there with a NullPointerException.
        if (value == null) {
            throw new ArgumentNullException();
        }
        // The incoming shape's parent is cleared, and the shape it replaces at that index is left
        // as it was.
        value.setParent(null);
        this.items.set_Item(index, value);
    }

    @Override
    public void insertChild(int index, Shape2 shape) {
        shape.setParent(null);
        this.items.insertItem(index, shape);
    }

    @Override
    public int addChild(Shape2 shape) {
        shape.setParent(null);
        this.items.addItem(shape);
        // The new shape goes at the end, so the return value is its index: with three children the
        // shape lands at index 3, the count becomes 4, and 3 is returned.
        return getChildCount() - 1;
    }

    @Override
    public void removeChild(Shape2 shape) {
        // The removed shape's parent link is not cleared here.
        this.items.removeItem(shape);
    }

    @Override
    public void clearChildren() {
        this.items.clear();
    }

    @Override
    public final void writeProperty(String name, long value, RuntimeType typeInfo) {
        // This looks up the slot named by the caller and binds it to the given position value and
        // type info.
        this.stateByName.get_Item(name).bind(value, typeInfo);
    }
}
