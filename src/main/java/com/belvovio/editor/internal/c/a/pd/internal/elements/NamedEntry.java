/*
 * Holds a name, a description and an index as an Element2, set once in the constructor and read
 * only through getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

/**
 * Named entry
 *
 */
public class NamedEntry extends Element2 {

    private String name;

    /**
     * Name
     *
     */
    public String getName() {
        return name;
    }

    private String description;

    /**
     * Description
     *
     */
    public String getDescription() {
        return description;
    }

    private int index;

    /**
     * Index
     *
     */
    public int getIndex() {
        return index;
    }

    /**
     * Ctor
     *
     * @param name        Name
     * @param description Description
     * @param index       Index
     */
    public NamedEntry(String name, String description, int index) {
        // The arguments are stored as given, with no null or range checks.
        super(0, 21);
        this.name = name;
        this.index = index;
        this.description = description;
    }
}
