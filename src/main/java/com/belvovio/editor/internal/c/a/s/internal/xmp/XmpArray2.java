/*
 * Writes a list of strings as an RDF container element, with each item wrapped in an rdf:li
 * element. The container tag comes from XmpArrayType, and items are kept in insertion order. Items
 * come from the constructor's array or from later addItem calls, and toPacketString emits them in
 * that order. toString gives a short, unescaped form of the same data.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmp;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.xmlutils.XmlNames;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class XmpArray2 implements XmpPacket
{
    /**
     * Resolved once in the constructor, so an array kind outside 0..2 throws there and no instance
     * is created with an unknown tag.
     */
    protected String arrayTypeName;
    private final List<String> items;

    public XmpArray2(int arrayType, String[] values)
    {
        arrayTypeName = XmpArrayType.getArrayTypeName(arrayType);
        // A null array gives an empty list rather than a failure, so the one-argument constructor
        // can pass null.
        items = values == null ? new List<String>() : new List<String>(ArrayHelper2.copyOf(values));
    }

    public XmpArray2(int arrayType)
    {
        this(arrayType, null);
    }

    public final void addItem(String value)
    {
        // No duplicate check is made, so the same string can appear more than once and keeps its
        // position in order.
        items.addItem(value);
    }

    @Override
    public final String toPacketString()
    {
        // Example: kind 1 with items "a" and "b" gives
        // <rdf:Seq><rdf:li>a</rdf:li><rdf:li>b</rdf:li></rdf:Seq>. An empty list gives
        // <rdf:Seq></rdf:Seq>.
        TextBuilder2 result = new TextBuilder2("<");
        result.append(arrayTypeName);          
        result.append('>');
        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                String item = (String) iterator.next();
                result.appendFormat("<{0}>", new Object[] { "rdf:li" });
                // The item first passes through XmlNames.unescapeName, and the result of that is
                // entity-escaped before it is appended.
                result.append(escapeText(XmlNames.unescapeName(item, false)));
                result.appendFormat("</{0}>", new Object[] { "rdf:li" });
            }
        }
        finally
        {
            // Runs even when appending throws, and disposes the iterator only when it supports
            // IDisposable.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        result.append("</");
        result.append(arrayTypeName);
        result.append('>');

        return result.toString();
    }

    /**
     * A null input returns null. Each of & < > " ' becomes its entity and every other character is
     * copied, so "a<b" becomes "a&lt;b".
     */
    private static String escapeText(String value)
    {
        if (value == null)
        {
            return null;
        }

        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    @Override
    public String toString()
    {
        // Example: an rdf:Bag holding "x" and "y" gives "type: rdf:Bag| x y". Items are written as
        // stored, each after one space.
        TextBuilder2 result = new TextBuilder2();
        result.append(StringHelper.concat(new String[] { "type: ", arrayTypeName, "|" }));
        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                String item = (String) iterator.next();
                result.appendFormat(" {0}", new Object[] { item });
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        return result.toString();
    }
}
