/*
 * Adapts a java.lang.reflect.Constructor to ConstructorInfo2. Access flags are computed once from
 * the Java modifiers when the object is built. Invocation first checks the argument count against
 * the constructor's signature, then matches argument types with ArgumentMatcher, then creates the
 * instance; any failure during creation is wrapped in TargetInvocationException2. Parameter info
 * is built lazily and cached, and callers receive a copy of it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.binding.ArgumentMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetParameterCountException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

final class ReflectedConstructor extends ConstructorInfo2 {
	private final Constructor ctor;
	/**
	 * Stored and returned by getSlot only.
	 */
	private final int slot;
	/**
	 * Null until getParametersInternal first runs, then reused.
	 */
	private ParameterInfo2[] parms;
	private int attrs;

	ReflectedConstructor(Constructor ctor, int slot) {
		super();
		this.ctor = ctor;
		this.slot = slot;
		// ctor must be assigned before this call, because computeAttributes reads its modifiers.
		attrs = computeAttributes();
	}

	// Java modifiers mapped onto attribute flag bits; 0x1000 is always set
	private int computeAttributes() {
		int attrs = ctor.getModifiers();
		int rc = 0;
		if (Modifier.isPublic(attrs)) {
			// Example: a public constructor yields 6 | 0x1000 = 4102, a private one 4097, a
			// protected one 4100, and a package-private one only 4096.
			rc |= 6;
		}
		if (Modifier.isPrivate(attrs)) {
			rc |= 1;
		}
		if (Modifier.isProtected(attrs)) {
			rc |= 4;
		}
		rc |= 0x1000;
		return rc;
	}

	public int getSlot() {
		return slot;
	}

	@Override
	public String getName() {
		return isStatic() ? StaticConstructorName : ConstructorName;
	}

	@Override
	public Constructor getConstructor() {
		return ctor;
	}

	@Override
	public RuntimeType getReflectedType() {
		return ReflectedTypes.fromClass(ctor.getDeclaringClass());
	}

	@Override
	public Object invokeBinder(Object obj, int invokeAttr, Binder binder, Object[] parms, CultureInfo2 culture) {
		// Constructors take no target instance, so any non-null obj is rejected.
		if (obj != null)
			throw new TargetException();
		int parmCount = ctor.getParameterTypes().length;
		// A null argument array counts as zero arguments.
		int m = (parms != null) ? parms.length : 0;
		if (parmCount != m)
			throw new TargetParameterCountException("parameters do not match signature");
		if (m <= 0) {
			// For a no-argument constructor, Constructor.newInstance accepts a null argument
			// array.
			return newInstance((Object[])null);
		}
		Object[] oparms = convertArguments(parms, binder, invokeAttr, culture, this.ctor);
		obj = newInstance(oparms);
		// convertArguments returns the caller's array itself, so this writes the same elements
		// back in place.
		System.arraycopy(oparms, 0, parms, 0, m);
		return obj;
	}

	@Override
	public Object invokeWithInvoker(MethodBase.Invoker invoker, Object obj, int invokeAttr, Binder binder, Object[] parms, CultureInfo2 culture) {
		throw new NotSupportedException3();
	}

	@Override
	public Object invokeWithBinder(int invokeAttr, Binder binder, Object[] parms, CultureInfo2 culture) {
		// Same flow as invokeBinder, except there is no target object to check.
		int parmCount = ctor.getParameterTypes().length;
		int m = (parms != null) ? parms.length : 0;
		if (parmCount != m)
			throw new TargetParameterCountException("parameters do not match signature");
		if (m <= 0) {
			// parms may be null or empty here and is passed on as it is.
			return newInstance(parms);
		}
		Object[] oparms = convertArguments(parms, binder, invokeAttr, culture, this.ctor);
		Object obj = newInstance(oparms);
		System.arraycopy(oparms, 0, parms, 0, m);
		return obj;
	}

	private Object[] convertArguments(Object[] parms, Binder binder, int invokeAttr, CultureInfo2 culture,
			Constructor ctor) {
        //TODO:: binder is ignored always
        if (!ArgumentMatcher.matches(ctor, parms)) {
            // If the types do not match, this fails before any instance is created.
            throw new ArgumentException2();
        }
        // invokeAttr and culture do not affect the result.
        return parms;
	}

	private Object newInstance(Object[] parms) {
		try {
			// Makes non-public constructors callable; exceptions from access checks, bad arguments
			// or the constructor body all arrive here wrapped.
			ctor.setAccessible(true);
			return ctor.newInstance(parms);
		} catch (Exception ex) {
			throw new TargetInvocationException2(ex);
		}
	}

	@Override
	public MethodBase2 getDeclaringType() {
		return null;
	}

	@Override
	public int getAttributes() {
		return attrs;
	}

	@Override
	Type[] getParameterTypes() {
		return ctor.getGenericParameterTypes();
	}

	@Override
	Type getReturnType() {
		return null;
	}

	@Override
	public Object[] getCustomAttributes(boolean inherit) {
		// The inherit flag is not used; Object is the filter type, so the lookup is not narrowed
		// to one attribute type.
		return CustomAttributes.getConstructorAttributes(this, ReflectedTypes.fromClass(Object.class));
	}

	@Override
	public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit) {
		if (attributeType == null)
			throw new ArgumentNullException2("attributeType");
		ReflectedType reflectedAttributeType = TypeHelper.castAs(attributeType.getUnderlyingType(), ReflectedType.class);
		if (reflectedAttributeType == null)
			throw new ArgumentException2("Type must be a type provided by the runtime.", "attributeType");
		return CustomAttributes.getConstructorAttributes(this, reflectedAttributeType);
	}

	@Override
	ParameterInfo2[] getParametersInternal() {
		if (parms == null) {
			// Built once on first request and then reused for later calls.
			parms = ParameterInfo2.getParameters(this, this);
		}
		return parms;
	}

	@Override
	public boolean isDefined(RuntimeType attributeType, boolean inherit) {
		return CustomAttributes.isConstructorAttributeDefined(this, attributeType);
	}

	@Override
	public ParameterInfo2[] getParameters() {
        ParameterInfo2[] pis = getParametersInternal();
        // An empty array has no elements a caller could change, so it is returned without copying.
        if (pis.length == 0)
            return pis;
        // Copying keeps callers from replacing entries in the cached array.
        ParameterInfo2[] ret = new ParameterInfo2[pis.length];
        Array2.copyElements(Array2.wrap((Object) pis), 0, Array2.wrap((Object) ret), 0, pis.length);
        return ret;
    }

    @Override
    public Annotation[] getAnnotations() {
        return ctor.getAnnotations();
    }
}
