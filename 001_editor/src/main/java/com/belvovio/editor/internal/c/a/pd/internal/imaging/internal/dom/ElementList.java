/*
 * Declares a sequence of ElementItem values that exposes only a count, index access and iteration.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;

public interface ElementList extends Iterable<ElementItem> {

    int getElementCount();

    ElementItem getElementAt(int index);
}
