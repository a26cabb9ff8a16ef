/*
 * Collects Java annotations as attribute objects for members, parameters, constructors, fields,
 * properties and methods, optionally narrowed to one attribute type. Each getter builds the same
 * filter: for any requested type other than Object, an annotation is kept only if its annotation
 * type equals that type's underlying class, while Object keeps every annotation. Matches go
 * through a duplicate-free list and come back as an array typed to the requested class. With
 * inherit set, type and method lookups climb base types recursively and add only inheritable
 * annotations.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.AsyncPredicate;
import com.belvovio.editor.internal.c.a.ms.System.AttributeUsageAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Type;

/**
 * Helper class for reflection of custom attributes.
 */
class CustomAttributes {
	/**
	 * Only static helpers, so no instances are made.
	 */
	private CustomAttributes() {

	}

	static Object[] getMemberAttributes(ReflectedType m, final RuntimeType t, boolean inherit) {
		// The zero-length array fixes the component type of the result, so callers can cast the
		// returned array to the requested attribute class.
		Object[] empty = (Object[]) Array.newInstance(t.getUnderlyingClass(), 0);

		// A type that reports a generic type definition yields no attributes at all, even when
		// inherit is set.
		if (m.getGenericTypeDefinition() != null) {
			return empty;
		}

		GenericList<Object> attrs = new GenericList<Object>();
		AsyncPredicate<Annotation> pred = null;

		// A null predicate means no filtering: every annotation passes in addAnnotations and
		// addFilteredAnnotations.
		if (t != null && !t.isSameType(ReflectedTypes.fromClass(Object.class))) {
			pred = new AsyncPredicate<Annotation>() {
				@Override
				public boolean invoke(Annotation o) {
					return RuntimeTypes.valuesEqual(o.annotationType(), t.getUnderlyingClass());
				}
			};
		}
		addAnnotations(m.getAnnotations(), attrs, pred);
		if (inherit) {
			// The walk starts at m itself, so its own annotations are offered again but skipped as
			// duplicates; only base types can add new, inheritable entries.
			addInheritedTypeAttributes(m, attrs, pred);
		}
		return attrs.toArray(empty);
	}

	/**
	 * Always an empty array; neither m nor t is read.
	 */
	static Object[] getModuleAttributes(Assembly m, RuntimeType t) {
		return new Object[0];
	}

	/**
	 * Unconditionally throws, so no event lookup reaches the annotation code.
	 */
	static Object[] getEventAttributes(MethodBase2 m, RuntimeType t) {
		throw new NotSupportedException3();
	}

	static Object[] getParameterAttributes(ParameterInfo2 m, final RuntimeType t) {
		Object[] empty = (Object[]) Array.newInstance(t.getUnderlyingClass(), 0);
		GenericList<Object> attrs = new GenericList<Object>();
		AsyncPredicate<Annotation> pred = null;

		if (t != null && !t.isSameType(ReflectedTypes.fromClass(Object.class))) {
			pred = new AsyncPredicate<Annotation>() {
				@Override
				public boolean invoke(Annotation o) {
					return RuntimeTypes.valuesEqual(o.annotationType(), t.getUnderlyingClass());
				}
			};
		}

		// This array is only the fallback; for methods and constructors it is replaced below by
		// the Java parameter annotations at this parameter's position, which must be a valid index
		// into that member's parameters.
		Annotation[] annotations = m.getParameterAnnotations();
		if (m.getMember() instanceof ReflectedMethod) {
			int parameterindex = m.getPosition();

			annotations = ((ReflectedMethod) m.getMember()).getJavaMethod().getParameterAnnotations()[parameterindex];
		} else if (m.getMember() instanceof ConstructorInfo2) {
			annotations = ((ConstructorInfo2) m.getMember()).getConstructor().getParameterAnnotations()[m.getPosition()];
		}
		addAnnotations(annotations, attrs, pred);
		return attrs.toArray(empty);
	}

