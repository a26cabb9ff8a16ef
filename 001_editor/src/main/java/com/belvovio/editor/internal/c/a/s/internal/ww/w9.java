/*
 * Keeps a prefix, a namespace URI and a table of named values, and renders the table as text with
 * one element per non-null value; the prefix and URI are fixed at construction and exposed only
 * through their getters.
 */
package com.belvovio.editor.internal.c.a.s.internal.ww;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.naming.ky;
import com.belvovio.editor.internal.presentation.text.tm;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.a9;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

import java.util.Iterator;

public class w9 extends ky
{
    private final String ky_3;
    private final String ut_3;
    protected final Dictionary<String, Object> w9;

    public w9(String prefix, String namespaceUri)
    {
        // Both arguments are checked before any field is set, so a rejected prefix or URI leaves
        // no partly built object.
        if (sz.w9(prefix))
        {
            throw new ArgumentNullException("prefix");
        }
        if (sz.w9(namespaceUri))
        {
            throw new ArgumentNullException("namespaceUri");
        }
        this.ky_3 = prefix;
        this.ut_3 = namespaceUri;
        this.w9 = new Dictionary<String, Object>(a9.dz());
    }

    public final String ky()
    {
        return this.ky_3;
    }

    public final String ut()
    {
        return this.ut_3;
    }

    public final void w9(String name, Object value)
    {
        // Adds a new name or overwrites an existing one, so the last value stored under a name
        // wins; a null value is kept but later skipped by rendering.
        if (!this.w9.containsKey(name))
        {
            this.w9.addItem(name, value);
        }
        else
        {
            this.w9.set_Item(name, value);
        }
    }

    // Writes each entry with a non-null value as <key>value</key> followed by a newline.
    public String w9()
    {
        tm builder = new tm();
        Iterator iterator = this.w9.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair attribute = (KeyValuePair) iterator.next();
                if (attribute.getValue() != null)
                {
                    // For key "size" and value 12 this appends "<size>12</size>" and a newline;
                    // placeholder {0} is used twice, for the opening tag and the closing tag.
                    builder.w9("<{0}>{1}</{0}>{2}", new Object[] { attribute.getKey(), attribute.getValue(), '\n' });
                }
            }
        }
        finally
        {
            // Runs in finally, so a disposable iterator is released even when formatting an entry
            // throws.
            if (ut.w9(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        return builder.toString();
    }
}
