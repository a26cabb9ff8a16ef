/*
 * Table whose name lookup always returns a record. A name the base lookup does not find yields a
 * new layer record with default values, which is counted and put in the lookup cache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord.LayerTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class LineTypeTable extends EntityCollection {
    private LayerTableRecord createLineType(String name) {
        LayerTableRecord layerRecord = new LayerTableRecord();
        layerRecord.setName(name);
        layerRecord.setColorIndex((short) 7);
        layerRecord.setFlags((short) 0);
        layerRecord.setLineTypeName("CONTINUOUS");
        return layerRecord;
    }
    
    // Looks the record up by name and creates, counts and caches a default one when it is missing.
    @Override
    public LayerTableRecord findByName(String name) {
        LayerTableRecord item = super.findByName(name);
        
        if (item == null) {
            item = createLineType(name);
            
            // The counter is a short, so the cast wraps around past 32767.
            getSettings().getCounter().setValue(Short.valueOf((short)(getSettings().getCounter().getValue().intValue() + 1)));
            
            // Appends to the existing cache list for the name, or starts a new one-element list
            // for it.
            if (lookupCache.containsKey(name)) {
                lookupCache.get_Item(name).addItem(item);
            }
            else {
                ObjectList<LayerTableRecord> items = new ObjectList<LayerTableRecord>();
                items.addItem(item);
                lookupCache.set_Item(name, items);
            }
        }
        
        return item;
    }
}