	static Object[] getConstructorAttributes(ReflectedConstructor m, final RuntimeType t) {
		Object[] empty = (Object[]) Array.newInstance(t.getUnderlyingClass(), 0);
		GenericList<Object> attrs = new GenericList<Object>();
		AsyncPredicate<Annotation> pred = null;
		if (t != null && !t.isSameType(ReflectedTypes.fromClass(Object.class))) {
			pred = new AsyncPredicate<Annotation>() {
				@Override
				public boolean invoke(Annotation o) {
					return RuntimeTypes.valuesEqual(o.annotationType(), t.getUnderlyingClass());
				}
			};
		}
		addAnnotations(m.getAnnotations(), attrs, pred);
		return attrs.toArray(empty);
	}

	/**
	 * Always empty, so isReturnParameterAttributeDefined is always false.
	 */
	static Object[] getReturnParameterAttributes(EventInfoImpl m, RuntimeType t) {
		return new Object[0];
	}

	static Object[] getTypeAttributes(FieldInfoImpl m, final RuntimeType t) {
		Object[] empty = (Object[]) Array.newInstance(t.getUnderlyingClass(), 0);
		GenericList<Object> attrs = new GenericList<Object>();
		AsyncPredicate<Annotation> pred = null;
		if (t != null && !t.isSameType(ReflectedTypes.fromClass(Object.class))) {
			pred = new AsyncPredicate<Annotation>() {
				@Override
				public boolean invoke(Annotation o) {
					return RuntimeTypes.valuesEqual(o.annotationType(), t.getUnderlyingClass());
				}
			};
		}
		addAnnotations(m.getAnnotations(), attrs, pred);
		return attrs.toArray(empty);
	}

	static Object[] getAssemblyAttributes(PropertyInfoImpl m, final RuntimeType t) {
		Object[] empty = (Object[]) Array.newInstance(t.getUnderlyingClass(), 0);
		GenericList<Object> attrs = new GenericList<Object>();
		AsyncPredicate<Annotation> pred = null;
		if (t != null && !t.isSameType(ReflectedTypes.fromClass(Object.class))) {
			pred = new AsyncPredicate<Annotation>() {
				@Override
				public boolean invoke(Annotation o) {
					return RuntimeTypes.valuesEqual(o.annotationType(), t.getUnderlyingClass());
				}
			};
		}
		addAnnotations(m.getAnnotations(), attrs, pred);
		return attrs.toArray(empty);
	}

	/**
	 * Unlike the other getters, the inherit path here follows methods rather than types.
	 */
	static Object[] getMethodAttributes(MethodInfoImpl m, final RuntimeType t, boolean inherit) {
		Object[] empty = (Object[]) Array.newInstance(t.getUnderlyingClass(), 0);

		// attributes of a constructed generic method are read from its definition
		if (m.containsGenericParameters() && !m.isGenericMethodDefinition())
			m = TypeHelper.cast(m.getMethodBaseDefinition(), MethodInfoImpl.class);

		GenericList<Object> attrs = new GenericList<Object>();
		AsyncPredicate<Annotation> pred = null;
		if (t != null && !t.isSameType(ReflectedTypes.fromClass(Object.class))) {
			pred = new AsyncPredicate<Annotation>() {
				@Override
				public boolean invoke(Annotation o) {
					return RuntimeTypes.valuesEqual(o.annotationType(), t.getUnderlyingClass());
				}
			};
		}
		addAnnotations(m.getAnnotations(), attrs, pred);
		// Base-type methods are found by name plus the parameter type array built below, and each
		// hop adds only inheritable annotations.
		if (inherit) {
			final Type[] paramTypes = m.getParameterTypes();
			final RuntimeType[] paramRTypes = new RuntimeType[paramTypes.length];
			for (int i = 0; i < paramTypes.length; i++) {
				paramRTypes[i] = ReflectedTypes.fromClass(paramTypes[i].getClass());
			}
			addInheritedMethodAttributes(m, paramRTypes, attrs, pred);
		}
		return (Object[]) attrs.toArray(empty);
	}

	/**
	 * A null array adds nothing. Order is kept and an annotation already in the list is not added
	 * twice, so repeated walks over the same element are harmless.
	 */
	static void addAnnotations(Annotation[] annots, GenericList<Object> attrs, AsyncPredicate<Annotation> pred) {
		if (annots == null)
			return;
		for (Annotation a : annots) {
			if (pred == null || pred.invoke(a)) {
				if (!attrs.containsItem(a)) {
					attrs.addItem(a);
				}
			}
		}
	}

