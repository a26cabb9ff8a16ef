/*
 * Adapts an enumerator of key-value pairs into an ObjectEnumerator whose items are single boxed
 * objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class KeyEnumerator<TKey, TValue> extends ObjectEnumerator {
    public KeyEnumerator(Enumerator<KeyValuePair2<TKey, TValue>> enumerator) {
        super((Enumerator) enumerator);
    }

    public Object nextItem() {
        // Advances the wrapped enumerator and returns the pair's getValue, boxed through
        // TypeHelper.
        return TypeHelper.box(((KeyValuePair2) super.getEnumerator().next()).getValue());
    }
}
