/*
 * Map from int keys to ByteCursor values over Hashtable2; getItemAt casts the stored value back to
 * ByteCursor.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.Hashtable2;

public class ItemTable extends Hashtable2 {

    public final void putItemAt(int i, ByteCursor s){
        super.add3(i, s);
    }

    public final ByteCursor getItemAt(int i){
        return (ByteCursor) super.lookup(i);
    }
}
