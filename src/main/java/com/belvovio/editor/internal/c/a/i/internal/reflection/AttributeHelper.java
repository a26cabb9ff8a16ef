package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.dotnet.System2.BoolAttribute;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.PredicateDelegate;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Type;

/**
 * Static helpers that gather a reflected member's Java annotations into an array whose element
 * type is the requested attribute type.
 */
class AttributeHelper {
    private AttributeHelper() {
    }

    static Object[] getMemberCustomAttributes(AttributeType member, ManagedType type, boolean inherit) {
        // The zero-length array fixes the runtime component type for list.toArray, so callers get
        // an array of the requested attribute class, and an empty one when nothing matches.
        Object[] array = (Object[]) Array.newInstance(type.getNativeClass(), 0);
        if (member.getGenericTypeDefinition() != null) {
            return array;
        }

        List list = new List();
        PredicateDelegate filter = null;
        // When the requested type is the Object type, the filter stays null and every annotation
        // is collected. Otherwise only annotations whose annotationType equals that native class
        // are kept.
        if (type != null && !type.isSameClass(AttributeType.fromClass(Object.class))) {
            filter = new PredicateDelegate<Annotation>() {
                @Override
                public boolean invoke(Annotation input) {
                    return ReferenceHelper.areEqual(input.annotationType(), type.getNativeClass());
                }
            };
        }

        // Own annotations are added first. With inherit set, annotations up the getDeclaringType2
        // chain follow, but only those isInheritedAnnotation accepts. An annotation already in the
        // list is not added twice.
        addAnnotations(member.getAnnotations(), list, filter);
        if (inherit) {
            addTypeAnnotations(member, list, filter);
        }

        return list.toArray(array);
    }

    static Object[] getModuleCustomAttributes(ResourceLoader module, ManagedType type) {
        // Always empty, whatever the arguments.
        return new Object[0];
    }

    static Object[] getAssemblyCustomAttributes(ReflectionMemberBase memberBase, ManagedType type) {
        // Always throws, so no assembly-level lookup can succeed through this helper.
        throw new NotImplementedException();
    }

    static Object[] getParameterCustomAttributes(ParameterInfo2 parameter, ManagedType type) {
        Object[] array = (Object[]) Array.newInstance(type.getNativeClass(), 0);
        List list = new List();
        PredicateDelegate filter = null;
        if (type != null && !type.isSameClass(AttributeType.fromClass(Object.class))) {
            filter = new PredicateDelegate<Annotation>() {
                @Override
                public boolean invoke(Annotation input) {
                    return ReferenceHelper.areEqual(input.annotationType(), type.getNativeClass());
                }
            };
        }

        // The parameter's own annotations are used only when its member is neither a MethodInfo2
        // nor a ConstructorBase. Otherwise they are read from the underlying Java method or
        // constructor at getPosition, which must be a valid index into getParameterAnnotations.
        Annotation[] annotations = parameter.getParameterAnnotations3();
        if (parameter.getMember() instanceof MethodInfo2) {
            annotations = ((MethodInfo2) parameter.getMember()).getJavaMethod()
                    .getParameterAnnotations()[parameter.getPosition()];
        } else if (parameter.getMember() instanceof ConstructorBase) {
            annotations = ((ConstructorBase) parameter.getMember()).getConstructor()
                    .getParameterAnnotations()[parameter.getPosition()];
        }

        addAnnotations(annotations, list, filter);
        return list.toArray(array);
    }

    static Object[] getConstructorCustomAttributes(RuntimeConstructorInfo constructorInfo, ManagedType type) {
        Object[] array = (Object[]) Array.newInstance(type.getNativeClass(), 0);
        List list = new List();
        PredicateDelegate filter = null;

        if (type != null && !type.isSameClass(AttributeType.fromClass(Object.class))) {
            filter = new PredicateDelegate<Annotation>() {
                @Override
                public boolean invoke(Annotation input) {
                    return ReferenceHelper.areEqual(input.annotationType(), type.getNativeClass());
                }
            };
        }

        addAnnotations(constructorInfo.getAnnotations(), list, filter);
        return list.toArray(array);
    }

    static Object[] getPropertyCustomAttributes(RuntimePropertyInfo propertyInfo, ManagedType type) {
        // Always empty, so isPropertyDefined is always false.
        return new Object[0];
    }

    static Object[] getFieldCustomAttributes(RuntimeFieldInfo fieldInfo, ManagedType type) {
        Object[] array = (Object[]) Array.newInstance(type.getNativeClass(), 0);
        List list = new List();
        PredicateDelegate filter = null;
        if (type != null && !type.isSameClass(AttributeType.fromClass(Object.class))) {
            filter = new PredicateDelegate<Annotation>() {
                @Override
                public boolean invoke(Annotation input) {
                    return ReferenceHelper.areEqual(input.annotationType(), type.getNativeClass());
                }
            };
        }

        addAnnotations(fieldInfo.getAnnotations(), list, filter);
        return list.toArray(array);
    }

    static Object[] getMethodCustomAttributes(PropertyMember propertyMember, ManagedType type) {
        Object[] array = (Object[]) Array.newInstance(type.getNativeClass(), 0);
        List list = new List();
        PredicateDelegate filter = null;
        if (type != null && !type.isSameClass(AttributeType.fromClass(Object.class))) {
            filter = new PredicateDelegate<Annotation>() {
                @Override
                public boolean invoke(Annotation input) {
                    return ReferenceHelper.areEqual(input.annotationType(), type.getNativeClass());
                }
            };
        }

        addAnnotations(propertyMember.getAnnotations(), list, filter);
        return list.toArray(array);

    }

