/*
 * Map from names to int indexes over a Hashtable2. The constructor is package-private, so only
 * code in this package can create one.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class StringIntMap {

    private Hashtable2 table = new Hashtable2();

    StringIntMap(){
    }

    public final int getIndex(String name){
        return TypeHelper.<Integer>checkNotNull(table.lookup(name), int.class).intValue();
    }

    public final void setIndex(String name, int index){
        // setIndex goes through set and addIndex through add3, which are two different Hashtable2
        // operations.
        table.set(name, index);
    }

    public final void addIndex(String name, int index){
        table.add3(name, index);
    }

    public final boolean containsName(String name){
        return table.containsKey(name);
    }
}
