package com.belvovio.editor.internal.c.a.s.internal.xmp;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

// Purpose: Represents all schemas contained in the xmp packet.

/**
 * Represents all schemas contained in the xmp packet.
 */
public final class XmpHeaderCollection implements IGenericEnumerable<XmpSchema> {

    //
    // <summary>
    // The main container for xmp schemas
    // </summary>
    //
    private final List<XmpSchema> entries = new List<XmpSchema>();

    /**
     Adds an xmp schema

     @param schema The schema to add
     */
    public final void addEntry(XmpSchema schema) {
        // Entries keep insertion order. Nothing checks for null or for a namespace that is already
        // present.
        this.entries.addItem(schema);
    }

    /**
     Gets the container as an array variable.
     */
    public final XmpSchema[] toArray() {
        return this.entries.toArray(new XmpSchema[]{});
    }

    /**
     Returns the {@link XmpSchema} for given key
     @param ns The namespace uri to look for
     @return The XmpSchema for given key

     Returns null, if the particular key was not found
     */
    public final XmpSchema findByName(String ns) {
        Iterator<XmpSchema> iterator = this.entries.iterator();
        try {
            while (iterator.hasNext()) {
                XmpSchema x = iterator.next();
                // The first schema in insertion order whose namespace matches wins. The result is
                // null when none matches, including when the collection is empty.
                if (StringHelper.equalsWithMode(x.getNamespaceUri(), ns, (short) 5)) {
                    return x;
                }
            }
            return null;
        } finally {
            // This runs on both return paths, so the iterator is disposed whenever it is
            // IDisposable.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }


    /**
     Returns an enumerator that iterates through the collection.

     @return An enumerator that iterates through the collection.
     */
    @Override
    public final IGenericEnumerator<XmpSchema> iterator() {
        // This hands out the list's own enumerator. Unlike findByName, no disposal happens here.
        return this.entries.iterator();
    }

}
