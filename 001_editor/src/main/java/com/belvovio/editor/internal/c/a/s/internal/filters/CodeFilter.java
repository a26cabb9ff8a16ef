/*
 * Keeps elements whose fill kind, as reported by StyleProperties for that element, equals one of
 * the ids given to the constructor. The ids are boxed once and kept in a List, so each matches
 * call is a membership test; repeated ids change nothing.
 */
package com.belvovio.editor.internal.c.a.s.internal.filters;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class CodeFilter extends AbstractFilter {
    private List<Integer> ids;

    public CodeFilter(int... ids) {
        this.ids = new List<>(ArrayHelper2.toEnumerable(ArrayHelper2.boxArray(ids)));
    }

    @Override
    public boolean matches(Element2 element) {
        StyleProperties styleProperties = StyleProperties.create(element);
        int id = styleProperties.getFillKind();
        return ids.containsItem(id);
    }
}
