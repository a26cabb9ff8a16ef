/*
 * Builds the PDF parent tree, a number tree that maps sequential integer keys either to a single
 * reference string or to a separately written array of strings. addArray and addValue take keys
 * from the same counter, nextKey, so each key is handed out once and keys rise by one in call
 * order. addStringTo and getStringCount only work on keys created by addArray. writeTo emits this
 * object's /Nums dictionary first and then writes each kids array as its own object.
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

public class NumberTree extends PdfStream
{
    /**
     * Each entry holds the reference text written into /Nums and, for array entries, the
     * StringArray that is written after the tree.
     */
    private Dictionary<Integer, NumberTreeEntry> entries = new Dictionary<Integer, NumberTreeEntry>();

    /**
     * Next unused key; it starts at 0 and StructTree writes it as /ParentTreeNextKey.
     */
    private int nextKey;
    public final int getNextKey()
    {
        return nextKey;
    }
    private void setNextKey(int value)
    {
        nextKey = value;
    }

    public NumberTree(PdfWriterContext context)
    {
        super(context);
        setNextKey(0);
    }

    /**
     * Creates an empty StringArray and stores its reference under the current key; with nextKey at
     * 2 this returns 2 and leaves nextKey at 3.
     */
    public final int addArray()
    {
        StringArray dict = new StringArray(getContext());
        entries.addItem(Integer.valueOf(getNextKey()), new NumberTreeEntry(dict.getReference(), dict));
        int result = getNextKey();
        setNextKey(result + 1);
        return result;
    }

    /**
     * Stores the given text itself as the /Nums value, with no kids array.
     */
    public final int addValue(String value)
    {
        entries.addItem(Integer.valueOf(getNextKey()), new NumberTreeEntry(value, null));
        int result = getNextKey();
        setNextKey(result + 1);
        return result;
    }

    /**
     * On a key made by addValue, getKids() returns null, so this throws NullPointerException;
     * otherwise it returns the new string's index inside that array.
     */
    public final int addStringTo(int key, String value)
    {
        return entries.get_Item(key).getKids().addString(value);
    }

    public final int getStringCount(int key)
    {
        return entries.get_Item(key).getKids().getCount();
    }

    @Override
    public void writeTo(PdfDictionaryWriter writer)
    {
        writer.beginObject(this);
        writer.beginDictionary();

        // The pairs are written as key, space, reference, space, so the array reads key ref key
        // ref and so on.
        writer.writeString("/Nums");
        writer.writeString("[");
        Iterator iterator = entries.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair pair = (KeyValuePair) iterator.next();
                writer.writeReal((float) ((Integer) pair.getKey()).intValue());
                writer.writeSpace();
                writer.writeString(((NumberTreeEntry) pair.getValue()).getRef());
                writer.writeSpace();
            }
        }
        finally
        {
            // Disposes the iterator only if it implements IDisposable; the finally block runs even
            // when a write throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeString("]");

        writer.endDictionary();
        writer.endObject();

        // Kids arrays are written only after the tree object is closed because each one is a
        // separate object; value entries have nothing further to write.
        Iterator valueIterator = entries.getValues().iterator();
        try
        {
            while (valueIterator.hasNext())
            {
                NumberTreeEntry entry = (NumberTreeEntry) valueIterator.next();
                if (entry.getKids() != null)
                {
                    entry.getKids().writeTo(writer);
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(valueIterator, IDisposable.class))
            {
                ((IDisposable) valueIterator).dispose();
            }
        }
    }
}
