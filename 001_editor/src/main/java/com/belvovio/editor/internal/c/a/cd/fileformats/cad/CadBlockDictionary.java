/*
 * Maps string keys to arbitrary objects and can copy itself through deepClone.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad;

import com.belvovio.editor.internal.c.a.cd.NonGenericDictionary;
import com.belvovio.editor.internal.c.a.cd.internal.D.an;
import com.belvovio.editor.internal.c.a.cd.internal.D.aq;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;

import java.util.Iterator;

public class CadBlockDictionary extends NonGenericDictionary<String, Object> implements an {
    @Override
    public Object deepClone() {
        // The copy gets every key mapped to the same value object, so values are shared rather
        // than cloned. The finally block disposes the iterator when it is an aq.
        CadBlockDictionary cadBlockDictionary = new CadBlockDictionary();
        Iterator it = getKeys().iterator();
        try {
            while (it.hasNext()) {
                String str = (String) it.next();
                cadBlockDictionary.addItem(str, get_Item(str));
            }
        } finally {
            if (d.b(it, aq.class)) {
                ((aq) it).dispose();
            }
        }
        return cadBlockDictionary;
    }
}
