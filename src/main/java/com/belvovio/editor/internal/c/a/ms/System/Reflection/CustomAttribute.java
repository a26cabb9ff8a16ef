/*
 * Collects the Java annotations on types, methods, constructors, fields, properties and
 * parameters, and returns them as an array whose element type is the requested attribute class.
 * Most overloads build an optional predicate that keeps only annotations whose annotation type
 * equals the requested class, pass the element's annotations through addCustomAttributes into a
 * List, and convert that list onto a zero-length array of that class. When inherit is set, type
 * and method queries also walk the base-type chain recursively. Along that chain they add only
 * annotations whose AttributeUsageAttribute meta-annotation permits inheritance. The isDefined
 * overloads only test whether the matching query returned anything.
 */
package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.ms.System.AttributeUsageAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;

class CustomAttribute {

    /**
     * Only static helpers live here, so the private constructor keeps the class from being
     * instantiated.
     */
    private CustomAttribute() {
    }

    /**
     * A type that reports an element type returns the empty typed array at once. Otherwise its own
     * annotations are gathered, and then, if inherit is true, the annotations of it and its base
     * types.
     */
    static Object[] getCustomAttributes(RuntimeType element, RuntimeType caType, boolean inherit) {
        // The zero-length array of the attribute's class gives toArray its component type, so the
        // result can be cast to an array of that attribute type.
        Object[] retVal = (Object[]) Array.newInstance(caType.getJavaClass(), 0);
        if (element.getElementType() != null) {
            return retVal;
        }
        List<Object> attr = new List<>();
        Predicate<Annotation> condition = null;
        // Leaving condition null disables filtering, so a request for Object collects every
        // annotation.
        if (caType != null && !caType.equals(Operators.typeOf(Object.class))) {
            condition = new Predicate<Annotation>() {
                @Override
                public boolean invoke(Annotation a) {
                    return ObjectExtensions.equals(a.annotationType(), caType.getJavaClass());
                }
            };
        }
        // Direct annotations go in first without the inheritance check, so non-inheritable
        // annotations declared on the element itself are kept.
        addCustomAttributes(element.getAnnotations(), attr, condition);
        if (inherit) {
            // This walk starts at the element itself again, but containsItem in
            // addCustomAttributes stops its own annotations from being added twice.
            findTypeAnnotations(element, attr, condition);
        }
        return attr.toArray(retVal);
    }

    static Object[] getCustomAttributes(Assembly member, RuntimeType caType) {
        return new Object[0];
    }

    static Object[] getCustomAttributes(Module assembly, RuntimeType type) {
        throw new NotImplementedException();
    }

    
    static Object[] getCustomAttributes(ParameterInfo member, RuntimeType caType) {
        Object[] retVal = (Object[]) Array.newInstance(caType.getJavaClass(), 0);
        List<Object> attr = new List<>();
        Predicate<Annotation> condition = null;
        if (caType != null && !caType.equals(Operators.typeOf(Object.class))) {
            condition = new Predicate<Annotation>() {
                @Override
                public boolean invoke(Annotation a) {
                    return ObjectExtensions.equals(a.annotationType(), caType.getJavaClass());
                }
            };
        }
        // The parameter's own annotations are used only when the declaring member is neither a
        // MethodInfo nor a ConstructorInfo.
        Annotation[] annotations = ((ParameterInfo) member).getAnnotations();
        // Parameter annotations come from the declaring method or constructor when available
        if (member.getMember() instanceof MethodInfo) {
            // getParameterAnnotations returns one array per declared parameter, so getPosition
            // must lie between zero and the parameter count minus one.
            annotations = ((MethodInfo) member.getMember()).getJavaMethod().getParameterAnnotations()[member.getPosition()];
        } else if (member.getMember() instanceof ConstructorInfo) {
            annotations = ((ConstructorInfo) member.getMember()).getJavaConstructor().getParameterAnnotations()[member.getPosition()];
        }
        addCustomAttributes(annotations, attr, condition);
        return attr.toArray(retVal);
    }

