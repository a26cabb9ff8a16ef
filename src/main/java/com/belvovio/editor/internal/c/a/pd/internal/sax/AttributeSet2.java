/*
 * Read-only access to a set of attributes, by index from 0 to count() - 1 or by name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sax;

public interface AttributeSet2 {

    int count();

    String getName(int index);

    String getNamespace(int index);

    String getPrefix(int index);

    String getValue(int index);

    String getValueByName(String name);

}
