/*
 * Callback run for each key/value entry of a map. It pushes the entry's key and then its value
 * onto the owner's operand stack. It then has the owner's getGraphicsState() execute the target
 * array, so that code finds the value on top and the key beneath it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;

import java.util.Map;

class DictionaryEntryWriter extends TaskAction<Map.Entry<Object, Object>> {
    
    final EntryOwner outer;
    
    final PsArray target;

    DictionaryEntryWriter(EntryOwner outer, PsArray target) {
        
        this.outer = outer;
        this.target = target;
    }

    @Override
    public void execute(Map.Entry<Object, Object> entry) {
        outer.owner.getOperandStack().push(entry.getKey());
        outer.owner.getOperandStack().push(entry.getValue());
        outer.owner.getGraphicsState().execute(target);
    }
}
