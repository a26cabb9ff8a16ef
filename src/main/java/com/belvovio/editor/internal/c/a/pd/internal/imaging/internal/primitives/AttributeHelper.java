package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.MemberInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.ParameterProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.ResourceProvider;

/**
 * Base class for attribute classes.
 */
@Attribute2
public abstract class AttributeHelper
{
    /**
     * Inheritors should use this constructor to be accessible from external code.
     */
    protected AttributeHelper()
    {
    }

    /**
     * Gets single element from array or null if array is empty.
     * Throws an exception if array contains 2 or more elements.
     * @param a Array.
     * @return Single element from array or null if array is empty.
     */
    private static Object singleOrNull(Object[] a)
    {
        // A null array and an empty one are treated alike: both mean no attribute was found.
        if (a == null || a.length == 0)
        {
            return null;
        }
        else if (a.length != 1)
        {
            // Two or more matches raise AmbiguousMatchException instead of picking one, so a
            // caller never gets an arbitrary first element.
            throw new AmbiguousMatchException();
        }

        // Exactly one element remains at this point.
        return a[0];
    }

    //region Get Custom Attribute

    /**
     * Gets attribute for element.
     * @param element Element to retrieve attribute from.
     * @param attributeType Type of returned attributes.
     * @return Attribute that corresponds to element and type. If there is no such attribute null is returned.
     * @throws AmbiguousMatchException If there is more than one suitable attribute.
     */
    public static Object getCustomAttribute(ResourceProvider element, TypeInfo2 attributeType)
    {
        // A null element is rejected before any lookup, so the provider is never called on a null
        // receiver. Every public lookup below opens with the same check.
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        // The two-argument form always passes inherit as true, so inherited attributes can match
        // too. Use the three-argument overload to pass false.
        return singleOrNull(element.getCustomAttributes(attributeType, true));
    }

    /**
     * Gets attribute for element.
     * @param element Element to retrieve attribute from.
     * @param attributeType Type of returned attributes.
     * @return Attribute that corresponds to element and type. If there is no such attribute null is returned.
     * @throws AmbiguousMatchException If there is more than one suitable attribute.
     */
    public static Object getCustomAttribute(MemberInfo2 element, TypeInfo2 attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        // Inherited attributes are included here as well. No match gives null and several matches
        // throw AmbiguousMatchException.
        return singleOrNull(element.getCustomAttributes(attributeType, true));
    }

    /**
     * Gets attribute for element.
     * @param element Element to retrieve attribute from.
     * @param attributeType Type of returned attributes.
     * @return Attribute that corresponds to element and type. If there is no such attribute null is returned.
     * @throws AmbiguousMatchException If there is more than one suitable attribute.
     */
    public static Object getCustomAttribute(ParameterProvider element, TypeInfo2 attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        // Inherited attributes are included. Zero matches give null and more than one throws.
        return singleOrNull(element.getCustomAttributes(attributeType, true));
    }

    /**
     * Gets attribute for element.
     * @param element Element to retrieve attribute from.
     * @param attributeType Type of returned attributes.
     * @return Attribute that corresponds to element and type. If there is no such attribute null is returned.
     * @throws AmbiguousMatchException If there is more than one suitable attribute.
     */
    public static Object getCustomAttribute(Node2 element, TypeInfo2 attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        // Inherited attributes are included. Zero matches give null and more than one throws.
        return singleOrNull(element.getCustomAttributes(attributeType, true));
    }

    /**
     * Gets attribute for element.
     * @param element Element to retrieve attribute from.
     * @param attributeType Type of returned attributes.
     * @param inherit Checks inherited attributes if true.
     * @return Attribute that corresponds to element and type. If there is no such attribute null is returned.
     * @throws AmbiguousMatchException If there is more than one suitable attribute.
     */
    public static Object getCustomAttribute(ResourceProvider element, TypeInfo2 attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        // inherit is forwarded unchanged. The single-match rule then applies to whatever set the
        // provider returns for that flag.
        return singleOrNull(element.getCustomAttributes(attributeType, inherit));
    }

