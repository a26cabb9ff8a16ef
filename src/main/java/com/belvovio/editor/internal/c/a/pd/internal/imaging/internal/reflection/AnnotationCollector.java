/*
 * Collects the annotations on reflected members (types, methods, fields, properties, parameters
 * and records) and returns them as an array typed by the requested annotation class. Each
 * collector builds an empty array of that class, an optional filter that keeps only annotations of
 * exactly that class, and an ordered, duplicate-free list. Declared annotations are added first;
 * for types and methods, an inherit flag adds a walk up the parent chain that keeps only
 * inheritable annotations. The hasAnnotations overloads delegate to the matching collector and
 * test whether the result is non-empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.AttributeUsageAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.PredicateOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Type;

/**
 * Holds only static helpers, reached from within this package.
 */
class AnnotationCollector
{
    /**
     * Private so the class is never instantiated; all state lives in the arguments of each call.
     */
    private AnnotationCollector()
    {
    }

    static Object[] getAnnotations2(final RuntimeTypeInfo member, final TypeInfo2 type, final boolean inherit)
    {
        // Zero-length array of the requested annotation class, returned as is for a generic type
        // definition and handed to items.toArray at the end so the result keeps that component
        // type.
        final Object[] emptyAttributes = (Object[])Array.newInstance(type.getNativeClass(), 0);
        // A type with a generic type definition yields no annotations at all, even when inherit is
        // true.
        if (member.getGenericTypeDefinition() != null)
        {
            return emptyAttributes;
        }

        ObjectList<Object> items = new ObjectList<Object>();

        PredicateOperation<Annotation> filter = null;
        // Asking for Object disables filtering, so every annotation is accepted; any other type
        // keeps only annotations whose annotationType equals that type's native class.
        if (type != null && !type.isSameType(TypeCache.getType(Object.class)))
        {
            filter = new PredicateOperation<Annotation>() {
                @Override
                public boolean test(Annotation annotation) {
                    return (TypeResolver.equalsOrBothNull(annotation.annotationType(), type.getNativeClass()));
                }
            };
        }

        // Declared annotations are added before inherited ones, so they come first in the result.
        Annotation[] annotations = member.getDeclaredAnnotations();
        addAnnotations(annotations, items, filter);
        if (inherit)
        {
            // The walk starts at the member itself, so its declared annotations are met again, but
            // containsItem skips them; only parent types contribute new entries, and only
            // inheritable ones.
            addInheritedAnnotations(member, items, filter);
        }

        return items.toArray(emptyAttributes);
    }

    static Object[] getAnnotations9(final ResourceProvider member, final TypeInfo2 type)
    {
        return new Object[0];
    }

    static Object[] getAnnotations8(final ParameterProvider member, final TypeInfo2 type)
    {
        throw new NotImplementedException();
    }

    static Object[] getParameterAnnotations5(final Node2 parameter, final TypeInfo2 type)
    {
        // Same empty typed array and filter pattern as the other collectors; parameters have no
        // inherit option.
        final Object[] emptyAttributes = (Object[])Array.newInstance(type.getNativeClass(), 0);

        ObjectList<Object> items = new ObjectList<Object>();

        PredicateOperation<Annotation> filter = null;
        if (type != null && !type.isSameType(TypeCache.getType(Object.class)))
        {
            filter = new PredicateOperation<Annotation>() {
                @Override
                public boolean test(Annotation annotation) {
                    return (TypeResolver.equalsOrBothNull(annotation.annotationType(), type.getNativeClass()));
                }
            };
        }

        // The parameter's own annotations are the fallback; for a member backed by a Java method
        // they are replaced by that method's per-parameter table at this parameter's position,
        // e.g. position 1 picks the second parameter's annotations.
        Annotation[] annotations = parameter.getParameterAnnotations4();

        // The position must be a valid index into the method's parameter annotation table, or the
        // lookup throws ArrayIndexOutOfBoundsException.
        if (parameter.getMember() instanceof MethodInfo3)
        {
            annotations = ((MethodInfo3) parameter.getMember()).getMethod().getParameterAnnotations()[parameter.getPosition()];
        }
        else if (parameter.getMember() instanceof Invoker)
        {
            annotations = ((Invoker) parameter.getMember()).getMethod().getParameterAnnotations()[parameter.getPosition()];
        }

        addAnnotations(annotations, items, filter);

        return items.toArray(emptyAttributes);
    }

