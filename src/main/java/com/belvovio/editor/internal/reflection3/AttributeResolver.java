/*
 * Gathers annotations for reflected members (types, parameters, fields, methods and other member
 * wrappers), filtered to one annotation class. Each collect method builds a match predicate, runs
 * the member's annotations through addAnnotations, and can then walk base types or same-signature
 * base methods. During that walk only annotations that isInheritedAttribute approves are added.
 * The shared list skips items it already holds, so an annotation seen on both a derived and a base
 * member appears once. The has methods run the full collection and only test whether anything was
 * found.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.BoolAttribute;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Type;

class AttributeResolver {

    static Object[] collectAttributes(ClassRuntimeType type, RuntimeType attributeType, boolean mustAddInherited) {
        // A zero-length array created for the attribute class; it is the early empty result below
        // and the target passed to list.toArray at the end.
        Object[] attributes = (Object[]) ((Object[])Array.newInstance(attributeType.getUnderlyingClass(), 0));
        // Any type that reports a declaring method gets no annotations at all, even when
        // mustAddInherited is set.
        if (type.getDeclaringMethod() != null) {
            return attributes;
        }

        List list = new List<>();
        Predicate2 matchesAttributeType = null;
        // No predicate is built when the requested class is null or Object, and a null predicate
        // makes addAnnotations accept every annotation. Otherwise an annotation matches only when
        // its annotationType() is exactly the requested class.
        if (attributeType != null && !attributeType.isSameType(TypeHelper.getTypeInfo(Object.class))) {
            matchesAttributeType = new Predicate2() {
                public boolean matchesAttributeType(Annotation ca) {
                    return ObjectHelper.areEqual(ca.annotationType(), attributeType.getUnderlyingClass());
                }

                @Override
                public boolean invoke(Object obj) {
                    return matchesAttributeType((Annotation) obj);
                }
            };
        }

        addAnnotations(type.getAnnotations(), list, matchesAttributeType);
        // The base-type walk starts at this same type, so its annotations are visited a second
        // time; the list skips the repeats, and the base types then add only inheritable
        // annotations.
        if (mustAddInherited) {
            addBaseTypeAttributes(type, list, matchesAttributeType);
        }

        return list.toArray(attributes);
    }

    static Object[] collectParameterAttributes(ParameterInfo2 parameterInfo, RuntimeType attributeType) {
        Object[] attributes = (Object[]) ((Object[])Array.newInstance(attributeType.getUnderlyingClass(), 0));
        List list = new List<>();
        Predicate2 matchesAttributeType = null;
        if (attributeType != null && !attributeType.isSameType(TypeHelper.getTypeInfo(Object.class))) {
            matchesAttributeType = new Predicate2() {
                public boolean matchesAttributeType(Annotation ca) {
                    return ObjectHelper.areEqual(ca.annotationType(), attributeType.getUnderlyingClass());
                }

                @Override
                public boolean invoke(Object obj) {
                    return matchesAttributeType((Annotation) obj);
                }
            };
        }

        // Custom attributes are only a fallback. For a method or constructor owner they are
        // replaced by the Java parameter annotations at this parameter's position, which must be a
        // valid index into that member's parameter list.
        Annotation[] annotations = parameterInfo.getCustomAttributes();
        if (parameterInfo.getMember() instanceof MethodInfo2) {
            annotations = ((MethodInfo2) parameterInfo.getMember()).getMethod().getParameterAnnotations()[parameterInfo.getPosition()];
        } else if (parameterInfo.getMember() instanceof ConstructorInfo2) {
            annotations = ((ConstructorInfo2) parameterInfo.getMember()).getConstructor().getParameterAnnotations()[parameterInfo.getPosition()];
        }

        addAnnotations(annotations, list, matchesAttributeType);
        return list.toArray(attributes);
    }

    static Object[] collectPropertyAttributes(RuntimeConstructorInfo method, RuntimeType attributeType) {
        Object[] attributes = (Object[]) ((Object[])Array.newInstance(attributeType.getUnderlyingClass(), 0));
        List list = new List<>();
        Predicate2 matchesAttributeType = null;
        if (attributeType != null && !attributeType.isSameType(TypeHelper.getTypeInfo(Object.class))) {
            matchesAttributeType = new Predicate2() {
                public boolean matchesAttributeType(Annotation ca) {
                    return ObjectHelper.areEqual(ca.annotationType(), attributeType.getUnderlyingClass());
                }

                @Override
                public boolean invoke(Object obj) {
                    return matchesAttributeType((Annotation) obj);
                }
            };
        }

        // The RuntimeConstructorInfo's own annotations are added with no walk of base members.
        addAnnotations(method.getAnnotations(), list, matchesAttributeType);
        return list.toArray(attributes);
    }

    /**
     * Ignores both arguments and always returns an empty array, so hasEmptyAttribute is always
     * false.
     */
    static Object[] emptyAttributes(RuntimeParameterInfo parameterInfo, RuntimeType attributeType) {
        return new Object[0];
    }
    
    static Object[] collectTypeAttributes(FieldInfo2 field, RuntimeType attributeType) {
        Object[] attributes = (Object[]) ((Object[])Array.newInstance(attributeType.getUnderlyingClass(), 0));
        List list = new List<>();
        Predicate2 matchesAttributeType = null;
        if (attributeType != null && !attributeType.isSameType(TypeHelper.getTypeInfo(Object.class))) {
            matchesAttributeType = new Predicate2() {
                public boolean matchesAttributeType(Annotation ca) {
                    return ObjectHelper.areEqual(ca.annotationType(), attributeType.getUnderlyingClass());
                }

                @Override
                public boolean invoke(Object obj) {
                    return matchesAttributeType((Annotation) obj);
                }
            };
        }

        addAnnotations(field.getAnnotations(), list, matchesAttributeType);
        return list.toArray(attributes);
    }

    static Object[] collectEventAttributes(PropertyInfo eventInfo, RuntimeType attributeType) {
        Object[] attributes = (Object[]) ((Object[])Array.newInstance(attributeType.getUnderlyingClass(), 0));
        List list = new List<>();
        Predicate2 matchesAttributeType = null;
        if (attributeType != null && !attributeType.isSameType(TypeHelper.getTypeInfo(Object.class))) {
            matchesAttributeType = new Predicate2() {
                public boolean matchesAttributeType(Annotation ca) {
                    return ObjectHelper.areEqual(ca.annotationType(), attributeType.getUnderlyingClass());
                }

                @Override
                public boolean invoke(Object obj) {
                    return matchesAttributeType((Annotation) obj);
                }
            };
        }

        addAnnotations(eventInfo.getAnnotations(), list, matchesAttributeType);
        return list.toArray(attributes);
    }

    static Object[] collectMethodAttributes(MethodMember method, RuntimeType attributeType, boolean mustAddInherited) {
        Object[] attributes = (Object[]) ((Object[])Array.newInstance(attributeType.getUnderlyingClass(), 0));
        if (method.isGenericMethodDefinition() && !method.isGenericMethod()) {
            method = TypeHelper.asType(method.getGenericMethodDefinition(), MethodMember.class);
        }

        List list = new List<>();
        Predicate2 matchesAttributeType = null;
        if (attributeType != null && !attributeType.isSameType(TypeHelper.getTypeInfo(Object.class))) {
            matchesAttributeType = new Predicate2() {
                public boolean matchesAttributeType(Annotation ca) {
                    return ObjectHelper.areEqual(ca.annotationType(), attributeType.getUnderlyingClass());
                }

                @Override
                public boolean invoke(Object obj) {
                    return matchesAttributeType((Annotation) obj);
                }
            };
        }

        addAnnotations(method.getAnnotations(), list, matchesAttributeType);
        if (mustAddInherited) {
            // Parameter classes are erased, so the base-type lookups below match by raw types;
            // e.g. List<String> and List<Integer> both become List.
            Type[] paramTypes = method.getParameterTypes();
            Class[] paramClasses = method.getMethod().getParameterTypes();
            RuntimeType[] runtimeTypes = new RuntimeType[paramTypes.length];
            for (int i = 0; i < paramTypes.length; i++) {
                runtimeTypes[i] = TypeHelper.getTypeInfo(paramClasses[i]);
            }

            // Starts with this method again, so its own annotations are revisited under the
            // inheritable filter; the list skips the ones already added.
            addInheritedAttributes(method, runtimeTypes, list, matchesAttributeType);
        }

        return list.toArray(attributes);
    }

    /**
     * Each has method builds the whole filtered array and then tests its length, so it costs as
     * much as the matching collect call.
     */
    static boolean hasTypeAttribute(ClassRuntimeType type, RuntimeType attributeType, boolean mustAddInherited) {
        return collectAttributes(type, attributeType, mustAddInherited).length > 0;
    }

    static boolean hasParameterAttribute(ParameterInfo2 parameterInfo, RuntimeType attributeType) {
        return collectParameterAttributes(parameterInfo, attributeType).length > 0;
    }

    static boolean hasPropertyAttribute(RuntimeConstructorInfo method, RuntimeType attributeType) {
        return collectPropertyAttributes(method, attributeType).length > 0;
    }

    static boolean hasEmptyAttribute(RuntimeParameterInfo parameterInfo, RuntimeType attributeType) {
        return emptyAttributes(parameterInfo, attributeType).length > 0;
    }

    static boolean hasTypeAttributeOf(FieldInfo2 field, RuntimeType attributeType) {
        return collectTypeAttributes(field, attributeType).length > 0;
    }

    static boolean hasMethodAttribute(MethodMember method, RuntimeType attributeType, boolean mustAddInherited) {
        return collectMethodAttributes(method, attributeType, mustAddInherited).length > 0;
    }

    static boolean hasEventAttribute(PropertyInfo theEvent, RuntimeType attributeType) {
        return collectEventAttributes(theEvent, attributeType).length > 0;
    }

    static void addAnnotations(Annotation[] anns, List<Object> list, Predicate2<Annotation> matchesAttributeType) {
        // A null array adds nothing; callers of addFilteredAnnotations check for null themselves.
        if (anns == null) {
            return;
        }

        for (Annotation ca : anns) {
            if (matchesAttributeType == null || matchesAttributeType.invoke(ca)) {
                // containsItem keeps the first occurrence and skips any later item the list
                // already holds.
                if (!list.containsItem(ca)) {
                    list.addItem(ca);
                }
            }
        }
    }

    static void addFilteredAnnotations(Annotation[] anns, List<Object> list, Predicate2<Annotation> matchesAttributeType, boolean inherit) {
        for (Annotation ca : anns) {
            if (matchesAttributeType == null || matchesAttributeType.invoke(ca)) {
                if (!list.containsItem(ca)) {
                    // With inherit true, an annotation that passes the predicate is still dropped
                    // unless isInheritedAttribute approves it; every caller in this class passes
                    // true.
                    if (inherit) {
                        if (isInheritedAttribute(ca)) {
                            list.addItem(ca);
                        }
                    } else {
                        list.addItem(ca);
                    }
                }
            }
        }
    }

    // Walks up the base types, collecting inheritable annotations of methods with the same signature.
    private static void addInheritedAttributes(MethodInfo2 method, RuntimeType[] runtimeTypes, List<Object> list, Predicate2<Annotation> matchesAttributeType) {
        Annotation[] anns = method.getAnnotations();
        if (anns != null && anns.length > 0) {
            addFilteredAnnotations(anns, list, matchesAttributeType, true);
        }

        // The walk moves up one base type per call and stops at the first base type with no method
        // of this name and parameter types, even if a type higher up declares one.
        RuntimeType baseType = method.getDeclaringType4().getBaseType();
        if (baseType != null) {
            // The lookup uses the derived method's name, which for a MethodMember is the name
            // rewritten by buildName rather than always the Java name.
            MethodInfo2 baseMethod = baseType.getMethod(method.getName(), runtimeTypes);
            if (baseMethod != null) {
                addInheritedAttributes(baseMethod, runtimeTypes, list, matchesAttributeType);
            }
        }
    }

    /**
     * Recurses from the given type through each base type until getBaseType returns null, adding
     * only matching, inheritable annotations from each level.
     */
    private static void addBaseTypeAttributes(RuntimeType type, List<Object> list, Predicate2<Annotation> matchesAttributeType) {
        Annotation[] anns = type.getAnnotations();
        if (anns != null && anns.length > 0) {
            addFilteredAnnotations(anns, list, matchesAttributeType, true);
        }

        RuntimeType baseType = type.getBaseType();
        if (baseType != null) {
            addBaseTypeAttributes(baseType, list, matchesAttributeType);
        }
    }

    private static boolean isInheritedAttribute(Annotation ann) {
        // Annotations count as inheritable by default; only a BoolAttribute meta-annotation on the
        // annotation's own type can change that, and its value() decides. E.g. an annotation type
        // marked BoolAttribute(false) is never gathered from base types or base methods, but it is
        // still returned from the member that declares it.
        boolean result = true;
        for (Annotation declAttr : ann.annotationType().getAnnotations()) {
            if (declAttr.annotationType().equals(BoolAttribute.class)) {
                result = ((BoolAttribute) declAttr).value();
            }
        }

        return result;
    }
}
