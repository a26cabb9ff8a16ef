/*
 * Holds the structure role map, which translates the custom tag names used by the tree into
 * standard PDF structure types, and writes it as one dictionary object of name pairs. The
 * constructor fills the four fixed mappings, and addMapping is private, so nothing outside the
 * class can add entries. StructTree points /RoleMap at this object's reference and writes it right
 * after its own root dictionary.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagging;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/** 
 объект, предоставляющий связи с ролью тегов структуры
*/
public class RoleMap extends PdfStream
{
    private Dictionary<String, String> roleMap = new Dictionary<String, String>();

    public RoleMap(PdfWriterContext context)
    {
        super(context);
        // /Header and /Footer both map to /Sect, /Slide maps to /Part, and the /Presentation root
        // tag maps to /Document, so a reader that knows only standard types can still interpret
        // these tags.
        addMapping("/Header", "/Sect");
        addMapping("/Footer", "/Sect");

        addMapping("/Slide", "/Part");

        addMapping("/Presentation", "/Document");
    }

    private void addMapping(String key, String value)
    {
        roleMap.addItem(key, value);
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer)
    {
        writer.beginObject(this);
        writer.beginDictionary();

        // Each key/value pair becomes one name/value entry; keys are written as given, so they
        // must already carry the leading slash.
        Iterator iterator = roleMap.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair kvp = (KeyValuePair) iterator.next();
                writer.writeNameValue((String) kvp.getKey(), (String) kvp.getValue());
            }
        }
        finally
        {
            // Disposes the iterator only when it implements IDisposable, even if a write fails.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endDictionary();
        writer.endObject();
    }
}
