package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * The URLSearchParams interface (Url.getSearchParams): an ordered list of name/value pairs in which
 * names may repeat. The iterator yields each pair as a {name, value} array.
 */
public interface IUrlSearchParams
{
    void append(String name, String value);

    void delete(String name);

    String get(String name);

    GenericList<String> getAll(String name);

    boolean has(String name);

    void set(String name, String value);

    void sort();

    Enumerator<String[]> iterator();
}
