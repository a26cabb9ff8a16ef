/*
 * Wraps attribute queries on four element kinds: ResourceLoader, MemberInfo2, ReflectionMemberBase
 * and ParameterInfo2. Each query family has one static overload per kind. The families differ in
 * what they return: one attribute reduced through getSingleValue, the full attribute array, an
 * array filtered by type, or a boolean from isDefined. Overloads with no inherit parameter search
 * inherited attributes by passing true. The class has no fields, so calls share no state and may
 * come in any order.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.i.internal.reflection.MemberInfo2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.ParameterInfo2;
import com.belvovio.editor.internal.c.a.i.internal.reflection.ReflectionMemberBase;
import com.belvovio.editor.internal.c.a.i.internal.reflection.ResourceLoader;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Static helpers that reject a null element with ArgumentNullException, then pass the request to
 * that element's own attribute lookup.
 */
@SerializableAttribute
public abstract class AttributeHelper {

    /**
     * The constructor is protected because the class is abstract; subclasses reach it only to use
     * the two instance methods, isAttributeDefault and matchesValue.
     */
    protected AttributeHelper() {
    }

    /**
     * Reduces an attribute list to at most one value. A null or empty list gives null, one entry
     * gives that entry, and two or more throw AmbiguousMatchException instead of picking one.
     */
    private static Object getSingleValue(Object[] params) {
        // The null test comes before the length test, so a null array from the element gives null
        // instead of NullPointerException, and both cases mean no attribute.
        if (params == null || params.length == 0) {
            return null;
        }
        // For example, an element carrying two attributes of the requested type reaches here with
        // length 2 and throws, even though each one would be valid alone.
        if (params.length != 1) {
            throw new AmbiguousMatchException();
        }
        return params[0];
    }

    /**
     * Gets the single attribute of attributeType, always searching inherited attributes. It
     * returns null when there is none and throws when there are several.
     */
    public static Object getCustomAttribute(ResourceLoader element, ManagedType attributeType) {
        // Checking here raises ArgumentNullException naming the parameter, instead of a
        // NullPointerException from the delegated call.
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        // The fixed true is the only difference from getInheritedCustomAttribute with inherit set
        // to true.
        return getSingleValue(element.getCustomAttributesOfType(attributeType, true));
    }

    public static Object getCustomAttribute(MemberInfo2 element, ManagedType attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return getSingleValue(element.getCustomAttributesOfType(attributeType, true));
    }

    public static Object getCustomAttribute(ReflectionMemberBase element, ManagedType attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        // This element kind offers its typed lookup as an overload of getCustomAttributes rather
        // than getCustomAttributesOfType, and the ParameterInfo2 overloads use the same overload.
        return getSingleValue(element.getCustomAttributes(attributeType, true));
    }

    public static Object getCustomAttribute(ParameterInfo2 element, ManagedType attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return getSingleValue(element.getCustomAttributes(attributeType, true));
    }

    /**
     * Same as getCustomAttribute, but the caller chooses whether inherited attributes count. With
     * inherit false, an attribute found only on a base can no longer cause an ambiguity.
     */
    public static Object getInheritedCustomAttribute(ResourceLoader element, ManagedType attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        // The caller's flag goes to the element unchanged, and the result still passes through
        // getSingleValue, so two or more matches still throw.
        return getSingleValue(element.getCustomAttributesOfType(attributeType, inherit));
    }

    public static Object getInheritedCustomAttribute(MemberInfo2 element, ManagedType attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return getSingleValue(element.getCustomAttributesOfType(attributeType, inherit));
    }

    public static Object getInheritedCustomAttribute(ReflectionMemberBase element, ManagedType attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return getSingleValue(element.getCustomAttributes(attributeType, inherit));
    }

    public static Object getInheritedCustomAttribute(ParameterInfo2 element, ManagedType attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return getSingleValue(element.getCustomAttributes(attributeType, inherit));
    }

