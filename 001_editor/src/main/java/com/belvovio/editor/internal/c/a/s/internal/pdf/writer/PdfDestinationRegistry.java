/*
 * Collects destination writers and two string-keyed destination maps. writeAll passes both maps to
 * each writer, in the order the writers were added, so the maps should be filled before writeAll
 * runs.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.convert.DictionaryFactory;
import com.belvovio.editor.internal.dotnet.System2.Int32;

public class PdfDestinationRegistry
{
    private final List<PdfDestinationWriter> writers = new List<>();
    private final IGenericDictionary<String, PdfDestination> namedDestinations = DictionaryFactory.create();
    private final IGenericDictionary<String, PdfDestination> pageDestinations = DictionaryFactory.create();
    
    public final void addWriter(PdfDestinationWriter writer)
    {
        writers.addItem(writer);
    }
    
    public final void addNamedDestination(String value, PdfDestination destination)
    {
        namedDestinations.set_Item(value, destination);
    }
    
    public final void addPageDestination(int index, PdfDestination destination)
    {
        // The key is the page index as text, formatted with the binding context's format provider,
        // e.g. index 3 gives "3"; lookups must format indexes the same way.
        pageDestinations.set_Item(Int32.toStringProvider(index, BindingContext.getFormatProvider()), destination);
    }
    
    public final void writeAll(PdfDictionaryWriter writer)
    {
        int i = 0;
        while (i < writers.size())
        {
            writers.get_Item(i).writeDestinations(writer, namedDestinations, pageDestinations);
            i++;
        }
    }
}
