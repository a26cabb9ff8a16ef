/*
 * Pairs a fixed name with a list of strings, and toString returns the name. Instances built from
 * only a name all share one static empty list instead of each getting their own.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class NamedList {
    private final String name;
    private List<String> items;

    /**
     * This single instance is shared by every NamedList built with the one-argument constructor.
     */
    private final static List<String> EMPTY_LIST = new List<String>(0);

    public NamedList(String name)
    {
        this.name = name;
        setItems(getEmptyList());
    }

    public NamedList(String name, String[] s){
        this.name = name;
        setItems(new List<String>(ArrayHelper2.toEnumerable(s)));
    }

    public static List<String> getEmptyList() {
        return EMPTY_LIST;
    }

    public final String getName(){
         return name;
    }

    public final List<String> getItems(){
         return items;
    }

    private void setItems(List<String> value){
        items = value;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