    static Object[] getAnnotations7(final Record member, final TypeInfo2 type)
    {
        final Object[] emptyAttributes = (Object[])Array.newInstance(type.getNativeClass(), 0);

        ObjectList<Object> items = new ObjectList<Object>();

        PredicateOperation<Annotation> filter = null;
        if (type != null && !type.isSameType(TypeCache.getType(Object.class)))
        {
            filter = new PredicateOperation<Annotation>() {
                @Override
                public boolean test(Annotation annotation) {
                    return (TypeResolver.equalsOrBothNull(annotation.annotationType(), type.getNativeClass()));
                }
            };
        }

        Annotation[] annotations = member.getDeclaredAnnotations();
        addAnnotations(annotations, items, filter);

        return items.toArray(emptyAttributes);
    }

    static Object[] getAnnotations6(final Section2 member, final TypeInfo2 type)
    {
        return new Object[0];
    }

    static Object[] getAnnotations5(final RuntimeFieldInfo member, final TypeInfo2 type)
    {
        final Object[] emptyAttributes = (Object[])Array.newInstance(type.getNativeClass(), 0);

        ObjectList<Object> items = new ObjectList<Object>();

        PredicateOperation<Annotation> filter = null;
        if (type != null && !type.isSameType(TypeCache.getType(Object.class)))
        {
            filter = new PredicateOperation<Annotation>() {
                @Override
                public boolean test(Annotation annotation) {
                    return (TypeResolver.equalsOrBothNull(annotation.annotationType(), type.getNativeClass()));
                }
            };
        }

        Annotation[] annotations = member.getDeclaredAnnotations();
        addAnnotations(annotations, items, filter);

        return items.toArray(emptyAttributes);
    }

    static Object[] getAnnotations3(final RuntimePropertyInfo member, final TypeInfo2 type)
    {
        final Object[] emptyAttributes = (Object[])Array.newInstance(type.getNativeClass(), 0);

        ObjectList<Object> items = new ObjectList<Object>();

        PredicateOperation<Annotation> filter = null;
        if (type != null && !type.isSameType(TypeCache.getType(Object.class)))
        {
            filter = new PredicateOperation<Annotation>() {
                @Override
                public boolean test(Annotation annotation) {
                    return (TypeResolver.equalsOrBothNull(annotation.annotationType(), type.getNativeClass()));
                }
            };
        }

        Annotation[] annotations = member.getDeclaredAnnotations();
        addAnnotations(annotations, items, filter);

        return items.toArray(emptyAttributes);
    }

    static Object[] getAnnotations4(final RuntimeMethodInfo member, final TypeInfo2 type, final boolean inherit)
    {
        final Object[] emptyAttributes = (Object[])Array.newInstance(type.getNativeClass(), 0);

        RuntimeMethodInfo m = member;
        // An open generic method (generic but not constructed) is swapped for its base definition
        // before reading annotations.
        if (m.isGenericMethod() && !m.isConstructedGeneric())
        {
            m = Operators.asType(m.getBaseDefinition(), RuntimeMethodInfo.class);
        }

        ObjectList<Object> items = new ObjectList<Object>();

        PredicateOperation<Annotation> filter = null;
        if (type != null && !type.isSameType(TypeCache.getType(Object.class)))
        {
            filter = new PredicateOperation<Annotation>() {
                @Override
                public boolean test(Annotation annotation) {
                    return (TypeResolver.equalsOrBothNull(annotation.annotationType(), type.getNativeClass()));
                }
            };
        }
        Annotation[] annotations = m.getDeclaredAnnotations();
        addAnnotations(annotations, items, filter);

        if (inherit)
        {
            // Builds one TypeInfo2 per parameter as the signature used to find the method with the
            // same name in each parent type during the inherited walk.
            Type[] ptypes = m.getParameterTypes();
            TypeInfo2[] types = new TypeInfo2[ptypes.length];
            for (int i = 0; i < ptypes.length; i++)
            {
                types[i] = TypeCache.getType(ptypes[i].getClass());
            }
            addInheritedAnnotations(m, types, items, filter);
        }

        return items.toArray(emptyAttributes);
    }

    /**
     * Each hasAnnotations overload builds the full result array, so its cost equals that of the
     * matching collector.
     */
    static boolean hasAnnotations(final RuntimeTypeInfo member, final TypeInfo2 type, boolean inherited)
    {
        return getAnnotations2(member, type, inherited).length > 0;
    }

