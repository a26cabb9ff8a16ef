/*
 * Holds the ordered list of class names behind an HTML class attribute and serializes them as a
 * space-separated value. Names enter through the constructor, which splits and validates a whole
 * string, or through addClass and setClasses, which normalize one name and skip names already
 * present. Reads give the joined value, the first or last name, or the first name outside an
 * exclusion list, and the list can be iterated directly. removeAllExcept and setClasses edit the
 * list in place.
 */
package com.belvovio.editor.htmlcss.attributes;

import com.belvovio.editor.htmlcss.css.component.CssIdentifiers;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Arrays;
import java.util.Iterator;

public final class ClassAttribute implements HtmlAttribute, IGenericEnumerable<String>, IEquatable<ClassAttribute>
{
    /**
     * Keeps insertion order, which getFirst, getLast and getValue all reflect.
     */
    private final List<String> classNames = new List<>();

    public final String getName()
    {
        return "class";
    }

    public ClassAttribute()
    {
    }

    /**
     * Example: ".a b .c", with spaces or a no-break space between the parts, splits into ".a", "b"
     * and ".c" with empty pieces dropped, and each part loses its leading dots, giving a, b, c.
     * Invalid names are skipped when ignoreInvalid is true and throw otherwise, and duplicates are
     * kept here, unlike in addClass.
     */
    public ClassAttribute(String classNames, boolean ignoreInvalid)
    {
        this();

        if (TextUtils.isBlank(classNames))
            throw new ArgumentException("Specified class names cannot be NULL, empty or whitespace", "classNames");

        // (short) 1: remove empty entries
        String[] variables = StringExtensions.split(StringExtensions.trim(classNames), new char[]{' ', '\u00a0', '\n', '\f'}, (short) 1);
        for (int i = 0; i < variables.length; i++)
        {
            // Dots are stripped only at the start, so "a.b" keeps its dot and is left to
            // validateClassName.
            String name = StringExtensions.trim(StringExtensions.trimStart(variables[i], '.'));
            CssError error = CssIdentifiers.validateClassName(name, false);
            if (error != null)
            {
                if (!ignoreInvalid)
                    throw new ArgumentException(StringExtensions.format(
                        "Class name '{0}', which occured on '{1}' 0-based position in the input class names '{2}', is invalid: {3}",
                        name, i, classNames, error.getMessage()), "classNames");
            }
            else this.classNames.addItem(name);
        }
    }

    /**
     * Returns "" for no names and the single name without a builder. Otherwise it joins the names
     * with one space, so [a, b, c] gives "a b c".
     */
    public final String getValue()
    {
        if (classNames.size() == 0)
            return "";

        if (classNames.size() == 1)
            return classNames.get_Item(0);

        msStringBuilder stringBuilder = StringBuilderPool.borrow();
        stringBuilder.append(classNames.get_Item(0));
        for (int i = 1; i < classNames.size(); i++)
        {
            String chunk = classNames.get_Item(i);
            stringBuilder.append(" ");
            stringBuilder.append(classNames.get_Item(i));
        }
        return StringBuilderPool.returnAndGetString(stringBuilder);
    }

    /**
     * Normalizes first, so a blank or invalid name throws ArgumentException before any search.
     * Returns true only when the name was appended, and false when an existing entry already
     * matches in the comparison mode used.
     */
    public final boolean addClass(String name)
    {
        final String[] normalizedName = new String[]{ ClassAttribute.normalizeClassName(name) };
        int index = classNames.findIndex(new Predicate()
        {
            public boolean matches(String s)
            {
                return StringExtensions.equals(s, normalizedName[0], (short) 5) /* ordinal ignore case */;
            }

            @Override
            public boolean invoke(Object s)
            {
                return matches((String)s);
            }
        });
        if (index == -1)
        {
            classNames.addItem(normalizedName[0]);
            return true;
        }
        return false;
    }

    public final boolean contains(String name)
    {
        final String[] normalizedName = new String[]{ ClassAttribute.normalizeClassName(name) };
        return classNames.findIndex(new Predicate()
        {
            public boolean matches(String s)
            {
                return StringExtensions.equals(s, normalizedName[0], (short) 5) /* ordinal ignore case */;
            }

            @Override
            public boolean invoke(Object s)
            {
                return matches((String)s);
            }
        }) > -1;
    }

