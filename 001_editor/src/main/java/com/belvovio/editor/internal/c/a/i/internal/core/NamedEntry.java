package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.i.internal.reflection.ResourceLoader;

public class NamedEntry {

    private String name;
    private ResourceLoader context;

    /**
     * The loader is taken from ResourceLoader.getInstance() when the entry is constructed.
     */
    public NamedEntry(String name) {
        this.name = name;
        this.context = ResourceLoader.getInstance();
    }

    public NamedEntry(String name, ResourceLoader context) {
        this.name = name;
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public ResourceLoader getContext() {
        return context;
    }
}
