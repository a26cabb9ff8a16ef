/*
 * Base for XMP elements that carry a map of attribute names to values, with keys matched
 * case-insensitively. Subclasses read the protected map when they write their start tags. Equality
 * and hashing depend only on the map's contents: equals compares entry by entry, and hashCode sums
 * per-entry hashes so that iteration order does not matter.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmp;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public abstract class XmpElementBase implements IEquatable<XmpElementBase>
{        
    /**
     * Keys use ordinal case-insensitive comparison, so "Foo" and "foo" address the same entry.
     */
    protected final Dictionary<String, String> attributes; 

    protected XmpElementBase()
    {
        attributes = new Dictionary<String, String>(StringComparer2.getOrdinalIgnoreCase());
    }

    /**
     * Adds the key when absent and otherwise overwrites its value, so a name never appears twice
     * in the map.
     */
    public void setAttribute(String name, String value)
    {
        if (!attributes.containsKey(name))
        {
            attributes.addItem(name, value);
        }
        else
        {
            attributes.set_Item(name, (String)value);
        }
    }

    /**
     * A missing key and a key stored with a null value both return null.
     */
    public String getAttribute(String name)
    {
        if (!attributes.containsKey(name))
        {
            return null;
        }

        return (String)attributes.get_Item(name);
    }

    public final boolean attributesEqual(XmpElementBase other)
    {
        if (other == null)
        {
            return false;
        }

        // Two elements sharing one map object are equal without comparing entries.
        if (ObjectHelper.areSame(attributes, other.attributes))
        {
            return true;
        }

        // Once sizes match, every key of this map must be found in the other, so both maps hold
        // the same key set. Values are compared with equalsWithMode using mode 5.
        if (attributes.size() == other.attributes.size())
        {
            if (attributes.size() == 0)
            {
                return true;
            }

            Iterator iterator = attributes.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    KeyValuePair<String, String> kvp = (KeyValuePair<String, String>) iterator.next();
                    if (!other.attributes.containsKey(kvp.getKey()))
                    {
                        return false;
                    }

                    String value = other.attributes.get_Item(kvp.getKey());
                    if (!StringHelper.equalsWithMode(kvp.getValue(), value, (short)5))
                    {
                        return false;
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

            return true;
        }

        return false;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == null)
        {
            return false;
        }

        // When asType gives null, attributesEqual returns false.
        return attributesEqual(TypeHelper.<XmpElementBase>asType(other, XmpElementBase.class));
    }

    @Override
    public int hashCode()
    {
        // Addition is used so the result does not depend on iteration order. Null keys and values
        // count as empty strings, and int overflow simply wraps.
        int result = 13;
        Iterator iterator = attributes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, String> item = (KeyValuePair<String, String>) iterator.next();
                result += StringHelper.nullToEmpty(item.getKey()).hashCode() +
                        StringHelper.nullToEmpty(item.getValue()).hashCode();
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        result += "XmpElementBase".hashCode();
        return result;
    }
}
