package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetParameterCountException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.MethodName;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.interop.NamePrefix;
import com.belvovio.editor.internal.c.a.i.internal.interop.NameReplace;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

final class MethodMember extends MethodInfo2 {
    final Method method;
    private String memberName;
    final int slot;
    final int modifierFlags;
    ParameterInfo2[] parameters;
    ParameterInfo2 returnParameter;
    MethodInfo2 overrider = null;
    boolean hasGetter, hasSetter, hasAdder, hasRemover = false;
    int accessorKind = 3; // 2 - is, 3 - get, 4 - get_

    MethodMember(Method method, int slot) {
        this.method = method;
        // The name is resolved before the flags are computed because computeModifierFlags reads
        // getName() and would otherwise see a null name.
        this.memberName = resolveName();
        this.slot = slot;
        this.modifierFlags = computeModifierFlags();
    }

    private String resolveName() {
        String effectiveName = method.getName();
        NameReplace nameReplace = method.getAnnotation(NameReplace.class);
        if (nameReplace != null) {
            final String replacement = nameReplace.value();
            if (!replacement.isEmpty())
                effectiveName = StringHelper.replace(effectiveName, replacement, "_" + replacement);
        }
        NamePrefix namePrefix = method.getAnnotation(NamePrefix.class);
        if (namePrefix != null) {
            String prefix = namePrefix.value();
            if (!prefix.isEmpty()) {
                // Keeps the first four characters, such as "get_", and drops the rest. For
                // example, "get_Value" with prefix "Text" becomes "get_Text".
                effectiveName = StringHelper.substring(effectiveName, 0, 4) + prefix;
            }
        }
        // Update a method name
        MethodName methodName = method.getAnnotation(MethodName.class);
        if (null != methodName) {
            String nameStr = methodName.name();
            if (!nameStr.isEmpty()) {
                effectiveName = nameStr;
            }
        }
        return effectiveName;
    }

    public int getSlot() {
        return this.slot;
    }

    @Override
    public Method getJavaMethod() {
        return this.method;
    }

    /**
     * Walks the getDeclaringType2 chain up to the first interface or null, looking for a method
     * with the same name and parameter types. The last match found wins, and the result is cached
     * in overrider, so the walk runs once per instance.
     */
    @Override
    public MethodInfo2 getGenericMethodDefinition() {
        if (overrider == null) {
            ManagedType cdecl = getDeclaringType().getDeclaringType2();
            MethodInfo2 ov = this;
            while (cdecl != null && !cdecl.isInterface()) {
                Class<?>[] p = method.getParameterTypes();
                ManagedType[] t = new ManagedType[p.length];
                for (int i = 0; i < t.length; i++)
                    t[i] = AttributeType.fromClass(p[i]);
                MethodInfo2 cm = cdecl.getMethodWithTypes(getName(), t);
                if (cm != null)
                    ov = cm;
                cdecl = cdecl.getDeclaringType2();
            }
            overrider = ov;
        }
        return overrider;
    }

    @Override
    public CustomAttributeProvider getOwnerMember() {
        return null;
    }

    @Override
    Type[] getGenericParameterTypes() {
        return method.getGenericParameterTypes();
    }

    @Override
    Type getGenericReturnType() {
        return method.getGenericReturnType();
    }

    @Override
    ParameterInfo2[] getParameterArray() {
        ensureParameters();
        return parameters;
    }

    /**
     * Callers get a copy so they cannot alter the cached array. An empty array is shared because
     * it holds nothing to alter.
     */
    @Override
    public ParameterInfo2[] getParameters() {
        ensureParameters();
        if (parameters.length == 0)
            return parameters;

        final ParameterInfo2[] clone = new ParameterInfo2[parameters.length];
        ArrayHelper2.copy(parameters, 0, clone, 0, parameters.length);
        return clone;
    }