    /**
     * Gets attribute for element.
     * @param element Element to retrieve attribute from.
     * @param attributeType Type of returned attributes.
     * @param inherit Checks inherited attributes if true.
     * @return Attribute that corresponds to element and type. If there is no such attribute null is returned.
     * @throws AmbiguousMatchException If there is more than one suitable attribute.
     */
    public static Object getCustomAttribute(MemberInfo2 element, TypeInfo2 attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        // inherit is forwarded unchanged, and the single-match rule still applies.
        return singleOrNull(element.getCustomAttributes(attributeType, inherit));
    }

    /**
     * Gets attribute for element.
     * @param element Element to retrieve attribute from.
     * @param attributeType Type of returned attributes.
     * @param inherit Checks inherited attributes if true.
     * @return Attribute that corresponds to element and type. If there is no such attribute null is returned.
     * @throws AmbiguousMatchException If there is more than one suitable attribute.
     */
    public static Object getCustomAttribute(ParameterProvider element, TypeInfo2 attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        // Unlike getCustomAttributes for this element type, this overload forwards inherit as
        // given.
        return singleOrNull(element.getCustomAttributes(attributeType, inherit));
    }

    /**
     * Gets attribute for element.
     * @param element Element to retrieve attribute from.
     * @param attributeType Type of returned attributes.
     * @param inherit Checks inherited attributes if true.
     * @return Attribute that corresponds to element and type. If there is no such attribute null is returned.
     * @throws AmbiguousMatchException If there is more than one suitable attribute.
     */
    public static Object getCustomAttribute(Node2 element, TypeInfo2 attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        // inherit is forwarded unchanged, and the single-match rule still applies.
        return singleOrNull(element.getCustomAttributes(attributeType, inherit));
    }

