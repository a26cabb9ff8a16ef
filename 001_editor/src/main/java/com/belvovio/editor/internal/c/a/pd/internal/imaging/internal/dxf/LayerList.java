/*
 * Keeps an ordered list of ViewTableRecord entries, stored in the list handed to the ListWrapper
 * base, plus a TableRecord of table settings. deepClone creates a new LayerList, appends the same
 * record references through addItems, and replaces its default settings with a deep clone of this
 * one's.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.TableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.ViewTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ListWrapper;

public class LayerList extends ListWrapper implements DeepCloneable {
    private final ObjectList<ViewTableRecord> items;
    private TableRecord settings;
    
    public LayerList() {
        super(new ObjectList<ViewTableRecord>());
        this.items = (ObjectList<ViewTableRecord>) this.getList();
        
        this.settings = new TableRecord();
    }
    
    public final TableRecord getSettings() {
        return this.settings;
    }
    
    public final void setSettings(TableRecord value) {
        this.settings = value;
    }
    
    @Override
    public final Object deepClone() {
        LayerList clone = new LayerList();

        ViewTableRecord[] items = null;
        {
            // The records are copied into an array and handed over without calling deepClone on
            // each one.
            items = this.items.toArray(new ViewTableRecord[0]);
        }
        
        clone.addItems(items);
        // settings must be non-null at this point, as setSettings accepts null; the constructor's
        // default TableRecord is discarded.
        clone.settings = (TableRecord) this.settings.deepClone();
        
        return clone;
    }
    
    public final void addItems(ViewTableRecord[] items) {
        this.items.addRange(ArrayUtils.asList(items));
    }
}