     /**
      * Unlike the type and method queries, this overload never consults base types.
      */
     static Object[] getCustomAttributes(RuntimeConstructorInfo member, RuntimeType caType)
    {
        Object[] retVal = (Object[])Array.newInstance(caType.getJavaClass(), 0);
        List<Object> attr = new List<Object>();
        Predicate<Annotation> condition = null;
        if (caType != null && !caType.equals(Operators.typeOf(Object.class)))
        {
            condition = new Predicate<Annotation>() 
            {
                @Override
                public boolean invoke(Annotation a)
                {
                    return ObjectExtensions.equals(a.annotationType(), caType.getJavaClass());
                }
            };
        }
        addCustomAttributes(member.getAnnotations(), attr, condition);
        return attr.toArray(retVal);
    }

    static Object[] getCustomAttributes(RuntimeEventInfo member, RuntimeType type) {
        return new Object[0];
    }

    static Object[] getCustomAttributes(RuntimeFieldInfo member, RuntimeType caType) {
        Object[] retVal = (Object[]) Array.newInstance(caType.getJavaClass(), 0);
        List<Object> attr = new List<Object>();
        Predicate<Annotation> condition = null;
        if (caType != null && !caType.equals(Operators.typeOf(Object.class))) {
            condition = new Predicate<Annotation>() {

                @Override
                public boolean invoke(Annotation a) {
                    return ObjectExtensions.equals(a.annotationType(), caType.getJavaClass());
                }
            };
        }
        addCustomAttributes(member.getAnnotations(), attr, condition);
        return attr.toArray(retVal);
    }

    static Object[] getCustomAttributes(RuntimePropertyInfo member, RuntimeType caType) {
        Object[] retVal = (Object[]) Array.newInstance(caType.getJavaClass(), 0);
        List<Object> attr = new List<Object>();
        Predicate<Annotation> condition = null;
        if (caType != null && !caType.equals(Operators.typeOf(Object.class))) {
            condition = new Predicate<Annotation>() {

                @Override
                public boolean invoke(Annotation a) {
                    return ObjectExtensions.equals(a.annotationType(), caType.getJavaClass());
                }
            };
        }
        addCustomAttributes(member.getAnnotations(), attr, condition);
        return attr.toArray(retVal);
    }

    static Object[] getCustomAttributes(RuntimeMethodInfo member, RuntimeType caType,
            boolean inherit) {
        Object[] retVal = (Object[]) Array.newInstance(caType.getJavaClass(), 0);
        // A constructed generic method is swapped for its generic method definition before any
        // annotation is read.
        if (member.isGenericMethod() && !member
                .isGenericMethodDefinition()) {
            member = (RuntimeMethodInfo) Operators.as(((MethodInfo) member)
                    .getGenericMethodDefinition(),
                    RuntimeMethodInfo.class);
        }
        List<Object> attr = new List<Object>();
        Predicate<Annotation> condition = null;
        if (caType != null && !caType.equals(Operators.typeOf(Object.class))) {
            condition = new Predicate<Annotation>() {

                @Override
                public boolean invoke(Annotation a) {
                    return ObjectExtensions.equals(a.annotationType(), caType.getJavaClass());
                }
            };
        }
        addCustomAttributes(member
                .getAnnotations(), attr, condition);
        // The parameter types gathered here are what findMethodAnnotations uses to find a method
        // with the same signature on each base type.
        if (inherit) {
            java.lang.reflect.Type[] pTypes = ((MethodInfo) member).getParameterTypes();
            RuntimeType[] newpTypes = new RuntimeType[pTypes.length];
            for (int i = 0; i < pTypes.length; i++) {
                newpTypes[i] = Operators.typeOf(pTypes[i].getClass());
            }
            findMethodAnnotations(member, newpTypes, attr, condition);
        }
        return attr.toArray(retVal);
    }

    /**
     * True when at least one annotation matches. For example, a type whose only match sits on a
     * base class counts only when inherit is true and the annotation permits inheritance.
     */
    static boolean isDefined(RuntimeType element, RuntimeType attributeType, boolean inherit) {
        return getCustomAttributes(element, attributeType, inherit).length > 0;
    }

