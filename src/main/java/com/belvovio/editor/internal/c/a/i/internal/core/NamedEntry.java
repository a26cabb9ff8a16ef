/*
 * Pairs a name with an Assembly context, both fixed once constructed since no setters exist; the
 * two-argument constructor stores whatever context it is given without checking it.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;

public class NamedEntry {

    private String name;
    private Assembly context;

    /**
     * The loader is taken from Assembly.getExecutingAssembly() when the entry is constructed.
     */
    public NamedEntry(String name) {
        this.name = name;
        this.context = Assembly.getExecutingAssembly();
    }

    public NamedEntry(String name, Assembly context) {
        this.name = name;
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public Assembly getContext() {
        return context;
    }
}