    ParameterInfo2[] ensureParameters() {
        if (parameters == null)
            parameters = ParameterInfo2.buildParameters(this, this);
        return parameters;
    }

    @Override
    public Object invokeWithBinder(Object obj, int invokeAttr, MemberFactory binder, Object[] parameters,
                                   CultureInfo2 culture) {
        // A null argument array counts as zero arguments. Any count that differs from the Java
        // signature is rejected before anything is invoked.
        int reqCount = this.method.getParameterTypes().length;
        int argCount = parameters == null ? 0 : parameters.length;
        if (reqCount != argCount)
            throw new TargetParameterCountException("parameters do not match signature");
        // With no arguments, invoke gets null, which reflection treats as an empty argument list.
        if (argCount <= 0)
            return invokeMethod(obj, null);

        Object[] newParameters = fillDefaultArguments(parameters, binder, invokeAttr, culture, method);
        Object result = invokeMethod(obj, newParameters);
        System.arraycopy(newParameters, 0, parameters, 0, argCount);
        return result;
    }

    @Override
    public Object invokeWithInvoker(MethodBase.MethodInvoker methodInvoker, Object obj, int invokeAttr,
                                    MemberFactory binder, Object[] parameters, CultureInfo2 culture) {
        int reqCount = this.method.getParameterTypes().length;
        int argCount = parameters == null ? 0 : parameters.length;
        if (reqCount != argCount)
            throw new TargetParameterCountException("parameters do not match signature");
        if (argCount <= 0)
            return invokeViaCaller(methodInvoker, obj, null);

        Object[] newParameters = fillDefaultArguments(parameters, binder, invokeAttr, culture, method);
        Object result = invokeViaCaller(methodInvoker, obj, newParameters);
        System.arraycopy(newParameters, 0, parameters, 0, argCount);
        return result;
    }

    /**
     * Reflective invoke cannot pass null for a primitive parameter, so nulls in value-type
     * positions become the type's default value. This writes into the caller's array and returns
     * that same array.
     */
    private Object[] fillDefaultArguments(Object[] parameters, MemberFactory binder,
                                          int invokeAttr, CultureInfo2 culture, Method me) {
        for (int i = 0; i < parameters.length; i++) {
            Class<?>[] t = me.getParameterTypes();
            if (parameters[i] == null && AttributeType.fromClass(t[i]).isValueType())
                parameters[i] = TypeHelper.createDefault(t[i]);
        }
        return parameters;
    }

    private Object invokeMethod(Object obj, Object[] newParams) {
        try {
            return this.method.invoke(obj, newParams);
        } catch (Exception e) {
            throw new TargetInvocationException(e.getMessage(), e);
        }
    }

    private Object invokeViaCaller(MethodBase.MethodInvoker methodInvoker, Object obj, Object[] newParams) {
        try {
            return methodInvoker.invoke(this.method, obj, newParams);
        } catch (Exception e) {
            throw new TargetInvocationException(e.getMessage(), e);
        }
    }

    @Override
    public int getAttributes() {
        return this.modifierFlags;
    }

    /**
     * Each Java modifier ORs in a fixed bit value. Name-based accessor detection adds 2048
     * whatever the modifiers are.
     */
    private int computeModifierFlags() {
        int mods = method.getModifiers();
        int flags = 0;
        if (Modifier.isPublic(mods))
            flags |= 6;
        if (Modifier.isPrivate(mods))
            flags |= 1;
        if (Modifier.isProtected(mods))
            flags |= 4;
        if (Modifier.isStatic(mods))
            flags |= 16;
        if (isPropertyAccessor())
            flags |= 2048;
        if (Modifier.isFinal(mods))
            flags |= 32;
        if (Modifier.isAbstract(mods))
            flags |= 1024;
        return flags;
    }