    /**
     * Example: " ..foo " is trimmed to "..foo", loses its leading dots and is trimmed again to
     * "foo" before validation.
     */
    private static String normalizeClassName(String name)
    {
        if (TextUtils.isBlank(name))
            throw new ArgumentException("Specified class name cannot be NULL, empty or whitespace", "className");

        name = StringExtensions.trim(StringExtensions.trimStart(StringExtensions.trim(name), '.'));
        CssError error = CssIdentifiers.validateClassName(name, false);
        if (error != null)
            throw new ArgumentException(StringExtensions.format(
                "Specified class name '{0}' is invalid: {1}", name, error.getMessage()), "classNames");
        return name;
    }

    public final int getCount()
    {
        return classNames.size();
    }

    /**
     * Removes every name that is not in ignoreList. A null or empty list clears all names and
     * returns the old count, and otherwise the result is whatever removeAll reports. Example: [a,
     * b, c] with ignoreList {"b"} keeps only b.
     */
    public final int removeAllExcept(String[] ignoreList)
    {
        int count = getCount();
        if (count == 0)
            return 0;

        if (CollectionUtils.isEmpty(ignoreList != null ? Arrays.asList(ignoreList) : null))
        {
            classNames.clear();
            return count;
        }
        return classNames.removeAll(new Predicate()
        {
            public boolean matches(String className)
            {
                for (String s : ignoreList)
                {
                    if (StringExtensions.equals(className, s, (short) 5) /* ordinal ignore case */)
                        return false;
                }
                return true;
            }

            @Override
            public boolean invoke(Object s)
            {
                return matches((String)s);
            }
        });
    }

    public final String getFirst()
    {
        return classNames.size()== 0 ? null : classNames.get_Item(0);
    }

    public final String getFirstClass()
    {
        return getFirst();
    }

    /**
     * Replaces the names by the given ones, each added as addClass adds it.
     */
    public final void setClasses(String[] names)
    {
        // Clearing happens first, so if a later addClass throws, only the names added before it
        // remain, and repeated names are added once.
        classNames.clear();
        for (String name : names)
            addClass(name);
    }

    public final String getLast()
    {
        return classNames.size()== 0 ? null : classNames.get_Item(classNames.size() - 1);
    }

    /**
     * Returns the first name, in list order, that is not in excludedClasses, and a null or empty
     * exclusion list just gives the first name. An empty list of names, or one where every name is
     * excluded, gives null, or throws when throwIfEmpty is set. Example: [a, b] excluding {"a"}
     * gives "b".
     */
    public final String getFirstExcluding(boolean throwIfEmpty, String[] excludedClasses)
    {
        if (getCount() == 0)
        {
            if (throwIfEmpty)
                throw new InvalidOperationException("This class value is empty");
            return null;
        }
        if (CollectionUtils.isEmpty(excludedClasses != null ? Arrays.asList(excludedClasses) : null))
            return getFirst();
        Iterator enumerator = classNames.iterator();
        try
        {
            while (enumerator.hasNext())
            {
                String obj = (String)enumerator.next();
                if (!CollectionUtils.containsString(Arrays.asList(excludedClasses), obj, 5 /* ordinal ignore case */))
                    return obj;
            }
        }
        finally
        {
            // Disposes the iterator only if it implements IDisposable, on every exit including the
            // early return.
            if (Operators.is(enumerator, IDisposable.class))
            {
                ((IDisposable)enumerator).dispose();
            }
        }

        if (throwIfEmpty)
            throw new InvalidOperationException(StringExtensions.format(
                "This class value contains '{0}' class names ('{1}'), but all of them are present in the exclusion list",
                getCount(), getValue()));
        return null;
    }

    @Override
    public final String setParent(SerializationOptions options)
    {
        // Builds the same text that serializeTo writes: the name, " = ", and then the value
        // enclosed on both sides by the character whose code is options.getIndentLevel().
        return StringExtensions.format("{0} = {1}{2}{1}",
            getName(), Character.valueOf((char) options.getIndentLevel()), getValue());
    }

    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer)
    {
        writer.write(getName());
        writer.write(" = ");
        writer.write((char) options.getIndentLevel());
        writer.write(getValue());
        writer.write((char) options.getIndentLevel());
    }

    /**
     * Gives the stored names in order, and this is what the for-each in
     * ClassAttributeAccessor.addClasses walks.
     */
    public final IGenericEnumerator<String> iterator()
    {
        return classNames.iterator();
    }
}
