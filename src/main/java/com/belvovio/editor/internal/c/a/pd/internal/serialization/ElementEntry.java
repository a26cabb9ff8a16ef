package com.belvovio.editor.internal.c.a.pd.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Holds an element index together with its name and list of values.
 */
public class ElementEntry implements ElementInfo {

    private int index;
    private String name;
    private GenericList<Long> values;

    /**
     * Initializes a new instance of the {@link ElementEntry} class. The element values are set by the
     * {@link #setValues} method.
     *
     * @param index the element index
     */
    public ElementEntry(int index) {
        this.index = index;
    }

    /**
     * Returns the element index
     *
     * @return index
     */
    @Override
    public int getIndex() {
        return this.index;
    }

    /**
     * Returns the name of the object
     *
     * @return object name.
     */
    @Override
    public String getName() {
        return this.name;
    }

    /*
     * sets the name of the object
     */
    @Override
    public void setName(String value) {
        this.name = value;
    }

    @Override
    public GenericList<Long> getValues() {
        return this.values;
    }

    /**
     * sets the element values
     */
    @Override
    public void setValues(GenericList<Long> value) {
        this.values = value;
    }
}