    /**
     * Besides answering, this sets accessorKind, which is the length of the prefix PropertyMember
     * strips to get the property name. For example, "get_Size" gives 4 and "Size", "getSize" gives
     * 3, and "isOpen" gives 2 and "Open". Names under 5 characters never count, so "getX" does
     * not.
     */
    private boolean isPropertyAccessor() {
        String name = getName();
        if (name.length() < 5)
            return false;
        if (name.equals("hashCode"))
            return false;
        if (name.startsWith("get_")) {
            accessorKind = 4;
            hasGetter = true;
        } else if (name.startsWith("get")) {
            accessorKind = 3;
            hasGetter = method.getParameterTypes().length == 0;
        } else if (name.startsWith("has")) {
            // A "has" name counts only when a capital letter follows, as in "hasItems".
            if (!Character.isUpperCase(name.charAt(3)))
                return false;
            accessorKind = 3;
            hasGetter = method.getParameterTypes().length == 0;
        } else if (name.startsWith("is")) {
            accessorKind = 2;
            hasGetter = method.getParameterTypes().length == 0;
        } else {
            hasGetter = false;
            if (name.startsWith("set_")) {
                accessorKind = 4;
                hasSetter = true;
            } else if (name.startsWith("set")) {
                accessorKind = 3;
                hasSetter = method.getParameterTypes().length == 1;
            } else
                hasSetter = false;
        }
        // These are set independently of the getter and setter checks, so any name beginning with
        // "add" or "remove" makes the method an accessor.
        hasAdder = StringHelper.startsWith(name, "add");
        hasRemover = StringHelper.startsWith(name, "remove");

        return hasGetter || hasSetter || hasAdder || hasRemover;
    }

    @Override
    public ReflectionMemberBase getModule() {
        return null;
    }

    @Override
    public ManagedType getDeclaringType() {
        return AttributeType.fromClass(method.getDeclaringClass());
    }

    @Override
    public String getName() {
        return memberName;
    }

    @Override
    public ManagedType getReflectedType2() {
        return null;
    }

    @Override
    public boolean isDefined(ManagedType attributeType, boolean inherit) {
        if (attributeType == null)
            throw new ArgumentNullException("attributeType");
        AttributeType t = TypeHelper.castAs(attributeType.getReflectedType(), AttributeType.class);
        if (t == null)
            throw new ArgumentException("Argument must be a Type", "attributeType");
        return AttributeHelper.isTypeDefined(this, t, inherit);
    }

    /**
     * Passing the Object type selects attributes of every type.
     */
    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        return AttributeHelper.getTypeCustomAttributes(this, AttributeType.fromClass(Object.class), inherit);
    }

    @Override
    public Object[] getCustomAttributesOfType(ManagedType attributeType, boolean inherit) {
        if (attributeType == null)
            throw new ArgumentNullException("attributeType");
        AttributeType t = TypeHelper.castAs(attributeType.getReflectedType(), AttributeType.class);
        if (t == null)
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        return AttributeHelper.getTypeCustomAttributes(this, t, inherit);
    }

    @Override
    public ManagedType getReturnType() {
        return getReturnParameter().getParameterType();
    }

    @Override
    public MethodInfo2 getBaseDefinition() {
        return null;
    }

    @Override
    public ManagedType[] getGenericArguments() {
        return null;
    }

    @Override
    public boolean containsGenericParameters() {
        return false;
    }

    @Override
    public boolean isGenericMethodDefinition() {
        return false;
    }

    @Override
    public boolean isGenericMethod() {
        return super.isGenericMethod();
    }

    @Override
    public ParameterInfo2 getReturnParameter() {
        ensureReturnParameter();
        return returnParameter;
    }

    ParameterInfo2 ensureReturnParameter() {
        if (this.returnParameter == null)
            this.returnParameter = ParameterInfo2.buildReturnParameter(this, this);
        return this.returnParameter;
    }

    @Override
    public int getCallingConvention() {
        return super.getCallingConvention();
    }

    @Override
    public Annotation[] getAnnotations() {
        return method.getAnnotations();
    }
}
