/*
 * Keeps elements whose overflow value name, read through StyleProperties for the element, equals
 * one of the ids given to the constructor. The ids are boxed once into a List, and each matches
 * call is a membership test on that list, so repeated ids change nothing.
 */
package com.belvovio.editor.internal.c.a.s.internal.filters;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class SubcodeFilter extends AbstractFilter {
    private List<Integer> ids;

    public SubcodeFilter(int... ids) {
        this.ids = new List<>(ArrayHelper2.toEnumerable(ArrayHelper2.boxArray(ids)));
    }

    @Override
    public boolean matches(Element2 shape) {
        StyleProperties styleProperties = StyleProperties.create(shape);
        int id = styleProperties.getOverflowValue().getName();
        return ids.containsItem(id);
    }
}
