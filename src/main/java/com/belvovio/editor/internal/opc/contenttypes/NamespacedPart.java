/*
 * Base for parts that share one prefix-to-namespace table, filled once in a static block and
 * returned by getNamespaces to every subclass instance.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;

public abstract class NamespacedPart extends SchemaBoundPart {

    /**
     * Static and shared by all subclasses; callers receive this instance itself, so any change
     * made through getNamespaces is seen by every part.
     */
    private static final SortedList<String, String> knownNamespaces =
            new SortedList<String, String>();

    static {
        knownNamespaces.addItem("p14", "http://schemas.microsoft.com/office/powerpoint/2010/main");
        knownNamespaces.addItem( "p15", "http://schemas.microsoft.com/office/powerpoint/2012/main");
        knownNamespaces.addItem("p159", "http://schemas.microsoft.com/office/powerpoint/2015/09/main");
        knownNamespaces.addItem("a14", "http://schemas.microsoft.com/office/drawing/2010/main");
        knownNamespaces.addItem("p188", "http://schemas.microsoft.com/office/powerpoint/2018/8/main");
    }

    @Override
    public SortedList<String, String> getNamespaces() {
        return  knownNamespaces;
    }
}
