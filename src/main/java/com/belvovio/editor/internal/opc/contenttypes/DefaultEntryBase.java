/*
 * Gives subclasses one static sorted list, created at class load. getNamespaces returns that same
 * object for every instance of every subclass.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;

public abstract class DefaultEntryBase extends NamespacedPart {
    public static final SortedList<String,String> entries;
    
    static {
        entries = new SortedList<String,String>(){};
    }
    
    @Override
    public SortedList<String, String> getNamespaces() {
        return entries;
    }
    
}
