/*
 * Keeps an ordered list of ViewportTableRecord entries, held in the list given to the ListWrapper
 * base, plus a TableRecord of table settings. deepClone gives a new StyleList the same record
 * references and a deep clone of the settings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.TableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.ViewportTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ListWrapper;

import java.util.Collections;
import java.util.List;

public class StyleList extends ListWrapper implements DeepCloneable {
    private final List<ViewportTableRecord> styles;
    private TableRecord settings;

    public StyleList() {
        super(new ObjectList<ViewportTableRecord>());
        this.styles = (ObjectList<ViewportTableRecord>) this.getList();
        
        this.settings = new TableRecord();
    }
    
    @Override
    public final Object deepClone() {
        StyleList clone = new StyleList();

        ViewportTableRecord[] items = null;
        {
            items = this.styles.toArray(new ViewportTableRecord[0]);
        }
        
        clone.addItems(items);
        // settings must be non-null here, since setSettings accepts null; the constructor's
        // default TableRecord is replaced.
        clone.settings = (TableRecord) this.settings.deepClone();
        
        return clone;
    }
    
    public final void addItems(ViewportTableRecord[] items) {
        // Collections.addAll appends each element in array order and throws NullPointerException
        // if items itself is null.
        Collections.addAll(this.styles, items);
    }
    
    public final TableRecord getSettings() {
        return this.settings;
    }
    
    public final void setSettings(TableRecord value) {
        this.settings = value;
    }
}
