/*
 * Keeps an ordered list of UcsRecord entries, held in the list given to the ListWrapper base,
 * together with one TableRecord of table settings. deepClone builds a fresh BlockList, appends the
 * same record references through addItems, and replaces the clone's default settings with a deep
 * clone of this one's.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.TableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.UcsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ListWrapper;

public class BlockList extends ListWrapper implements DeepCloneable {
    private final ObjectList<UcsRecord> items;
    private TableRecord settings;
    
    public BlockList() {
        super(new ObjectList<UcsRecord>());
        this.items = (ObjectList<UcsRecord>) this.getList();
        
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
        BlockList clone = new BlockList();

        UcsRecord[] items = null;
        {
            // The records are copied into an array and handed over without calling deepClone on
            // each one.
            items = this.items.toArray(new UcsRecord[0]);
        }
        
        clone.addItems(items);
        // Overwrites the TableRecord the constructor created; settings must be non-null here,
        // since setSettings accepts any value including null.
        clone.settings = (TableRecord) this.settings.deepClone();
        
        return clone;
    }
    
    public final void addItems(UcsRecord[] items) {
        this.items.addRange(ArrayUtils.asList(items));
    }
}