    static Object[] getTypeCustomAttributes(MethodMember methodMember, ManagedType type, boolean inherit) {
        Object[] array = (Object[]) Array.newInstance(type.getNativeClass(), 0);
        // A method that has open generic parameters but is not itself the generic definition is
        // swapped for its base definition before any annotations are read.
        if (methodMember.containsGenericParameters() && !methodMember.isGenericMethodDefinition()) {
            methodMember = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(
                    methodMember.getBaseDefinition(), MethodMember.class);
        }

        List list = new List();
        PredicateDelegate filter = null;
        if (type != null && !type.isSameClass(AttributeType.fromClass(Object.class))) {
            filter = new PredicateDelegate<Annotation>() {
                @Override
                public boolean invoke(Annotation input) {
                    return ReferenceHelper.areEqual(input.annotationType(), type.getNativeClass());
                }
            };
        }

        addAnnotations(methodMember.getAnnotations(), list, filter);
        if (inherit) {
            // typeArgs, one per generic parameter type, are the signature used to find the
            // same-named method in each declaring type.
            Type[] types = methodMember.getGenericParameterTypes();
            ManagedType[] typeArgs = new ManagedType[types.length];

            for (int i = 0; i < types.length; ++i) {
                typeArgs[i] = AttributeType.fromClass(types[i].getClass());
            }

            addInheritedAnnotations(methodMember, typeArgs, list, filter);
        }

        return list.toArray(array);
    }

    /**
     * Each is*Defined builds the full matching array and reports whether it has at least one
     * element.
     */
    static boolean isMemberDefined(AttributeType member, ManagedType type, boolean inherit) {
        return getMemberCustomAttributes(member, type, inherit).length > 0;
    }

    static boolean isParameterDefined(ParameterInfo2 parameter, ManagedType type) {
        return getParameterCustomAttributes(parameter, type).length > 0;
    }

    static boolean isConstructorDefined(RuntimeConstructorInfo constructorInfo, ManagedType type) {
        return getConstructorCustomAttributes(constructorInfo, type).length > 0;
    }

    static boolean isPropertyDefined(RuntimePropertyInfo propertyInfo, ManagedType type) {
        return getPropertyCustomAttributes(propertyInfo, type).length > 0;
    }

    static boolean isFieldDefined(RuntimeFieldInfo fieldInfo, ManagedType type) {
        return getFieldCustomAttributes(fieldInfo, type).length > 0;
    }

    static boolean isTypeDefined(MethodMember methodMember, ManagedType type, boolean inherit) {
        return getTypeCustomAttributes(methodMember, type, inherit).length > 0;
    }

    static boolean isMethodDefined(PropertyMember propertyMember, ManagedType type) {
        return getMethodCustomAttributes(propertyMember, type).length > 0;
    }

    /**
     * A null array adds nothing. First occurrences keep their order, and later duplicates found by
     * containsItem are dropped.
     */
    static void addAnnotations(Annotation[] annotations, List<Object> list, PredicateDelegate<Annotation> filter) {
        if (annotations == null) {
            return;
        }

        for (Annotation annotation : annotations) {
            if (filter == null || filter.invoke(annotation)) {
                if (!list.containsItem(annotation)) {
                    list.addItem(annotation);
                }
            }
        }
    }

    /**
     * Unlike addAnnotations this does not accept null; both callers check for null and empty
     * first. With inherit false, only the filter and the duplicate check apply.
     */
    static void addFilteredAnnotations(Annotation[] annotations, List<Object> list, PredicateDelegate<Annotation> filter, boolean inherit) {
        for (Annotation annotation : annotations) {
            if ((filter == null || filter.invoke(annotation)) &&
                    (!list.containsItem(annotation)) &&
                    (inherit == false || isInheritedAnnotation(annotation))) {
                list.addItem(annotation);
            }
        }
    }

    /**
     * Recurses into the method with the same name and typeArgs on
     * member.getDeclaringType().getDeclaringType2(). It stops when there is no such type or no
     * matching method. Nearer declarations are added first, so they win on duplicates.
     */
    private static void addInheritedAnnotations(MethodInfo2 member, ManagedType[] typeArgs, List<Object> list, PredicateDelegate<Annotation> filter) {
        Annotation[] annotations = member.getAnnotations();
        if ((annotations != null) && (annotations.length > 0)) {
            addFilteredAnnotations(annotations, list, filter, true);
        }

        ManagedType declaringType = member.getDeclaringType().getDeclaringType2();
        if (declaringType != null) {
            MethodInfo2 inheritedMethod = declaringType.getMethodWithTypes(member.getName(), typeArgs);
            if (inheritedMethod != null) {
                addInheritedAnnotations(inheritedMethod, typeArgs, list, filter);
            }
        }
    }

    /**
     * Walks getDeclaringType2 until it returns null, adding only annotations that count as
     * inherited.
     */
    private static void addTypeAnnotations(ManagedType type, List<Object> list, PredicateDelegate<Annotation> filter) {
        Annotation[] annotations = type.getAnnotations();
        if ((annotations != null) && (annotations.length > 0)) {
            addFilteredAnnotations(annotations, list, filter, true);
        }

        ManagedType declaringType = type.getDeclaringType2();
        if (declaringType != null) {
            addTypeAnnotations(declaringType, list, filter);
        }
    }

    // An annotation without an InheritedAttribute meta-annotation counts as inherited.
    private static boolean isInheritedAnnotation(Annotation annotation) {
        // If several InheritedAttribute meta-annotations are present, the last one read decides.
        boolean inherited = true;
        for (Annotation meta : annotation.annotationType().getAnnotations()) {
            if (meta.annotationType().equals(BoolAttribute.class)) {
                inherited = ((BoolAttribute) meta).value();
            }
        }
        return inherited;
    }
}
