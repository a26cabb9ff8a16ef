/*
 * Reads and edits the class attribute inside an AttributeCollection, and the collection is the
 * only state it keeps. Every getter and most editors go through findClassAttribute, which also
 * rewrites a class entry of another type into a parsed ClassAttribute at the same position, so
 * reads can change the collection. Writes go through setClassAttribute, which removes the old
 * entry and puts the new one at its index. Copies share the same collection reference, and
 * equality compares those collections.
 */
package com.belvovio.editor.htmlcss.attributes;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class ClassAttributeAccessor extends Struct
{
    /**
     * The no-argument constructor leaves this null, and copy() fills it through copyTo before the
     * copy is returned.
     */
    private AttributeCollection attributes;

    public ClassAttributeAccessor()
    {
        attributes = null;
    }

    public ClassAttributeAccessor(AttributeCollection attributes)
    {
        this.attributes = attributes;
    }

    /**
     * Returns the first entry named exactly "class", or null. If that entry is not a
     * ClassAttribute and its value is blank, it is removed and null is returned. Otherwise it is
     * replaced by a ClassAttribute parsed with invalid names rejected.
     */
    private ClassAttribute findClassAttribute()
    {
        ClassAttribute classAttribute = null;

        for (int i = 0; i < attributes.size(); i++)
        {
            HtmlAttribute htmlAttribute = (HtmlAttribute) attributes.get_Item(i);
            if (!htmlAttribute.getName().equals("class"))
                continue;

            // A 'class' attribute of another type is replaced in place by a parsed ClassAttribute
            classAttribute = Operators.as(htmlAttribute, ClassAttribute.class);
            if (classAttribute == null)
            {
                attributes.removeAt(i);
                if (TextUtils.isBlank(htmlAttribute.getValue()))
                    classAttribute = null;
                else
                {
                    classAttribute = new ClassAttribute(htmlAttribute.getValue(), false);
                    attributes.insertItem(i, classAttribute);
                }
            }

            // Only the first matching entry is examined, and later class entries are left
            // untouched.
            return classAttribute;
        }
        return classAttribute;
    }

    public final ClassAttribute getClassAttribute()
    {
        return findClassAttribute();
    }

    /**
     * Only the first entry whose name matches is removed. Reinserting at its index keeps the
     * attribute order, and a null value just removes the class attribute. With no class entry, the
     * new one is appended.
     */
    public final void setClassAttribute(ClassAttribute value)
    {
        int indexOfClassAttribute = -1;
        for (int i = 0; i < attributes.size(); i++)
        {
            if (StringExtensions.equals(((HtmlAttribute) attributes.get_Item(i)).getName(), "class", (short) 5) /* ordinal ignore case */)
            {
                indexOfClassAttribute = i;
                attributes.removeAt(i);
                break;
            }
        }

        if (value != null)
            if (indexOfClassAttribute > -1)
                attributes.insertItem(indexOfClassAttribute, value);
            else attributes.addItem(value);
    }

    /**
     * Three cases give null, or throw when throwIfEmpty is set: no class attribute, an empty one,
     * or all names excluded. Example: names "a b" with excluded {"a"} give "b", and with {"a","b"}
     * they give null.
     */
    public final String getClassValue(boolean throwIfEmpty, String[] excludedClasses)
    {
        ClassAttribute classAttr = findClassAttribute();
        if (classAttr == null)
        {
            if (throwIfEmpty)
                throw new InvalidOperationException("This attribute collection doesn't contain a 'class' attribute");
            return null;
        }

        if (classAttr.getCount() == 0)
        {
            if (throwIfEmpty)
                throw new InvalidOperationException(
                    "This attribute collection contains a 'class' attribute, but it has an empty value");
            return null;
        }

        String firstClassName = classAttr.getFirstExcluding(false, excludedClasses);
        if (firstClassName == null)
        {
            if (throwIfEmpty)
                throw new InvalidOperationException(StringExtensions.format(
                    "'class' attribute contains {0} class names, but all of them are present in the exclusion list",
                    classAttr.getCount()));
            return null;
        }

        return firstClassName;
    }

    public final boolean hasClass(String className)
    {
        if (TextUtils.isBlank(className))
            throw new ArgumentException("Specified class name is invalid", "className");

        ClassAttribute classAttribute = findClassAttribute();
        if (classAttribute == null)
            return false;

        return classAttribute.contains(className);
    }

    /**
     * Returns true when the name was added. With no class attribute, one is created from className
     * and true is returned. Otherwise the existing attribute's addClass decides, and it returns
     * false for a name it already holds.
     */
    public final boolean addClass(String className)
    {
        if (TextUtils.isBlank(className))
            throw new ArgumentException(StringExtensions.format("Specified class name '{0}' is invalid", className), "className");

        ClassAttribute classAttribute = findClassAttribute();
        if (classAttribute == null)
        {
            this.setClassAttribute(new ClassAttribute(className, false));
            return true;
        }
        return classAttribute.addClass(className);
    }

    /**
     * Adds a class name to the class attribute, creating the attribute when there is none.
     */
    public final boolean add(String className)
    {
        return addClass(className);
    }

    /**
     * Checks whether the class attribute holds the given class name.
     */
    public final boolean contains(String className)
    {
        return hasClass(className);
    }

    /**
     * Gets the class names held by the class attribute (iterable), or null when there is no class
     * attribute.
     */
    public final ClassAttribute getClassNames()
    {
        return findClassAttribute();
    }

    /**
     * The class attribute with its names, or null when there is none (the same as getClassNames).
     */
    public final ClassAttribute getClassList()
    {
        return findClassAttribute();
    }

    /**
     * Replaces the class attribute by one holding the given space-separated names.
     */
    public final void setValue(String classNames)
    {
        // The ClassAttribute constructor throws for blank or invalid names, and in that case the
        // current class attribute stays as it is.
        this.setClassAttribute(new ClassAttribute(classNames, false));
    }

    /**
     * The class name that a selector of this element uses: the first name not excluded, as
     * getClassValue gives it.
     */
    public final String getClassSelector(boolean throwIfEmpty, String[] excludedClasses)
    {
        return getClassValue(throwIfEmpty, excludedClasses);
    }

    /**
     * Adds each name of the given class attribute, as addClass does.
     */
    public final void addClasses(ClassAttribute classNames)
    {
        // Names are added one at a time, so a name that throws stops the loop after the earlier
        // names have been added.
        for (String className : classNames)
            addClass(className);
    }

    /**
     * Copies only the collection reference, so the copy and this accessor read and edit the same
     * attributes.
     */
    public void copyTo(ClassAttributeAccessor copy)
    {
        copy.attributes = this.attributes;
    }

    public ClassAttributeAccessor copy()
    {
        ClassAttributeAccessor result = new ClassAttributeAccessor();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean attributesEqual(ClassAttributeAccessor other)
    {
        return ObjectExtensions.equals(other.attributes, this.attributes);
    }

    /**
     * Two accessors are equal when ObjectExtensions.equals holds for their collections, and a null
     * or non-accessor argument is unequal.
     */
    public boolean equals(Object other)
    {
        if (ObjectExtensions.referenceEquals(null, other))
            return false;

        if (ObjectExtensions.referenceEquals(this, other))
            return true;

        if (!(other instanceof ClassAttributeAccessor))
            return false;

        return attributesEqual((ClassAttributeAccessor)other);
    }

    public Object Clone()
    {
        return copy();
    }

    public void CloneTo(Object copy)
    {
        this.copyTo((ClassAttributeAccessor)copy);
    }
}
