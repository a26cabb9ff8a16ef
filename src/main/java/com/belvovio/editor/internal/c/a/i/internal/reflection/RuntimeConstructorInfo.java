package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetParameterCountException;
import com.belvovio.editor.internal.compat.dotnet.runtime.internal.binding.ParameterMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Constructor information backed by a java.lang.reflect.Constructor.
 */
final class RuntimeConstructorInfo extends ConstructorBase {

    /**
     * attributes is derived from the Java modifiers once at construction; parameters is filled
     * lazily.
     */
    private final Constructor constructor;
    private final int position;
    private ParameterInfo2[] parameters;
    private int attributes;


    RuntimeConstructorInfo(Constructor constructor, int position) {
        this.constructor = constructor;
        this.position = position;
        this.attributes = computeAttributes();
    }

    // Maps the Java modifiers to member attribute flags
    private int computeAttributes() {
        // Flag mapping: public gives 6, private 1, protected 4, package-private nothing, and
        // 0x1000 (4096) is always added. Example: a public constructor yields 6 | 4096 = 4102, a
        // private one 4097.
        int modifiers = constructor.getModifiers();
        int attrs = 0;
        if (Modifier.isPublic(modifiers)) {
            attrs = attrs | 6;
        }
        if (Modifier.isPrivate(modifiers)) {
            attrs = attrs | 1;
        }
        if (Modifier.isProtected(modifiers)) {
            attrs = attrs | 4;
        }
        return attrs | 0x1000;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public String getName() {
        return isStatic() ? cctorName : ctorName;
    }

    @Override
    public Constructor getConstructor() {
        return constructor;
    }

    @Override
    public ManagedType getDeclaringType() {
        return AttributeType.fromClass(constructor.getDeclaringClass());
    }


    @Override
    public Object invokeWithBinder(Object target, int invokeAttr, MemberFactory binder, Object[] parameters, CultureInfo2 culture) {
        Object[] arguments;

        // A constructor is invoked without a target, so any non-null target raises
        // TargetException.
        if (target != null) {
            throw new TargetException();
        }

        // The argument count must equal the Java parameter count; a null argument array counts as
        // zero.
        int lengthParam = constructor.getParameterTypes().length;
        int lengthArgument = (parameters != null ? parameters.length : 0);

        if (lengthParam != lengthArgument)  // check of parameters count - throw exception if bad count is
        {
            throw new TargetParameterCountException("parameters do not match signature");
        } else if (lengthArgument <= 0) {
            // A null array is accepted by Constructor.newInstance when the constructor takes no
            // parameters.
            return newInstance(null);
        } else {
            arguments = bindArguments(parameters, binder, invokeAttr, culture, constructor);
            Object newInstance = newInstance(arguments);
            // Writes the bound arguments back into the caller's array, which is the same array
            // bindArguments returns.
            System.arraycopy(arguments, 0, parameters, 0, lengthArgument);

            return newInstance;
        }

    }

    @Override
    public Object invokeWithInvoker(MethodBase.MethodInvoker invoker, Object target, int invokeAttr, MemberFactory binder, Object[] parameters, CultureInfo2 culture) {
        throw new NotImplementedException();
    }

    @Override
    public Object invokeWithContext(int invokeAttr, MemberFactory binder, Object[] parameters, CultureInfo2 culture) {
        Object[] arguments;
        int lengthParam = constructor.getParameterTypes().length;
        int lengthArgument = (parameters != null ? parameters.length : 0);

        if (lengthParam != lengthArgument)  // check of parameters count - throw exception if bad count is
        {
            throw new TargetParameterCountException("parameters do not match signature");
        } else if (lengthArgument <= 0) {
            return newInstance(parameters);
        } else {
            arguments = bindArguments(parameters, binder, invokeAttr, culture, constructor);
            Object newInstance = newInstance(arguments);
            System.arraycopy(arguments, 0, parameters, 0, lengthArgument);

            return newInstance;
        }
    }


    /**
     * binder, invokeAttr and culture are not consulted. The arguments are only checked with
     * ParameterMatcher and returned unchanged, and a mismatch raises ArgumentException.
     */
    private Object[] bindArguments(Object[] parameters, MemberFactory binder, int invokeAttr, CultureInfo2 culture, Constructor constructor) {
        if (!ParameterMatcher.matches(constructor, parameters)) {
            throw new ArgumentException();
        }
        return parameters;
    }

    private Object newInstance(Object[] args) {
        try {
            // setAccessible lets non-public constructors run. Any failure, including setAccessible
            // itself or an exception thrown by the constructor body, is wrapped in
            // TargetInvocationException.
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception ex) {
            throw new TargetInvocationException(ex);
        }
    }

    @Override
    public ReflectionMemberBase getModule() {
        return null;
    }

    @Override
    public int getAttributes() {
        return attributes;
    }

    @Override
    Type[] getGenericParameterTypes() {
        return constructor.getGenericParameterTypes();
    }

    @Override
    Type getGenericReturnType() {
        // Constructors have no return type, so null is reported.
        return null;
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        return AttributeHelper.getConstructorCustomAttributes(this, AttributeType.fromClass(Object.class));
    }

    @Override
    public Object[] getCustomAttributes(ManagedType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        AttributeType runtimeAttribute = TypeHelper.tryCast(attributeType.getReflectedType(), AttributeType.class);
        if (runtimeAttribute == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return AttributeHelper.getConstructorCustomAttributes(this, runtimeAttribute);
    }

    @Override
    public boolean isDefined(ManagedType attributeType, boolean inherit) {
        return AttributeHelper.isConstructorDefined(this, attributeType);
    }

    @Override
    ParameterInfo2[] getParameterArray() {
        // Built on first request and cached. Nothing synchronizes this, so concurrent first calls
        // may each build a list.
        if (parameters == null) {
            parameters = ParameterInfo2.buildParameters(this, this);
        }

        return parameters;
    }

    @Override
    public ParameterInfo2[] getParameters() {
        // A fresh copy is returned so callers cannot alter the cached array. The empty array is
        // returned as is, since nothing can be stored in it.
        ParameterInfo2[] params = getParameterArray();

        if (params.length == 0) {
            return params;
        }

        ParameterInfo2[] copy = new ParameterInfo2[params.length];
        ArrayHelper2.copy(params, 0, copy, 0, params.length);
        return copy;
    }

    @Override
    public Annotation[] getAnnotations() {
        return constructor.getAnnotations();
    }
}
