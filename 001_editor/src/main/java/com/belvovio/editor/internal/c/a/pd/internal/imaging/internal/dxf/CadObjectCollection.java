/*
 * Holds a drawing's non-graphical objects as a list that can clone itself and can attach
 * dictionary variable entries to the dictionaries that own them. The linking pass splits the list,
 * indexes the remaining dictionaries by normalized handle and then resolves each entry's owner
 * handle against that index, so handles must be set before it runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DictionaryVariables;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.PredicateOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary.CadDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class CadObjectCollection extends ObjectList<CadObject> implements DeepCloneable {
    @Override
    public final Object deepClone() {
        
        // The new collection receives the same item references in the same order; no per-item
        // clone is made here.
        CadObjectCollection copy = new CadObjectCollection();
        
        for (CadObject item : this) {
            copy.addItem((CadObject) item);
        }
        return copy;
    }
    
    // Moves the dictionary variable entries out of the list and into the dictionaries that own them.
    public final void linkDictionaryEntries() {
        // The entries are captured before removal so they can still be linked once they are gone
        // from this list.
        ObjectList<CadObject> list = findAll(new PredicateOperation<CadObject>() {
            @Override
            public boolean test(CadObject obj) {
                return TypeHelper.isInstance(obj, DictionaryVariables.class);
            }
        });
        removeAll(new PredicateOperation<CadObject>() {
            @Override
            public boolean test(CadObject obj) {
                return TypeHelper.isInstance(obj, DictionaryVariables.class);
            }
        });
        
        // Handles are normalized on both sides of the lookup, so owner and dictionary handles that
        // differ only in what normalize changes still match.
        Dictionary2<String, CadDictionary> handles = new Dictionary2<String, CadDictionary>();
        
        for (CadObject object : this) {
            if (TypeHelper.isInstance(object, CadDictionary.class)) {
                handles.addItem(StringUtils.normalize(object.getHandle()), (CadDictionary) object);
            }
        }
        
        Iterator<CadObject> iterator = list.iterator();
        try {
            while (iterator.hasNext()) {
                DictionaryVariables entry = (DictionaryVariables) iterator.next();
                CadDictionary[] dictionary = new CadDictionary[1];
                // An entry with a null owner handle, or with one that matches no dictionary, is
                // skipped. Because it was already removed above, it ends up in neither place.
                boolean exists = entry.getOwnerHandle() != null && handles.tryGetValue(StringUtils.normalize(entry.getOwnerHandle()), dictionary);
                CadDictionary owner = dictionary[0];
                
                if (exists) {
                    owner.getEntries().addItem(entry);
                }
            }
        }
        finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
