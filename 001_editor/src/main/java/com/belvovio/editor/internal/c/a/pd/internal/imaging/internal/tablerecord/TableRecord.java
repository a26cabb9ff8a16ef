/*
 * Holds a generic symbol table record as a flags property, a subclass marker tag and a flat list
 * of TypedValue entries. It also keeps a modified flag that can only be raised. deepClone builds a
 * new record through the constructor, then copies the handle, owner data, marker value and
 * entries, plus the reactor groups kept in the inherited settings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HandleOwnedObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ReactorList;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

import java.util.Iterator;

public class TableRecord extends HandleOwnedObject implements DeepCloneable {
    /**
     * Starts false and is set only by markModified; no method here clears it, and deepClone
     * carries it over.
     */
    private boolean modified = false;
    private ShortProperty flags;
    private GenericList<TypedValue> entries;
    private StringTag subclassMarker;

    public TableRecord() {
        // Only flags is registered through addTag under the symbol table marker; the subclass
        // marker tag is created but not added here.
        this.subclassMarker = new StringTag(100);
        this.flags = new ShortProperty(70);
        this.entries = new GenericList<TypedValue>();
        addTag("AcDbSymbolTable", this.flags);
    }

    public final boolean isModified() {
        return this.modified;
    }

    public final ShortProperty getFlags() {
        return this.flags;
    }

    public final void setFlags(ShortProperty value) {
        this.flags = value;
    }

    public final GenericList<TypedValue> getEntries() {
        return this.entries;
    }

    public final void setEntries(GenericList<TypedValue> value) {
        this.entries = value;
    }

    public final StringTag getSubclassMarker() {
        return this.subclassMarker;
    }

    public final void setSubclassMarker(StringTag value) {
        this.subclassMarker = value;
    }

    public final void markModified() {
        this.modified = true;
    }

    @Override
    public final Object deepClone() {
        // The constructor gives the copy its own marker tag, flags and empty entry list before
        // anything is copied into them.
        TableRecord tr = new TableRecord();
        tr.setHandle(getHandle());
        tr.setHardOwner(getHardOwner());
        // The flags object is shared, not copied, so changing its value through either record
        // shows in both.
        tr.flags = this.flags;
        if (this.modified) {
            tr.markModified();
        }
        // The owner handle is copied only when the source's owner handle object is present;
        // otherwise the new record keeps its default.
        if (this.getOwnerHandleObject().isPresent()) {
            tr.setOwnerHandle(getOwnerHandle());
        }
        // Copies the marker's value into the clone's own tag instead of sharing the tag, and only
        // when a value is present.
        if (this.subclassMarker.isPresent()) {
            tr.subclassMarker.setObjectValue((Object) this.subclassMarker.getValue());
        }
        // Entries go into a new list, but each TypedValue instance is added as is, so the two
        // records share entry objects.
        Iterator entryIterator = this.entries.iterator();
        try {
            while (entryIterator.hasNext()) {
                TypedValue v = (TypedValue) entryIterator.next();
                tr.entries.addItem(v);
            }
        }
        finally {
            // Iterators are disposed only when they implement Disposable, and the finally block
            // runs this even if copying throws.
            if (TypeHelper.isInstanceOf(entryIterator, Disposable.class)) {
                ((Disposable) entryIterator).dispose();
            }
        }

        // For each settings group key, the clone gets a list (added only if the key is missing),
        // then a new ReactorList per source list with the same name and the same TypedValue
        // instances. For example, a key holding two reactor lists of three values each yields two
        // new lists sharing six values.
        Iterator keyIterator = this.getSettings().getGroups().getKeys().iterator();
        try {
            while (keyIterator.hasNext()) {
                String s = (String) keyIterator.next();
                if (!tr.getSettings().getGroups().containsKey(s)) {
                    tr.getSettings().getGroups().addItem(s, new GenericList());
                }

                Iterator groupIterator = ((GenericList) this.getSettings().getGroups().get_Item(s)).iterator();
                try {
                    while (groupIterator.hasNext()) {
                        ReactorList rl = (ReactorList) groupIterator.next();
                        ReactorList r = new ReactorList(rl.getName());
                        Iterator reactorIterator = rl.getReactors().iterator();
                        try {
                            while (reactorIterator.hasNext()) {
                                TypedValue v = (TypedValue) reactorIterator.next();
                                r.getReactors().addItem(v);
                            }
                        }
                        finally {
                            if (TypeHelper.isInstanceOf(reactorIterator, Disposable.class)) {
                                ((Disposable) reactorIterator).dispose();
                            }
                        }

                        ((GenericList) tr.getSettings().getGroups().get_Item(s)).addItem(r);
                    }
                }
                finally {
                    if (TypeHelper.isInstanceOf(groupIterator, Disposable.class)) {
                        ((Disposable) groupIterator).dispose();
                    }
                }
            }
        }
        finally {
            if (TypeHelper.isInstanceOf(keyIterator, Disposable.class)) {
                ((Disposable) keyIterator).dispose();
            }
        }

        return tr;
    }
}
