package com.belvovio.editor.internal.c.a.pd.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * An element met while serializing: its index, its name and the values recorded for it.
 */
public interface ElementInfo {
    int getIndex();

    String getName();

    void setName(String value);

    GenericList<Long> getValues();

    void setValues(GenericList<Long> value);
}
