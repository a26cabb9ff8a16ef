/*
 * Holds an object's tags in named groups, where each group maps a tag code to its tag. The fields
 * position and size hold two StringTags that are also registered in the unnamed group "", so
 * setName and setLayer in subclasses change values that are visible through properties. copyFrom
 * merges the other object's tag groups into this one and then shares, rather than clones, its
 * position, size, factory, style and transform. acceptForward and acceptBackward pass the object
 * to a NodeVisitor's visit and leave calls.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.core.Nullable;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagOwner;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.cad.engine.impl.internal.lists.ints.IntListIterator;
import com.belvovio.editor.internal.cad.engine.impl.internal.maps.CdrEntryMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public abstract class DwgFieldVisitor implements ParseOptions, TagOwner {
    private List<ExtendedData> children;
    private ExtendedDataTable factory;
    private StringTag size;
    private Nullable<Integer> ids = new Nullable<Integer>();
    private EntityGroupReader transform;
    private final List<TypedValue> references;
    private ItemGroupMap style;
    /**
     * The key is the group name and the inner map is keyed by tag code, so within a group each
     * code holds one tag.
     */
    public Dictionary<String, CdrEntryMap<DbEntity>> properties;
    public StringTag position;
    private final Nullable<Integer> flags = new Nullable<Integer>();

    public final EntityGroupReader getTransform() {
        return transform;
    }

    public final void setTransform(EntityGroupReader value) {
        transform = value;
    }

    public DwgFieldVisitor() {
        properties = new Dictionary<String, CdrEntryMap<DbEntity>>();
        // The position tag uses code 0 and the name tag (size) uses code 5. Both go into group ""
        // so that copyProperties carries them along with the other tags.
        this.position = new StringTag(0, 0);
        this.size = new StringTag(5, 0);
        this.addProperty("", this.position);
        this.addProperty("", this.size);

        transform = new EntityGroupReader();
        style = new ItemGroupMap();
        factory = new ExtendedDataTable();
        children = new List<ExtendedData>();
        references = new List<TypedValue>();
    }

    @Override
    public final String getName() {
        // The name is not kept in a separate field; it is the text of the code-5 tag.
        return this.size.getValue();
    }

    @Override
    public final void setName(String value) {
        this.size.setValue(value);
    }

    @Override
    public final ExtendedDataTable getFactory() {
        return factory;
    }

    @Override
    public final void setFactory(ExtendedDataTable value) {
        factory = value;
    }

    public final List<ExtendedData> getChildren() {
        return children;
    }

    public final void setChildren(List<ExtendedData> value) {
        children = value;
    }

    public final ItemGroupMap getStyle() {
        return style;
    }

    public final void setStyle(ItemGroupMap value) {
        style = value;
    }

    public final Nullable<Integer> getIds() {
        return ids.copy();
    }

    public final void setIds(Nullable<Integer> value) {
        ids = value.copy();
    }

    public final List<TypedValue> getReferences() {
        return references;
    }

    public final Nullable<Integer> getFlags() {
        return flags.copy();
    }

    /**
     * copyProperties runs first and merges the tag groups. The assignments below then make this
     * object share the other object's tag instances, so after copying, setName on either object
     * changes the name of both.
     */
    public void copyFrom(DwgFieldVisitor obj) {
        copyProperties(obj);
        DwgFieldVisitor other = TypeHelper.as(obj, DwgFieldVisitor.class);
        if (other != null) {
            this.position = other.position;
            this.size = other.size;
            this.factory = other.factory;
            this.style = other.style;
            this.transform = other.transform;
        }
    }

    /**
     * A group is created on first use. The tag is filed under its own code, so the same tag object
     * can be found later by that code.
     */
    public final void addProperty(String groupName, DbEntity tag) {
        if (!properties.containsKey(groupName)) {
            properties.addItem(groupName, new CdrEntryMap<DbEntity>());
        }
        properties.get_Item(groupName).add(tag.getCode(), tag);
    }

    /**
     * Removal goes by code only, so whatever tag currently holds that code in the group is
     * dropped, even if it is not this instance. A missing group is ignored.
     */
    public final void removeProperty(String groupName, DbEntity tag) {
        if (!properties.containsKey(groupName)) {
            return;
        }
        properties.get_Item(groupName).remove(tag.getCode());
    }

    public void acceptForward(NodeVisitor visitor) {
        visitor.visit(this);
    }

    public void acceptBackward(NodeVisitor visitor) {
        visitor.leave(this);
    }

    // Merges every tag group of the other object into this one, overwriting tags with the same code
    private void copyProperties(DwgFieldVisitor other) {
        Iterator iterator = other.properties.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (!this.properties.containsKey(key)) {
                    this.properties.addItem(key, new CdrEntryMap<DbEntity>());
                }
                IntListIterator it = other.properties.get_Item(key).getKeys().intIterator();
                try {
                    while (it.hasNext()) {
                        int objectId = it.next();
                        // Example: if this has group "" {0:A, 5:B} and other has "" {5:C} and "X"
                        // {7:D}, the result is "" {0:A, 5:C} and "X" {7:D}. Codes that exist only
                        // on this side are kept.
                        if (!this.properties.get_Item(key).containsKey(objectId)) {
                            this.properties.get_Item(key).add(objectId, other.properties.get_Item(key).get(objectId));
                        } else {
                            this.properties.get_Item(key).set(objectId, other.properties.get_Item(key).get(objectId));
                        }
                    }
                } finally {
                    // Both iterators are disposed in finally blocks, when they implement
                    // IDisposable, even if the merge throws partway.
                    if (TypeHelper.is(it, IDisposable.class)) {
                        ((IDisposable) it).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }

}
