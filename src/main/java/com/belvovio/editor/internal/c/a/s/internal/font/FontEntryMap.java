package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 Represents a map of font directory records, grouped by a key and then by record id.
 */
public class FontEntryMap extends Dictionary<Long, Dictionary<Long, DirectoryRecord>> {
    /**
     Adds the font directory record. 
     
     @param futureUse the key of the record group.
     @param fontEntry the font entry.
    */
    public final void addEntry(long futureUse, DirectoryRecord fontEntry) {
        // A record group is created the first time its key is seen, so every key present in the
        // map has a dictionary, even if it holds one record.
        if (!super.containsKey(futureUse)) {
            super.set_Item(futureUse, new Dictionary<Long, DirectoryRecord>());
        }
        
        Dictionary<Long, DirectoryRecord> table = super.get_Item(futureUse);
        
        // The first record for an id is kept. A later record with the same id is ignored instead
        // of replacing it or throwing.
        if (!table.containsKey(fontEntry.getPairKey())) {
            table.addItem(fontEntry.getPairKey(), fontEntry);
        }
    }
    
    /**
     Extends font entry map dictionary with map from another file 
     
     @param map Map from another file.
    */
    public final void mergeFrom(FontEntryMap map) {
        if (map == null) {
            return;
        }
        
        for (KeyValuePair<Long, Dictionary<Long, DirectoryRecord>> pair : map) {
            // A key missing here takes the other map's whole group in one step, with no per-record
            // checks.
            if (!super.containsKey(pair.getKey())) {
                super.addItem(pair.getKey(), pair.getValue());
                continue;
            }
            
            Iterator<KeyValuePair<Long, DirectoryRecord>> iterator = pair.getValue().iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair<Long, DirectoryRecord> pair1 = iterator.next();
                    // For a key present in both maps, records are merged one by one through
                    // addEntry, so ids already here keep their current record.
                    addEntry(pair.getKey(), pair1.getValue());
                }
            } finally {
                if (Operators.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }
}
