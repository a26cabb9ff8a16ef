/*
 * Specializes the reverse-order list enumerator for lists of DomElement, walking them from the
 * last item to the first and adding no behavior of its own.
 */
package com.belvovio.editor.internal.c.a.s.internal.enumerators;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.dom.DomElement;

public class DomElementListEnumerator extends GenericListEnumerator<DomElement> {
    public DomElementListEnumerator(IGenericList<DomElement> list) {
        super(list);
    }
}
