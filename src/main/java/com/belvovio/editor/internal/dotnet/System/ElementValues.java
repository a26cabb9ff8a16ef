package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.AmbiguousMatchException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MemberInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MethodBase2;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.ParameterInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

/**
 * Static helpers that reject a null element with ArgumentNullException2, then forward to the
 * element's getCustomAttributes or isDefined.
 */
@MarkerAttribute
public abstract class ElementValues {

    protected ElementValues() {
    }

    /**
     * Collapses a lookup result to a single value. A null or empty array gives null, one entry
     * gives that entry, and two or more throw AmbiguousMatchException.
     */
    private static Object unwrapSingle(Object[] values) {

        if (values == null || values.length == 0)
            return null;

        if (values.length != 1)
            throw new AmbiguousMatchException();

        return values[0];
    }

    /**
     * Gets the custom attribute value of the specified type applied to a given element.
     *
     * @param element        The element on which the attribute is defined.
     * @param attributeClass The class of the attribute.
     * @return the attribute value.
     */
    public static Object getAttributeValue(Assembly element, com.belvovio.editor.internal.dotnet.System2.RuntimeType attributeClass) {
        // Overloads without an inherit argument always pass true.
        if (element == null)
            throw new ArgumentNullException2("element");

        // If the attribute type is found more than once, this throws instead of choosing one. Use
        // getAttributeArray to get every match.
        return unwrapSingle(element.getCustomAttributes(attributeClass, true));
    }

    /**
     * Gets the custom attribute value of the specified type applied to a given element.
     *
     * @param element        The element on which the attribute is defined.
     * @param attributeClass The class of the attribute.
     * @return the attribute value.
     */
    public static Object getAttributeValue(MemberInfo2 element, RuntimeType attributeClass) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return unwrapSingle(element.getCustomAttributes(attributeClass, true));
    }

    /**
     * Gets the custom attribute value of the specified type applied to a given element.
     *
     * @param element        The element on which the attribute is defined.
     * @param attributeClass The class of the attribute.
     * @return the attribute value.
     */
    public static Object getAttributeValue(MethodBase2 element, RuntimeType attributeClass) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return unwrapSingle(element.getCustomAttributes(attributeClass, true));
    }

    /**
     * Gets the custom attribute value of the specified type applied to a given element.
     *
     * @param element        The element on which the attribute is defined.
     * @param attributeClass The class of the attribute.
     * @return the attribute value.
     */
    public static Object getAttributeValue(ParameterInfo2 element, RuntimeType attributeClass) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return unwrapSingle(element.getCustomAttributes(attributeClass, true));
    }

    /**
     * Gets the custom attribute value of the specified type applied to a given element, and identifies whether
     * to search the element's inheritance chain to find the attributes class.
     *
     * @param element        The element on which the attribute is defined.
     * @param attributeClass The class of the attribute.
     * @param inherit        Identifies whether to search the element's inheritance chain to find the attributes class.
     * @return the attribute value.
     */
    public static Object getAttributeValue(Assembly element, com.belvovio.editor.internal.dotnet.System2.RuntimeType attributeClass, boolean inherit) {
        // Like the two-argument overloads, but the caller picks the inherit flag and the result
        // still goes through the single-value check.
        if (element == null)
            throw new ArgumentNullException2("element");

        return unwrapSingle(element.getCustomAttributes(attributeClass, inherit));
    }

    public static Object getAttributeValue(MemberInfo2 element, RuntimeType attributeClass, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return unwrapSingle(element.getCustomAttributes(attributeClass, inherit));
    }

    public static Object getAttributeValue(MethodBase2 element, RuntimeType attributeClass, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return unwrapSingle(element.getCustomAttributes(attributeClass, inherit));
    }

    public static Object getAttributeValue(ParameterInfo2 element, RuntimeType attributeClass, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return unwrapSingle(element.getCustomAttributes(attributeClass, inherit));
    }

    /**
     * Returns the element's full attribute array as given, with no single-value check, and inherit
     * set to true.
     */
    public static Object[] getAllAttributeValues(Assembly element) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(true);
    }

    public static Object[] getAllAttributeValues(MemberInfo2 element) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(true);
    }


    public static Object[] getAllAttributeValues(MethodBase2 element) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(true);
    }

    public static Object[] getAllAttributeValues(ParameterInfo2 element) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(true);
    }

    public static Object[] getAllAttributeValues(Assembly element, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(inherit);
    }

    /**
     * Returns every match of attributeClass, so duplicates raise no ambiguity error here.
     */
    public static Object[] getAttributeArray(Assembly element, com.belvovio.editor.internal.dotnet.System2.RuntimeType attributeClass) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(attributeClass, true);
    }

    public static Object[] getAllAttributeValues(MemberInfo2 element, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(inherit);
    }

    public static Object[] getAttributeArray(MemberInfo2 element, RuntimeType attributeClass) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(attributeClass, true);
    }

    public static Object[] getAllAttributeValues(MethodBase2 element, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(inherit);
    }

    public static Object[] getAttributeArray(MethodBase2 element, RuntimeType attributeClass) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(attributeClass, true);
    }

    public static Object[] getAllAttributeValues(ParameterInfo2 element, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(inherit);
    }

    public static Object[] getAttributeArray(ParameterInfo2 element, RuntimeType attributeClass) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(attributeClass, true);
    }

    public static Object[] getAttributeArray(Assembly element, com.belvovio.editor.internal.dotnet.System2.RuntimeType attributeClass, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(attributeClass, inherit);
    }

    public static Object[] getAttributeArray(MemberInfo2 element, RuntimeType attributeClass, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(attributeClass, inherit);
    }

    public static Object[] getAttributeArray(MethodBase2 element, RuntimeType attributeClass, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(attributeClass, inherit);
    }

    public static Object[] getAttributeArray(ParameterInfo2 element, RuntimeType attributeClass, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.getCustomAttributes(attributeClass, inherit);
    }

    /**
     * Always false in this base class.
     */
    public boolean isEmpty() {
        return false;
    }

    /**
     * Tests for presence through isDefined rather than fetching values, so duplicates raise no
     * error. Overloads without inherit pass true.
     */
    public static boolean hasAttribute(Assembly element, com.belvovio.editor.internal.dotnet.System2.RuntimeType attributeClass) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.isDefined(attributeClass, true);
    }

    public static boolean hasAttribute(MemberInfo2 element, RuntimeType attributeClass) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.isDefined(attributeClass, true);
    }

    public static boolean hasAttribute(MethodBase2 element, RuntimeType attributeClass) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.isDefined(attributeClass, true);
    }

    public static boolean hasAttribute(ParameterInfo2 element, RuntimeType attributeClass) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.isDefined(attributeClass, true);
    }

    public static boolean hasAttribute(Assembly element, com.belvovio.editor.internal.dotnet.System2.RuntimeType attributeClass, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.isDefined(attributeClass, inherit);
    }

    public static boolean hasAttribute(MemberInfo2 element, RuntimeType attributeClass, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.isDefined(attributeClass, inherit);
    }

    public static boolean hasAttribute(MethodBase2 element, RuntimeType attributeClass, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.isDefined(attributeClass, inherit);
    }

    public static boolean hasAttribute(ParameterInfo2 element, RuntimeType attributeClass, boolean inherit) {
        if (element == null)
            throw new ArgumentNullException2("element");

        return element.isDefined(attributeClass, inherit);
    }

    /**
     * Delegates to equals, which is reference equality unless a subclass overrides it.
     */
    public boolean matches(Object value) {
        return equals(value);
    }
}
