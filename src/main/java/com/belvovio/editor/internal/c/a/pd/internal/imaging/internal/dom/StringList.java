/*
 * Declares an iterable sequence of strings with a count, positional access and a membership test.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

public interface StringList extends Iterable<String> {

    int getStringCount();

    String getStringAt(int index);

    boolean containsString(String str);
}
