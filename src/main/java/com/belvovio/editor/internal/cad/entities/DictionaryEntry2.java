/*
 * Named bucket of typed values, which ItemGroupMap.readGroup fills while it parses a
 * brace-delimited group.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class DictionaryEntry2 {
    public static final String REACTORS_KEY = "ACAD_REACTORS";

    /**
     * The values list starts empty, and the name stays fixed for the life of the entry.
     */
    public DictionaryEntry2(String name) {
        setValues(new List<TypedValue>());

        this.name = name;
    }

    private List<TypedValue> values;

    public final List<TypedValue> getValues() {
        return values;
    }

    public final void setValues(List<TypedValue> value) {
        values = value;
    }

    private final String name;

    public final String getName() {
        return name;
    }
}
