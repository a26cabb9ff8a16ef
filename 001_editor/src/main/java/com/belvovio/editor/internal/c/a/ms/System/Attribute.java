/*
 * Static lookups of custom attributes on assemblies, members, modules and parameters. Each public
 * helper rejects a null element with ArgumentNullException naming "element", then hands the query
 * to the element's own getCustomAttributes or isDefined. The overloads without an inherit argument
 * pass true. The single-result getCustomAttribute overloads route the element's array through a
 * private reducer that turns it into one value or an error. Subclasses inherit isDefaultAttribute
 * and match.
 */
package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.MemberInfo;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Module;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.ParameterInfo;

/**
 * Base type for attribute objects, marked with SerializableAttribute. It is abstract, so only
 * subclasses are instantiated.
 */
@SerializableAttribute
public abstract class Attribute {
    protected Attribute() {
    }

    /**
     * Reduces a lookup result to one attribute. A null or empty array gives null, exactly one
     * element gives that element, and two or more throw AmbiguousMatchException. For example, an
     * array of length 2 throws, while an array of length 1 returns array[0].
     */
    private static Object getCustomAttribute(Object[] array) {
        // Null is checked first so array.length is never read on a null array.
        if (array == null || array.length == 0) {
            return null;
        }
        if (array.length != 1) {
            throw new AmbiguousMatchException();
        }

        return array[0];
    }

    /**
     * Searches with inherit set to true, which is the default for every getCustomAttribute
     * overload that has no inherit flag.
     */
    public static Object getCustomAttribute(Assembly element, Type attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return Attribute.getCustomAttribute(element.getCustomAttributes(attributeType, true));
    }

    /**
     * Same as the Assembly form: a null check, then a lookup with inherit true, reduced to at most
     * one result.
     */
    public static Object getCustomAttribute(MemberInfo element, Type attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return Attribute.getCustomAttribute(element.getCustomAttributes(attributeType, true));
    }

    public static Object getCustomAttribute(Module element, Type attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return Attribute.getCustomAttribute(element.getCustomAttributes(attributeType, true));
    }

    /**
     * ParameterInfo form of the inherit-true single lookup. The null check throws
     * ArgumentNullException before the element is touched.
     */
    public static Object getCustomAttribute(ParameterInfo element, Type attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return Attribute.getCustomAttribute(element.getCustomAttributes(attributeType, true));
    }

    /**
     * Passes the caller's inherit flag through unchanged. The result goes through the same
     * reducer, so more than one match still throws AmbiguousMatchException.
     */
    public static Object getCustomAttribute(Assembly element, Type attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return Attribute.getCustomAttribute(element.getCustomAttributes(attributeType, inherit));
    }

    /**
     * MemberInfo form with an explicit inherit flag; a null element throws before any lookup.
     */
    public static Object getCustomAttribute(MemberInfo element, Type attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return Attribute.getCustomAttribute(element.getCustomAttributes(attributeType, inherit));
    }

    public static Object getCustomAttribute(Module element, Type attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return Attribute.getCustomAttribute(element.getCustomAttributes(attributeType, inherit));
    }

    public static Object getCustomAttribute(ParameterInfo element, Type attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return Attribute.getCustomAttribute(element.getCustomAttributes(attributeType, inherit));
    }

    /**
     * Returns the element's full untyped attribute list with inherit true. The array comes
     * straight from the element without reduction, so it may hold any number of entries.
     */
    public static Object[] getCustomAttributes(Assembly element) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(true);
    }

    /**
     * MemberInfo form of the untyped, inherit-true listing.
     */
    public static Object[] getCustomAttributes(MemberInfo element) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(true);
    }

    public static Object[] getCustomAttributes(Module element) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(true);
    }

    public static Object[] getCustomAttributes(ParameterInfo element) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(true);
    }

    /**
     * Forwards the inherit flag to the element's untyped getCustomAttributes.
     */
    public static Object[] getCustomAttributes(Assembly element, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(inherit);
    }

    /**
     * Filters by attributeType with inherit true and returns the whole array, unlike
     * getCustomAttribute, so several matches are not an error.
     */
    public static Object[] getCustomAttributes(Assembly element, Type attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, true);
    }

    public static Object[] getCustomAttributes(MemberInfo element, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(inherit);
    }

    /**
     * MemberInfo form: filters by type with inherit true and does not reduce to one result.
     */
    public static Object[] getCustomAttributes(MemberInfo element, Type attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, true);
    }

    public static Object[] getCustomAttributes(Module element, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(true);
    }

    public static Object[] getCustomAttributes(Module element, Type attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, true);
    }

    public static Object[] getCustomAttributes(ParameterInfo element, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(inherit);
    }

    public static Object[] getCustomAttributes(ParameterInfo element, Type attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, true);
    }

    /**
     * Fully explicit form: both the type filter and the inherit flag go to the element as given.
     */
    public static Object[] getCustomAttributes(Assembly element, Type attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, inherit);
    }

    /**
     * MemberInfo form: the type filter and inherit flag are both forwarded, and every match is
     * returned.
     */
    public static Object[] getCustomAttributes(MemberInfo element, Type attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, inherit);
    }

    public static Object[] getCustomAttributes(Module element, Type attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, inherit);
    }

    public static Object[] getCustomAttributes(ParameterInfo element, Type attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, inherit);
    }

    /**
     * Returns false in this base class; because the method is public and not final, subclasses can
     * override it.
     */
    public boolean isDefaultAttribute() {
        return false;
    }

    /**
     * Reports whether attributeType is present on the element, searching with inherit true. The
     * answer comes from the element's own isDefined.
     */
    public static boolean isDefined(Assembly element, Type attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.isDefined(attributeType, true);
    }

    public static boolean isDefined(MemberInfo element, Type attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.isDefined(attributeType, true);
    }

    public static boolean isDefined(Module element, Type attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.isDefined(attributeType, true);
    }

    public static boolean isDefined(ParameterInfo element, Type attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.isDefined(attributeType, true);
    }

    /**
     * Explicit-inherit form of isDefined; the flag reaches the element unchanged.
     */
    public static boolean isDefined(Assembly element, Type attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.isDefined(attributeType, inherit);
    }

    /**
     * MemberInfo isDefined using the caller's inherit flag.
     */
    public static boolean isDefined(MemberInfo element, Type attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.isDefined(attributeType, inherit);
    }

    public static boolean isDefined(Module element, Type attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.isDefined(attributeType, inherit);
    }

    public static boolean isDefined(ParameterInfo element, Type attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }

        return element.isDefined(attributeType, inherit);
    }

    /**
     * Matching is plain equality: the result is whatever equals returns for obj.
     */
    public boolean match(Object obj) {
        return this.equals(obj);
    }
}