    static boolean isDefined(ParameterInfo member, RuntimeType caType) {
        return getCustomAttributes(member, caType).length > 0;
    }

    static boolean isDefined(RuntimeConstructorInfo member, RuntimeType caType) {
        return getCustomAttributes(member, caType).length > 0;
    }

    static boolean isDefined(RuntimeEventInfo member, RuntimeType caType) {
        return getCustomAttributes(member, caType).length > 0;
    }

    static boolean isDefined(RuntimeFieldInfo member, RuntimeType caType) {
        return getCustomAttributes(member, caType).length > 0;
    }

    static boolean isDefined(RuntimeMethodInfo member, RuntimeType caType, boolean inherit) {
        return getCustomAttributes(member, caType, inherit).length > 0;
    }

    static boolean isDefined(RuntimePropertyInfo member, RuntimeType caType) {
        return getCustomAttributes(member, caType).length > 0;
    }

    /**
     * Annotations are appended in array order and skipped if already present, so repeated calls on
     * the same list never add duplicates. A null array adds nothing.
     */
    static void addCustomAttributes(Annotation[] annotations, List<Object> attr, Predicate<Annotation> condition) {
        if (annotations == null) {
            return;
        }
        for (Annotation annotation : annotations) {
            if (condition == null || condition.invoke(annotation)) {
                if (!attr.containsItem(annotation)) {
                    attr.addItem(annotation);
                }
            }
        }
    }

    /**
     * With inherited false this behaves like the overload above. With inherited true, an
     * annotation is added only when isInheritanceAllowed approves it.
     */
    static void addCustomAttributes(Annotation[] annotations, List<Object> attr, Predicate<Annotation> condition, boolean inherited) {
        for (Annotation annotation : annotations) {
            if (condition == null || condition.invoke(annotation)) {
                if (!attr.containsItem(annotation)) {
                    if (inherited) {
                        if (isInheritanceAllowed(annotation)) {
                            attr.addItem(annotation);
                        }
                    } else {
                        attr.addItem(annotation);
                    }
                }
            }
        }
    }

    /**
     * Adds this method's inheritable annotations, then looks up a method with the same name and
     * parameter types on the declaring type's base type and recurses. The walk stops when there is
     * no base type or no matching method is found.
     */
    private static void findMethodAnnotations(MethodInfo member, RuntimeType[] parameterTypes, List<Object> attr, Predicate<Annotation> condition) {
        Annotation[] annotations = member.getAnnotations();
        if (annotations != null && annotations.length > 0) {
            addCustomAttributes(annotations, attr, condition, true);
        }
        RuntimeType baseType = member.getDeclaringType().getBaseType();
        if (baseType != null) {
            com.belvovio.editor.internal.reflection3.MethodInfo2 baseMethod = baseType.getMethod(member.getName(), parameterTypes);
            if (baseMethod != null) {
                findMethodAnnotations(MethodInfo.fromJava(baseMethod.getMethod()), parameterTypes, attr, condition);
            }
        }
    }

    /**
     * Recurses up through getBaseType until it returns null, adding only inheritable annotations
     * at every level, the starting type included.
     */
    private static void findTypeAnnotations(RuntimeType member, List<Object> attr, Predicate<Annotation> condition) {
        Annotation[] annotations = member.getAnnotations();
        if (annotations != null && annotations.length > 0) {
            addCustomAttributes(annotations, attr, condition, true);
        }
        RuntimeType baseType = member.getBaseType();
        if (baseType != null) {
            findTypeAnnotations(baseType, attr, condition);
        }
    }

    /**
     * Defaults to true when the annotation type carries no AttributeUsageAttribute. Otherwise the
     * last such meta-annotation decides; for example, one whose inherited() is false keeps a base
     * type's instance out of the result.
     */
    private static boolean isInheritanceAllowed(Annotation annotation) {
        boolean result = true;
        Annotation[] ct = annotation.annotationType().getAnnotations();
        for (Annotation a : ct) {
            if (a.annotationType().equals(AttributeUsageAttribute.class)) {
                result = ((AttributeUsageAttribute) a).inherited();
            }
        }
        return result;
    }
}
