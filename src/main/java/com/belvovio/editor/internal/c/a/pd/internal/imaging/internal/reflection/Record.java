package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetParameterCountException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.dotnet.runtime.internal.binding.ParameterMatcher;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Constructor is used as a raw type throughout this class.
 */
@SuppressWarnings("rawtypes")
final class Record extends Invoker {
    private final Constructor constructor;
    private final int slot;
    private Node2[] parameterCache;
    private int attributeFlags;


    /**
     * The flags are computed once here because a constructor's modifiers cannot change after it is
     * loaded.
     */
    Record(Constructor constructor, int slot) {
        this.constructor = constructor;
        this.slot = slot;
        this.attributeFlags = computeAttributeFlags();
    }

    private int computeAttributeFlags() {
        // A Java constructor has at most one of public, private or protected, so at most one
        // access value is ORed in. A package-private constructor gets no access bits.
        int modifiers = constructor.getModifiers();
        int flags = 0;

        // Access bits
        if (Modifier.isPublic(modifiers)) {
            flags |= 6; // public
        }
        if (Modifier.isPrivate(modifiers)) {
            flags |= 1; // private
        }
        if (Modifier.isProtected(modifiers)) {
            flags |= 4; // family
        }

        // Other flags: runtime special name
        flags |= 0x1000;

        // For example, a public constructor yields 6 | 0x1000 = 0x1006, and a package-private one
        // yields 0x1000.
        return flags;
    }

    public int getSlot() {
        return this.slot;
    }

    @Override
    public String getName() {
        return this.isStaticConstructor() ? STATIC_CONSTRUCTOR_NAME : CONSTRUCTOR_NAME;
    }

    @Override
    public Constructor getMethod() {
        return this.constructor;
    }

    @Override
    public TypeInfo2 getDeclaringType() {
        return TypeCache.getType(this.constructor.getDeclaringClass());
    }

    @Override
    public Object invoke(Object obj, int execAttr, ReflectionEmitter binder, Object[] parameters, CultureInfo2 culture) {
        // A constructor has no target instance, so any non-null obj is rejected.
        if (obj != null) {
            throw new TargetException();
        } else {
            int expectedNumArgs = constructor.getParameterTypes().length;
            // A null parameters array counts as zero arguments, so it matches a no-argument
            // constructor.
            int actualNumArgs = parameters != null ? parameters.length : 0;
            if (expectedNumArgs != actualNumArgs) {
                throw new TargetParameterCountException("parameters do not match signature");
            }

            if (actualNumArgs <= 0) {
                // Constructor.newInstance accepts null as an empty argument list.
                return newInstance(null);
            } else {
                Object[] args = prepareArguments(parameters, binder, execAttr, culture, constructor);
                Object result = newInstance(args);
                // Copies the prepared arguments back into the caller's array. Since
                // prepareArguments returns that same array, every element keeps its value.
                System.arraycopy(args, 0, parameters, 0, actualNumArgs);
                return result;
            }
        }
    }

    @Override
    public Object invoke(MethodInfo2.Invoker entry, Object obj, int execAttr, ReflectionEmitter binder, Object[] parameters, CultureInfo2 culture) {
        throw new NotImplementedException();
    }

    @Override
    public Object invoke(int execAttr, ReflectionEmitter binder, Object[] parameters, CultureInfo2 culture) {
        // This overload has no target to check and otherwise follows the same count rule as the
        // overload above.
        int nArgc = constructor.getParameterTypes().length;
        int nArgc2 = parameters != null ? parameters.length : 0;
        if (nArgc != nArgc2) {
            throw new TargetParameterCountException("parameters do not match signature");
        }

        if (nArgc2 <= 0) {
            // parameters is null or empty here; either one is accepted as no arguments.
            return newInstance(parameters);
        } else {
            Object[] args = prepareArguments(parameters, binder, execAttr, culture, constructor);
            Object result = newInstance(args);
            System.arraycopy(args, 0, parameters, 0, nArgc2);
            return result;
        }
    }

    private Object[] prepareArguments(Object[] parameters, ReflectionEmitter binder, int execAttr, CultureInfo2 culture, Constructor constr) {
        // Arguments that fail ArgumentChecker raise ArgumentException with no message, before the
        // constructor runs.
        if (!ParameterMatcher.matches(constr, parameters)) {
            throw new ArgumentException();
        }
        return parameters;
    }

    private Object newInstance(Object[] parameters) {
        try {
            // Set on every call so non-public constructors can be invoked too.
            constructor.setAccessible(true);
            return constructor.newInstance(parameters);
        } catch (Exception ex) {
            // Any failure is wrapped, including a failure of setAccessible, argument mismatches
            // and InvocationTargetException from the constructor body itself.
            throw new TargetInvocationException(ex);
        }
    }


    @Override
    public ParameterProvider getDeclaringAssembly() {
        return null;
    }

    @Override
    public int getMethodAttributes() {
        return this.attributeFlags;
    }

    @Override
    Type[] getParameterTypes() {
        return constructor.getGenericParameterTypes();
    }

    @Override
    Type getReturnTypeInfo() {
        // Constructors have no return type.
        return null;
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        return AnnotationCollector.getAnnotations7(this, TypeCache.getType(Object.class));
    }

    @Override
    public Object[] getCustomAttributes(TypeInfo2 attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeTypeInfo rtAttributeType = TypeHelper.castTo(attributeType.getCanonicalType(), RuntimeTypeInfo.class);
        if (rtAttributeType == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }

        return AnnotationCollector.getAnnotations7(this, rtAttributeType);
    }

    @Override
    Node2[] getCachedParameters() {
        // Built lazily on first request and then reused for every later call.
        if (null == this.parameterCache) {
            this.parameterCache = Node2.getParameters(this, this);
        }
        return this.parameterCache;
    }

    @Override
    public Node2[] getParameterInfos() {
        Node2[] cache = getCachedParameters();
        // An empty array is returned as is, since nothing can be changed through it.
        if (cache.length == 0) {
            return cache;
        }
        // The copy keeps callers from replacing entries in the cache. The Node2 objects themselves
        // are shared, which getParameterAnnotations4 relies on to find its index.
        Node2[] clone = new Node2[cache.length];
        ArrayUtils.copy(cache, 0, clone, 0, cache.length);
        return clone;

    }

    @Override
    public Annotation[] getDeclaredAnnotations() {
        return this.constructor.getAnnotations();
    }

    @Override
    public boolean isDefined(TypeInfo2 attributeType, boolean inherit) {
        return AnnotationCollector.hasAnnotations(this, attributeType);

    }
}
