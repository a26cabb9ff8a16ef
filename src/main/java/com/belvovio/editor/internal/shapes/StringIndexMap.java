/*
 * Maps each string to its array position plus offset; e.g. offset 10 with {"a","b"} gives a→10 and
 * b→11, and a repeated string keeps its last position.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

class StringIndexMap
{
    private HashMap indexes;

    private int offset = 0;

    String[] values;

    public StringIndexMap(String[] values)
    {
        this(0, values);
    }

    public StringIndexMap(int offset, String[] values)
    {
        this.offset = offset;
        this.values = values;
        this.indexes = new HashMap(values.length);
        for (int i = 0; i < values.length; ++i)
        {
            this.indexes.put(values[i], i + offset);
        }
    }
}