    /**
     * Returns every attribute, inherited ones included, with no type filter.
     */
    public static Object[] getCustomAttributes(ResourceLoader element) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        // The element's array comes back as it is, without getSingleValue, so no ambiguity check
        // runs and nothing is reduced.
        return element.getCustomAttributes(true);
    }

    public static Object[] getCustomAttributes(MemberInfo2 element) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.getCustomAttributes(true);
    }

    public static Object[] getCustomAttributes(ReflectionMemberBase element) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.getCustomAttributes(true);
    }

    public static Object[] getCustomAttributes(ParameterInfo2 element) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.getCustomAttributes(true);
    }

    public static Object[] getInheritedCustomAttributes(ResourceLoader element, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        // Unlike getCustomAttributes, this passes the caller's flag, so false limits the result to
        // attributes declared on the element itself.
        return element.getCustomAttributes(inherit);
    }

    /**
     * Returns all attributes of attributeType, inherited ones included. Unlike getCustomAttribute,
     * several matches are not an error.
     */
    public static Object[] listCustomAttributes(ResourceLoader element, ManagedType attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        // The array is not reduced, so zero, one or many matches all come back, where
        // getCustomAttribute would throw on two.
        return element.getCustomAttributesOfType(attributeType, true);
    }

    public static Object[] getInheritedCustomAttributes(MemberInfo2 element, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.getCustomAttributes(inherit);
    }

    public static Object[] listCustomAttributes(MemberInfo2 element, ManagedType attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.getCustomAttributesOfType(attributeType, true);
    }

    public static Object[] getInheritedCustomAttributes(ReflectionMemberBase element, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.getCustomAttributes(true);
    }

    public static Object[] listCustomAttributes(ReflectionMemberBase element, ManagedType attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        // This uses the typed getCustomAttributes overload, matching the single-value
        // ReflectionMemberBase method but without its ambiguity check.
        return element.getCustomAttributes(attributeType, true);
    }

    public static Object[] getInheritedCustomAttributes(ParameterInfo2 element, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.getCustomAttributes(inherit);
    }

    public static Object[] listCustomAttributes(ParameterInfo2 element, ManagedType attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.getCustomAttributes(attributeType, true);
    }

    /**
     * Returns all attributes of attributeType, with the caller choosing whether to search
     * inherited ones.
     */
    public static Object[] listInheritedCustomAttributes(ResourceLoader element, ManagedType attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        // This is the list form of getInheritedCustomAttribute; calling this first and checking
        // the length lets a caller handle duplicates instead of catching AmbiguousMatchException.
        return element.getCustomAttributesOfType(attributeType, inherit);
    }

    public static Object[] listInheritedCustomAttributes(MemberInfo2 element, ManagedType attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.getCustomAttributesOfType(attributeType, inherit);
    }

    public static Object[] listInheritedCustomAttributes(ReflectionMemberBase element, ManagedType attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        // The flag and the type are both forwarded to the typed getCustomAttributes overload used
        // by this element kind.
        return element.getCustomAttributes(attributeType, inherit);
    }

    public static Object[] listInheritedCustomAttributes(ParameterInfo2 element, ManagedType attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.getCustomAttributes(attributeType, inherit);
    }

    /**
     * This returns false unconditionally, and because the method is an instance method, only a
     * subclass override can make it report anything else.
     */
    public boolean isAttributeDefault() {
        return false;
    }

    /**
     * Reports whether attributeType is defined, inherited ones included, without fetching the
     * attribute objects.
     */
    public static boolean hasCustomAttribute(ResourceLoader element, ManagedType attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        // The isDefined answer is returned as it is. An element with two attributes of the type
        // makes this return true, while getCustomAttribute with the same arguments throws.
        return element.isDefined(attributeType, true);
    }

    public static boolean hasCustomAttribute(MemberInfo2 element, ManagedType attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.isDefined(attributeType, true);
    }

    public static boolean hasCustomAttribute(ReflectionMemberBase element, ManagedType attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.isDefined(attributeType, true);
    }

    public static boolean hasCustomAttribute(ParameterInfo2 element, ManagedType attributeType) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.isDefined(attributeType, true);
    }

    /**
     * Reports whether attributeType is defined, with the caller choosing whether to search
     * inherited ones.
     */
    public static boolean hasCustomAttribute(ResourceLoader element, ManagedType attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        // This is the same presence test, with the inherit flag passed through, so false ignores
        // attributes that exist only on a base.
        return element.isDefined(attributeType, inherit);
    }

    public static boolean hasCustomAttribute(MemberInfo2 element, ManagedType attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.isDefined(attributeType, inherit);
    }

    public static boolean hasCustomAttribute(ReflectionMemberBase element, ManagedType attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.isDefined(attributeType, inherit);
    }

    public static boolean hasCustomAttribute(ParameterInfo2 element, ManagedType attributeType, boolean inherit) {
        if (element == null) {
            throw new ArgumentNullException("element");
        }
        return element.isDefined(attributeType, inherit);
    }

    /**
     * Delegates to equals, so subclasses that override equals also change how matching works.
     */
    public boolean matchesValue(Object value) {
        // Unless a subclass overrides equals, this is reference identity, so two distinct
        // instances with identical state do not match.
        return equals(value);
    }
}
