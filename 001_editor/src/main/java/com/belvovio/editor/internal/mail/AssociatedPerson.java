/*
 * Describes a person linked to an item by a category and a name, with a primary flag. Equality,
 * hashing and ordering all go through toString, which formats the category and the name. The
 * primary flag is not part of that text, so two people who differ only in it are equal. compareTo
 * casts its argument first, so a non-AssociatedPerson argument fails on the cast before
 * compareWith's own type check.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.lib.mail.internal.util.TypeConverter;

public class AssociatedPerson implements Comparable
{
    private boolean primary;
    private AssociatedPersonCategory category;
    private String name;

    public final boolean isPrimary()
    {
        return primary;
    }

    public final void setPrimary(boolean value)
    {
        primary = value;
    }


    public final AssociatedPersonCategory getCategory()
    {
        return category;
    }

    public final void setCategory(AssociatedPersonCategory value)
    {
        category = value;
    }


    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    @Override
    public String toString()
    {
        // Null category or name values are passed to the formatter as null.
        return StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{getCategory(), getName()});
    }


    @Override
    public int hashCode()
    {

        // Hashes the same text that equals compares, which keeps the two consistent.
        return toString().hashCode();
    }


    @Override
    public boolean equals(Object obj)
    {

        if (obj == null)
        {
            return false;
        }


        if (!TypeConverter.isInstanceOf(obj, AssociatedPerson.class))
        {
            return false;
        }

        return this.equalsPerson((AssociatedPerson) obj);
    }


    public final boolean equalsPerson(AssociatedPerson other)
    {

        if (other == null)
        {
            return false;
        }

        // Two people are equal when their formatted category-and-name text matches.
        return StringHelper.areEqual(toString(), other.toString());
    }


    public int compareWith(AssociatedPerson other)
    {
        // A null other sorts before this one; compareTo(null) also reaches this branch, because
        // casting null succeeds.
        if (other == null)
        {
            return 1;
        }


        if (!TypeConverter.isInstanceOf(other, AssociatedPerson.class))
        {
            throw new AsposeArgumentException("Parameter type is not supported");
        }

        // The ordering follows the formatted text, so category sorts before name in effect only as
        // far as the format string puts it first.
        return StringHelper.compare(toString(), other.toString(), LocaleHelper.getVersion());
    }


    @Override
    public int compareTo(Object obj)
    {
        return this.compareWith((AssociatedPerson) obj);
    }
}
