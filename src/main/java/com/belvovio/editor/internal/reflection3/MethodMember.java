/*
 * Wraps one java.lang.reflect.Method as a MethodInfo2. It gives the method a name rewritten from
 * its MethodLabel and MethodName annotations, and a flag mask computed once from its Java
 * modifiers and name prefix. Parameter and return descriptors, and the most distant same-signature
 * base method, are looked up on first use and cached in fields. Invocation checks the argument
 * count, fills defaults for some null arguments, calls the Java method and wraps any failure in
 * TargetInvocationException. Attribute queries check their type argument and then hand off to
 * AttributeResolver.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetParameterCountException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.MethodLabel;
import com.belvovio.editor.internal.c.a.s.internal.conversion.MethodName;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

final class MethodMember extends MethodInfo2 {

    final Method method;
    private String memberName;
    final int position;
    final int flags;
    ParameterInfo2[] parameterInfos;
    ParameterInfo2 returnInfo;
    /**
     * Cached result of getGenericDefinition; null means it has not been computed yet.
     */
    MethodInfo2 baseMember = null;
    boolean isGetter;
    boolean isSetter;
    boolean isAdder;
    /**
     * Field initializers run before the constructor body, so this false and baseMember's null are
     * set before computeFlags assigns the kind flags, and they do not overwrite them.
     */
    boolean isRemover = false;

    MethodMember(Method method, int position) {
        this.method = method;
        // The name must be built before computeFlags, whose prefix test reads it through getName;
        // in the other order that test would run on a null name.
        this.memberName = buildName();
        this.position = position;
        this.flags = computeFlags();
    }

    private String buildName() {
        String result = this.method.getName();
        // E.g. a Java method getWidth with MethodLabel value get becomes _getWidth.
        MethodLabel label = this.method.getAnnotation(MethodLabel.class);
        if (label != null) {
            String labelName = label.value();
            result = StringHelper.replace(result, labelName, "_" + labelName);
        }

        MethodName methodName = this.method.getAnnotation(MethodName.class);
        if (methodName != null) {
            String name = methodName.value();
            // Keeps the first four characters of the name built so far and appends the annotation
            // value, e.g. set_value with MethodName value Size becomes set_Size. The label rewrite
            // above runs first.
            result = StringHelper.substring(result, 0, 4) + name;
        }

        return result;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public Method getMethod() {
        return this.method;
    }

    @Override
    public MethodInfo2 getGenericDefinition() {
        if (baseMember == null) {
            RuntimeType type = getDeclaringType4();
            RuntimeType baseType = type.getBaseType();
            MethodInfo2 result = this;

            // Every non-interface ancestor is checked, and later matches overwrite earlier ones,
            // so the most distant base type declaring the same name and parameter types wins. E.g.
            // for C extends B extends A, with m(int) in both B and A, A's method is cached. With
            // no match the result is this method itself. The walk stops at the first interface
            // base type.
            while (baseType != null && !baseType.isInterface()) {
                Class[] paramTypes = method.getParameterTypes();
                RuntimeType[] runtimeTypes = new RuntimeType[paramTypes.length];
                for (int i = 0; i < runtimeTypes.length; i++) {
                    runtimeTypes[i] = TypeHelper.getTypeInfo(paramTypes[i]);
                }

                MethodInfo2 baseNet = baseType.getMethod(getName(), runtimeTypes);
                if (baseNet != null) {
                    result = baseNet;
                }

                baseType = baseType.getBaseType();
            }

            baseMember = result;
        }

        return baseMember;
    }

    @Override
    Type[] getParameterTypes() {
        return method.getGenericParameterTypes();
    }

    @Override
    Type getReturnType() {
        return method.getGenericReturnType();
    }

    @Override
    ParameterInfo2[] getParameterInfos() {
        loadParameters();
        return parameterInfos;
    }

    @Override
    public ParameterInfo2[] getParameters() {
        loadParameters();
        // An empty cached array is returned as is; a non-empty one is copied so callers cannot
        // change the cache. getParameterInfos, by contrast, hands out the cached array itself.
        if (parameterInfos.length == 0) {
            return parameterInfos;
        }

        ParameterInfo2[] copy = new ParameterInfo2[parameterInfos.length];
        ArrayHelper2.copy(parameterInfos, 0, copy, 0, parameterInfos.length);
        return copy;
    }

    ParameterInfo2[] loadParameters() {
        if (parameterInfos == null) {
            parameterInfos = ParameterInfo2.getParameters(this, this);
        }

        return parameterInfos;
    }

    @Override
    public Object invokeInternal(Object target, int invokeAttr, Binder binder, Object[] args, BindingContext culture) {
        int paramNumber = method.getParameterTypes().length;
        // A null args array counts as zero arguments and is passed to invoke as null.
        int argsNumber = args != null ? args.length : 0;
        if (paramNumber != argsNumber) {
            throw new TargetParameterCountException("parameters do not match signature");
        }

        if (argsNumber <= 0) {
            return invokeMethod(target, null);
        }

        // fillDefaultArguments writes into args and returns that same array, so the caller's null
        // entries may already be replaced with defaults by the time invoke runs.
        Object[] claArgs = fillDefaultArguments(args, binder, invokeAttr, culture, method);
        Object result = invokeMethod(target, claArgs);
        System.arraycopy(claArgs, 0, args, 0, argsNumber);

        return result;
    }

    // Replaces null arguments with default values where the parameter type requires one.
    private Object[] fillDefaultArguments(Object[] args, Binder binder, int invokeAttr, BindingContext culture, Method explicitMethod) {
        for (int i = 0; i < args.length; i++) {
            Class[] paramTypes = explicitMethod.getParameterTypes();
            // Only null arguments whose parameter type reports isSpecialType are replaced; other
            // nulls reach invoke unchanged.
            if (args[i] == null && TypeHelper.getTypeInfo(paramTypes[i]).isSpecialType()) {
                args[i] = TypeHelper.createDefaultRaw(paramTypes[i]);
            }
        }

        return args;
    }

    private Object invokeMethod(Object target, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (Exception ex) {
            throw new TargetInvocationException(ex.getMessage(), ex);
        }
    }

    @Override
    public int getMethodAttributes() {
        return flags;
    }

    // Maps the Java modifiers onto method attribute flags.
    private int computeFlags() {
        int modifiers = method.getModifiers();
        // E.g. a public static final method yields 6 | 16 | 32 = 54, and a get_ prefix adds 2048
        // for a total of 2102.
        int result = 0;
        if (Modifier.isPublic(modifiers)) {
            result |= 6;
        }

        if (Modifier.isPrivate(modifiers)) {
            result |= 1;
        }

        if (Modifier.isProtected(modifiers)) {
            result |= 4;
        }

        if (Modifier.isStatic(modifiers)) {
            result |= 16;
        }

        if (initKindFlags()) {
            result |= 2048;
        }

        if (Modifier.isFinal(modifiers)) {
            result |= 32;
        }

        if (Modifier.isAbstract(modifiers)) {
            result |= 1024;
        }

        return result;
    }

    private boolean initKindFlags() {
        String name = getName();
        // Names shorter than five characters get no kind flag and leave all four booleans false,
        // e.g. a method named just get_.
        if (name.length() < 5) {
            return false;
        }

        // The four prefixes start with different letters, so at most one can match; each result is
        // stored as a side effect of computing the flags.
        isGetter = StringHelper.startsWith(name, "get_");
        isSetter = StringHelper.startsWith(name, "set_");
        isAdder = StringHelper.startsWith(name, "add_");
        isRemover = StringHelper.startsWith(name, "remove_");

        return isGetter || isSetter || isAdder || isRemover;
    }

    @Override
    public RuntimeType getDeclaringType4() {
        return TypeHelper.getTypeInfo(this.method.getDeclaringClass());
    }

    @Override
    public String getName() {
        return memberName;
    }

    @Override
    public RuntimeType getReflectedType() {
        return null;
    }

    @Override
    public boolean isDefined(RuntimeType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }

        // The root type of attributeType must be a ClassRuntimeType, or an ArgumentException is
        // thrown; inherit then decides whether same-signature base methods are searched.
        ClassRuntimeType t = TypeHelper.asType(attributeType.getRootType(), ClassRuntimeType.class);
        if (t == null) {
            throw new ArgumentException("Argument must be a Type", "attributeType");
        }

        return AttributeResolver.hasMethodAttribute(this, t, inherit);
    }

    @Override
    public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }

        ClassRuntimeType t = TypeHelper.asType(attributeType.getRootType(), ClassRuntimeType.class);
        if (t == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }

        return AttributeResolver.collectMethodAttributes(this, t, inherit);
    }

    @Override
    public RuntimeType getDeclaringType() {
        return getReturnParameter().getParameterType();
    }

    @Override
    public MethodInfo2 getGenericMethodDefinition() {
        return null;
    }

    @Override
    public boolean isGenericMethodDefinition() {
        return false;
    }

    @Override
    public boolean isGenericMethod() {
        return false;
    }

    @Override
    public ParameterInfo2 getReturnParameter() {
        loadReturnParameter();
        return returnInfo;
    }

    ParameterInfo2 loadReturnParameter() {
        if (returnInfo == null) {
            returnInfo = ParameterInfo2.getReturnParameter(this, this);
        }

        return returnInfo;
    }

    @Override
    public int getCallingConvention() {
        return super.getCallingConvention();
    }

    @Override
    public Annotation[] getAnnotations() {
        // Java never inherits method annotations, so annotations from base methods reach callers
        // only through AttributeResolver's inherited walk.
        return this.method.getAnnotations();
    }
}
