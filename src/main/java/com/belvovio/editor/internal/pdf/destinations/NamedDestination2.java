/*
 * Points a link at a named destination. resolve finds its target in the destinations map under the
 * plain name first and then under the name with a leading '#'.
 */
package com.belvovio.editor.internal.pdf.destinations;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDestination;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NamedDestination2 extends ResolvableDestination {
    private final String name;

    public NamedDestination2(String name) {
        this.name = name;
    }

    @Override
    public void resolve(IGenericDictionary<String, PdfDestination> destinations) {
        if (destinations.containsKey(name)) {
            target = destinations.get_Item(name);
        } else if (destinations.containsKey(StringHelper.concat(new Object[]{Character.valueOf('#'), name}))) {
            target = destinations.get_Item(StringHelper.concat(new Object[]{Character.valueOf('#'), name}));
        }
    }
}
