/*
 * Holds the properties of one XMP schema: a prefix, a namespace URI, a case-insensitive property
 * map and a map of extra type namespaces. toPacketString writes each property as its own element
 * on a new line, and XmpDocument wraps that in an rdf:Description element using
 * getNamespaceDeclaration and buildTypeDeclarations. Values can be XmpPacket objects, which write
 * their own markup, Named values, or plain objects, which are escaped. The protected setters try a
 * typed value first and store a TextValue when that constructor throws. mergeFrom fills in keys
 * that this schema lacks.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmp;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.guid.Guid2;
import com.belvovio.editor.internal.c.a.s.internal.naming.ValueBase;
import com.belvovio.editor.internal.c.a.s.internal.naming.Named;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.values.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.internal.values.BooleanValue;
import com.belvovio.editor.internal.c.a.s.internal.values.LongValue;
import com.belvovio.editor.internal.c.a.s.internal.values.TextValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class XmpSchema implements IGenericEnumerable<KeyValuePair<String, Object>>, XmpPacket
{
    protected final String prefix;
    protected final String namespaceUri;
    /**
     * Keys match case-insensitively, and values may be null.
     */
    protected Dictionary<String,Object> properties;
    private final Dictionary<String,String> typeNamespaces;
    
    /**
     * Performs no checks of its own; XmpSchemaFactory validates prefix and namespace before any
     * schema is built there.
     */
    protected XmpSchema(String prefix, String namespaceUri)
    {
        this.prefix = prefix;
        this.namespaceUri = namespaceUri;
        properties = new Dictionary<String,Object>(StringComparer2.getOrdinalIgnoreCase());
        typeNamespaces = new Dictionary<String,String>(StringComparer2.getOrdinalIgnoreCase());
    }

    public final String getNamespaceDeclaration()
    {
        // Example: prefix "dc" with URI "u" gives xmlns:dc="u".
        return StringHelper.format("xmlns:{0}=\"{1}\"", new Object[] { prefix, namespaceUri });
    }

    public final String getPrefix()
    {
        return prefix;
    }

    public final String getNamespaceUri()
    {
        return namespaceUri;
    }

    /**
     * A missing or null value gives an empty element. Packet values are inserted as markup without
     * escaping. Named values and other values are escaped. Example: key "dc:title" with value
     * "A&B" gives <dc:title>A&amp;B</dc:title>.
     */
    protected String serializeProperty(String key)
    {
        Object[] valueOut = { null };
        // A missing key leaves the slot null, so it is handled like a stored null.
        properties.tryGetValue(key, valueOut);
        Object value = valueOut[0];

        String textValue = StringHelper.Empty;
        if (value != null)
        {
            // The checks run in order, so a value that is both an XmpPacket and Named is written
            // as a packet.
            if (TypeHelper.isInstance2(value, XmpPacket.class))
            {
                textValue = ((XmpPacket)value).toPacketString();
            }
            else if (TypeHelper.isInstance2(value, Named.class))
            {
                textValue = escapeText(((Named)value).getName());
            }
            else
            {
                textValue = escapeText(value.toString());
            }
        }
        
        // The key is used unescaped as both the opening and closing tag name.
        return StringHelper.format("<{0}>{1}</{0}>", new Object[] { key, textValue });
    }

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

    public Dictionary.KeyCollection<String,Object> getPropertyNames()
    {
        return properties.getKeys();
    }

    public boolean hasProperty(String key)
    {
        return properties.containsKey(key);
    }

    /**
     * Replaces any value already stored under a case-insensitive match of the key. Unlike
     * setTextProperty, it performs no key check.
     */
    public void setProperty(String key, Object value)
    {
        properties.set_Item(key, value);
    }

    public void setTextProperty(String key, String value)
    {
        if (StringHelper.isNullOrEmpty(key))
        {
            throw new ArgumentNullException("key");
        }

        // A null value is accepted and later serializes as an empty element.
        setProperty(key, (Object)value);
    }

    public void setSerializableProperty(String key, XmpPacket value)
    {
        setProperty(key, value);
    }

    public void setCustomProperty(String key, ValueBase value) {
        setProperty(key, value);
    }

    @Override
    public String toPacketString()
    {
        TextBuilder2 result = new TextBuilder2();
        // Each property is preceded by a newline, so non-empty output starts with one and an empty
        // schema gives an empty string.
        Iterator iterator = getPropertyNames().iterator();
        try
        {
            while (iterator.hasNext())
            {
                String name = (String) iterator.next();
                result.append('\n');
                result.append(serializeProperty(name));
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

    @Override
    public final IGenericEnumerator<KeyValuePair<String,Object>> iterator()
    {
        // mergeFrom walks another schema through this enumerator.
        return properties.iterator();
    }

    protected final void setValueOrText(String key, String value)
    {
        try
        {
            // Falls back to TextValue only when the Guid2 constructor throws ArgumentException;
            // other exception types propagate.
            setProperty(key, new Guid2(value));
        }
        catch (ArgumentException e)
        {
            setProperty(key, new TextValue(value));
        }
    }

    protected final void setValueOrTextAlt(String key, String value)
    {
        try
        {
            // Same fallback pattern as setValueOrText, with DateTimeValue as the typed attempt.
            setProperty(key, new DateTimeValue(value));
        }
        catch (ArgumentException e)
        {
            setProperty(key, new TextValue(value));
        }
    }

    protected final void setValueOrTextSimple(String key, String value)
    {
        try
        {
            // Same fallback pattern, with LongValue as the typed attempt.
            setProperty(key, new LongValue(value));
        }
        catch (ArgumentException e)
        {
            setProperty(key, new TextValue(value));
        }
    }

    protected final void setValueOrTextFormatted(String key, String value)
    {
        try
        {
            // Unlike the other helpers, this one catches FormatException rather than
            // ArgumentException before falling back.
            setProperty(key, new BooleanValue(value));
        }
        catch (FormatException e)
        {
            setProperty(key, new TextValue(value));
        }
    }

    public final void setTypeNamespace(String typePrefix, String typeNamespaceUri)
    {
        if (StringHelper.isNullOrEmpty(typePrefix))
        {
            throw new ArgumentNullException("typePrefix");
        }

        if (StringHelper.isNullOrEmpty(typeNamespaceUri))
        {
            throw new ArgumentNullException("typeNamespaceUri");
        }

        // A prefix already present under any casing has its URI replaced.
        typeNamespaces.set_Item(typePrefix, typeNamespaceUri);
    }

    final String buildTypeDeclarations()
    {
        // An empty map returns an empty string, so the rdf:Description tag gets no trailing space.
        if (this.typeNamespaces.size() == 0)
        {
            return StringHelper.Empty;
        }

        // Example: a single entry "st" to "u" gives " xmlns:st=\"u\"", with the leading space
        // coming from this initial text.
        TextBuilder2 sb = new TextBuilder2(" ");
        Iterator iterator = this.typeNamespaces.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, String> item = (KeyValuePair<String, String>) iterator.next();
                sb.appendFormat("xmlns:{0}=\"{1}\"", new Object[] { item.getKey(), item.getValue() });
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        return sb.toString();
    }

    // Copies only the properties that this schema does not have yet.
    public final void mergeFrom(XmpSchema other)
    {
        if (other == null)
        {
            throw new ArgumentNullException("other");
        }

        Iterator iterator = other.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, Object> item = (KeyValuePair<String, Object>) iterator.next();
                // Existing keys keep their own values. Example: this holds dc:title=A, and other
                // holds DC:Title=B and dc:subject=C; afterwards the title is still A and
                // dc:subject=C is added.
                if (!hasProperty(item.getKey()))
                {
                    setProperty(item.getKey(), item.getValue());
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
