/*
 * Base for XMP elements that carry name/value attributes, giving them attribute access, equality,
 * hashing and copying. Equality and hashing look only at the attributes, so a subclass with more
 * state overrides equals, hashCode and copyFrom and defers to these. cloneElement creates a fresh
 * instance of the runtime class by reflection and fills it through copyFrom, so an override of
 * copyFrom also decides what a clone holds.
 */
package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.XmpException;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.common.api.imaging.internal.runtime.StringComparers;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.common.api.imaging.internal.runtime.Equatable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

/// <summary>
/// Class describes an abstract base class for Xmp package items.
/// </summary>
public abstract class XmpElementBase implements Equatable<XmpElementBase>
{

    /// <summary>
    /// Attributes collection: attr-name and attr-value
    /// </summary>
    protected final Dictionary<String, String> attributes = new Dictionary<String, String>(StringComparers.defaultComparer());

    /// <summary>
    /// Initializes a new instance of the <see cref="XmpElementBase"/> class.
    /// </summary>
    protected XmpElementBase()
    {
    }

    /// <summary>
    /// Sets attribute to the item.
    /// </summary>
    /// <param name="key">The key of the attribute.</param>
    /// <param name="value">The value of the attribute.</param>
    public void addAttribute(String key, String value)
    {
        // A new key goes through addItem and an existing one through set_Item, so calling this
        // twice with one key keeps a single entry.
        if (!this.attributes.containsKey(key))
        {
            this.attributes.addItem(key, value);
        }
        else
        {
            attributes.set_Item(key, value);
        }
    }

    /// <summary>
    /// Returns the attribute value by the passed key.
    /// </summary>
    /// <param name="key">The key of the attribute.</param>
    /// <returns>Attribute value or null if key doesn't exist.</returns>
    public String getAttribute(String key)
    {
        if (!attributes.containsKey(key))
        {
            return null;
        }

        return attributes.get_Item(key);
    }

    /// <summary>
    /// Clears the attributes from the attributes collection of this element.
    /// </summary>
    public void clearAttributes()
    {
        attributes.clear();
    }

    public boolean isEquals(XmpElementBase other)
    {
        if (other == null)
        {
            return false;
        }

        // Shortcut when the two dictionaries already compare equal as objects; otherwise the
        // entries are compared one by one below.
        if (ObjectHelper.areEqual(attributes, other.attributes))
        {
            return true;
        }

        // Different counts can never match; equal counts are what let the loop below check only
        // one direction.
        if (attributes.size() != other.attributes.size())
        {
            return false;
        }

        // Two empty attribute sets are equal.
        if (attributes.size() == 0)
        {
            return true;
        }

        Iterator<KeyValuePair<String, String>> iterator = attributes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, String> item = iterator.next();

                // With equal counts, finding every key of this element in the other means both
                // hold the same key set.
                if (!other.attributes.containsKey(item.getKey()))
                {
                    return false;
                }

                String otherValue = other.attributes.get_Item(item.getKey());

                // Values are compared with StringFormatter.areEqual in mode 5, the same mode
                // XmpMeta and the package lookup use.
                if (!StringFormatter.areEqual((String)item.getValue(), otherValue, (short) 5))
                {
                    return false;
                }
            }
        }
        finally
        {
            if (TypeHelper.isOfType(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        return true;
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (!(obj instanceof XmpElementBase))
        {
            return false;
        }

        return this.isEquals((XmpElementBase)obj);
    }

    @Override
    public int hashCode()
    {
        // Sums one term per attribute, so the result does not depend on iteration order; the fixed
        // seed and the class-name term are added around the loop.
        int hashCode = 13;

        Iterator<KeyValuePair<String, String>> iterator = this.attributes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, String> item = iterator.next();
                // Keys and values pass through StringFormatter.normalize before hashing, so two
                // attributes whose normalized forms match add the same amount.
                hashCode += StringFormatter.normalize((String)item.getKey()).hashCode() + StringFormatter.normalize((String)item.getValue()).hashCode();
            }
        }
        finally
        {
            if (TypeHelper.isOfType(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        hashCode += "XmpElementBase".hashCode();
        return hashCode;
    }

    public void copyFrom(XmpElementBase value)
    {
        // Existing attributes are cleared first, so the result is an exact copy and not a merge; a
        // null argument throws NullPointerException only after this clearing.
        this.attributes.clear();

        Iterator<KeyValuePair<String, String>> iterator = value.attributes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, String> pair = iterator.next();
                // Entries are copied straight into the dictionary, bypassing addAttribute and any
                // filtering a subclass puts there.
                this.attributes.addItem(pair.getKey(), pair.getValue());
            }
        }
        finally
        {
            if (TypeHelper.isOfType(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final XmpElementBase cloneElement()
    {
        XmpElementBase clonned;

        try
        {
            // Needs a no-argument constructor on the runtime class; without one, or if it cannot
            // be reached, the reflection error is rethrown as XmpException.
            clonned = (XmpElementBase)this.getClass().newInstance();
        }
        catch (InstantiationException e)
        {
            throw new XmpException(e.getMessage(), e);
        }
        catch (IllegalAccessException e)
        {
            throw new XmpException(e.getMessage(), e);
        }

        // Runs the runtime class's copyFrom override, so a subclass's own fields are copied as
        // well as the attributes.
        clonned.copyFrom(this);
        return clonned;
    }
}
