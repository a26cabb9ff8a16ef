/*
 * Holds a table header object made of a flags tag, a subclass marker tag, a list of typed-value
 * records and a modified flag, and can deep-clone itself. The constructor registers the flags tag
 * through addProperty under "AcDbSymbolTable"; the marker and the record list are only held in
 * fields. deepClone builds a fresh instance and then copies onto it the name, owner, flags,
 * modified state, soft owner, marker, records and style groups. The record and value objects are
 * shared rather than copied.
 */
package com.belvovio.editor.internal.c.a.i.internal.cadtable;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.cad.entities.DictionaryEntry2;
import com.belvovio.editor.internal.cad.entities.DwgOwnedObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class SymbolTable extends DwgOwnedObject implements DeepCloneable {
    private ShortTag flags;
    /**
     * Starts false and is set to true only by markModified; nothing in this class clears it.
     */
    private boolean modified = false;
    private List<TypedValue> records;
    private StringTag subclassMarker;

    public SymbolTable() {
        subclassMarker = new StringTag(100);
        flags = new ShortTag(70);
        records = new List<TypedValue>();
        // Only flags is registered here; the marker tag and the record list are not passed to
        // addProperty.
        addProperty("AcDbSymbolTable", flags);
    }

    public final boolean isModified() {
        return modified;
    }

    public final ShortTag getFlags() {
        return flags;
    }

    /**
     * Replaces the flags tag object itself, not its value, so a caller still holding the tag from
     * getFlags keeps the old object.
     */
    public final void acceptForward(ShortTag value) {
        flags = value;
    }

    /**
     * Returns the live list, so a caller adding to it changes this table's records.
     */
    public final List<TypedValue> getRecords() {
        return records;
    }

    public final void setRecords(List<TypedValue> value) {
        records = value;
    }

    public final StringTag getSubclassMarker() {
        return subclassMarker;
    }

    public final void setSubclassMarker(StringTag value) {
        subclassMarker = value;
    }

    public final void markModified() {
        modified = true;
    }

    @Override
    public final Object deepClone() {
        // Starts from a fresh instance, so the clone already has its own marker tag and record
        // list from the constructor before anything is copied in.
        SymbolTable clone = new SymbolTable();
        clone.setName(getName());
        clone.setOwnerHandle(getOwnerHandle());
        // Assigns the same ShortTag object, so the original and the clone share one flags tag, and
        // a setValue on either is seen by both.
        clone.flags = flags;
        // A clone of an unmodified table stays unmodified because the new instance starts at
        // false.
        if (modified) {
            clone.markModified();
        }
        // The soft owner is copied only when the source reference has a value; otherwise the clone
        // keeps what its constructor left.
        if (getSoftOwnerRef().hasValue()) {
            clone.setSoftOwner(getSoftOwner());
        }
        // Copies the value into the clone's own tag rather than sharing the tag object, so the two
        // markers can change independently afterwards.
        if (subclassMarker.hasValue()) {
            clone.subclassMarker.setRawValue((Object) subclassMarker.getValue());
        }
        Iterator it = records.iterator();
        try {
            while (it.hasNext()) {
                TypedValue record = (TypedValue) it.next();
                // Adds each TypedValue reference in order, giving the clone a new list of the same
                // element objects; an empty source leaves the clone's list empty.
                clone.records.addItem(record);
            }
        } finally {
            // Runs in finally, so an iterator that implements IDisposable is released even if a
            // cast or addItem throws; the three loops below use the same guard.
            if (TypeHelper.isInstance(it, IDisposable.class)) {
                ((IDisposable) it).dispose();
            }
        }
        // Each group entry is copied into a new entry; the values themselves are shared.
        Iterator keyIterator = getStyle().getGroups().getKeys().iterator();
        try {
            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                // When the clone already has a list for this key, it is reused and the copied
                // entries are appended to it instead of replacing it.
                if (!clone.getStyle().getGroups().containsKey(key)) {
                    clone.getStyle().getGroups().addItem(key, new List());
                }
                Iterator it2 = ((List) getStyle().getGroups().get_Item(key)).iterator();
                try {
                    while (it2.hasNext()) {
                        DictionaryEntry2 item2 = (DictionaryEntry2) it2.next();
                        DictionaryEntry2 newEntry = new DictionaryEntry2(item2.getKey());
                        Iterator it3 = item2.getValues().iterator();
                        try {
                            while (it3.hasNext()) {
                                TypedValue itemX = (TypedValue) it3.next();
                                newEntry.getValues().addItem(itemX);
                            }
                        } finally {
                            if (TypeHelper.isInstance(it3, IDisposable.class)) {
                                ((IDisposable) it3).dispose();
                            }
                        }
                        ((List) clone.getStyle().getGroups().get_Item(key)).addItem(newEntry);
                    }
                } finally {
                    if (TypeHelper.isInstance(it2, IDisposable.class)) {
                        ((IDisposable) it2).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(keyIterator, IDisposable.class)) {
                ((IDisposable) keyIterator).dispose();
            }
        }
        return clone;
    }
}