    static boolean hasAnnotations(final Node2 member, final TypeInfo2 type)
    {
        return getParameterAnnotations5(member, type).length > 0;
    }

    static boolean hasAnnotations(final Record member, final TypeInfo2 type)
    {
        return getAnnotations7(member, type).length > 0;
    }

    static boolean hasAnnotations(final Section2 member, final TypeInfo2 type)
    {
        return getAnnotations6(member, type).length > 0;
    }

    static boolean hasAnnotations(final RuntimeFieldInfo member, final TypeInfo2 type)
    {
        return getAnnotations5(member, type).length > 0;
    }

    static boolean hasAnnotations(final RuntimeMethodInfo member, final TypeInfo2 type, boolean inherited)
    {
        return getAnnotations4(member, type, inherited).length > 0;
    }

    static boolean hasAnnotations(final RuntimePropertyInfo member, final TypeInfo2 type)
    {
        return getAnnotations3(member, type).length > 0;
    }






    /**
     * A null array adds nothing; a null filter accepts all; an annotation already in the list is
     * skipped, so the first occurrence keeps its place.
     */
    static void addAnnotations(Annotation[] annotations, ObjectList<Object> result, PredicateOperation<Annotation> filter)
    {
        if (annotations == null)
        {
            return;
        }
        for (Annotation at:annotations)
        {
            if ((filter == null || filter.test(at)) && !result.containsItem(at))
            {
                result.addItem(at);
            }
        }
    }

    /**
     * Unlike the overload above this one does not accept a null array; both callers check for a
     * non-empty array first. With onlyInherited set, an annotation passing the filter is also
     * dropped unless isInheritable allows it.
     */
    static void addAnnotations(Annotation[] annotations, ObjectList<Object> result, PredicateOperation<Annotation> filter, boolean onlyInherited)
    {
        for (Annotation at:annotations)
        {
            if ((filter == null || filter.test(at)) && !result.containsItem(at))
            {
                if (onlyInherited)
                {
                    if (isInheritable(at))
                    {
                        result.addItem(at);
                    }
                }
                else
                {
                    result.addItem(at);
                }
            }
        }
    }

    /**
     * Recursive walk for methods: adds this method's inheritable annotations, then looks up a
     * method with the same name and signature in the parent of its declaring type. For C
     * overriding B overriding A the visits are C, B, A; the walk stops at a type with no parent or
     * with no matching method.
     */
    private static void addInheritedAnnotations(MethodInfo3 method, TypeInfo2[] types, ObjectList<Object> result, PredicateOperation<Annotation> filter)
    {
        Annotation[] annotations = method.getDeclaredAnnotations();
        if (annotations != null && annotations.length > 0)
        {
            addAnnotations(annotations, result, filter, true);
        }
        // The parent is taken from the declaring type, not from the method, so the search moves
        // one class up per step.
        TypeInfo2 baseType = method.getDeclaringType().getParentType();
        if (baseType != null)
        {
            MethodInfo3 baseMember = baseType.getMethodByNameAndTypes(method.getName(), types);
            if (baseMember != null)
            {
                addInheritedAnnotations(baseMember, types, result, filter);
            }
        }
    }

    /**
     * Recursive walk for types: adds each type's inheritable annotations and climbs getParentType
     * until it returns null, so every ancestor is visited exactly once.
     */
    private static void addInheritedAnnotations(TypeInfo2 type, ObjectList<Object> result, PredicateOperation<Annotation> filter)
    {
        Annotation[] annotations = type.getDeclaredAnnotations();
        if (annotations != null && annotations.length > 0)
        {
            addAnnotations(annotations, result, filter, true);
        }
        TypeInfo2 baseType = type.getParentType();
        if (baseType != null)
        {
            addInheritedAnnotations(baseType, result, filter);
        }
    }

    /**
     * Gives true when the annotation type has no AttributeUsageAttribute meta-annotation. Otherwise the
     * value of that meta-annotation decides.
     */
    private static boolean isInheritable(Annotation annotation)
    {
        boolean result = true; // annotation without attributes is inherited by default
        Annotation[] anList = annotation.annotationType().getAnnotations();
        // Every meta-annotation is checked; if more than one is an AttributeUsageAttribute, the
        // last one read decides the result.
        for (Annotation meta: anList)
        {
            if (meta.annotationType().equals(AttributeUsageAttribute.class))
            {
                result = ((AttributeUsageAttribute)meta).inherited();
            }
        }
        return result;
    }
}
