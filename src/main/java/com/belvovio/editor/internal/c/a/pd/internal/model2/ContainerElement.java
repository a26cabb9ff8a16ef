/*
 * Element that owns an ordered list of child elements.
 */
package com.belvovio.editor.internal.c.a.pd.internal.model2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

public interface ContainerElement extends Element2 {

    ItemList<Element2> getElements();
}
