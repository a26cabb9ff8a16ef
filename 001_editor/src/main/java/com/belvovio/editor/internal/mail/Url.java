package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 Describes an URL associated with a contact.
 
*/
public class Url implements Comparable
{
    /**
     Gets whether this URL is preferred.
     
     @return True if the URL is preferred.
    */
    private boolean preferred;

    public final boolean isPreferred()
    {
        return preferred;
    }
    public final void setPreferred(boolean value)
    {
        preferred = value;
    }

    /**
     Gets category of the contact URL.
     
     @return The contact URL category.
    */
    private UrlCategory category;

    public final UrlCategory getCategory()
    {
        return category;
    }
    public final void setCategory(UrlCategory value)
    {
        category = value;
    }

    /**
     Gets URL value specified on this contact.
     
     @return The URL value specified on this contact.
    */
    private String href;

    public final String getHref()
    {
        return href;
    }
    public final void setHref(String value)
    {
        href = value;
    }

    /**
     Returns a string representation of the object.
     
     @return A string representation of the object.
    */
    @Override
    public String toString()
    {
        return StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{getCategory(), getHref()});
    }

    /**
     Serves as a hash function for a particular type.
     
     @return A hash code for the current Object.
    */
    @Override
    public int hashCode()
    {
        return getHref() == null ? 0 : getHref().hashCode();
    }

    /**
     Compares the href value of two URLs.
     
     @param other The other URL to compare with.
     @return An integer value less than zero, if this instance is less than other; zero, if this instance is the same as other; and a number greater than zero, if this instance is greater than other or other is null.
    */
    public int compareHref(Url other)
    {
        if (other == null)
        {
            return 1;
        }
        return StringHelper.compareStrings(getHref(), other.getHref(), LocaleHelper.getVersion());
    }

    /**
     Compares the current Object with another Object of the same type.
     
     @param obj An Object to compare with this Object.
     @return Returns an integer that indicates the relationship between the current Object and obj (less than zero, zero, or greater than zero, is less than, is equal to, or is greater than obj).
    */
    @Override
    public int compareTo(Object obj)
    {
        return compareHref((Url) obj);
    }
}
