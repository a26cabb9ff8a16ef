/*
 * Presents a java.lang.reflect.Constructor through ConstructorInfo2. It derives access flags from
 * the Java modifiers once, invokes the constructor after checking the argument count and types,
 * and answers name, type, parameter and attribute queries. Parameter descriptors are built on
 * first use and cached, while getParameters hands out copies. Attribute queries go to
 * AttributeResolver.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetParameterCountException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.reflection.TypeMatcher;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

final class RuntimeConstructorInfo extends ConstructorInfo2 {
    private final Constructor constructor;
    private final int slot;
    /**
     * Set once in the constructor from the Java modifiers and returned by getMethodAttributes.
     */
    private int accessFlags;
    /**
     * Null until getParameterInfos first builds it.
     */
    private ParameterInfo2[] parameters;

    RuntimeConstructorInfo(Constructor constructor, int slot) {
        this.constructor = constructor;
        this.slot = slot;
        this.accessFlags = this.computeAccessFlags();
    }

    /**
     * Public adds 2 and 4, private adds 1, protected adds 4, and 0x1000 is always added, so a
     * public constructor gives 0x1006 and a package-private one just 0x1000.
     */
    private int computeAccessFlags() {
        int flags = this.constructor.getModifiers(), buf = 0;
        if (Modifier.isPublic(flags)) {
            buf |= 2 | 4;
        }
        if (Modifier.isPrivate(flags)) {
            buf |= 1;
        }
        if (Modifier.isProtected(flags)) {
            buf |= 4;
        }
        return buf | 0x1000;
    }

    public int getSlot() {
        return this.slot;
    }

    @Override
    public String getName() {
        return this.isStatic() ? ConstructorInfo2.cctorName : ConstructorInfo2.ctorName;
    }

    @Override
    public Constructor getConstructor() {
        return this.constructor;
    }

    @Override
    public RuntimeType getReflectedType() {
        return TypeHelper.getTypeInfo(this.constructor.getDeclaringClass());
    }

    /**
     * Constructors take no target, so a non-null obj is rejected. A null argument array counts as
     * zero arguments, and the count must equal the constructor's. With zero arguments the
     * constructor is called with null.
     */
    @Override
    public Object invokeInternal(Object obj, int invokeAttr, Binder binder, Object[] parameters, BindingContext culture) {
        if (obj != null) {
            throw new TargetException();
        }
        final int expectedCount = this.constructor.getParameterTypes().length;
        final int argCount = parameters != null ? parameters.length : 0;
        if (expectedCount != argCount)
            throw new TargetParameterCountException("parameters do not match signature");
        if (argCount <= 0)
            return this.newInstance(null);
        Object[] restrictedArgs = validateArguments(parameters, binder, invokeAttr, culture, this.constructor);
        Object retval = newInstance(restrictedArgs);
        System.arraycopy(restrictedArgs, 0, parameters, 0, argCount);
        return retval;
    }

    /**
     * Follows the overload above without the target check; with zero arguments the caller's array,
     * null or empty, is passed through.
     */
    @Override
    public Object invokeInternal(int invokeAttr, Binder binder, Object[] parameters, BindingContext culture) {
        final int expectedCount = this.constructor.getParameterTypes().length;
        final int argCount = parameters != null ? parameters.length : 0;
        if (expectedCount != argCount)
            throw new TargetParameterCountException("parameters do not match signature");
        if (argCount <= 0)
            return this.newInstance(parameters);
        Object restrictedArgs[] = this.validateArguments(parameters, binder, invokeAttr, culture, this.constructor);
        Object retval = this.newInstance(restrictedArgs);
        System.arraycopy(restrictedArgs, 0, parameters, 0, argCount);
        return retval;
    }

    /**
     * Accepts the arguments only if TypeMatcher.matchesConstructorArgs does and returns the same
     * array; otherwise it throws ArgumentException.
     */
    private Object[] validateArguments(Object[] parameters, Binder binder, int invokeAttr, BindingContext culture, Constructor constructor) {
        if (!TypeMatcher.matchesConstructorArgs(constructor, parameters)) {
            throw new ArgumentException();
        }
        return parameters;
    }

    /**
     * setAccessible lets non-public constructors run. Any Exception from the call, including the
     * InvocationTargetException that reflection wraps around the constructor's own throw, is
     * rethrown as TargetInvocationException.
     */
    private Object newInstance(Object[] parameters) {
        try {
            this.constructor.setAccessible(true);
            return this.constructor.newInstance(parameters);
        } catch (Exception e) {
            throw new TargetInvocationException(e);
        }
    }

    @Override
    public int getMethodAttributes() {
        return this.accessFlags;
    }

    @Override
    Type[] getParameterTypes() {
        return this.constructor.getGenericParameterTypes();
    }

    /**
     * Constructors have no return type, so null is reported.
     */
    @Override
    Type getReturnType() {
        return null;
    }

    /**
     * A null attributeType raises ArgumentNullException, and its root type must convert to
     * RuntimeType through TypeHelper or ArgumentException is thrown. The matching itself is done
     * by AttributeResolver.
     */
    @Override
    public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeType type = TypeHelper.asType(attributeType.getRootType(), RuntimeType.class);
        if (type == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return AttributeResolver.collectPropertyAttributes(this, type);
    }

    @Override
    ParameterInfo2[] getParameterInfos() {
        // Builds the descriptors on the first request and reuses them afterwards.
        if (this.parameters == null) {
            this.parameters = ParameterInfo2.getParameters(this, this);
        }
        return this.parameters;
    }

    /**
     * Returns a fresh copy of the cached array so callers cannot replace its entries; an empty
     * array is returned as it is, since it has no entries to change.
     */
    @Override
    public ParameterInfo2[] getParameters() {
        ParameterInfo2[] paramInfos = getParameterInfos();
        if (paramInfos.length == 0) {
            return paramInfos;
        }
        ParameterInfo2[] buffer = new ParameterInfo2[paramInfos.length];
        ArrayHelper2.copy(paramInfos, 0, buffer, 0, paramInfos.length);
        return buffer;
    }

    /**
     * Both this and getReflectedType resolve the constructor's declaring class through TypeHelper,
     * so they give the same type.
     */
    @Override
    public RuntimeType getDeclaringType4() {
        return TypeHelper.getTypeInfo(this.constructor.getDeclaringClass());
    }

    @Override
    public RuntimeType getDeclaringType() {
        return getDeclaringType4();
    }

    @Override
    public Annotation[] getAnnotations() {
        return this.constructor.getAnnotations();
    }

    @Override
    public boolean isDefined(RuntimeType attributeType, boolean inherit) {
        return AttributeResolver.hasPropertyAttribute(this, attributeType);
    }
}