    //endregion
    //region Get Custom Attributes

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @return Array of all attributes.
     */
    public static Object[] getCustomAttributes(ResourceProvider element)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        // The one-argument form includes inherited attributes. The array is returned as the
        // provider gives it, with no single-match check.
        return element.getCustomAttributes(true);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @return Array of all attributes.
     */
    public static Object[] getCustomAttributes(MemberInfo2 element)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(true);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @return Array of all attributes.
     */
    public static Object[] getCustomAttributes(ParameterProvider element)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(true);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @return Array of all attributes.
     */
    public static Object[] getCustomAttributes(Node2 element)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(true);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @param inherit Checks whether inherited attributes should be included.
     * @return Array of all attributes.
     */
    public static Object[] getCustomAttributes(ResourceProvider element, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        // The flag is forwarded, so false narrows the result to what the provider returns for
        // non-inherited lookup.
        return element.getCustomAttributes(inherit);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @param attributeType Type of returned attributes.
     * @return Array of attributes.
     */
    public static Object[] getAttributesByType(ResourceProvider element, TypeInfo2 attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        // Unlike getCustomAttribute, several matches are returned as they are instead of raising
        // AmbiguousMatchException. Inherited ones are included.
        return element.getCustomAttributes(attributeType, true);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @param inherit Checks whether inherited attributes should be included.
     * @return Array of all attributes.
     */
    public static Object[] getCustomAttributes(MemberInfo2 element, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(inherit);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @param attributeType Type of returned attributes.
     * @return Array of attributes.
     */
    public static Object[] getAttributesByType(MemberInfo2 element, TypeInfo2 attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, true);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @param inherit Not used; inherited attributes are always included for this element type.
     * @return Array of all attributes.
     */
    public static Object[] getCustomAttributes(ParameterProvider element, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        // inherit is ignored and true is always passed, so this returns the same as the
        // one-argument form. The ResourceProvider, MemberInfo2 and Parameter overloads forward
        // their flag.
        return element.getCustomAttributes(true);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @param attributeType Type of returned attributes.
     * @return Array of attributes.
     */
    public static Object[] getAttributesByType(ParameterProvider element, TypeInfo2 attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, true);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @param inherit Checks whether inherited attributes should be included.
     * @return Array of all attributes.
     */
    public static Object[] getCustomAttributes(Node2 element, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(inherit);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @param attributeType Type of returned attributes.
     * @return Array of attributes.
     */
    public static Object[] getAttributesByType(Node2 element, TypeInfo2 attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, true);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @param attributeType Type of returned attributes.
     * @param inherit Checks whether inherited attributes should be included.
     * @return Array of attributes.
     */
    public static Object[] getAttributesByType(ResourceProvider element, TypeInfo2 attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, inherit);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @param attributeType Type of returned attributes.
     * @param inherit Checks whether inherited attributes should be included.
     * @return Array of attributes.
     */
    public static Object[] getAttributesByType(MemberInfo2 element, TypeInfo2 attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, inherit);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @param attributeType Type of returned attributes.
     * @param inherit Checks whether inherited attributes should be included.
     * @return Array of attributes.
     */
    public static Object[] getAttributesByType(ParameterProvider element, TypeInfo2 attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, inherit);
    }

    /**
     * Retrieves all attributes available for element.
     * @param element Element to retrieve attributes from.
     * @param attributeType Type of returned attributes.
     * @param inherit Checks whether inherited attributes should be included.
     * @return Array of attributes.
     */
    public static Object[] getAttributesByType(Node2 element, TypeInfo2 attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.getCustomAttributes(attributeType, inherit);
    }

    //endregion

    /**
     * When overridden in a derived class, indicates whether the value of this instance is the default value for the derived class.
     * @return True if this instance is the default attribute for the class, otherwise, false.
     */
    public boolean isDefaultMatch()
    {
        // The base class never claims to be the default value. Only a derived class that overrides
        // this can return true.
        return false;
    }

    //region Is Defined

    /**
     * Is defined for element and parent attribute class.
     * @param element Element to check.
     * @param attributeType Type of attribute to search for.
     * @return True if attribute type is defined on given element.
     */
    public static boolean isDefined(ResourceProvider element, TypeInfo2 attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        // Inherited attributes count here too. Use the three-argument overload to pass false.
        return element.isDefined(attributeType, true);
    }

    /**
     * Is defined for element and parent attribute class.
     * @param element Element to check.
     * @param attributeType Type of attribute to search for.
     * @return True if attribute type is defined on given element.
     */
    public static boolean isDefined(MemberInfo2 element, TypeInfo2 attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.isDefined(attributeType, true);
    }

    /**
     * Is defined for element and parent attribute class.
     * @param element Element to check.
     * @param attributeType Type of attribute to search for.
     * @return True if attribute type is defined on given element.
     */
    public static boolean isDefined(ParameterProvider element, TypeInfo2 attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.isDefined(attributeType, true);
    }

    /**
     * Is defined for element and parent attribute class.
     * @param element Element to check.
     * @param attributeType Type of attribute to search for.
     * @return True if attribute type is defined on given element.
     */
    public static boolean isDefined(Node2 element, TypeInfo2 attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.isDefined(attributeType, true);
    }

    /**
     * Is defined for element and parent attribute class.
     * @param element Element to check.
     * @param attributeType Type of attribute to search for.
     * @param inherit Checks inherited attributes if true.
     * @return True if attribute type is defined on given element.
     */
    public static boolean isDefined(ResourceProvider element, TypeInfo2 attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        // The flag is forwarded unchanged to the provider.
        return element.isDefined(attributeType, inherit);
    }

    /**
     * Is defined for element and parent attribute class.
     * @param element Element to check.
     * @param attributeType Type of attribute to search for.
     * @param inherit Checks inherited attributes if true.
     * @return True if attribute type is defined on given element.
     */
    public static boolean isDefined(MemberInfo2 element, TypeInfo2 attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.isDefined(attributeType, inherit);
    }

    /**
     * Is defined for element and parent attribute class.
     * @param element Element to check.
     * @param attributeType Type of attribute to search for.
     * @param inherit Checks inherited attributes if true.
     * @return True if attribute type is defined on given element.
     */
    public static boolean isDefined(ParameterProvider element, TypeInfo2 attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.isDefined(attributeType, inherit);
    }

    /**
     * Is defined for element and parent attribute class.
     * @param element Element to check.
     * @param attributeType Type of attribute to search for.
     * @param inherit Checks inherited attributes if true.
     * @return True if attribute type is defined on given element.
     */
    public static boolean isDefined(Node2 element, TypeInfo2 attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element");
        }

        return element.isDefined(attributeType, inherit);
    }

    //endregion

    /**
     * Returns a value indicating whether this instance equals the specified object.
     * @return True if this instance equals obj, otherwise, false.
     */
    public boolean matches(Object obj)
    {
        // Delegates to equals, so unless a derived class overrides equals this is reference
        // identity.
        return this.equals(obj);
    }
}