	/**
	 * Unlike addAnnotations, annots must not be null; both callers check for that first. When
	 * inherited is false this behaves like addAnnotations.
	 */
	static void addFilteredAnnotations(Annotation[] annots, GenericList<Object> attrs, AsyncPredicate<Annotation> pred, boolean inherited) {
		for (Annotation a : annots) {
			if (pred == null || pred.invoke(a)) {
				if (!attrs.containsItem(a)) {
					// An annotation that passes the filter but is not inheritable is dropped here,
					// so a base type's non-inheritable attributes never appear in inherited
					// results.
					if (!inherited || isInheritable(a)) {
						attrs.addItem(a);
					}
				}
			}
		}
	}

	/**
	 * Recursion ends when the reflected type has no base type or the base type has no method with
	 * the same name and parameter types.
	 */
	private static void addInheritedMethodAttributes(ReflectedMethod rm, RuntimeType[] paramTypes, GenericList<Object> attrs, AsyncPredicate<Annotation> pred) {
		Annotation[] annots = rm.getAnnotations();
		if (annots != null && annots.length > 0) {
			addFilteredAnnotations(annots, attrs, pred, true); // only inherited attributes are returned.
		}
		// The base type is taken from the type that reflected rm, so each level moves exactly one
		// step up the hierarchy.
		RuntimeType baseType = rm.getReflectedType().getBaseType();
		if (baseType != null) {
			rm = baseType.getMethodWithTypes(rm.getName(), paramTypes);
			if (rm != null) {
				addInheritedMethodAttributes(rm, paramTypes, attrs, pred);
			}
		}
	}

	/**
	 * Visits rt and then each base type in turn until getBaseType returns null.
	 */
	private static void addInheritedTypeAttributes(RuntimeType rt, GenericList<Object> attrs, AsyncPredicate<Annotation> pred) {
		Annotation[] annots = rt.getAnnotations();
		if (annots != null && annots.length > 0) {
			addFilteredAnnotations(annots, attrs, pred, true);// only inherited attributes are returned.
		}
		RuntimeType baseType = rt.getBaseType();
		if (baseType != null) {
			addInheritedTypeAttributes(baseType, attrs, pred);
		}
	}

	/**
	 * For example, an annotation whose type carries an AttributeUsageAttribute with inherited
	 * false returns false, while an annotation type with no such meta-annotation returns true.
	 */
	private static boolean isInheritable(Annotation annot) {
		boolean ret = true; // without an AttributeUsage meta annotation the annotation is inheritable
		Annotation[] metaAnnots = annot.annotationType().getAnnotations();
		for (Annotation metaAnnot : metaAnnots) {
			// If several meta-annotations match, the last one seen decides the result.
			if (metaAnnot.annotationType().equals(AttributeUsageAttribute.class)) {
				ret = ((AttributeUsageAttribute) metaAnnot).inherited();
			}
		}
		return ret;
	}

	/**
	 * These checks build the full result array and test for at least one element, so they throw in
	 * the same cases as their getters.
	 */
	static boolean isMemberAttributeDefined(ReflectedType member, RuntimeType t, boolean inherit) {
		return getMemberAttributes(member, t, inherit).length > 0;
	}

	static boolean isParameterAttributeDefined(ParameterInfo2 m, RuntimeType t) {
		return getParameterAttributes(m, t).length > 0;
	}

	static boolean isConstructorAttributeDefined(ReflectedConstructor m, RuntimeType t) {
		return getConstructorAttributes(m, t).length > 0;
	}

	static boolean isReturnParameterAttributeDefined(EventInfoImpl m, RuntimeType t) {
		return getReturnParameterAttributes(m, t).length > 0;
	}

	static boolean isTypeAttributeDefined(FieldInfoImpl m, RuntimeType t) {
		return getTypeAttributes(m, t).length > 0;
	}

	static boolean isMethodAttributeDefined(MethodInfoImpl m, RuntimeType t, boolean inherit) {
		return getMethodAttributes(m, t, inherit).length > 0;
	}

	static boolean isAssemblyAttributeDefined(PropertyInfoImpl m, RuntimeType t) {
		return getAssemblyAttributes(m, t).length > 0;
	}

}
