/*
 * Keeps an ordered list of TextStyleRecord entries with a TableRecord of table settings and a
 * ReactorDictionary of extended data. addItems appends to the list the ListWrapper base was built
 * with. deepClone produces a new ShapeList whose records are the same instances and whose settings
 * are a deep clone. Its extended data map is rebuilt path by path with fresh ReactorList objects
 * that hold the same TypedValue entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ReactorDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.ReactorList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.TableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.TextStyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ListWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Holds text style records together with the table settings and extended data.
 */
public class ShapeList extends ListWrapper implements DeepCloneable {
    private final ObjectList<TextStyleRecord> items;
    
    private TableRecord settings;
    private ReactorDictionary extendedData;
    
    public ShapeList() {
        super(new ObjectList<TextStyleRecord>());
        this.items = (ObjectList<TextStyleRecord>) this.getList();
        
        // Both fields start with default objects, so the getters return non-null values until a
        // setter stores null.
        this.extendedData = new ReactorDictionary();
        this.settings = new TableRecord();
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
    
    /**
     * Gets the extended data.
     *
     * @return The extended data; see {@link ReactorDictionary}.
     */
    public final ReactorDictionary getExtendedData() {
        return this.extendedData;
    }
    
    public final void setExtendedData(ReactorDictionary value) {
        this.extendedData = value;
    }
    
    /**
     * Adds multiple items to the list.
     *
     * @param items The items.
     */
    public final void addItems(TextStyleRecord[] items) {
        this.items.addRange(ArrayUtils.asList(items));
    }

    /**
     * Deep clones the object.
     *
     * @return The clone object.
     */
    @Override
    public final Object deepClone() {
        ShapeList clone = new ShapeList();
        
        TextStyleRecord[] items = null;
        {
            // The records go to the clone without deepClone, so both lists refer to the same
            // TextStyleRecord objects.
            items = this.items.toArray(new TextStyleRecord[0]);
        }
        
        clone.addItems(items);
        
        // Fails with a NullPointerException if settings was set to null; otherwise it replaces the
        // clone's default TableRecord.
        clone.settings = (TableRecord) this.settings.deepClone();

        // Clone extended data
        Iterator<String> pathsIterator = this.extendedData.getReactorMap().getKeys().iterator();
        try {
            while (pathsIterator.hasNext()) {
                String path = pathsIterator.next();
                
                // Adds an empty list for the path only when the clone lacks one, so the get_Item
                // lookup when appending further down always finds a list.
                if (!clone.extendedData.getReactorMap().containsKey(path)) {
                    clone.extendedData.getReactorMap().addItem(path, new ObjectList<ReactorList>());
                }
                
                Iterator<ReactorList> reactorsIterator = this.extendedData.getReactorMap().get_Item(path).iterator();
                try {
                    while (reactorsIterator.hasNext()) {
                        ReactorList reactors = reactorsIterator.next();
                        // A new ReactorList with the same name is made for each source list; the
                        // TypedValue entries copied into it are the same instances, not copies.
                        ReactorList cloneReactors = new ReactorList(reactors.getName());
                        Iterator<TypedValue> valuesIterator = reactors.getReactors().iterator();
                        try {
                            while (valuesIterator.hasNext()) {
                                TypedValue value = valuesIterator.next();
                                cloneReactors.getReactors().addItem(value);
                            }
                        } finally {
                            if (TypeHelper.isInstanceOf(valuesIterator, Disposable.class)) {
                                ((Disposable) valuesIterator).dispose();
                            }
                        }
                        
                        // Appends in source order, so each path keeps the same sequence of reactor
                        // lists as the original.
                        clone.getExtendedData().getReactorMap().get_Item(path).addItem(cloneReactors);
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(reactorsIterator, Disposable.class)) {
                        ((Disposable) reactorsIterator).dispose();
                    }
                }
            }
        } finally {
            // Each iterator is disposed in its own finally block, and only when it implements
            // Disposable, so an exception partway through the copy still releases every iterator
            // opened so far.
            if (TypeHelper.isInstanceOf(pathsIterator, Disposable.class)) {
                ((Disposable) pathsIterator).dispose();
            }
        }
        
        return clone;
    }
}
