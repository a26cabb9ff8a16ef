/*
 * Holds an ordered list of LayerTableRecord entries plus table settings and a ReactorDictionary of
 * extended data, and answers name lookups through two caches. findByName fills lookupCache one
 * name at a time, and getNames builds nameCache once; addItems invalidates both, so records must
 * be added through it for lookups to stay current. deepClone copies the record list, deep-clones
 * the settings, and rebuilds the extended data map path by path with new ReactorList objects
 * holding the same TypedValue entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ReactorDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ReactorList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.LayerTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.TableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ListWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Aggregates all layers defined in a drawing.
 */
public class EntityCollection extends ListWrapper implements DeepCloneable {
    private final ObjectList<LayerTableRecord> items;
    /**
     * Null means not built yet; getNames fills it on the first call and addItems sets it back to
     * null.
     */
    private ObjectList<String> nameCache = null;
    
    private ReactorDictionary extendedData;
    
    private TableRecord settings;
    /**
     * Maps a looked-up name to every record with that name, in list order; an empty list records
     * that the name was searched for and not found.
     */
    protected Dictionary2<String, ObjectList<LayerTableRecord>> lookupCache;

    /**
     * Creates a new instance of {@link EntityCollection} class.
     */
    public EntityCollection() {
        super(new ObjectList<LayerTableRecord>());
        this.items = (ObjectList<LayerTableRecord>) this.getList();
        
        this.lookupCache = new Dictionary2<>();
        
        // Default ExtendedData.
        this.extendedData = new ReactorDictionary();
        
        this.settings = new TableRecord();
    }

    @Override
    public final Object deepClone() {
        EntityCollection clone = new EntityCollection();

        LayerTableRecord[] items = null;
        {
            items = this.items.toArray(new LayerTableRecord[0]);
        }
        
        clone.addItems(items);
        // Requires non-null settings, because setSettings does not reject null; the constructor's
        // default TableRecord is replaced.
        clone.settings = (TableRecord) this.settings.deepClone();
        
        //Clone Extended Data
        Iterator<String> pathsIterator = this.extendedData.getReactorMap().getKeys().iterator();
        try {
            while (pathsIterator.hasNext()) {
                String path = pathsIterator.next();
                // Creates the path's list only if the clone lacks it, which guarantees the
                // get_Item call further down finds a list to append to.
                if (!clone.extendedData.getReactorMap().containsKey(path)) {
                    clone.extendedData.getReactorMap().addItem(path, new ObjectList<ReactorList>());
                }
                
                Iterator<ReactorList> reactorsIterator = this.extendedData.getReactorMap().get_Item(path).iterator();
                try {
                    while (reactorsIterator.hasNext()) {
                        ReactorList reactors = reactorsIterator.next();
                        // Each ReactorList is rebuilt under the same name, so the clone's lists
                        // are separate objects, while the TypedValue entries added below are the
                        // same instances.
                        ReactorList cloneReactors = new ReactorList(reactors.getName());
                        Iterator<TypedValue> valuesIterator = reactors.getReactors().iterator();
                        try {
                            while (valuesIterator.hasNext()) {
                                TypedValue value = valuesIterator.next();
                                cloneReactors.getReactors().addItem(value);
                            }
                        } finally {
                            // Iterators are disposed only when they implement Disposable, and the
                            // finally blocks run this even if copying throws.
                            if (TypeHelper.isInstanceOf(valuesIterator, Disposable.class)) {
                                ((Disposable) valuesIterator).dispose();
                            }
                        }
                        
                        clone.getExtendedData().getReactorMap().get_Item(path).addItem(cloneReactors);
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(reactorsIterator, Disposable.class)) {
                        ((Disposable) reactorsIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(pathsIterator, Disposable.class)) {
                ((Disposable) pathsIterator).dispose();
            }
        }
        
        return clone;
    }

    /**
     * Appends in array order, then discards both caches, since a cached miss or a cached name list
     * would otherwise hide the new records; the clone relies on this too and starts with empty
     * caches.
     */
    public final void addItems(LayerTableRecord[] items) {
        this.items.addRange(ArrayUtils.asList(items));
        
        this.lookupCache = new Dictionary2<>();
        this.nameCache = null;
    }

    /**
     * Gets the first entry with the specified name, if it exists, or null;
     *
     * @param name The entry name.
     * @return Return the first found entry or null.
     */
    public LayerTableRecord findByName(String name) {
        // A null name returns null before the cache is touched, so null is never used as a cache
        // key.
        if (name == null) {
            return null;
        }
        
        synchronized (this.lookupCache.getSyncRoot()) {
            // On a miss the whole list is scanned once and the result, empty or not, is stored, so
            // later calls for the same name skip the scan.
            if (!this.lookupCache.containsKey(name)) {
                ObjectList<LayerTableRecord> matches = new ObjectList<LayerTableRecord>();

                Iterator<LayerTableRecord> tableRecordsIterator = this.items.iterator();
                try {
                    while (tableRecordsIterator.hasNext()) {
                        LayerTableRecord entry = tableRecordsIterator.next();
                        if (StringUtils.isEqual(entry.getName(), name)) {
                            matches.addItem(entry);
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(tableRecordsIterator, Disposable.class)) {
                        ((Disposable) tableRecordsIterator).dispose();
                    }
                }
                
                this.lookupCache.addItem(name, matches);
            }
        }
        
        // Returns the first match in list order: with records named 0, A, A, findByName("A")
        // caches the last two and returns the second record overall.
        return this.lookupCache.get_Item(name).size() > 0 ? this.lookupCache.get_Item(name).get_Item(0) : null;
    }
    
    /**
     * Synchronized on the collection itself; the list is built once and then returned as the same
     * cached instance until addItems resets it.
     */
    public final synchronized ObjectList<String> getNames() {
        if (this.nameCache == null) {
            this.nameCache = new ObjectList<String>();

            ObjectList<String> nameCache = this.nameCache;
            synchronized (nameCache.getSyncRoot()) {
                Iterator<LayerTableRecord> tableRecordsIterator = this.items.iterator();
                try {
                    while (tableRecordsIterator.hasNext()) {
                        LayerTableRecord entry = tableRecordsIterator.next();
                        // Adds one name per record in list order, so duplicate names appear more
                        // than once.
                        nameCache.addItem(entry.getName());
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(tableRecordsIterator, Disposable.class)) {
                        ((Disposable) tableRecordsIterator).dispose();
                    }
                }
            }
        }
        
        return this.nameCache;
    }

    public final ReactorDictionary getExtendedData() {
        return this.extendedData;
    }
    
    public final void setExtendedData(ReactorDictionary value) {
        this.extendedData = value;
    }

    /**
     * Gets the table settings.
     *
     * @return The table settings; see {@link TableRecord}.
     */
    public final TableRecord getSettings() {
        return this.settings;
    }
    
    /**
     * Sets the table settings.
     *
     * @param value The table settings; see {@link TableRecord}.
     */
    public final void setSettings(TableRecord value) {
        this.settings = value;
    }
}
