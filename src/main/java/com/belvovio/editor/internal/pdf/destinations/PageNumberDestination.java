/*
 * Points a link at a page by number. The page number is formatted as a string with the current
 * binding context and used as the key into the destinations map.
 */
package com.belvovio.editor.internal.pdf.destinations;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDestination;
import com.belvovio.editor.internal.dotnet.System2.Int32;

public class PageNumberDestination extends ResolvableDestination {
    private final int pageIndex;

    public PageNumberDestination(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void resolve(IGenericDictionary<String, PdfDestination> destinations) {
        // The key is formatted with the current context's settings, so it matches only when the
        // map keys were produced the same way.
        String key = Int32.toStringProvider(pageIndex, BindingContext.current());

        if (destinations.containsKey(key)) {
            target = destinations.get_Item(key);
        }
    }
}
