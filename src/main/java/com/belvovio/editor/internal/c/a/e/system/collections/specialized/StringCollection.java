/*
 * Holds an ordered list of strings by wrapping a private ArrayList and forwarding each operation
 * to it. Only addItem puts values in, so the String cast in get_Item holds for every stored item,
 * and iteration, copying and counting all read that same list. It reports itself as not
 * synchronized and offers itself as the lock object.
 */
package com.belvovio.editor.internal.c.a.e.system.collections.specialized;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.collections2.IEnumerator2;

import java.util.Iterator;

/**
 * Corresponds to .NET System.Collections.Specialized.StringCollection
 *
 */
public class StringCollection implements ICollection2<String>, ICollection3<String> {
    
    /**
     * Backing list that every member reads or changes.
     */
    private ArrayList items = new ArrayList();
    
    public String get_Item(int index){
        return (String)items.get_Item(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public int addItem(String value) {
        return items.addItem(value);
    }

    public boolean contains(String value) {
        return items.contains(value);
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }
    
    @Override
    public void copyTo(Array2 array, int arrayIndex) {
        // An empty collection returns here before delegating, so array and arrayIndex are never
        // checked in that case.
        if (items.size() == 0) {
            return;
        }
        items.copyTo(array, arrayIndex);
    }

    public IEnumerator2 getEnumerator() {
        return items.getEnumerator();
    }
    
    /**
     * Returns the same enumerator as getEnumerator, so both ways of walking the list see the same
     * items.
     */
    @Override
    public IEnumerator2 iterator() {
        return getEnumerator();
    }
}
